/*
 * Clears the search history in both the persistent store and the in-memory list. It then rebuilds
 * historyItems and the history adapter from the empty list and toggles between the history and
 * empty layouts.
 */
package com.lanbeto.ycyl.main.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;

import com.lanbeto.ycyl.R;

class HomeSearchClearClickListener implements OnClickListener {

	final HomeSearchActivity activity;

	HomeSearchClearClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.historyStore.clear();
		activity.historyList.clear();
		// historyItems is rebuilt from the list because HomeSearchResultItemClickListener indexes
		// this array by row position.
		activity.historyItems = activity.historyList.toArray(new String[activity.historyList.size()]);
		android.widget.ArrayAdapter<String> historyAdapter = new ArrayAdapter<String>(activity,
				R.layout.search_textview_item, activity.historyItems);
		activity.resultListView.setAdapter(historyAdapter);
		// With the list just cleared, the array has length 0, so the else branch runs and the
		// empty layout is shown.
		if (activity.historyItems.length > 0) {
			// 显示历史记录
			activity.historyLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
		} else {
			activity.historyLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
