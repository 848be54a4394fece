/*
 * Writes the pending-payment and paid order counts from an order count response into the mine
 * fragment's two labels. Start and error do nothing, so on failure the labels keep their earlier
 * text.
 */
package com.lanbeto.ycyl.main;

import android.view.Gravity;

import com.lanbeto.ycyl.bean.OrderNumbers;
import com.lanbeto.ycyl.bean.OrderNumbers.OrderNum;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

class OrderCountCallback implements RequestCallback {
	final MineFragment mineFragment;

	OrderCountCallback(MineFragment fragment) {
		mineFragment = fragment;
	}
	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object result) {
		OrderNumbers response = (OrderNumbers) result;
		// The response must carry data; both labels read from orderNum.
		OrderNum orderNum = response.getData();
		mineFragment.waitingPaymentNumber.setText(orderNum.getTopaycnt());
		mineFragment.waitingPaymentNumber.setGravity(Gravity.CENTER_HORIZONTAL);
		mineFragment.payDoneOrderNumber.setText(orderNum.getPayedcnt());
	}

	@Override
	public void onError(String error) {
	}
}
