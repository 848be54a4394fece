/*
 * Returns the tapped sort option. The row position goes back as "sort_type" under result code 8193
 * and the activity finishes, so the value is an index into R.array.sort.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	final SortActivity activity;

	SortItemClickListener(SortActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((SortActivity.SortListAdapter)activity.sortList.getAdapter()).notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setClass(activity, ShopListActivity.class);
		intent.putExtra("sort_type", position);
		activity.setResult(8193, intent);
		activity.finish();
	}
}
