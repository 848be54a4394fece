/*
 * Self-reposting Runnable behind the set-password SMS button. It shares countdownSeconds,
 * gainVerifyCode, handler and countdownTask with PaymentPwdSettings.
 */
package com.lanbeto.ycyl.main.mine.payment;

import com.lanbeto.ycyl.R;

/**
 * 设置支付密码  发送验证码倒计时
 */
class PaymentPwdSettingsCountdown implements Runnable {
	
	PaymentPwdSettings settings;
	
	PaymentPwdSettingsCountdown(PaymentPwdSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public void run() {
		//计数器减一
		settings.countdownSeconds--;
		// Each run decrements first, so a count starting at 60 shows 59s, 58s and so on down to
		// 1s, one second apart. At 0 it stops reposting and re-enables the button with the retry
		// label.
		if (settings.countdownSeconds > 0) {
			//重新设置发送按钮内容
			settings.gainVerifyCode.setText("发送验证码" + settings.countdownSeconds + "s");
			settings.gainVerifyCode.setTextColor(settings.getResources().getColor(R.color.white));
			//开始下一次计时
			settings.handler.postDelayed(settings.countdownTask, 1000);
		} else {
			//设置按钮为可点击状态
			settings.gainVerifyCode.setBackgroundResource(R.drawable.content_selector);
			settings.gainVerifyCode.setTextColor(settings.getResources().getColor(R.color.recharge_bg));
			settings.gainVerifyCode.setText("重新获取");
			settings.gainVerifyCode.setEnabled(true);
			//移除计时任务
			settings.handler.removeCallbacks(settings.countdownTask);
		}
	}
}
