/*
 * Register button listener. It opens RegistWithPhoneActivity with startActivity, so the
 * dynamic-login screen stays underneath and gets no result back.
 */
package com.lanbeto.ycyl;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.main.mine.RegistWithPhoneActivity;

class DynamicLoginRegisterListener implements View.OnClickListener {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginRegisterListener(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, RegistWithPhoneActivity.class);
        this.activity.startActivity(intent);
    }
}
