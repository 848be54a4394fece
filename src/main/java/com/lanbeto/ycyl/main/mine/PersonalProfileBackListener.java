/*
 * Closes the personal profile screen with the finishing animation when the back view is clicked.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class PersonalProfileBackListener implements View.OnClickListener {
	final PersonalProfileActivity activity;

	PersonalProfileBackListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(activity);
	}
}
