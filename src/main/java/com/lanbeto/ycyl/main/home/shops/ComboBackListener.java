/*
 * Back-button handler that finishes the held ShopComboListActivity on any click.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;

class ComboBackListener implements View.OnClickListener{

	final ShopComboListActivity activity;
	
	ComboBackListener(ShopComboListActivity act){
		activity=act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
