/*
 * Result handler shared by account and platform logins on LoginActivity. On success it clears
 * BaseApp.notLoggedIn, shows the info text, saves the login data, stores the username field and
 * finishes with RESULT_OK. On error it only shows the message.
 */
package com.lanbeto.ycyl;

import android.app.Activity;
import android.content.Intent;

import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

class LoginSuccessCallback implements RequestManager.RequestCallback {
    final /* synthetic */ LoginActivity activity;

    LoginSuccessCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onStart() {
    }

    public void onError(String str) {
        BaseApp.getInstance().showShortToast(str);
    }

    public void onSuccess(Object obj) {
        BaseApp.notLoggedIn = false;
        BaseApp.getInstance().showShortToast(((LoginResponse) obj).getInfo());
        BaseApp.getInstance().saveLoginData(((LoginResponse) obj).getData());
        // Stores the field text as it stands, which may be the value prefilled at creation. It
        // writes through the editor that loadSavedUsername created.
        this.activity.prefsEditor.putString("username", this.activity.usernameField.getText().toString());
        this.activity.prefsEditor.commit();
        Intent intent = new Intent();
        this.activity.setResult(Activity.RESULT_OK, intent);
        ViewUtil.finishWithAnim(this.activity);
    }
}
