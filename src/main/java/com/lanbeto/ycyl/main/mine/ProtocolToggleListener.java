/*
 * Flips the activity's canClick flag and sends message 1 to readyHandler. RegistHandler's case 1
 * reads that flag to set the protocol mark and the register button.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Message;
import android.view.View;

class ProtocolToggleListener implements View.OnClickListener {
  final RegistWithPhoneActivity activity;
  
  ProtocolToggleListener(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.canClick = !activity.canClick;
    Message.obtain(activity.readyHandler, 1).sendToTarget();
  }
  
}
