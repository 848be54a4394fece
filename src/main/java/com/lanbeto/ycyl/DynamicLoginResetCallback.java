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

    public void onFailure(String str) {
        BaseApp.showMessage(str);
    }

    public void onSuccess(Object obj) {
        this.activity.onCodeSent();
        BaseApp.showMessage(((Response) obj).getInfo());
    }
}
