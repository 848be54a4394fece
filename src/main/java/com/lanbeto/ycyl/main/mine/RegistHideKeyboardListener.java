/*
 * Click listener that passes its RegistWithPhoneActivity to ViewUtil.finishWithAnim on every tap,
 * whichever view fired it.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class RegistHideKeyboardListener implements View.OnClickListener {
  final RegistWithPhoneActivity activity;
  
  RegistHideKeyboardListener(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    ViewUtil.finishWithAnim(activity);
  }
  
}
