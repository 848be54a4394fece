/*
 * Cancel button of the login title bar. It closes LoginActivity with finishWithAnim and sets no
 * result, so a caller waiting for a result gets RESULT_CANCELED.
 */
package com.lanbeto.ycyl;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class LoginBackListener implements View.OnClickListener {
    final /* synthetic */ LoginActivity activity;

    LoginBackListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onClick(View view) {
        ViewUtil.finishWithAnim(this.activity);
    }
}
