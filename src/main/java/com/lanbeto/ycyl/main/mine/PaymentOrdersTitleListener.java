package com.lanbeto.ycyl.main.mine;

import android.view.View;

/**
 * Title back button of the order list: like the back key, it closes this screen and opens the
 * main screen on the mine tab.
 */
class PaymentOrdersTitleListener implements View.OnClickListener {
	final PaymentOrders activity;

	PaymentOrdersTitleListener(PaymentOrders activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.backToMain();
	}
}
