/*
 * Keeps the ad pager's dot indicators in step with the selected page. It records the selected page
 * as currentAdIndex, paints that dot orange and paints every other dot gray. pointViews must have
 * at least as many entries as adViews.
 */
package com.lanbeto.ycyl.main;

import android.support.v4.view.ViewPager;

import com.lanbeto.ycyl.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	
	private final HomeFragment fragment;
	
	HomePageChangeListener(HomeFragment f){
		this.fragment = f;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		int size = fragment.adViews.size();
		int i = 0;
		// For example, with 3 ads and page 1 selected, dots 0 and 2 turn gray and dot 1 turns
		// orange.
		for (; i < size; i++) {
			fragment.currentAdIndex = arg0;
			if (arg0 == i) {
				fragment.pointViews[i].setImageResource(R.drawable.circle_orange);
			} else {
				fragment.pointViews[i].setImageResource(R.drawable.circle_gray);
			}
		}
	}
}
