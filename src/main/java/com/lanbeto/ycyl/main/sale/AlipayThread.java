/*
 * Runs the synchronous AliPay.pay call off the UI thread. It hands the returned string to
 * activity.orderHandler as a message with what 1, the only code AlipayResultHandler acts on.
 */
package com.lanbeto.ycyl.main.sale;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AlipayThread extends Thread {

    final CheckRechargeActivity activity;
    private final String payInfo;

    AlipayThread(CheckRechargeActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造支付对象
        AliPay alipay = new AliPay(activity, activity.orderHandler);
        // 调用支付接口
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.orderHandler.sendMessage(msg);
    }
}
