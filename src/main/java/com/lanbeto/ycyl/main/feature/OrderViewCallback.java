/*
 * Mirrors an OrderView's visibility changes onto the product_buy_now1 button: onShow makes it
 * visible, and onHide sets it to GONE so it takes no layout space.
 */
package com.lanbeto.ycyl.main.feature;

import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.OrderView;

/**
 * 预订视图回调：控制"立即抢购"按钮的显示与隐藏。
 */
class OrderViewCallback implements OrderView.OnVisibilityChangeListener {

	final FeatureDetailActivity activity;

	OrderViewCallback(FeatureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow() {
		activity.findViewById(R.id.product_buy_now1).setVisibility(View.VISIBLE);
	}

	@Override
	public void onHide() {
		activity.findViewById(R.id.product_buy_now1).setVisibility(View.GONE);
	}
}
