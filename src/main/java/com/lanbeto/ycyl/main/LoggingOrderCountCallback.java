/*
 * Fills the mine fragment's pending-payment and paid order counts from an order count response. It
 * reaches the fragment through the login callback that issued the request. Start and error only
 * write log lines.
 */
package com.lanbeto.ycyl.main;

import android.util.Log;
import android.view.Gravity;

import com.lanbeto.ycyl.bean.OrderNumbers;
import com.lanbeto.ycyl.bean.OrderNumbers.OrderNum;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

class LoggingOrderCountCallback implements RequestCallback {
	final LoginResponseCallback loginCallback;

	LoggingOrderCountCallback(LoginResponseCallback loginCallback) {
		this.loginCallback = loginCallback;
	}
	@Override
	public void onStart() {
		Log.e("order", "pre");
	}

	@Override
	public void onSuccess(Object result) {
		OrderNumbers response = (OrderNumbers) result;
		// The response must carry data; the calls below dereference orderNum.
		OrderNum orderNum = response.getData();
		loginCallback.mineFragment.waitingPaymentNumber.setText(orderNum.getTopaycnt());
		// Centers the pending-payment count horizontally in its view.
		loginCallback.mineFragment.waitingPaymentNumber.setGravity(Gravity.CENTER_HORIZONTAL);
		loginCallback.mineFragment.payDoneOrderNumber.setText(orderNum.getPayedcnt());
	}

	@Override
	public void onError(String error) {
		Log.e("order", "fail");
	}
}
