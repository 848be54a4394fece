/*
 * Map popup click listener that holds a ShopListActivity reference; onClickedPopup ignores the
 * clicked index and does nothing.
 */
package com.lanbeto.ycyl.main.home.shops;

import com.baidu.mapapi.map.PopupClickListener;

class ShopListPopupListener implements PopupClickListener {

	final ShopListActivity activity;

	ShopListPopupListener(ShopListActivity act) {
		activity = act;
	}

	@Override
	public void onClickedPopup(int index) {
	}

}
