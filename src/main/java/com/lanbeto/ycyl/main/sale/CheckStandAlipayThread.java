/*
 * Runs the AliPay pay call off the main thread with the activity and its uiHandler. It then posts
 * the returned result string to uiHandler as message code 1.
 */
package com.lanbeto.ycyl.main.sale;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class CheckStandAlipayThread extends Thread
{

    CheckStandAlipayThread(CheckStandActivity activity, String url)
    {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run()
    {
        String result = (new AliPay(activity, activity.uiHandler)).pay(url);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        activity.uiHandler.sendMessage(message);
    }

    final CheckStandActivity activity;
    private final String url;
}
