/*
 * Reloads the detail on every tap by calling loadDetail again with the activity's saved
 * requestUrl.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;

/**
 * 详情点击监听器：点击重新加载详情。
 */
class DetailClickListener implements View.OnClickListener {

	final FeatureDetailActivity activity;

	DetailClickListener(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.loadDetail(activity.requestUrl);
	}
}
