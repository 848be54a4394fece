/*
 * Close action of SaleDetailActivity: it runs setCollectedResult and then finishes, so that call
 * always comes before finish.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class SaleDetailCloseListener implements View.OnClickListener {

    final SaleDetailActivity activity;

    SaleDetailCloseListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setCollectedResult();
        activity.finish();
    }
}
