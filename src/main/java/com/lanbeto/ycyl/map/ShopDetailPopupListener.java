/*
 * Holds the shop detail map activity for popup bubble clicks, which do nothing.
 */
package com.lanbeto.ycyl.map;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 商家选择了气泡的点击事件
 */
class ShopDetailPopupListener implements PopupClickListener {
	final ShopDetailMapActivity activity;
	ShopDetailPopupListener(ShopDetailMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClickedPopup(int index) {
		
	}

}
