/*
 * Opens ShopDetailActivity with the shop id as an int extra named "shopid". When the id is null or
 * empty, it instead shows a short toast "无商家" (no merchant).
 */
package com.lanbeto.ycyl.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.sale.model.SaleDetailShopData;

/**
 * @className: SaleShopDetailClickListener
 * @description: 商铺详细信息点击监听器
 */
class SaleShopDetailClickListener implements View.OnClickListener {

	final SaleShopAdapter adapter;
	private final SaleDetailShopData shop;

	SaleShopDetailClickListener(SaleShopAdapter adapter, SaleDetailShopData shop) {
		this.adapter = adapter;
		this.shop = shop;
	}

	@Override
	public void onClick(View arg0) {
		if (!TextUtils.isEmpty(shop.getShop_id())) {
			Intent intent = new Intent(adapter.context, ShopDetailActivity.class);
			// TextUtils.isEmpty has already ruled out null and empty ids, but a non-numeric id
			// still makes parseInt throw NumberFormatException.
			intent.putExtra("shopid", Integer.parseInt(shop.getShop_id()));
			adapter.context.startActivity(intent);
		} else {
			BaseApp.getInstance().showShortToast("无商家");
		}
	}
}
