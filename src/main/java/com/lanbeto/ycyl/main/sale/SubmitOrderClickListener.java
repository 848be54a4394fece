/*
 * Checks the submit form in order: date set, time set, phone bound, contact entered. Only the
 * first failing check is reported. Once all checks pass, it builds the order commit URL and sends
 * it, with CommitOrderCallback handling the reply.
 */
package com.lanbeto.ycyl.main.sale;

import android.text.TextUtils;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.ordering.model.CommitOrderData;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * “立即抢购”触发事件
 */
class SubmitOrderClickListener implements View.OnClickListener {

    final SubmitOrderActivity activity;

    SubmitOrderClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.initialized) {
            activity.showToast("请设置日期");
        } else if (!activity.needRefresh) {
            // needRefresh serves as the time-set flag here, and TimeDialogConfirmListener clears
            // it when the chosen time is already past.
            activity.showToast("请设置时间");
        } else if (TextUtils.isEmpty(activity.phoneView.getText())) {
            activity.showToast("请绑定手机号");
        } else if (TextUtils.isEmpty(activity.linkmanEdit.getEditableText()
                .toString())) {
            activity.showToast("请填写联系人");
        } else {
            //订单中商品成员变量
            StringBuffer orderTuanInfo = new StringBuffer();
            // Order items are sent as a one-entry JSON object mapping tuanIds to the quantity;
            // tuanIds 12 with count 2 gives {"12":2}.
            orderTuanInfo.append("{").append("\"").append(activity.tuanIds).append("\"").append(":").append(activity.count).append("}");

            // phoneView is only checked for being non-empty; the number sent comes from
            // BaseApp.getInstance().getLoginData().
            String url = UrlBuilder.getCommitOrderUrl(BaseApp.getInstance().getLoginData().getUserid(),
                    activity.shopId, activity.orderType, activity.midButton.getText().toString(),
                    activity.dateButton.getText().toString(),
                    activity.timeButton.getText().toString(),
                    BaseApp.getInstance().getLoginData().getMobile(),    //使用绑定的手机号
                    orderTuanInfo.toString(),
                    activity.linkmanEdit.getEditableText().toString(),
                    activity.remarkEdit.getEditableText().toString());
            // The URL above reads the user id and mobile number straight from login data, so login
            // data must be non-null by this point.
            RequestManager.getInstance().request(activity, CommitOrderData.class,
                    new CommitOrderCallback(this), true, url);
        }
    }
}
