/*
 * Opens the shop detail screen for one nearby shop when its list item is tapped.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.home.shops.model.AroundShop;

/**
 * 周边店铺项点击监听器
 */
class AroundShopClickListener implements View.OnClickListener {
    final AroundShopItemView itemView;

    private final AroundShop shop;
    private final Context context;

    AroundShopClickListener(AroundShopItemView itemView, AroundShop shop, Context context) {
        this.itemView = itemView;
        this.shop = shop;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // 跳转商家详情页
        int shopId = shop.getShop_id();
        // The intent names its target class directly. The shop id travels under the extra key
        // "shopid", and the receiving screen must read it with that same key.
        Intent intent = new Intent();
        intent.putExtra("shopid", shopId);
        intent.setClass(context, ShopDetailActivity.class);
        context.startActivity(intent);
    }
}
