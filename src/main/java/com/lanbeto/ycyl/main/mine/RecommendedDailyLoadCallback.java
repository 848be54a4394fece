/*
 * Loads recommended daily items into the activity. onStart shows flipper child 3 with a loading
 * indicator. On success the returned items are wrapped in a new group placed at the head of
 * dailyList, the list view is rebuilt and the group is saved through the adapter, while an empty
 * result shows child 1.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.main.mine.model.RecommendedDailyData;
import com.lanbeto.ycyl.main.mine.model.RecommendedDailyDetailData;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐日报数据回调
 */
class RecommendedDailyLoadCallback implements RequestManager.RequestCallback {
	final RecommendedDailyActivity activity;

	RecommendedDailyLoadCallback(RecommendedDailyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String result) {
		if (result.contains("")) {
			// Groups loaded earlier stay visible after a failed load; with no groups, child 1 is
			// shown.
			if (activity.dailyList.size() != 0) {
				activity.buildDailyList();
				activity.viewFlipper.setDisplayedChild(0);
			} else {
				activity.viewFlipper.setDisplayedChild(1);
			}
		} else {
			activity.viewFlipper.setDisplayedChild(2);
		}
	}

	@Override
	public void onStart() {
		activity.viewFlipper.setDisplayedChild(3);
		ViewUtil.showLoading(activity, null);
	}

	@Override
	public void onSuccess(Object result) {
		RecommendedDailyData data = (RecommendedDailyData) result;
		List<RecommendedDailyDetailData> dailyDetailList = data.getData();
		if (dailyDetailList != null && dailyDetailList.size() > 0) {
			activity.dailyContainer.setVisibility(View.VISIBLE);
			// The new group gets its own list, separate from the lists of earlier groups.
			activity.dailyDetailList = new ArrayList<RecommendedDailyDetailData>();
			activity.dailyDetailList.addAll(dailyDetailList);
			RecommendedDailyData dailyGroup = new RecommendedDailyData("", "",
					activity.dailyDetailList);
			// Inserted at index 0, so the newest group comes first in dailyList.
			activity.dailyList.add(0, dailyGroup);
			activity.buildDailyList();
			activity.dailyAdapter.save(dailyGroup);
			activity.viewFlipper.setDisplayedChild(0);
		} else {
			activity.viewFlipper.setDisplayedChild(1);
		}
	}
}
