/*
 * Handles the payment request for CheckRechargeActivity. On success, the first element of the
 * returned string array is loaded as a URL in the activity's WebView. The loading indicator is
 * dismissed on both success and error.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.main.sale.model.PayData;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 订单支付回调
 */
class PayCallback implements RequestManager.RequestCallback {

    final CheckRechargeActivity activity;

    PayCallback(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object response) {
        String[] orderInfo = ((PayData) response).getData();
        activity.webView.loadUrl(orderInfo[0]);
        activity.dismissLoading();
    }

    @Override
    public void onError(String errorInfo) {
        activity.dismissLoading();
    }
}
