/*
 * Takes the area reply for SaleFragment, replaces the fragment's circles with it and adds a
 * leading "全部" zone to circles after the first. It then stores the list in BaseApp and enables the
 * area button. A null or empty reply, or an error, changes nothing, so SaleFragment.loadSales asks
 * again.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.Area;
import com.lanbeto.ycyl.main.home.shops.model.AreaData;
import com.lanbeto.ycyl.main.home.shops.model.Circle;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.List;

class AreaCallback implements RequestManager.RequestCallback {

	final SaleFragment fragment;

	AreaCallback(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		AreaData categoryData = (AreaData) result;
		List<Circle> data = categoryData.getData();
		if (data != null && data.size() > 0) {
			if (fragment.circles != null && fragment.circles.size() > 0) {
				fragment.circles.clear();
			}
			fragment.circles.addAll(data);
			// Index 0 is skipped, so the first circle gets no extra zone. Every later circle gets
			// a zone at position 0 that carries the circle's own zonecode. Here data and
			// fragment.circles hold the same elements.
			for (int i = 0; i < fragment.circles.size(); i++) {
				if (i != 0) {
					Area area = new Area();
					area.setZonecode(fragment.circles.get(i).getZonecode());
					area.setZonename("全部" + data.get(i).getZonename());
					fragment.circles.get(i).getZones().add(0, area);
				}
			}
			BaseApp.getInstance().setCircles(fragment.circles);
			FragmentMainActivity.pushEnabled = true;
			fragment.rootView.findViewById(R.id.rlay_middle).setEnabled(true);
		}

	}
	
	@Override
	public void onError(String errorMsg) {
	}

}
