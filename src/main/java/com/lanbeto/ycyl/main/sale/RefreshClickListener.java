/*
 * Click listener that forwards every click to the checkout activity's onBackPressedAction.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CheckStandActivity activity;

    RefreshClickListener(CheckStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressedAction();
    }
}
