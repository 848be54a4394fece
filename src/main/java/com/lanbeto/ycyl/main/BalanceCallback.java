/*
 * Takes a balance response, stores the value in the shared login data and shows it in the mine
 * fragment's balance label with a yuan suffix.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.more.model.BalanceData;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

class BalanceCallback implements RequestCallback {
	final MineFragment mineFragment;

	BalanceCallback(MineFragment fragment) {
		mineFragment = fragment;
	}
	@Override
	public void onStart() {

	}
	
	public void onSuccess(Object result) {
		// After logout the response is ignored, so neither the stored login data nor the label is
		// touched.
		if (!BaseApp.notLoggedIn) {
			BaseApp.getInstance().getLoginData().setAllow_money(((BalanceData) result).getData());
			String balance = String.valueOf(((BalanceData) result).getData());
			mineFragment.balanceText.setText(NumberUtils.toIntegerString(balance) + "元");
		}
	}

	public void onError(String error) {
		
	}
}
