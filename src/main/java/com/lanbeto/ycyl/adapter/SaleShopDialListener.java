/*
 * Opens the phone dialer with the shop's first telephone number. If the number array is null or
 * empty, or its first entry is empty, it shows a short toast saying the number is incorrect.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanbeto.ycyl.main.sale.model.SaleDetailShopData;

/**
 * @className: SaleShopDialListener
 * @description: 商铺详细信息电话点击监听器
 */
class SaleShopDialListener implements View.OnClickListener {

	final SaleShopAdapter adapter;
	private final SaleDetailShopData shop;

	SaleShopDialListener(SaleShopAdapter adapter, SaleDetailShopData shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View arg0) {

		if (shop.getTel() != null && shop.getTel().length > 0 && shop.getTel()[0].length() > 0) {
			// Only the first number is used, and it is trimmed before the tel: prefix is added.
			String tel = "tel:" + shop.getTel()[0].trim();

			// ACTION_DIAL only fills in the dialer, so the user still places the call.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
			adapter.context.startActivity(dialIntent);
		} else {
			Toast.makeText(adapter.context, "电话号码不正确", Toast.LENGTH_SHORT).show();
		}
	}
}
