/*
 * Opens ShopDetailActivity for a shop row of FeatureShopAdapter, or shows a short toast when the
 * shop has no id.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.feature.model.FeatureDetailShopData;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;

class ShopClickListener implements View.OnClickListener {
    /**
     * Only the adapter's context is used, to build and start the intent.
     */
    final FeatureShopAdapter adapter;
    private final FeatureDetailShopData shop;

    ShopClickListener(FeatureShopAdapter adapter, FeatureDetailShopData shop) {
          this.adapter=adapter;
          this.shop=shop;
    }

@Override
public void onClick(View v) {
    if (!TextUtils.isEmpty(shop.getShop_id())) {
        Intent intent = new Intent(adapter.context, ShopDetailActivity.class);
        // The id is text that Integer.parseInt must accept; it is sent as an int extra under
        // "shopid".
        intent.putExtra("shopid", Integer.parseInt(shop.getShop_id()));
        adapter.context.startActivity(intent);
    } else {
        BaseApp.getInstance().showShortToast("无商家");
    }
}

}
