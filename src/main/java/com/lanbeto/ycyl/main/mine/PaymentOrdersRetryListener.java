/*
 * On click, calls backToMain on the orders screen and then closes that screen with the finishing
 * animation.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class PaymentOrdersRetryListener implements View.OnClickListener {
	final PaymentOrders orders;

	PaymentOrdersRetryListener(PaymentOrders paymentOrders) {
		orders = paymentOrders;
	}

	@Override
	public void onClick(View v) {
		orders.backToMain();
		ViewUtil.finishWithAnim(orders);
	}
}
