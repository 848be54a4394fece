/*
 * Back-button handler that finishes the held HomeShopIntroduceActivity on any click without
 * setting a result.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;

class IntroduceBackListener implements View.OnClickListener{

	final HomeShopIntroduceActivity activity;
	IntroduceBackListener(HomeShopIntroduceActivity act){
		this.activity=act;
	}
	

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
