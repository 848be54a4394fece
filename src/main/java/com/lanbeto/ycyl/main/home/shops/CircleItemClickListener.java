/*
 * Switches AreaActivity to another circle without returning. It stores the clicked position in
 * selectedCircle and refreshes both adapters, so the left highlight moves and the right list
 * reloads that circle's zones.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;
import android.widget.AdapterView;

class CircleItemClickListener implements AdapterView.OnItemClickListener {
	final AreaActivity activity;

	CircleItemClickListener(AreaActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedCircle = position;
		((AreaActivity.CircleListAdapter)activity.circleList.getAdapter()).notifyDataSetChanged();
		((AreaActivity.ZoneListAdapter)activity.areaList.getAdapter()).notifyDataSetChanged();
		
	}
}
