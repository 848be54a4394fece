/*
 * Reloads the sale detail from the activity's stored detailUrl when the bound view is tapped.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class ProductClickListener implements View.OnClickListener {

    final SaleDetailActivity activity;

    ProductClickListener(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSaleDetail(activity.detailUrl);
    }
}
