/*
 * Handles the request for a verification code. On success it starts the resend countdown and
 * toasts the info text from the Response. On error it toasts the error. onStart does nothing.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 找回密码
 * 获取验证码回调
 *
 * @See RequestCallback
 */
class PasswordSubmitCallback implements RequestManager.RequestCallback {

    final FoundBackPassword password;

    PasswordSubmitCallback(FoundBackPassword password) {
        this.password = password;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object object) {
        // The countdown starts only after the request succeeds, so a failed request starts no
        // countdown.
        password.startCountdown();
        BaseApp.getInstance().showShortToast(((Response) object).getInfo());
    }

    @Override
    public void onError(String error) {
        BaseApp.getInstance().showShortToast(error);
    }

}
