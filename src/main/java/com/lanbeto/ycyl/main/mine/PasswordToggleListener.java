package com.lanbeto.ycyl.main.mine;

import android.os.Message;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
  final RegistWithPhoneActivity activity;
  
  PasswordToggleListener(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.counting = !activity.counting;
    Message.obtain(activity.timerHandler, 0).sendToTarget();
  }
  
}
