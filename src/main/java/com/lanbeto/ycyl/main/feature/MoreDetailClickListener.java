/*
 * Opens the more-detail page on tap, handing it whatever detail the activity holds at that moment.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;

/**
 * 更多详情点击监听器：点击查看特色活动详情页面。
 */
class MoreDetailClickListener implements View.OnClickListener {

	final FeatureDetailActivity activity;

	MoreDetailClickListener(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		FeatureMoreDetailActivity.launch(activity, activity.detailInfo);
	}
}
