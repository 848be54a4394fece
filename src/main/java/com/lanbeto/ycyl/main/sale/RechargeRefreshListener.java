/*
 * Reloads the account balance through CheckRechargeActivity.loadBalance when the bound refresh
 * view is tapped.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class RechargeRefreshListener implements View.OnClickListener {

    final CheckRechargeActivity activity;

    RechargeRefreshListener(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBalance();
    }
}
