/*
 * Closes the profile screen with the finishing animation when the back view is clicked.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class ProfileBackListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileBackListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtil.finishWithAnim(activity);
    }
}
