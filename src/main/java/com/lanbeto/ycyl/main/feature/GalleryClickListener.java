/*
 * Creates a new ImageViewer on each tap, keeps it in sessionMonitor and shows the pictures saved
 * by the last successful detail load.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;

import com.lanbeto.ycyl.util.ImageViewer;

/**
 * 图片点击监听器：点击后查看图片。
 */
class GalleryClickListener implements View.OnClickListener {

	final FeatureDetailActivity activity;

	GalleryClickListener(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.sessionMonitor = new ImageViewer(activity.activity);
		activity.sessionMonitor.show(activity.pictures);
	}
}
