/*
 * One tick of the verification-code countdown. It lowers lastTime by one, then either shows the
 * remaining seconds and schedules activity.runnable again one second later, or restores the send
 * button and removes its pending callbacks.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.R;

class CountdownTask implements Runnable {
  final RegistWithPhoneActivity activity;
  
  CountdownTask(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.lastTime--;
    // With lastTime at 60, this tick shows 59s. The tick that brings it to 0 takes the else branch
    // instead.
    if (activity.lastTime > 0) {
      activity.gain_verify_code.setText("发送验证码" + activity.lastTime + "s");
      activity.gain_verify_code.setTextColor(activity.getResources().getColor(R.color.white));
      if (activity.handler != null && activity.runnable != null) {
        activity.handler.postDelayed(activity.runnable, 1000);
      }
    } else {
      activity.gain_verify_code.setBackgroundResource(R.drawable.content_selector);
      activity.gain_verify_code.setTextColor(activity.getResources().getColor(R.color.recharge_bg));
      activity.gain_verify_code.setText("重新获取");
      activity.gain_verify_code.setEnabled(true);
      if (activity.handler != null && activity.runnable != null) {
        activity.handler.removeCallbacks(activity.runnable);
      }
    }
  }
  
}
