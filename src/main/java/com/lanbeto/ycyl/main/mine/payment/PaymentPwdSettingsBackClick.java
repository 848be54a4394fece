/*
 * Title-bar back listener that closes PaymentPwdSettings through ViewUtil.finishWithAnim. It sets
 * no result code, unlike a successful submit.
 */
package com.lanbeto.ycyl.main.mine.payment;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 设置支付密码  标题栏返回按钮点击回调
 */
class PaymentPwdSettingsBackClick implements View.OnClickListener {

	PaymentPwdSettings settings;
	
	PaymentPwdSettingsBackClick(PaymentPwdSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(settings);
	}
}
