/*
 * Back-button handler that finishes the held ShopOtherBranchActivity on any click.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;

class OtherBranchBackListener implements View.OnClickListener{

	final ShopOtherBranchActivity activity;
	
	OtherBranchBackListener(ShopOtherBranchActivity act){
		activity=act;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
