/*
 * Ticks the verification-code countdown once a second. It decrements the activity's shared
 * countdown field and relabels gainCodeButton, and at zero it restores the button so a new code
 * can be requested.
 */
package com.lanbeto.ycyl;

class DynamicLoginCountdownTask implements Runnable {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginCountdownTask(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void run() {
        DynamicLoginActivity dynamicLoginActivity = this.activity;
        dynamicLoginActivity.countdown--;
        // The decrement comes before the test. Starting from 3, the button shows 2s and then 1s,
        // and the 1→0 tick takes the reset branch.
        if (this.activity.countdown > 0) {
            this.activity.gainCodeButton.setText(new StringBuilder(String.valueOf("发送验证码")).append(this.activity.countdown).append("s").toString());
            this.activity.gainCodeButton.setTextColor(this.activity.getResources().getColor(R.color.white));
            // A tick is posted again only while both countdownHandler and countdownTask are
            // non-null. Clearing either one ends the loop after the current tick.
            if (!(this.activity.countdownHandler == null || this.activity.countdownTask == null)) {
                this.activity.countdownHandler.postDelayed(this.activity.countdownTask, 1000);
            }
        } else {
            this.activity.gainCodeButton.setBackgroundResource(R.drawable.content_selector);
            this.activity.gainCodeButton.setTextColor(this.activity.getResources().getColor(R.color.recharge_bg));
            this.activity.gainCodeButton.setText("重新获取");
            this.activity.gainCodeButton.setEnabled(true);
            if (!(this.activity.countdownHandler == null || this.activity.countdownTask == null)) {
                this.activity.countdownHandler.removeCallbacks(this.activity.countdownTask);
            }
        }
    }
}
