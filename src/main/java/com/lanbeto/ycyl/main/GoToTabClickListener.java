/*
 * On click, switches the host activity to tab index 1. The fragment's activity must be a
 * FragmentMainActivity, or the cast throws.
 */
package com.lanbeto.ycyl.main;

import android.view.View;

class GoToTabClickListener implements View.OnClickListener {

	final HomeFragment homeFragment;

	GoToTabClickListener(HomeFragment fragment) {
		homeFragment = fragment;
	}
	@Override
	public void onClick(View v) {
		((FragmentMainActivity) homeFragment.activity).showFragment(1, null);
	}

}
