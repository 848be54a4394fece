package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;

class SaleBuyClickListener implements View.OnClickListener {
	final SaleDetailActivity activity;

	/**
	 * Creates a new {@link SaleBuyClickListener} instance.
	 */
	SaleBuyClickListener(SaleDetailActivity activity) {
		this.activity=activity;
	}

	/**
	 * Logs in if no user is signed in, otherwise asks the handler to
	 * toggle the collected state.
	 */
	@Override
	public void onClick(View v) {
		if (BaseApp.getInstance().getLoginData() == null) {
			// Request code 1 identifies the login result when it returns to this activity.
			this.activity.startActivityForResult(new Intent(
					this.activity, LoginActivity.class), 1);
		} else {
			// Message 0 makes SaleShareHandler send a collect or uncollect request.
			this.activity.shareHandler.sendEmptyMessage(0);

		}
	}
}
