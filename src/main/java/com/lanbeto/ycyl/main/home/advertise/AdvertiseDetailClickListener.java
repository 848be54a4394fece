/*
 * Back-button handler for AdvertiseDestailAct; on any click it closes the held activity through
 * ViewUtil.finishWithAnim.
 */
package com.lanbeto.ycyl.main.home.advertise;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class AdvertiseDetailClickListener implements View.OnClickListener{
	final AdvertiseDestailAct activity;
	
	AdvertiseDetailClickListener(AdvertiseDestailAct act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(activity);
	}
}
