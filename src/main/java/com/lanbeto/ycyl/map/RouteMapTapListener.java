/*
 * Handles taps on the route overlay's bubble by comparing the index with view ids. The "my
 * location" id makes the saved device position the new start and reruns the search from the first
 * page. The "map" id opens a point-picking map screen for a result, and other ids are ignored.
 */
package com.lanbeto.ycyl.map;

import android.content.Intent;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.map.overlay.MyRouteOverlay;

/**
 * 路线图层点击以后的响应事件。（把起点当成我的位置再次搜索）
 */
class RouteMapTapListener implements MyRouteOverlay.TapListener {
	
	final ShopRouteMapActivity activity; 
	
	RouteMapTapListener(ShopRouteMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTapItem(int index) {
		switch (index) {
		case R.id.mytextView:  //我的位置
			// Saved degrees become microdegree integers for GeoPoint, e.g. latitude 39.915 times
			// 1E6 gives 39915000; the cast drops any further fraction.
			activity.startNode.pt = new GeoPoint((int)(BaseApp.getInstance().getSavedLatitude()*1E6),(int)(BaseApp.getInstance().getSavedLongitude()*1E6));
			activity.pager.setCurrentItem(0); //默认换到公交
			// All three page flags are cleared; RouteSearchListener sets each back to true as its
			// result arrives.
			activity.pageLoaded[0] = false ;
			activity.pageLoaded[1] = false ;
			activity.pageLoaded[2] = false ;
			activity.searchRoute(0);
			break;
		case R.id.maptextView: //地图  再次选择地址
			Intent intent = new Intent();
			intent.setClass(activity, ShopGetPointMapActivity.class);
			// Request code 10 marks this pick when the result comes back.
			activity.startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
	}

}
