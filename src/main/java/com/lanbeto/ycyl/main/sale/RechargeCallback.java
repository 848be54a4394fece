/*
 * Tracks the recharge transaction status query. onStart shows a non-cancelable loading dialog
 * unless the activity is finishing. An info text of 交易成功 records a statistics event and closes the
 * activity. Any other info, or an error, opens the payment dialog instead.
 */
package com.lanbeto.ycyl.main.sale;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.SimpleLoadingDialog;

/**
 * 充值交易状态回调函数
 */
class RechargeCallback implements RequestManager.RequestCallback {

    final CheckRechargeActivity activity;

    RechargeCallback(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (!activity.isFinishing()) {
            activity.loadingDialog = new SimpleLoadingDialog(activity, R.style.loading_dialog2);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(Object response) {
        String info = ((Response) response).getInfo();
        // Success is decided by an exact match on the server's info text, so any other wording
        // falls through to the payment dialog.
        if (info.equals("交易成功")) {
            activity.dismissLoading();
            // 统计：充值成功
            StatService.onEvent(activity, "pay_recharge", activity.getResources().getString(R.string.l_recharge_s), 1);
            activity.finish();
        } else {
            activity.showPaymentDialog();
        }
    }

    @Override
    public void onError(String errorInfo) {
        activity.showPaymentDialog();
    }
}
