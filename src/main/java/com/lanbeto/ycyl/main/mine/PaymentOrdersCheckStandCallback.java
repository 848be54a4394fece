/*
 * Opens the check-stand screen from the payment-orders list once the reorder request succeeds. It
 * uses the id and serial number captured from the clicked view when the request was made, and it
 * never reads the response body.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.sale.CheckStandActivity;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 收银台回调
 */
class PaymentOrdersCheckStandCallback implements RequestManager.RequestCallback {
	private final String orderId;
	private final String orderSn;
	final PaymentOrdersClickListener listener;

	PaymentOrdersCheckStandCallback(PaymentOrdersClickListener listener,
			String order_id, String order_sn) {
		this.listener = listener;
		orderId = order_id;
		orderSn = order_sn;
	}

	@Override
	public void onError(String result) {
		BaseApp.getInstance().showShortToast(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		Intent intent = new Intent(listener.orders, CheckStandActivity.class);
		// The id taken from the view tag must be a decimal integer string, or parseInt throws.
		intent.putExtra("orderid", Integer.parseInt(orderId));
		intent.putExtra("ordersn", orderSn);
		listener.orders.startActivity(intent);
	}
}
