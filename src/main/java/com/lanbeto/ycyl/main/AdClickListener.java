/*
 * Sends a tap on a home-screen ad to a detail screen. The ad's numeric type code picks the target
 * activity, and its value string becomes that screen's extra. Any running ad timer on the fragment
 * is cancelled first.
 */
package com.lanbeto.ycyl.main;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.lanbeto.ycyl.main.feature.FeatureDetailActivity;
import com.lanbeto.ycyl.main.home.advertise.AdvertiseDestailAct;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.sale.SaleDetailActivity;

class AdClickListener implements OnClickListener {
	private final String type;
	private final String value;
	final HomeFragment homeFragment;

	 AdClickListener(HomeFragment fragment, String type, String value) {
		this.homeFragment = fragment;
		this.type = type;
		this.value = value;
	}
	
	@Override
	public void onClick(View v) {
		// Stops the ad auto-scroll timer before navigating away, so it does not keep firing while
		// another screen is open. The field is null when no timer was started.
		if (homeFragment.adTimer != null) {
			homeFragment.adTimer.cancel();
		}
		// type must be a decimal string, or Integer.valueOf throws. For example, type "3" with
		// value "42" opens SaleDetailActivity with extra id 42.
		switch (Integer.valueOf(type)) {
		case 1:
			Intent shopDetailItent = new Intent(homeFragment.activity, ShopDetailActivity.class);
			shopDetailItent.putExtra("shopid", Integer.valueOf(value));
			homeFragment.activity.startActivity(shopDetailItent);
			break;
		case 2:
			Intent featureDetailIntent = new Intent(homeFragment.activity, FeatureDetailActivity.class);
			featureDetailIntent.putExtra("id", Integer.valueOf(value));
			homeFragment.activity.startActivity(featureDetailIntent);
			break;
		case 3:
			Intent saleDetailIntent = new Intent(homeFragment.activity, SaleDetailActivity.class);
			saleDetailIntent.putExtra("id", Integer.valueOf(value));
			homeFragment.activity.startActivity(saleDetailIntent);
			break;
		case 4:
			Intent adIntent = new Intent(homeFragment.activity, AdvertiseDestailAct.class);
			// Only type 4 passes value through unchanged, as a URL string. Types 1 to 3 parse it
			// as an integer.
			adIntent.putExtra("advertisement_url", value);
			homeFragment.activity.startActivity(adIntent);
			break;
		default:
			// An unknown code shows a short toast containing the raw type and does not navigate.
			Toast.makeText(homeFragment.activity, "类型有误=" + type, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
