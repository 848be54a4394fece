/*
 * Back button listener for the dynamic-login screen: it closes the activity through
 * ViewUtil.finishWithAnim without setting any result.
 */
package com.lanbeto.ycyl;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class DynamicLoginBackListener implements View.OnClickListener {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginBackListener(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void onClick(View view) {
        ViewUtil.finishWithAnim(this.activity);
    }
}
