/*
 * Click listener that closes the checkout, dismissing the pay dialog before the activity finishes
 * so the dialog is not left on a finished window.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class CheckStandCloseListener implements android.view.View.OnClickListener
{
    CheckStandCloseListener(CheckStandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.dismissPayDialog();
        activity.finish();
    }

    final CheckStandActivity activity;
}
