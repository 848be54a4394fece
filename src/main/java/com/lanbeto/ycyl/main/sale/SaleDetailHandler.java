/*
 * Disables scrolling on SaleDetailActivity for every message it receives, whatever the what code
 * or payload.
 */
package com.lanbeto.ycyl.main.sale;

import android.os.Handler;
import android.os.Message;

class SaleDetailHandler extends Handler {

    final SaleDetailActivity activity;

    SaleDetailHandler(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.disableScroll();
    }
}
