/*
 * When a message with what 1 arrives, animates the home ad pager to the fragment's currentAdIndex.
 * Every other message is ignored.
 */
package com.lanbeto.ycyl.main;

import android.os.Handler;
import android.os.Message;

class PagerSwitchHandler extends Handler {
	final HomeFragment homeFragment;

	PagerSwitchHandler(HomeFragment fragment) {
		homeFragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			homeFragment.adViewPager.setCurrentItem(homeFragment.currentAdIndex, true);
		}
	}
}
