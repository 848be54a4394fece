/*
 * Touch listener with the same behaviour as HomeSearchPagerTouchListener: a touch-down switches
 * the view pager to page 1, and false is returned so normal touch handling continues.
 */
package com.lanbeto.ycyl.main.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class HomeSearchTouchListener implements OnTouchListener {

	final HomeSearchActivity activity;

	HomeSearchTouchListener(HomeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.viewPager.setCurrentItem(1);
			break;
		}
		return false;
	}
}
