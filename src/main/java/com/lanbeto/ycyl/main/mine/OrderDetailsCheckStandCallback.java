/*
 * After a successful request, opens the check-stand screen for one order, passing its numeric id
 * and its serial number. Errors only show a toast.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.sale.CheckStandActivity;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 收银台回调
 */
class OrderDetailsCheckStandCallback implements RequestManager.RequestCallback {
	private final String orderId;
	final OrderDetails orderDetails;

	OrderDetailsCheckStandCallback(OrderDetails orderDetails, String orderId) {
		this.orderDetails = orderDetails;
		this.orderId = orderId;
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
		Intent intent = new Intent(orderDetails, CheckStandActivity.class);
		// orderId must be a decimal string, or parseInt throws NumberFormatException.
		intent.putExtra("orderid", Integer.parseInt(orderId));
		// Reads the orderInfo stored by OrderDetailsCallback, so the details response must have
		// arrived before this success runs.
		intent.putExtra("ordersn", orderDetails.orderInfo.getOrdersn());
		orderDetails.startActivity(intent);
	}
}
