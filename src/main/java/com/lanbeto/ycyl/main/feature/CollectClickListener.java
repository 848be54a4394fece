/*
 * Handles the collect button tap: when no user is logged in it opens the login screen with request
 * code 1, otherwise it posts empty message 0 to the activity's actionHandler.
 */
package com.lanbeto.ycyl.main.feature;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;

/** 收藏按钮的点击事件 */
class CollectClickListener implements View.OnClickListener {
	CollectClickListener(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	/** 所在的Activity */
	final FeatureDetailActivity activity;

	@Override
	public void onClick(View v) {
		if (BaseApp.getInstance().getLoginData() == null) {
			activity.startActivityForResult(new Intent(activity,
					LoginActivity.class), 1);
		} else {
			activity.actionHandler.sendEmptyMessage(0);
		}
	}

}
