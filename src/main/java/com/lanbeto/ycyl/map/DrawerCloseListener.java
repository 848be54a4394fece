/*
 * Holds the route map activity for a drawer close callback whose body does nothing.
 */
package com.lanbeto.ycyl.map;

import android.widget.SlidingDrawer;

/**
 * 抽屉关闭事件
 */
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener{
	final ShopShowRouteMapActivity activity;
	DrawerCloseListener(ShopShowRouteMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDrawerClosed() {
		
	}

}
