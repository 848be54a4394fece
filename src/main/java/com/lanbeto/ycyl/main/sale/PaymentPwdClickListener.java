/*
 * Click listener that opens PaymentPwdSettings for a result, so that result returns to the
 * checkout activity under request code 999.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.main.mine.payment.PaymentPwdSettings;
import com.lanbeto.ycyl.util.ViewUtil;

class PaymentPwdClickListener implements View.OnClickListener {
    final CheckStandActivity activity;

    PaymentPwdClickListener(CheckStandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtil.startActivityForResult(activity, PaymentPwdSettings.class, 999);
    }
}
