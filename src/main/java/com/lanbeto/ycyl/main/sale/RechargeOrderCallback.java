/*
 * Callback for the recharge order request. On success it stores the returned data as
 * rechargeChannel, keeps its string form as orderNo and starts payment with the selected channel.
 * On error it only closes the loading dialog.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.main.more.model.DoRecharge;

class RechargeOrderCallback
    implements com.lanbeto.ycyl.util.RequestManager.RequestCallback
{
    RechargeOrderCallback(CheckRechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(String error)
    {
        activity.dismissLoading();
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onSuccess(Object response)
    {
        activity.rechargeChannel = ((DoRecharge)response).getData();
        activity.orderNo = activity.rechargeChannel.toString();
        activity.payByChannel(activity.selectedChannel);
    }

    final CheckRechargeActivity activity;
}
