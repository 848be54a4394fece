/*
 * Closes the password-change screen with the shared exit animation when its back control is
 * tapped.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 返回事件
 */
class ModifyPwdBackListener implements View.OnClickListener {

	final ModifyPassWordActivity activity;
	
	ModifyPwdBackListener(ModifyPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(activity);
	}
	
}
