/*
 * Title-bar back listener that closes the given FoundBackPayment through ViewUtil.finishWithAnim
 * rather than a plain finish.
 */
package com.lanbeto.ycyl.main.mine.payment;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 找回支付密码 标题栏返回按钮点击回调
 */
class FoundBackPaymentBackClick implements View.OnClickListener {
	
	FoundBackPayment payment;
	
	FoundBackPaymentBackClick(FoundBackPayment payment) {
		this.payment = payment;
	}
	
	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(payment);
	}
}
