/*
 * Handles the title bar back tap by recording the collected state as the screen result before
 * closing the detail screen.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FeatureDetailActivity activity;

	BackClickListener(FeatureDetailActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.saveResult();
		activity.finish();
	}

}
