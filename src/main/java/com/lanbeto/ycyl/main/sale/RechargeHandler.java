/*
 * Handler for CheckRechargeActivity. Message 1 carries an HTML string, which is loaded into the
 * activity's web view with about:blank as the base URL. Every message, whether handled or not,
 * then dismisses the loading indicator.
 */
package com.lanbeto.ycyl.main.sale;

import android.os.Handler;
import android.os.Message;

class RechargeHandler extends Handler {
    final CheckRechargeActivity activity;

    RechargeHandler(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            String string = msg.obj.toString();
            activity.webView.loadDataWithBaseURL("about:blank", string, "text/html", "urf-8", null);
            break;
        default:
            break;
        }
        activity.dismissLoading();
        super.handleMessage(msg);
    }
}
