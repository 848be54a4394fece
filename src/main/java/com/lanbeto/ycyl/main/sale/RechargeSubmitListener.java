/*
 * Submit handler for the recharge screen, where a typed amount overrides the one set by the preset
 * radio buttons. An amount outside (0, 500000] shows the error hint on the input; a valid one
 * shows a loading dialog and submits.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.ErrorHintHelper;
import com.lanbeto.ycyl.view.SimpleLoadingDialog;

class RechargeSubmitListener implements android.view.View.OnClickListener
{
    RechargeSubmitListener(CheckRechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        String input = activity.balanceInput.getText().toString();
        // Empty input or a lone "." keeps the radio amount, since neither would parse as a number.
        if(!input.equals("") && !input.equals("."))
            activity.amount = Double.parseDouble(input);
        if(activity.amount <= 0.0F || activity.amount > 500000F)
        {
            ErrorHintHelper.showError(activity, activity.balanceInput, "\u91D1\u989D0~50W");
        } else
        {
            // The dialog opens before submitRecharge. RechargeOrderCallback closes it on failure.
            activity.loadingDialog = new SimpleLoadingDialog(activity, R.style.loading_dialog2);
            activity.loadingDialog.show();
            activity.submitRecharge();
        }
    }

    final CheckRechargeActivity activity;
}
