/*
 * Dismisses the payment dialog and finishes CheckRechargeActivity. paymentDialog must already
 * exist when this view is tapped.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class RechargeCloseListener implements View.OnClickListener {

    final CheckRechargeActivity activity;

    RechargeCloseListener(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.paymentDialog.dismiss();
        activity.finish();
    }
}
