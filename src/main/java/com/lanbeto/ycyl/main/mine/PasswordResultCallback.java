/*
 * Handles the password-reset request. Success closes the screen with RESULT_OK. An error shows the
 * message as a short toast and leaves the screen open so the user can retry. onStart does nothing.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.Activity;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 找回密码
 * 重置结果回调
 *
 * @See ResultCallback
 */
class PasswordResultCallback implements RequestManager.ResultCallback {

    final FoundBackPassword password;

    PasswordResultCallback(FoundBackPassword password) {
        this.password = password;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String data) {
        // The result is set before finish so the calling screen receives RESULT_OK.
        password.setResult(Activity.RESULT_OK);
        password.finish();
    }

    @Override
    public void onError(String error) {
        BaseApp.getInstance().showShortToast(error);
    }

}
