/*
 * Keeps the two preset amount radio groups of the recharge screen exclusive and turns the chosen
 * button into the activity's amount. Checking one group clears the other. A real choice also calls
 * hideInput, empties the typed amount with its error and parses the button label.
 */
package com.lanbeto.ycyl.main.sale;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanbeto.ycyl.R;

class RechargeCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    RechargeCheckedListener(CheckRechargeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int checkedId)
    {
        // The flag ignores the callbacks caused by clearing the other group
        if(!handlingChange)
        {
            handlingChange = true;
            if(radiogroup.getId() == R.id.main_radio)
            {
                activity.secondRadioGroup.clearCheck();
            } else
            if(radiogroup.getId() == R.id.main_radio2)
            {
                activity.mainRadioGroup.clearCheck();
            }
            if(checkedId != -1)
            {
                activity.hideInput(radiogroup);
                activity.balanceInput.getText().clear();
                activity.balanceInput.setError(null);
                activity.amount = Float.parseFloat(((RadioButton)activity.findViewById(checkedId)).getText().toString().replace("\u5143", ""));
            } else
            {
                // A cleared group reports -1, which resets amount to 0.
                activity.amount = 0.0F;
            }
            handlingChange = false;
        }
    }

    private boolean handlingChange;
    final CheckRechargeActivity activity;
}
