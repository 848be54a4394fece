package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.more.model.BalanceData;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;
import com.lanbeto.ycyl.util.ViewUtil;

/**
 * Shows the balance of the user.
 */
class CheckRechargeCallback implements RequestCallback {
	final CheckRechargeActivity activity;

	/**
	 * Creates a new {@link CheckRechargeCallback} instance.
	 */
	CheckRechargeCallback(CheckRechargeActivity activity) {
		this.activity=activity;
	}

	/**
	 * Runs when the error is returned.
	 */
	@Override
	public void onError(String errCode) {
		// The flipper children used here are 3 while loading, 2 on error and 0 once the balance
		// has arrived.
		this.activity.viewFlipper.setDisplayedChild(
				2);
    }

	/**
	 * Prepares to load the balance.
	 */
	@Override
	public void onStart() {
		this.activity.viewFlipper.setDisplayedChild(
				3);
		ViewUtil.showLoading(this.activity, null);
	}

	/**
	 * Shows what is loaded.
	 *
	 * @param balance Remaining balance of the user.
	 */
	@Override
	public void onSuccess(Object balance) {
		this.activity.viewFlipper.setDisplayedChild(0);
		// The balance is stored on the shared user before the payment views are initialised.
		BaseApp.getInstance().getLoginData()
				.setAllow_money(
						((BalanceData) balance).getData());
		this.activity.initPaymentViews();
	}
}
