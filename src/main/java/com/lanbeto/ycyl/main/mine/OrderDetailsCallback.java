/*
 * Receives the order-details response, stores its data on the OrderDetails activity and asks that
 * activity to render it. Errors only show a toast.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.OrderDetailsResponse;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 订单信息回调
 */
class OrderDetailsCallback implements RequestManager.RequestCallback {
	final OrderDetails orderDetails;

	OrderDetailsCallback(OrderDetails orderDetails) {
		this.orderDetails = orderDetails;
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
		OrderDetailsResponse orderDetailsResponse = (OrderDetailsResponse) result;
		// The data is kept on the activity because OrderDetailsCheckStandCallback later reads the
		// order serial number from this field.
		orderDetails.orderInfo = orderDetailsResponse.getData();
		orderDetails.showDetails(orderDetails.orderInfo);
	}
}
