/*
 * Replaces FeatureFragment's category list with the server's, stores it in BaseApp and enables the
 * category button. It sets the static tipsEnabled flag that SaleFragment also reads, so categories
 * loaded here are reused there. A null or empty reply, or an error, leaves everything as it was.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.ClassifyData;
import com.lanbeto.ycyl.main.home.shops.model.MainType;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.List;

class FeatureCategoryCallback implements RequestManager.RequestCallback {

	final FeatureFragment fragment;

	FeatureCategoryCallback(FeatureFragment fragment) {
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
