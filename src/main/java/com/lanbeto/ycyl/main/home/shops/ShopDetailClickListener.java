/*
 * Re-sends the shop detail request with the activity's stored requestUrl each time the view is
 * tapped.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;

// 重新加载商家详情事件
class ShopDetailClickListener implements View.OnClickListener {
    private final ShopDetailActivity activity;

    ShopDetailClickListener(final ShopDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.requestShopDetail(activity.requestUrl);
    }
}
