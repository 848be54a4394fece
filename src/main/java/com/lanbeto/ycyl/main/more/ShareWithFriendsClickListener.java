/*
 * Click listener that ignores which view was clicked and closes the ShareWithFriendsActivity it
 * holds through ViewUtil.finishWithAnim.
 */
package com.lanbeto.ycyl.main.more;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 邀请好友返回
 */
class ShareWithFriendsClickListener implements View.OnClickListener {
	final ShareWithFriendsActivity activity;

	ShareWithFriendsClickListener(ShareWithFriendsActivity outerClass) {
		activity = outerClass;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(activity);
	}

}
