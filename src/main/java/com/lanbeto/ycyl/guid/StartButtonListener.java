/*
 * When the guide's last-page button is clicked, records that the guide was shown, then opens the
 * main screen.
 */
package com.lanbeto.ycyl.guid;

import android.view.View;

class StartButtonListener implements View.OnClickListener {

	final ViewPagerAdapter adapter;

	StartButtonListener(ViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.markGuideShown();
		adapter.enterMain();
	}
}
