/*
 * Handler that calls ShopDetailActivity.finishRefresh for each message that reaches handleMessage,
 * ignoring the message's what code and data.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.os.Handler;
import android.os.Message;

class ShopDetailHandler extends Handler {

	final ShopDetailActivity activity;

	ShopDetailHandler(ShopDetailActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.finishRefresh();
	}
}
