/*
 * Request callback for the checkout data. Starting the request also triggers the activity's
 * balance load. On success the CheckStandData payload is stored on the activity, its shop name
 * becomes the order subject, and the payload is passed to showCheckStand. Errors are ignored.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.main.sale.model.CheckStandData;
import com.lanbeto.ycyl.util.RequestManager;

class CheckStandResultCallback implements RequestManager.RequestCallback {
    final CheckStandActivity activity;

    CheckStandResultCallback(CheckStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loadBalance();
    }

    @Override
    public void onSuccess(Object result) {
        activity.checkStandInfo = ((CheckStandData) result).getData();
        activity.orderSubject = activity.checkStandInfo.getShopname();
        activity.showCheckStand(activity.checkStandInfo);
    }

    @Override
    public void onError(String info) {
    }
}
