/*
 * Handles the buy-now tap on the sale detail screen. It checks the static saleDetail against stock
 * and the group-buy time window. It then opens either the login screen or SubmitOrderActivity,
 * passing the product's name, shop, stock, price and contrast id as extras.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;

/**
 * 点击“立即抢购”触发事件
 */
class BuyNowClickListener implements View.OnClickListener {

    final SaleMoreDetailActivity activity;
    private final boolean tuanActive;

    BuyNowClickListener(SaleMoreDetailActivity activity, boolean tuanActive) {
        this.activity = activity;
        this.tuanActive = tuanActive;
    }

    @Override
    public void onClick(View v) {
        // Tuan start and end times are stored in seconds and multiplied by 1000 for a millisecond
        // comparison with createdTime. The window includes its start but excludes its end, so with
        // start 100 and end 200, a createdTime of 100000 passes and 200000 is rejected.
        if (SaleMoreDetailActivity.saleDetail == null
                || SaleMoreDetailActivity.saleDetail.getReserve() == 0
                || !tuanActive
                || activity.createdTime < Long.parseLong(SaleMoreDetailActivity.saleDetail.getTuan_start_time()) * 1000
                || activity.createdTime >= Long.parseLong(SaleMoreDetailActivity.saleDetail.getTuan_end_time()) * 1000) {
            BaseApp.getInstance().showShortToast("暂不支持抢购");
            return;
        }
        // When BaseApp.getInstance().getLoginData() is null, LoginActivity opens instead of the order screen.
        if (BaseApp.getInstance().getLoginData() == null) {
            BaseApp.getInstance().showShortToast("请登录！");
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            Intent intent = new Intent(activity, SubmitOrderActivity.class);
            intent.putExtra("orderenter", 16);
            intent.putExtra("ordername", SaleMoreDetailActivity.saleDetail.getPname());
            intent.putExtra("shopid", SaleMoreDetailActivity.saleDetail.getShop_id());
            intent.putExtra("productstock", SaleMoreDetailActivity.saleDetail.getStock());
            intent.putExtra("price", SaleMoreDetailActivity.saleDetail.getPrice());
            intent.putExtra("tuanids", SaleMoreDetailActivity.saleDetail.getProduct_contrast_id());
            activity.startActivity(intent);
        }
    }
}
