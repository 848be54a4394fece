/*
 * For a tapped transit overlay item, shows the entry at that index of the static items list in the
 * shared bubble and pans there. This relies on initOverlay having reordered items by overlay item.
 */
package com.lanbeto.ycyl.map;

import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.map.overlay.MyRouteOverlay;

/**
 * 点击了公交路线中的路线的某一节
 */
class TransitItemListener implements MyRouteOverlay.TapListener {

	final ShopShowRouteMapActivity activity;

	TransitItemListener(ShopShowRouteMapActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTapItem(int index) {
		activity.popupText.setText(ShopShowRouteMapActivity.items.get(index).getTip());
		activity.popupOverlay.showPopup(activity.popupView,
				ShopShowRouteMapActivity.items.get(index).getGp(),
				CommonUtil.dp2px(activity, 5.0F));
		activity.mapView.getController().animateTo(ShopShowRouteMapActivity.items.get(index).getGp());
	}

}
