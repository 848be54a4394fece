/*
 * Holds the point-picking map activity for popup bubble clicks, which do nothing.
 */
package com.lanbeto.ycyl.map;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 提取点弹出式的消息对象
 */
class ShopGetPointPopupListener implements PopupClickListener {
	final ShopGetPointMapActivity activity;
	ShopGetPointPopupListener(ShopGetPointMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClickedPopup(int index) {
		
	}

}
