/*
 * After a successful login, stores the returned user data on the fragment and in the app, shows
 * it, and marks the app as logged in. It then requests the user's order counts, which
 * LoggingOrderCountCallback writes into the same fragment.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.bean.OrderNumbers;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

class LoginResponseCallback implements RequestCallback {
	final MineFragment mineFragment;

	LoginResponseCallback(MineFragment fragment) {
		mineFragment = fragment;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		LoginResponse response = (LoginResponse) result;
		mineFragment.loginData = response.getData();
		BaseApp.getInstance().saveLoginData(mineFragment.loginData);
		mineFragment.showUserInfo(mineFragment.loginData);
		// Set only after the data is saved, so code that checks this flag, such as
		// BalanceCallback, finds login data in place.
		BaseApp.notLoggedIn = false;
		if (!BaseApp.notLoggedIn) {
			// The request URL is the order count base URL followed by the user id. For example, id
			// 17 appends "17".
			RequestManager.getInstance().request(mineFragment.mainActivity, OrderNumbers.class, new LoggingOrderCountCallback(this), false, 
					ApiConstants.orderCountUrl + mineFragment.loginData.getUserid());
		}
	}

	@Override
	public void onError(String error) {
	}
}
