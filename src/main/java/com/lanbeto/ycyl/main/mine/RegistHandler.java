/*
 * Main-thread handler that redraws registration controls from flags on the activity. Message 0
 * switches both password fields between visible and hidden text based on isInTiming. Message 1
 * swaps the protocol mark and the register button's clickability and background based on canClick.
 * PasswordToggleListener and ProtocolToggleListener flip those flags just before sending these
 * messages.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import com.lanbeto.ycyl.R;

class RegistHandler extends Handler {
  final RegistWithPhoneActivity activity;
  
  RegistHandler(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        if (activity.isInTiming) {
          activity.findViewById(R.id.regist_dispaly_password).setVisibility(View.VISIBLE);
          activity.findViewById(R.id.regist_not_display_password).setVisibility(View.GONE);
          activity.password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          activity.password_comfirmed.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          activity.findViewById(R.id.regist_dispaly_password).setVisibility(View.GONE);
          activity.findViewById(R.id.regist_not_display_password).setVisibility(View.VISIBLE);
          activity.password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          activity.password_comfirmed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so both fields put it back at the end of
        // their text.
        activity.password.setSelection(activity.password.getText().toString().length());
        activity.password_comfirmed.setSelection(activity.password_comfirmed.getText().toString().length());
        break;

      case 1:
        // canClick true makes register unclickable with the button_click background; false
        // restores clicks and button_selector.
        if (activity.canClick) {
          activity.findViewById(R.id.protocal_display).setVisibility(View.VISIBLE);
          activity.findViewById(R.id.protocal_not_display).setVisibility(View.GONE);
          activity.register.setClickable(false);
          activity.register.setBackgroundResource(R.drawable.button_click);
        } else {
          activity.findViewById(R.id.protocal_display).setVisibility(View.GONE);
          activity.findViewById(R.id.protocal_not_display).setVisibility(View.VISIBLE);
          activity.register.setClickable(true);
          activity.register.setBackgroundResource(R.drawable.button_selector);
        }
        break;
    }
  }
  
}
