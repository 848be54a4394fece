/*
 * On confirm, builds the order operation URL from the logged-in user id, the dialog's order info
 * and the value 3, then sends the request. The reply goes to OrderPaymentCallback, which reaches
 * the dialog through this listener.
 */
package com.lanbeto.ycyl.view;

import android.app.Activity;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.RequestManager;

class OrderEnsureClickListener implements View.OnClickListener {
    final OrderEnsureDialog orderDialog;
    private final Activity activity;

    OrderEnsureClickListener(OrderEnsureDialog orderEnsureDialog, Activity activity) {
        this.orderDialog = orderEnsureDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the login data and orderInfo are read when the click happens, so a user must be
        // logged in at that moment.
        String url = UrlBuilder.getOperateOrderUrl(BaseApp.getInstance().getLoginData().getUserid(),
                orderDialog.orderInfo, 3);
        RequestManager.getInstance().request(activity, new OrderPaymentCallback(this, activity),
                true, url);
    }
}
