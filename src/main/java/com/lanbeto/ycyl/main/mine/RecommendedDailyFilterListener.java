/*
 * Reloads the daily list from the activity's current dailyUrl when the filter view is clicked.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

class RecommendedDailyFilterListener implements View.OnClickListener {
	final RecommendedDailyActivity activity;

	RecommendedDailyFilterListener(RecommendedDailyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadDaily(activity.dailyUrl);
	}
}
