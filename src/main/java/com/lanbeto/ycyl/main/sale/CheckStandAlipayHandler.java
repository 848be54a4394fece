/*
 * Main-thread handler for the Alipay result, which arrives as a result string in a message with
 * code 1 and is parsed by PayResult. A success status submits the order at once. Any other status
 * asks the server for the order's details, and OrderDetailsCallback submits the order only if that
 * reply's pay_state is "3" or "4".
 */
package com.lanbeto.ycyl.main.sale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.OrderDetailsResponse;
import com.lanbeto.ycyl.alipay.PayResult;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.util.RequestManager;

class CheckStandAlipayHandler extends Handler
{

    CheckStandAlipayHandler(CheckStandActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        String result = (String)message.obj;
        // An empty or null result is ignored, so no request is made.
        if(!TextUtils.isEmpty(result))
        {
            PayResult payResult = new PayResult(result);
            payResult.parseResult();
            switch(message.what)
            {
            default:
                return;

            case 1:
                // "9000" means the payment succeeded; otherwise the order state is queried
                if(payResult.getResultStatus().equals("9000"))
                    activity.submitOrder();
                else
                    RequestManager.getInstance().request(activity, OrderDetailsResponse.class, new OrderDetailsCallback(this), true, (new StringBuilder(String.valueOf(ApiConstants.orderUrl))).append(ApiConstants.orderInfoPath).append("uid=").append(BaseApp.getInstance().getLoginData().getUserid()).append("&order_id=").append(activity.orderId).toString());
                break;
            }
        }
    }

    /**
     * OrderDetailsCallback reads this through the handler to reach submitOrder.
     */
    final CheckStandActivity activity;
}
