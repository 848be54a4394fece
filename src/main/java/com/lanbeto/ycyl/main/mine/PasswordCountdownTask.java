/*
 * Runs one tick of the verification-code resend countdown. It decrements the screen's countdown
 * field and, while the value stays above zero, shows the seconds left and reposts the screen's
 * countdownTask one second later. At zero it restores the button's look and re-enables it.
 */
package com.lanbeto.ycyl.main.mine;

import com.lanbeto.ycyl.R;

/**
 * 找回密码
 * 倒计时任务
 *
 * @See Runnable
 */
class PasswordCountdownTask implements Runnable {

    final FoundBackPassword password;

    PasswordCountdownTask(FoundBackPassword password) {
        this.password = password;
    }

    @Override
    public void run() {
        // The decrement comes before the check, so starting from 60 the first tick shows 59s and
        // the last reposting tick shows 1s.
        password.countdown--;
        if (password.countdown > 0) {
            password.verifyCodeButton.setText("发送验证码" + password.countdown + "s");
            password.verifyCodeButton.setTextColor(password.getResources().getColor(R.color.white));
            // If either the handler or the task field is null, the loop stops after this tick.
            if (password.timerHandler != null && password.countdownTask != null) {
                password.timerHandler.postDelayed(password.countdownTask, 1000);
            }
        } else {
            password.verifyCodeButton.setBackgroundResource(R.drawable.content_selector);
            password.verifyCodeButton.setTextColor(password.getResources().getColor(R.color.recharge_bg));
            password.verifyCodeButton.setText("重新获取");
            password.verifyCodeButton.setEnabled(true);
            if (password.timerHandler != null && password.countdownTask != null) {
                password.timerHandler.removeCallbacks(password.countdownTask);
            }
        }
    }

}
