/*
 * Register button of the login title bar. It opens RegistWithPhoneActivity on top of LoginActivity
 * without waiting for a result, so the login screen remains in the back stack.
 */
package com.lanbeto.ycyl;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.main.mine.RegistWithPhoneActivity;

class LoginRegisterListener implements View.OnClickListener {
    final /* synthetic */ LoginActivity activity;

    LoginRegisterListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, RegistWithPhoneActivity.class);
        this.activity.startActivity(intent);
    }
}
