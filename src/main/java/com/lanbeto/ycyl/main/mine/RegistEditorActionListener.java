/*
 * Keyboard action listener that sends the verification code and consumes the event when the IME
 * Send action fires. Other actions return false so default handling runs.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegistEditorActionListener implements TextView.OnEditorActionListener {
  final RegistWithPhoneActivity activity;
  
  RegistEditorActionListener(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId,
      KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      activity.sendVerifyCode();
      return true;
    }
    return false;
  }
  
}
