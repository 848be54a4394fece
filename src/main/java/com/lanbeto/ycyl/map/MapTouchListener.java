/*
 * Hides the route map's popup bubble on any single tap of the map, and ignores double and long
 * taps. It is registered in initViews before initPopup creates the bubble, hence the null check.
 */
package com.lanbeto.ycyl.map;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 触摸地图的事件
 */
class MapTouchListener implements MKMapTouchListener {
	final ShopShowRouteMapActivity activity;
	MapTouchListener(ShopShowRouteMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onMapClick(GeoPoint point) {
		if(activity.popupOverlay != null)//当点击屏幕任何地方隐藏气泡
			activity.popupOverlay.hidePop(); 
	}

	@Override
	public void onMapDoubleClick(GeoPoint gp) {
		
	}

	@Override
	public void onMapLongClick(GeoPoint gp) {
		
	}

}
