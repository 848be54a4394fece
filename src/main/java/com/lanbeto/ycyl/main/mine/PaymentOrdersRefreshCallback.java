/*
 * Reloads the payment orders list by calling onRefresh once a request succeeds. The response is
 * ignored, and errors only show a toast.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

class PaymentOrdersRefreshCallback implements RequestManager.RequestCallback {
	final PaymentOrders orders;

	PaymentOrdersRefreshCallback(PaymentOrders paymentOrders) {
		orders = paymentOrders;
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
		orders.onRefresh();
	}
}
