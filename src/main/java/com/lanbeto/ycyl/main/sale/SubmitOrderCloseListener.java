/*
 * Closes SubmitOrderActivity when its close button is tapped, with no order state saved or cleared
 * first.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

/**
 * 关闭按钮事件
 */
class SubmitOrderCloseListener implements View.OnClickListener {

    final SubmitOrderActivity activity;

    SubmitOrderCloseListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
