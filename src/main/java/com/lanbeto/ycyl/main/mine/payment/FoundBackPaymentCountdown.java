/*
 * Runnable behind the SMS-code button countdown. It reads and writes the activity's
 * countdownSeconds, gainVerifyCode and handler, and reposts itself once a second.
 */
package com.lanbeto.ycyl.main.mine.payment;

import com.lanbeto.ycyl.R;

/**
 * 找回支付密码倒计时
 */
class FoundBackPaymentCountdown implements Runnable {
	
	FoundBackPayment payment;
	
	FoundBackPaymentCountdown(FoundBackPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void run() {
		payment.countdownSeconds--;
		// Starting from 60, the first run shows 59s. After 59 more ticks 1000 ms apart the count
		// reaches 0, and the button is restored with the label 重新获取.
		if (payment.countdownSeconds > 0) {
			//重新设置发送按钮内容
			payment.gainVerifyCode.setText("发送验证码" + payment.countdownSeconds + "s");
			payment.gainVerifyCode.setTextColor(payment.getResources().getColor(R.color.white));
			//开启下一次计时
			payment.handler.postDelayed(payment.countdownTask, 1000);
		} else {
			//设置按钮为可点击
			payment.gainVerifyCode.setBackgroundResource(R.drawable.content_selector);
			payment.gainVerifyCode.setTextColor(payment.getResources().getColor(R.color.recharge_bg));
			payment.gainVerifyCode.setText("重新获取");
			payment.gainVerifyCode.setEnabled(true);
			//移除计时任务
			payment.handler.removeCallbacks(payment.countdownTask);
		}
	}
}
