/*
 * Handles a tap on the more-detail page's buy button. The tap is refused with a toast when the
 * static sharedDetail is null, has zero reserve, or buying was disabled when the listener was
 * built. Otherwise a logged-out user goes to the login screen, and a logged-in user goes to the
 * order screen with the name, shop id, price and id copied from sharedDetail.
 */
package com.lanbeto.ycyl.main.feature;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;
import com.lanbeto.ycyl.main.sale.SubmitOrderActivity;

/**
 * 购买点击监听器：点击"立即抢购"按钮，跳转到提交订单页面或登录页面。
 */
class BuyClickListener implements View.OnClickListener {

	final FeatureMoreDetailActivity activity;
	/**
	 * Fixed for the listener's lifetime; false makes every tap end in the unsupported toast,
	 * whatever the detail holds.
	 */
	private final boolean canBuy;

	BuyClickListener(FeatureMoreDetailActivity activity, boolean canBuy) {
		this.activity = activity;
		this.canBuy = canBuy;
	}

	@Override
	public void onClick(View v) {
		if (FeatureMoreDetailActivity.sharedDetail == null
				|| FeatureMoreDetailActivity.sharedDetail.getReserve() == 0 || !canBuy) {
			BaseApp.getInstance().showShortToast("暂不支持抢购");
			return;
		}
		if (BaseApp.getInstance().getLoginData() == null) {
			BaseApp.getInstance().showShortToast("请登录！");
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			Intent info = new Intent(activity, SubmitOrderActivity.class);
			info.putExtra("ordername", FeatureMoreDetailActivity.sharedDetail.getPname());
			info.putExtra("orderenter", 16);
			info.putExtra("shopid", FeatureMoreDetailActivity.sharedDetail.getShop_id());
			info.putExtra("price", FeatureMoreDetailActivity.sharedDetail.getPrice());
			info.putExtra("tuanids", FeatureMoreDetailActivity.sharedDetail.getId());
			activity.startActivity(info);
		}
	}
}
