/*
 * Completes a dynamic login. On success it shows the info text, stores the login data in BaseApp,
 * saves the typed phone number and closes the activity.
 */
package com.lanbeto.ycyl;

import android.content.SharedPreferences;

import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

class DynamicLoginSuccessCallback implements RequestManager.RequestCallback {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginSuccessCallback(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void onStart() {
    }

    public void onError(String str) {
        BaseApp.getInstance().showShortToast(str);
    }

    public void onSuccess(Object obj) {
        BaseApp.getInstance().showShortToast(((Response) obj).getInfo());
        BaseApp.getInstance().saveLoginData(((LoginResponse) obj).getData());
        // The phone number goes under key username in the username preferences file.
        // LoginActivity.loadSavedUsername reads that same key to prefill its account field.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("username", 32768).edit();
        edit.putString("username", this.activity.phoneInput.getText().toString());
        edit.commit();
        ViewUtil.finishWithAnim(this.activity);
    }
}
