/*
 * Passes a tap on the submit control to the activity's submit method, where all checking and
 * sending happen.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

/**
 * 提交密码更改
 */
class ModifyPwdSubmitListener implements View.OnClickListener {

	final ModifyPassWordActivity activity;

	ModifyPwdSubmitListener(ModifyPassWordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
