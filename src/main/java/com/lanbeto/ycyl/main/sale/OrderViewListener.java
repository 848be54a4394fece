/*
 * Keeps the product_buy_now1 button in step with an OrderView. The button becomes visible when the
 * OrderView reports it is shown, and becomes GONE, taking no layout space, when the OrderView is
 * hidden.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.OrderView;

class OrderViewListener implements OrderView.OnVisibilityChangeListener {

    final SaleDetailActivity activity;

    OrderViewListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.findViewById(R.id.product_buy_now1).setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        activity.findViewById(R.id.product_buy_now1).setVisibility(View.GONE);
    }
}
