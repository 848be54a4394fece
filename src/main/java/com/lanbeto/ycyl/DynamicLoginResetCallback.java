/*
 * Handles the send-code request. On success it starts the activity's countdown and then shows the
 * server's info text. On error it only shows the message.
 */
package com.lanbeto.ycyl;

import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;

class DynamicLoginResetCallback implements RequestManager.RequestCallback {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginResetCallback(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void onStart() {
    }

    public void onError(String str) {
        BaseApp.getInstance().showShortToast(str);
    }

    public void onSuccess(Object obj) {
        this.activity.startCountdown();
        BaseApp.getInstance().showShortToast(((Response) obj).getInfo());
    }
}
