/*
 * Turns a tapped row of the city list into a city name and passes it to returnCity, picking the
 * source array by whether the search header is attached.
 */
package com.lanbeto.ycyl.main.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CityListItemClickListener implements OnItemClickListener {

	final CityListActivity activity;

	CityListItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header counts other than 0 or 1 fall through both branches, and the click is ignored.
		if (activity.cityListView.getHeaderViewsCount() == 1)// 显示head布局
		{
			if (position == 0)// 选中标题
			{

			} else// 选中城市
			{
				// Row 0 is the header, so row 3 maps to cityNames[2]; a tap on the header itself
				// does nothing.
				String city = activity.cityNames[position - 1];
				activity.returnCity(city);
			}
		} else if (activity.cityListView.getHeaderViewsCount() == 0)// 不显示head布局
		{
			// With no header, the rows are the adapter's current names, which may be a filtered
			// set, so position indexes them directly.
			String city = activity.cityAdapter.getNames()[position];
			activity.returnCity(city);
		}
	}
}
