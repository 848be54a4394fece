/*
 * Fetches payInfo as a URL with an HTTP GET on whatever thread runs this, and reports to
 * activity.messageHandler. It sends code 101 when the body is exactly 101, code 1 with the body
 * otherwise, and code 105 if the request throws.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.NetUtils;

class RechargeQueryRunnable implements Runnable {

    final CheckRechargeActivity activity;
    private final String payInfo;

    RechargeQueryRunnable(CheckRechargeActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        try {
            String response = NetUtils.httpGet(payInfo);
            if (response.equals("101")) {
                HandlerMessenger.send(activity.messageHandler, 101);
            } else {
                HandlerMessenger.send(activity.messageHandler, 1, response);
            }
        } catch (Exception e) {
            HandlerMessenger.send(activity.messageHandler, 105);
            e.printStackTrace();
        }
    }
}
