/*
 * Click handler for the category screen that finishes it when the title back button is clicked and
 * ignores clicks on any other view id.
 */
package com.lanbeto.ycyl.main.home;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanbeto.ycyl.R;

class HomeMoreCategoryClickListener implements OnClickListener {

	final HomeMoreCategory category;

	HomeMoreCategoryClickListener(HomeMoreCategory category) {
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_back:
			category.finish();
			break;
		default:
			break;
		}
	}
}
