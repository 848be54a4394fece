/*
 * Drives the home sale list load. onStart resets the selected index and schedules the fragment's
 * scroll runnable 300 ms later; success and error both cancel it. On success, the items go to a
 * background thread for local saving, then the sale views are rebuilt from the new list. An empty
 * result or an error shows a message in the loading text.
 */
package com.lanbeto.ycyl.main;

import android.view.View;

import com.lanbeto.ycyl.main.sale.model.SaleData;
import com.lanbeto.ycyl.main.sale.model.SaleItemData;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

import java.util.List;

class SaleDataCallback implements RequestCallback {
	final HomeFragment homeFragment;

	SaleDataCallback(HomeFragment fragment) {
		homeFragment = fragment;
	}

	@Override
	public void onStart() {
		homeFragment.selectedIndex = 0;
		// Either scroll field may be null, and the runnable is scheduled only when both exist.
		if (homeFragment.scrollHandler != null && homeFragment.scrollRunnable != null) {
			homeFragment.scrollHandler.postDelayed(homeFragment.scrollRunnable, 300);
		}
	}

	@Override
	public void onSuccess(Object result) {
		if (homeFragment.scrollHandler != null && homeFragment.scrollRunnable != null) {
			homeFragment.scrollHandler.removeCallbacks(homeFragment.scrollRunnable);
		}
		SaleData data = (SaleData) result;
		List<SaleItemData> items = data.getData();
		// The save thread starts even for a null or empty list, and before the views are updated.
		new SaleDataSaveThread(this, items).start();
		if (items != null && items.size() > 0) {
			homeFragment.loadingLayout.setVisibility(View.GONE);
			homeFragment.newTuanLayout.setVisibility(View.VISIBLE);
			// Clearing first makes the new list replace the old items instead of being appended to
			// them.
			homeFragment.saleItems.clear();
			homeFragment.saleItems.addAll(items);
			homeFragment.addSaleItemViews();
			homeFragment.finishRefresh();
		} else {
			homeFragment.loadText.setText("暂时无数据");
		}
	}

	@Override
	public void onError(String error) {
		if (homeFragment.scrollHandler != null && homeFragment.scrollRunnable != null) {
			homeFragment.scrollHandler.removeCallbacks(homeFragment.scrollRunnable);
		}
		// The error text asks the user to tap to retry.
		homeFragment.loadText.setText("数据获取失败，点击重试");
	}
}
