/*
 * Turns the raw result string posted by the payment thread into user feedback. It parses the
 * string with PayResult. For message code 1 with status 9000 and a valid signature, it asks
 * CheckRechargeActivity to query the order status.
 */
package com.lanbeto.ycyl.main.sale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanbeto.ycyl.alipay.PayResult;

/**
 * 支付宝支付结果
 */
class AlipayResultHandler extends Handler {

    final CheckRechargeActivity activity;

    AlipayResultHandler(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String strRet = (String) msg.obj;
        // An empty or null result string is dropped before parsing, so no toast appears at all.
        if (TextUtils.isEmpty(strRet)) return;

        PayResult payResult = new PayResult(strRet);
        payResult.parseResult();
        switch (msg.what) {
            case 1:
                if (payResult.getResultStatus().equals("9000")) {
                    // 支付成功，需要对结果进行校验
                    if (payResult.isSignValid()) {
                        //订单支付成功，查询账户和订单信息
                        activity.queryOrderStatus();
                    } else {
                        Toast.makeText(activity, "签名错误", Toast.LENGTH_SHORT).show();
                    }
                }
                // This memo toast is shown for every code-1 message, including after the status
                // query starts or the signature toast appears.
                Toast.makeText(activity, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
