/*
 * Closes the more-detail page on tap by finishing the activity it was built with.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;

/**
 * 返回点击监听器：点击返回按钮，关闭当前页面。
 */
class FinishClickListener implements View.OnClickListener {

	final FeatureMoreDetailActivity activity;

	FinishClickListener(FeatureMoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
