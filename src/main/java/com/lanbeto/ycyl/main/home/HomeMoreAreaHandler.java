/*
 * Main-thread handler for HomeMoreAreaLoader results. It always hides the loading indicator, then
 * either builds the two-level area picker or shows a toast for codes -1, 104 and 105. On success,
 * an empty list is replaced by the current city's cached JSON. Each area after the first then gets
 * a leading "全部" child that carries the parent's zonecode. The left list shows the top-level
 * areas, and the right list starts with the first area's children.
 */
package com.lanbeto.ycyl.main.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.AreaAdapter;
import com.lanbeto.ycyl.adapter.SubAreaAdapter;
import com.lanbeto.ycyl.bean.AreaResult;
import com.lanbeto.ycyl.bean.AreaSuper;
import com.lanbeto.ycyl.bean.Areachild;
import com.lanbeto.ycyl.util.JsonParser;

import java.util.List;

class HomeMoreAreaHandler extends Handler {

	final HomeMoreAreaActivity activity;

	HomeMoreAreaHandler(HomeMoreAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs before the switch, so every code, including unknown ones, clears the loading
		// indicator.
		BaseApp.getInstance().loadingManager.dismissLoading(activity);
		switch (msg.what) {
		case 1:
			activity.rootLayout.setVisibility(View.VISIBLE);
			activity.areas = (List<AreaSuper>) msg.obj;
			if (activity.areas.size() == 0) {
				AreaResult result = JsonParser.parseAreaResult(activity.areaCache.getJson(activity.cityName));
				activity.areas = result.getData();
			}
			// Read before the loop, and the loop skips index 0, so the first area gets no "全部"
			// entry; get(0) needs at least one area after the cache fallback.
			List<Areachild> firstAreas = activity.areas.get(0).getZones();
			for (int i = 0; i < activity.areas.size(); i++) {
				if (i == 0) {
					continue;
				}
				Areachild area = new Areachild();
				area.setZonecode(activity.areas.get(i).getZonecode());
				area.setZonename("全部" + activity.areas.get(i).getZonename());
				// Inserting at index 0 makes the synthetic entry the first row of that area's
				// sub-list; with three areas, areas 1 and 2 each gain one leading child.
				activity.areas.get(i).getZones().add(0, area);
			}
			activity.rightAdapter = new SubAreaAdapter(activity, firstAreas);
			activity.rightListView.setAdapter(activity.rightAdapter);
			// The left adapter gets the same list objects that were just modified, so a later left
			// tap shows the children with the inserted entries.
			activity.leftAdapter = new AreaAdapter(activity, activity.areas);
			activity.leftListView.setAdapter(activity.leftAdapter);
			break;
		case -1:
			BaseApp.getInstance().showShortToast(R.string.exception_network_fall);
			break;
		case 104:
			BaseApp.getInstance().showShortToast(R.string.exception_network_timeout);
			break;
		case 105:
			BaseApp.getInstance().showShortToast(R.string.exception_network_json);
			break;
		}
		super.handleMessage(msg);
	}
}
