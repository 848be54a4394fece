/*
 * On success, clears the password in the app's login data, returns RESULT_OK to the caller and
 * finishes the listener's activity. On error it only shows a toast.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.Activity;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 密码清除回调
 */
class PasswordClearCallback implements RequestManager.ResultCallback {
	final SetPwdClickListener listener;

	PasswordClearCallback(SetPwdClickListener holder) {
		listener = holder;
	}

	@Override
	public void onError(String result) {
		BaseApp.getInstance().showShortToast(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String result) {
		BaseApp.getInstance().getLoginData().setPassword("");
		listener.activity.setResult(Activity.RESULT_OK);
		// This is a plain finish, with none of the custom transition used by finishWithAnim.
		listener.activity.finish();
	}
}
