/*
 * Receives the reply to the order commit started by SubmitOrderClickListener. On success it opens
 * CheckStandActivity with the new order id and order number. On failure it shows the error text on
 * the submit screen.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.util.Log;

import com.lanbeto.ycyl.ordering.model.CommitOrderData;
import com.lanbeto.ycyl.ordering.model.OrderInfoData;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 提交订单回调
 */
class CommitOrderCallback implements RequestManager.RequestCallback {

    final SubmitOrderClickListener parent;

    CommitOrderCallback(SubmitOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object response) {
        OrderInfoData data = ((CommitOrderData) response).getData();
        Log.e("submitorder", "orderid: " + data.getOrderid() + " , ordersgin: " + data.getOrdersn());
        //订单生成成功
        Intent intent = new Intent(parent.activity, CheckStandActivity.class);
        // The order id arrives as a string and is parsed to int here, so a non-numeric id throws
        // NumberFormatException.
        intent.putExtra("orderid", Integer.parseInt(data.getOrderid()));        //订单id
        intent.putExtra("ordersn", data.getOrdersn());     //订单编号
        parent.activity.startActivity(intent);
    }

    @Override
    public void onError(String errorInfo) {
        // 订单生成失败
        parent.activity.showNotice(errorInfo);
    }
}
