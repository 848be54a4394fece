package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

class PaymentOrdersRefreshCallback implements RequestManager.RequestCallback {
	final PaymentOrders orders;

	PaymentOrdersRefreshCallback(PaymentOrders paymentOrders) {
		orders = paymentOrders;
	}

	@Override
	public void onFailure(String result) {
		BaseApp.showToast(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		orders.onRefresh();
	}
}
