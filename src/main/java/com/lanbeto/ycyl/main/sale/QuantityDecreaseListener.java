/*
 * Lowers the order quantity by one, never below 1. It then recomputes the total as unitPrice times
 * count with decimal string math, formatted by NumberUtils.toIntegerString after the ￥ sign.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.util.NumberUtils;

/**
 * 购买数量-
 */
class QuantityDecreaseListener implements View.OnClickListener {

    final SubmitOrderActivity activity;

    QuantityDecreaseListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.count > 1) {
            activity.count--;
            activity.numButton.setText("" + activity.count);
            String totalPrice = NumberUtils.multiplyDecimal(activity.unitPrice + "", activity.count + "");
            activity.totalPriceView.setText("￥" + NumberUtils.toIntegerString(totalPrice));
        }
    }
}
