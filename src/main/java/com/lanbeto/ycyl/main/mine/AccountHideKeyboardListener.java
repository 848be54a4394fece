/*
 * Click listener that passes its AccountPwdSettingActivity to ViewUtil.finishWithAnim on every
 * tap, whichever view fired it.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

class AccountHideKeyboardListener implements View.OnClickListener {
  final AccountPwdSettingActivity activity;
  
  AccountHideKeyboardListener(AccountPwdSettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    ViewUtil.finishWithAnim(activity);
  }
  
}
