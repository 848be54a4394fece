/*
 * Applies one page of feature results to FeatureFragment: it works out the page count, fills or
 * extends itemList, and picks the ViewFlipper child. The children are 0 for the list, 1 for no
 * data, 2 for error and 3 for loading. onStart shows the loading child only while needRefresh is
 * set. Both onSuccess and onError end the list's refresh animation through stopRefresh.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.main.feature.model.FeatureData;
import com.lanbeto.ycyl.main.feature.model.FeatureItemData;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

import java.util.List;

class FeatureCallback implements RequestManager.RequestCallback {

	final FeatureFragment fragment;

	FeatureCallback(FeatureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		if (fragment.needRefresh) {
			fragment.viewFlipper.setDisplayedChild(3);
			ViewUtil.showLoading(fragment.activity, fragment.rootView);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		fragment.featureData = (FeatureData) result;
		// Rounds total/10 up. A total of 25 gives 2.5 > 2, so 3 pages; a total of 20 gives 2.0,
		// which is not above 2, so 2 pages.
		if ((float) (fragment.featureData.getTotal() / 10.0) > (fragment.featureData
				.getTotal() / 10)) {
			fragment.totalPages = (fragment.featureData.getTotal() / 10) + 1;
		} else {
			fragment.totalPages = fragment.featureData.getTotal() / 10;
		}
		List<FeatureItemData> data = fragment.featureData.getData();
		if (data != null && data.size() > 0) {
			// The list is cleared only on a pull-to-refresh (refreshing true); load-more appends.
			// An empty page keeps the old items and shows child 1.
			if (fragment.itemList != null && fragment.itemList.size() > 0) {
				if (fragment.refreshing) {
					fragment.itemList.clear();
				}
			}
			fragment.itemList.addAll(data);
			fragment.listAdapter.setItemsWithFooter(fragment.itemList, data.size());
			fragment.viewFlipper.setDisplayedChild(0);
		} else {
			// 未搜索到数据
			fragment.viewFlipper.setDisplayedChild(1);
		}
		// After the first load, later requests keep the list visible instead of switching to the
		// loading child.
		fragment.needRefresh = false;
		fragment.stopRefresh();
	}
	
	@Override
	public void onError(String errorMsg) {
		fragment.viewFlipper.setDisplayedChild(2);
		fragment.stopRefresh();
	}

}
