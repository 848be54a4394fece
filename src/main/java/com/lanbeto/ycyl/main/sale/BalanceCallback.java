/*
 * Request callback that, on success, casts the result to BalanceData and stores its data as the
 * allowed amount on the app-wide login data. Start and error are ignored.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.more.model.BalanceData;
import com.lanbeto.ycyl.util.RequestManager;

class BalanceCallback implements RequestManager.RequestCallback {
    final CheckStandActivity activity;

    BalanceCallback(CheckStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        BaseApp.getInstance().getLoginData().setAllow_money(((BalanceData) result).getData());
    }

    @Override
    public void onError(String info) {
    }
}
