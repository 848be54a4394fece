package com.lanbeto.ycyl.main;

import android.os.Handler;
import android.os.Message;

class HomeRefreshHandler extends Handler {
	final HomeFragment homeFragment;

	HomeRefreshHandler(HomeFragment fragment) {
		homeFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message finishes the load, whatever its what value.
		homeFragment.finishLoad();
	}
}
