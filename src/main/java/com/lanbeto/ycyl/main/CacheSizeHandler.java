/*
 * Receives a cache size in bytes as a Long in msg.obj and shows it in kilobytes.
 */
package com.lanbeto.ycyl.main;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler extends Handler {
	final MoreFragment moreFragment;

	CacheSizeHandler(MoreFragment fragment) {
		moreFragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		long size = (Long) msg.obj;
		// A zero size leaves the label unchanged. Division truncates, so 2047 bytes shows "1 K".
		if (size != 0) {
			moreFragment.cacheSizeText.setText(String.valueOf(size / 1024) + " K");
		}
	}
}
