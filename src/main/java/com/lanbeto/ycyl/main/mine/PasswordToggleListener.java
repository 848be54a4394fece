/*
 * Flips the activity's isInTiming flag and sends message 0 to readyHandler. RegistHandler's case 0
 * reads that flag to show or hide both password fields.
 */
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
    activity.isInTiming = !activity.isInTiming;
    Message.obtain(activity.readyHandler, 0).sendToTarget();
  }
  
}
