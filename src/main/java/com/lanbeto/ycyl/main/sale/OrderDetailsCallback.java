/*
 * Callback for the order details query made after a non-success Alipay status. When the reported
 * pay_state is "3" or "4" it submits the order through the handler's activity; any other state,
 * start or error does nothing.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.bean.OrderDetailsResponse;

class OrderDetailsCallback
    implements com.lanbeto.ycyl.util.RequestManager.RequestCallback
{
    OrderDetailsCallback(CheckStandAlipayHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onError(String error)
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onSuccess(Object response)
    {
        String payState = ((OrderDetailsResponse)response).getData().getPay_state();
        if(payState.equals("3") || payState.equals("4"))
            handler.activity.submitOrder();
    }

    final CheckStandAlipayHandler handler;
}
