package com.lanbeto.ycyl.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the CACHE_SIZE broadcast sent when the more tab is chosen and measures the cache off
 * the main thread; CacheSizeTask posts the total to the fragment's handler.
 */
class CacheSizeReceiver extends BroadcastReceiver {

	final MoreFragment fragment;

	CacheSizeReceiver(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new Thread(new CacheSizeTask(this)).start();
	}
}
