/*
 * Reacts to the balance switch on the checkout screen. Each toggle first passes the stored balance
 * to the activity's updateBalance. Checking the switch focuses the password field, sets
 * payPasswordState to 1 and shows the balance layout. Unchecking it sets the state to 0, puts the
 * original amount back into balance_textView2 and hides the layout.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.ycyl.R;

class BalanceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CheckStandActivity activity;
    private final float balance;
    private final EditText passwordEdit;
    private final Float originalBalance;

    BalanceSwitchListener(CheckStandActivity activity, float balance, EditText editText, Float allowPay) {
        this.activity = activity;
        this.balance = balance;
        this.passwordEdit = editText;
        this.originalBalance = allowPay;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateBalance(balance);
        if (isChecked) {
            passwordEdit.requestFocus();
            activity.payPasswordState = 1;
            activity.balanceLayout.setVisibility(View.VISIBLE);
        } else {
            // The text restored in balance_textView2 is what PayClickListener later parses into
            // totalFee.
            activity.payPasswordState = 0;
            ((TextView) activity.findViewById(R.id.balance_textView2)).setText(originalBalance.toString());
            activity.balanceLayout.setVisibility(View.GONE);
        }
    }
}
