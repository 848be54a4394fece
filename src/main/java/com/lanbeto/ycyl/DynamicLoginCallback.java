/*
 * Result handler for the dynamic-login request. Errors are only shown as a toast. Success shows
 * the server's info text, stores the returned data in BaseApp, reports RESULT_OK and closes the
 * activity.
 */
package com.lanbeto.ycyl;

import android.app.Activity;
import android.content.Intent;

import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

class DynamicLoginCallback implements RequestManager.RequestCallback {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginCallback(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void onStart() {
    }

    public void onError(String str) {
        BaseApp.getInstance().showShortToast(str);
    }

    public void onSuccess(Object obj) {
        BaseApp.getInstance().showShortToast(((LoginResponse) obj).getInfo());
        BaseApp.getInstance().saveLoginData(((LoginResponse) obj).getData());
        Intent intent = new Intent();
        // The Intent has no extras, so the caller learns only that the result is RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK, intent);
        ViewUtil.finishWithAnim(this.activity);
    }
}
