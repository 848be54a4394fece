/*
 * Logs a fixed verbose message under the tag "click" whenever the route screen's popup bubble is
 * clicked, whatever item index is passed.
 */
package com.lanbeto.ycyl.map;

import android.util.Log;

import com.baidu.mapapi.map.PopupClickListener;

/**自定义气泡的点击  只打印日志*/
class PopupLogListener implements PopupClickListener {
	final ShopShowRouteMapActivity activity ;
	PopupLogListener(ShopShowRouteMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClickedPopup(int itemIndex) {
		Log.v("click", "clickapoapo");
	}
}
