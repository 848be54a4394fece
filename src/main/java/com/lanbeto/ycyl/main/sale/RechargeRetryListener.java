/*
 * Retry action of the payment dialog: it closes the dialog and runs the order status query again
 * through CheckRechargeActivity.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class RechargeRetryListener implements View.OnClickListener {

    final CheckRechargeActivity activity;

    RechargeRetryListener(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.paymentDialog.dismiss();
        activity.queryOrderStatus();
    }
}
