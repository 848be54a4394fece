/*
 * Opens the phone dialer for a FeatureDetailShopData row of FeatureShopAdapter, using only the
 * first telephone number. If the array is null or empty, or its first entry is empty, it shows a
 * toast saying the number is incorrect.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanbeto.ycyl.main.feature.model.FeatureDetailShopData;

class ShopTelClickListener implements View.OnClickListener {
	final FeatureShopAdapter adapter;
	private final FeatureDetailShopData shopData;

	ShopTelClickListener(FeatureShopAdapter adapter, FeatureDetailShopData shopData) {
		this.adapter = adapter;
		this.shopData = shopData;
	}

	@Override
	public void onClick(View arg0) {
		if (shopData.getTel() != null && shopData.getTel().length > 0
				&& shopData.getTel()[0].length() > 0) {
			String tel = "tel:" + shopData.getTel()[0].trim();

			// ACTION_DIAL only pre-fills the dialer with the trimmed number and does not place the
			// call.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
			adapter.context.startActivity(dialIntent);
		} else {
			Toast.makeText(adapter.context, "电话号码不正确", Toast.LENGTH_SHORT).show();
		}
	}
}
