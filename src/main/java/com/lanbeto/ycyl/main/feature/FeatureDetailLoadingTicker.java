/*
 * Animates the loading label: each run picks one of four dot patterns from loadingStep % 4,
 * advances the step and reposts itself after 300 ms until the activity's handler or ticker field
 * is null.
 */
package com.lanbeto.ycyl.main.feature;

class FeatureDetailLoadingTicker implements Runnable {

	FeatureDetailLoadingTicker(final FeatureDetailActivity activity) {
		this.activity = activity;
	}

	/** 所在的Activity */
	final FeatureDetailActivity activity;

	@Override
	public void run() {
		String text = "";
		switch (activity.loadingStep % 4) {
		case 0:
			text = "加载中...";
			break;
		case 1:
			text = "加载中";
			break;
		case 2:
			text = "加载中.";
			break;
		case 3:
			text = "加载中..";
			break;
		default:
			;
		}
		activity.loadingText.setText(text);
		activity.loadingStep++;

		if (activity.loadingHandler != null && activity.loadingTicker != null) {
			activity.loadingHandler.postDelayed(activity.loadingTicker, 300);
		}
	}

}
