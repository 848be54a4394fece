/*
 * Handles the reply to the order request. An error is shown as a short toast. Success closes the
 * confirmation dialog and refreshes the calling screen.
 */
package com.lanbeto.ycyl.view;

import android.app.Activity;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.mine.PaymentOrders;
import com.lanbeto.ycyl.util.RequestManager;

class OrderPaymentCallback implements RequestManager.ResultCallback {
    final OrderEnsureClickListener ensureListener;
    private final Activity activity;

    OrderPaymentCallback(OrderEnsureClickListener ensureListener, Activity activity) {
        this.ensureListener = ensureListener;
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String result) {
        BaseApp.getInstance().showShortToast(result);
    }

    @Override
    public void onSuccess(String result) {
        ensureListener.orderDialog.dismiss();
        // The activity passed in must be a PaymentOrders, or this cast throws ClassCastException.
        PaymentOrders paymentOrders = (PaymentOrders) activity;
        paymentOrders.onRefresh();
    }
}
