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
        if (activity.counting) {
          activity.findViewById(R.id.regist_dispaly_password).setVisibility(View.VISIBLE);
          activity.findViewById(R.id.regist_not_display_password).setVisibility(View.GONE);
          activity.passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          activity.confirmPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          activity.findViewById(R.id.regist_dispaly_password).setVisibility(View.GONE);
          activity.findViewById(R.id.regist_not_display_password).setVisibility(View.VISIBLE);
          activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          activity.confirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        activity.passwordEditText.setSelection(activity.passwordEditText.getText().toString().length());
        activity.confirmPasswordEditText.setSelection(activity.confirmPasswordEditText.getText().toString().length());
        break;

      case 1:
        if (activity.canSend) {
          activity.findViewById(R.id.protocal_display).setVisibility(View.VISIBLE);
          activity.findViewById(R.id.protocal_not_display).setVisibility(View.GONE);
          activity.registerButton.setClickable(false);
          activity.registerButton.setBackgroundResource(R.drawable.button_click);
        } else {
          activity.findViewById(R.id.protocal_display).setVisibility(View.GONE);
          activity.findViewById(R.id.protocal_not_display).setVisibility(View.VISIBLE);
          activity.registerButton.setClickable(true);
          activity.registerButton.setBackgroundResource(R.drawable.button_selector);
        }
        break;
    }
  }
  
}
