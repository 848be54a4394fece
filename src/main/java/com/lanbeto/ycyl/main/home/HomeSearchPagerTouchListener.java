/*
 * Touch listener that moves the search screen's view pager to page 1 on each touch-down and
 * returns false, so the touched view still gets the event.
 */
package com.lanbeto.ycyl.main.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class HomeSearchPagerTouchListener implements OnTouchListener {

	final HomeSearchActivity activity;

	HomeSearchPagerTouchListener(HomeSearchActivity activity) {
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
