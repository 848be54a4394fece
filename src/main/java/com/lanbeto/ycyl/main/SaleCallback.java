/*
 * Applies one page of sale results to SaleFragment: it works out totalPages, fills or extends
 * saleItems, and picks the ViewFlipper child. The children are 0 for the list, 1 for no data, 2
 * for error and 3 for loading. onStart shows the loading child only while needReload is set. Both
 * outcomes end the list's refresh state through stopRefreshing.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.main.sale.model.SaleData;
import com.lanbeto.ycyl.main.sale.model.SaleItemData;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

import java.util.List;

class SaleCallback implements RequestManager.RequestCallback {

	final SaleFragment fragment;

	SaleCallback(SaleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		if (fragment.needReload) {
			fragment.viewFlipper.setDisplayedChild(3);
			ViewUtil.showLoading(fragment.activity, fragment.rootView);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object result) {
		fragment.saleData = (SaleData) result;
		// Rounds total/10 up with integer division. A total of 25 gives 2.5 > 2, so 3 pages; a
		// total of 20 gives exactly 2.
		if ((float) (fragment.saleData.getTotal() / 10.0) > (fragment.saleData
				.getTotal() / 10)) {
			fragment.totalPages = (fragment.saleData.getTotal() / 10) + 1;
		} else {
			fragment.totalPages = fragment.saleData.getTotal() / 10;
		}
		List<SaleItemData> data = fragment.saleData.getData();
		if (data != null && data.size() > 0) {
			// saleItems is cleared only when onRefresh started the request; onLoadMore leaves
			// refreshing false, so the page is appended. An empty page keeps the old items.
			if (fragment.saleItems != null && fragment.saleItems.size() > 0) {
				if (fragment.refreshing) {
					fragment.saleItems.clear();
				}
			}
			fragment.saleItems.addAll(data);
			fragment.adapter.setItemsWithFooter(fragment.saleItems, data.size());
			fragment.viewFlipper.setDisplayedChild(0);
		} else {
			// 未搜索到数据
			fragment.viewFlipper.setDisplayedChild(1);
		}
		// Later loads keep the list visible until onSelected(false), a filter change or the error
		// layout sets needReload again.
		fragment.needReload = false;
		fragment.stopRefreshing();
	}
	
	@Override
	public void onError(String errorMsg) {
		fragment.viewFlipper.setDisplayedChild(2);
		fragment.stopRefreshing();
	}

}
