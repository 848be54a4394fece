/*
 * When a step of a driving or walking route overlay is tapped, shows that step's tip in the shared
 * popup bubble at its point and pans the map there. The tapped index is used directly as a
 * position in the activity's static items list.
 */
package com.lanbeto.ycyl.map;

import com.lanbeto.ycyl.map.overlay.MyRouteOverlay;

/**
 * 点击了驾车或者步行路线中的路线的某一节
 */
class RouteItemListener implements MyRouteOverlay.TapListener {

	final ShopShowRouteMapActivity activity;

	RouteItemListener(ShopShowRouteMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTapItem(int index) {
		activity.popupText.setText(ShopShowRouteMapActivity.items.get(index).getTip());
		// Passes a raw 10 as the popup offset, while onItemClick and TransitItemListener pass 5dp
		// converted to pixels.
		activity.popupOverlay.showPopup(activity.popupView,
				ShopShowRouteMapActivity.items.get(index).getGp(),
				10);
		activity.mapView.getController().animateTo(ShopShowRouteMapActivity.items.get(index).getGp());
	}
	
}
