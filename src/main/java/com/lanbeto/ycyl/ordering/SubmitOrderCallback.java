/*
 * Handles the server's reply to an order submission. On success it opens the checkout screen with
 * the new order's id and serial number; on error it shows the message as a toast.
 */
package com.lanbeto.ycyl.ordering;

import android.content.Intent;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.sale.CheckStandActivity;
import com.lanbeto.ycyl.ordering.model.CommitOrderData;
import com.lanbeto.ycyl.util.RequestManager;

class SubmitOrderCallback implements RequestManager.RequestCallback{
    final SubmitOrderClickListener owner;

    SubmitOrderCallback(SubmitOrderClickListener owner)
    {
        this.owner=owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object modle) {
        // owner.owner is the order activity held by the submit listener, used here as the starting
        // context.
        Intent intent=new Intent(owner.owner,CheckStandActivity.class);
        // The order id arrives as text and is parsed to an int; a non-numeric id makes parseInt
        // throw.
        intent.putExtra("orderid", Integer.parseInt(((CommitOrderData) modle).getData().getOrderid()));
        intent.putExtra("ordersn", ((CommitOrderData) modle).getData().getOrdersn());
        owner.owner.startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        BaseApp.getInstance().showShortToast(msg);
    }
}
