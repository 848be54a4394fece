/*
 * Opens a new ShopDetailActivity for the around-shop at a fixed position, passing that shop's id
 * as the "shopid" extra.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Intent;
import android.view.View;

// 点击周边商家事件
class AroundShopClickListener implements View.OnClickListener {
    private final ShopDetailActivity.AroundShopPagerAdapter adapter;
    private final int position;

    AroundShopClickListener(final ShopDetailActivity.AroundShopPagerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The id is looked up in shopDetail at click time, so it follows whatever detail the
        // activity holds then, not when the listener was built.
        int shopId = adapter.activity.shopDetail.getAround().get(position)
                .getShop_id();
        Intent intent = new Intent();
        intent.putExtra("shopid", shopId);
        intent.setClass(adapter.activity.getApplicationContext(),
                ShopDetailActivity.class);
        adapter.activity.startActivity(intent);
    }
}
