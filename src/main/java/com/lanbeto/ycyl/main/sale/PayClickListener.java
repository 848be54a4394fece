/*
 * Handles the pay button. It reads the amount shown in balance_textView2 into the activity's
 * totalFee, decides whether the balance is used, builds the payment request URL and starts a
 * PayTask with it. When the balance switch is on, a payment password must exist and be non-empty;
 * otherwise an error hint is shown on the password field and nothing is sent. The chosen channel
 * is saved to preferences before the network check, so it is stored even when the device is
 * offline.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.view.ErrorHintHelper;

import java.util.HashMap;
import java.util.Map;

class PayClickListener implements View.OnClickListener {
    final CheckStandActivity activity;
    private final EditText passwordEdit;

    PayClickListener(CheckStandActivity activity, EditText editText) {
        this.activity = activity;
        this.passwordEdit = editText;
    }

    @Override
    public void onClick(View v) {
        // Float.parseFloat throws NumberFormatException if the shown text is not a number, so this
        // value must stay numeric wherever it is written.
        activity.totalFee = Float.parseFloat(((TextView) activity.findViewById(R.id.balance_textView2)).getText().toString());
        if (!activity.balanceSelect.isChecked()) {
            activity.payPasswordState = 0;
        } else if (!activity.hasPayPassword || passwordEdit.getText().toString().equals("")) {
            ErrorHintHelper.showError(activity, passwordEdit, "请检查支付密码");
            return;
        } else {
            activity.payPasswordState = 1;
        }
        submitPayment();
    }

    private String buildPayUrl() {
        Request request = new Request();
        request.setHost(UrlBuilder.wwwHost);
        request.setPath("ver3.1/orderapp/subtopay?");

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", BaseApp.getInstance().getLoginData().getUserid());
        map.put("order_id", activity.orderId.toString());
        map.put("paypwd", passwordEdit.getText().toString());
        map.put("paytypeway", activity.payChannelName);
        // usebalance carries payPasswordState, which onClick has just set to 1 when the balance
        // switch was on and to 0 otherwise.
        map.put("usebalance", String.valueOf(activity.payPasswordState));
        request.setMaps(map);

        String url = request.getFinalUrl();
        return url;
    }

    private void submitPayment() {
        // commit writes synchronously, so the channel is persisted before the request task is
        // created.
        activity.getSharedPreferences("pay_pref", Context.MODE_PRIVATE).edit().putInt("pay_channel", activity.payChannel).commit();
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            BaseApp.getInstance().showShortToast(R.string.check_net);
        } else {
            // the URL carries the payment password, so it is not logged
            String url = buildPayUrl();
            new PayTask(this, url, passwordEdit).execute();
        }
    }

}
