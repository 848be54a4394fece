/*
 * Closes SaleMoreDetailActivity when the bound view is tapped, with nothing else done first.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SaleMoreDetailActivity activity;

    FinishClickListener(SaleMoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
