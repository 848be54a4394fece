/*
 * Closes the password-recovery screen when its back control is clicked, passing the held
 * FoundBackPassword activity to ViewUtil.finishWithAnim.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 找回密码
 * 返回监听
 *
 * @See OnClickListener
 */
class PasswordBackListener implements View.OnClickListener {

    final FoundBackPassword password;

    PasswordBackListener(FoundBackPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        ViewUtil.finishWithAnim(password);
    }

}
