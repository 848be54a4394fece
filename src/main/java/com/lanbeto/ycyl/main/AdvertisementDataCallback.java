/*
 * Handles the ad list response for the home fragment. A non-empty list builds the ad pages, the
 * page dots and the pager listener, while a null or empty list, or an error, hides the ad area.
 */
package com.lanbeto.ycyl.main;

import android.view.View;

import com.lanbeto.ycyl.main.home.advertise.model.AdvertisementData;
import com.lanbeto.ycyl.util.RequestManager.RequestCallback;

class AdvertisementDataCallback implements RequestCallback {
	final HomeFragment homeFragment;

	AdvertisementDataCallback(HomeFragment fragment) {
		homeFragment = fragment;
	}

	public void onStart() {
	}
	
	public void onSuccess(Object result) {
		AdvertisementData data = (AdvertisementData) result;
		homeFragment.adDetails = data.getData();
		if (homeFragment.adDetails != null && homeFragment.adDetails.size() > 0) {
			homeFragment.addAdViews();
			// Page dots are added only when there is more than one ad view. A single ad gets none.
			if (homeFragment.adViews.size() != 1) {
				homeFragment.addPoints();
			}
			homeFragment.setAdPageChangeListener();
		} else {
			homeFragment.adContainer.setVisibility(View.GONE);
		}
	}
	
	public void onError(String error) {
		homeFragment.adContainer.setVisibility(View.GONE);
	}
}
