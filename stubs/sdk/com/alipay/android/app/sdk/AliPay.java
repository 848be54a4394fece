// Stand-in for the Alipay SDK's AliPay, billing: pay answers unpaid, with the result string of a payment the
// user cancelled (resultStatus 6001); only a test's own call (AliPay.queuePayResult) may set another answer.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.LinkedList;

public class AliPay {

    /** The answer of a cancelled payment, in the SDK's result format. */
    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static final LinkedList<String> answers = new LinkedList<String>();

    /**
     * Test hook: the next pay call answers this result string (e.g.
     * "resultStatus={9000};memo={};result={...}") instead of the cancelled answer; one call each.
     */
    public static void queuePayResult(String result) {
        synchronized (answers) {
            answers.add(result);
        }
    }

    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Blocks like the SDK's pay and returns its result string for the order. */
    public String pay(String orderInfo) {
        synchronized (answers) {
            String answer = answers.poll();
            return answer != null ? answer : CANCELLED;
        }
    }
}
