/*
 * Opens the daily item this listener was built with, by passing its captured data to the
 * activity's openDetail.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.main.mine.model.RecommendedDailyDetailData;

class RecommendedDailyDetailClickListener implements View.OnClickListener {
	final RecommendedDailyActivity activity;
	private final RecommendedDailyDetailData detailData;

	RecommendedDailyDetailClickListener(RecommendedDailyActivity activity,
			RecommendedDailyDetailData data) {
		this.activity = activity;
		detailData = data;
	}

	@Override
	public void onClick(View v) {
		activity.openDetail(detailData);
	}
}
