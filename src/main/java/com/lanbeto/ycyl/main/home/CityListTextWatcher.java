/*
 * Switches the city list between two states as the user types. An empty search box shows the full
 * list with the search header. Any other text shows a filtered list without the header.
 */
package com.lanbeto.ycyl.main.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CityListTextWatcher implements TextWatcher {

	final CityListActivity activity;

	CityListTextWatcher(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().equals(""))// 搜索框为空时
		{
			activity.noResultView.setVisibility(View.GONE);
			activity.cityListView.setVisibility(View.VISIBLE);
			// 添加head
			activity.cityListView.addHeaderView(activity.searchHeadView);
			// Restores the unfiltered names, and CityListItemClickListener relies on the header
			// being present to shift positions down by one.
			activity.cityAdapter.setNames(activity.cityNames);
		}
		// 过滤城市
		else {
			// Filtering and header removal happen together, so item clicks then index the
			// adapter's names directly.
			activity.filterCities(s.toString());
			// 去掉head布局
			activity.cityListView.removeHeaderView(activity.searchHeadView);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
