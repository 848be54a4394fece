/*
 * Item-click handler shared by both lists of the area picker, told apart by the parent view's id.
 * A left tap highlights an area, swaps the right list to that area's children and stores
 * leftIndex. A right tap stores rightIndex and opens ShopListActivity with the zone's code and
 * name and both indexes. A right tap therefore sends whatever leftIndex the last left tap stored.
 */
package com.lanbeto.ycyl.main.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.SubAreaAdapter;
import com.lanbeto.ycyl.bean.Areachild;
import com.lanbeto.ycyl.main.home.shops.ShopListActivity;

import java.util.List;

class HomeMoreAreaItemClickListener implements OnItemClickListener {

	final HomeMoreAreaActivity activity;

	HomeMoreAreaItemClickListener(HomeMoreAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.left_listView_area:
			activity.leftAdapter.setSelectedPosition(position);
			// position indexes activity.areas, which matches the left adapter's rows because
			// HomeMoreAreaHandler builds that adapter from the same list.
			List<Areachild> rightAreas = activity.areas.get(position).getZones();
			activity.rightAdapter = new SubAreaAdapter(activity, rightAreas);
			activity.rightListView.setAdapter(activity.rightAdapter);
			// Any position of 1 or more is stored one higher: row 0 stays 0, row 1 becomes 2, and
			// row 2 becomes 3.
			if (position == 1) {
				position = position + 1;
			} else if (position > 1) {
				position = position + 1;
			}
			activity.leftIndex = position;
			break;
		case R.id.right_listView_area:
			activity.rightIndex = position;
			// The item comes from the list's own adapter, so row 0 of a non-first area is the
			// synthetic "全部" child that HomeMoreAreaHandler added.
			Areachild area = (Areachild) parent.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.putExtra("zonecode", area.getZonecode());
			intent.putExtra("title", "区域");
			intent.putExtra("skip", 3);
			intent.putExtra("area", area.getZonename());
			intent.putExtra("circle_index", activity.leftIndex);
			intent.putExtra("area_index", activity.rightIndex);
			intent.setClass(activity, ShopListActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
