/*
 * Handles the result of the password-change request. Failure and success both show the server's
 * message as a short toast, and success also closes the password activity with the finishing
 * animation.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 修改密码回调
 */
class ModifyPassWordCallback implements RequestManager.ResultCallback {
    final ModifyPassWordActivity activity;

    ModifyPassWordCallback(ModifyPassWordActivity modifyPassWordActivity) {
        activity = modifyPassWordActivity;
    }

    @Override
    public void onError(String result) {
        BaseApp.getInstance().showShortToast(result);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        BaseApp.getInstance().showShortToast(result);
        // Only success closes the screen, so after an error the user stays on the form and can
        // retry.
        ViewUtil.finishWithAnim(activity);
    }
}
