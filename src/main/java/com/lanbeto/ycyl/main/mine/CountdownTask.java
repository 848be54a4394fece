package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.R;

class CountdownTask implements Runnable {
  final RegistWithPhoneActivity activity;
  
  CountdownTask(RegistWithPhoneActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    activity.countdown--;
    if (activity.countdown > 0) {
      activity.verifyCodeView.setText("发送验证码" + activity.countdown + "s");
      activity.verifyCodeView.setTextColor(activity.getResources().getColor(R.color.white));
      if (activity.handler != null && activity.countdownTask != null) {
        activity.handler.postDelayed(activity.countdownTask, 1000);
      }
    } else {
      activity.verifyCodeView.setBackgroundResource(R.drawable.content_selector);
      activity.verifyCodeView.setTextColor(activity.getResources().getColor(R.color.recharge_bg));
      activity.verifyCodeView.setText("重新获取");
      activity.verifyCodeView.setEnabled(true);
      if (activity.handler != null && activity.countdownTask != null) {
        activity.handler.removeCallbacks(activity.countdownTask);
      }
    }
  }
  
}
