/*
 * Retry click handler that dismisses the pay dialog first and then calls submitOrder on the
 * activity again.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class CheckStandRefreshListener implements android.view.View.OnClickListener
{
    CheckStandRefreshListener(CheckStandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.dismissPayDialog();
        activity.submitOrder();
    }

    final CheckStandActivity activity;
}
