/*
 * Replaces SaleFragment's category list with the server's, stores the list in BaseApp and enables
 * the category button. The static tipsEnabled flag tells other screens that categories are cached.
 * A null or empty reply, or an error, leaves the list and the button as they are, so
 * SaleFragment.loadSales requests categories again on its next load.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.ClassifyData;
import com.lanbeto.ycyl.main.home.shops.model.MainType;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.List;

class CategoryCallback implements RequestManager.RequestCallback {

	final SaleFragment fragment;

	CategoryCallback(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		ClassifyData classifyData = (ClassifyData) result;
		List<MainType> data = classifyData.getData();
		if (data != null && data.size() > 0) {
			if (fragment.mainTypes != null && fragment.mainTypes.size() > 0) {
				fragment.mainTypes.clear();
			}
			fragment.mainTypes.addAll(data);
			BaseApp.getInstance().setMainTypes(fragment.mainTypes);
			FragmentMainActivity.tipsEnabled = true;
			fragment.rootView.findViewById(R.id.rlay_left).setEnabled(true);
			
		}
	}
	
	@Override
	public void onError(String errorMsg) {
	}

}
