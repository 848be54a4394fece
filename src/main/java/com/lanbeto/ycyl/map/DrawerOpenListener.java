/*
 * Holds the route map activity for a drawer open callback whose body does nothing.
 */
package com.lanbeto.ycyl.map;

import android.widget.SlidingDrawer;

/**
 * 抽屉打开事件
 */
class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener{ 
	final ShopShowRouteMapActivity activity;
	DrawerOpenListener(ShopShowRouteMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDrawerOpened() {
	
	}

}
