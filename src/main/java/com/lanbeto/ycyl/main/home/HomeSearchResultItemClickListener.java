/*
 * Opens ShopListActivity for the tapped history entry, and also stores that entry as the app-wide
 * search key.
 */
package com.lanbeto.ycyl.main.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;

class HomeSearchResultItemClickListener implements OnItemClickListener {

	final HomeSearchActivity activity;

	HomeSearchResultItemClickListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes historyItems directly, so that array must stay in step with the
		// adapter's rows, as HomeSearchClearClickListener keeps it.
		BaseApp.getInstance().setSearchKey(activity.historyItems[position].toString());
		Intent intent = new Intent();
		intent.putExtra("key", activity.historyItems[position]);
		intent.putExtra("skip", 1);
		intent.setClass(activity, ShopListActivity.class);
		// The activity is started for a result, with request code 0.
		activity.startActivityForResult(intent, 0);
	}
}
