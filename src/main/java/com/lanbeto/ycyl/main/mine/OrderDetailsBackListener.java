/*
 * Closes the order details screen with the shared finishing animation when the back view is
 * clicked.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class OrderDetailsBackListener implements View.OnClickListener {
    final OrderDetails orderDetails;

    OrderDetailsBackListener(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void onClick(View v) {
        ViewUtil.finishWithAnim(orderDetails);
    }
}
