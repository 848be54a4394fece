/*
 * Shows a short toast naming the tapped bubble entry, "my location" or "map", chosen by view id;
 * any other id shows nothing.
 */
package com.lanbeto.ycyl.map;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.map.overlay.MyRouteOverlay;

/**
 * 点击气泡中的我的位置，地图，吐丝
 */
class RouteToastListener implements MyRouteOverlay.TapListener {
	final ShopRouteMapActivity activity;
	RouteToastListener(ShopRouteMapActivity activity) {this.activity=activity;}
	@Override
	public void onTapItem(int index) {
		switch (index) {
		case R.id.mytextView://我的位置  
			BaseApp.getInstance().showShortToast(" 我的位置");
			break;
		case R.id.maptextView: //地图  
			BaseApp.getInstance().showShortToast(" 地图");
			break;
		}
	}

}
