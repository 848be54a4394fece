/*
 * Closes the about screen through ViewUtil.finishWithAnim when its title bar back button is
 * clicked.
 */
package com.lanbeto.ycyl.main.more;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 返回
 */
class FinishActivityListener implements View.OnClickListener {
	final AboutEchieleActivity activity;

	FinishActivityListener(AboutEchieleActivity outerClass) {
		activity = outerClass;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(activity);
	}

}
