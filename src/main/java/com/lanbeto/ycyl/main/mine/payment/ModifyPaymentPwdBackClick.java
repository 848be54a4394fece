/*
 * Title-bar back listener for ModifyPaymentPwd that closes the screen through
 * ViewUtil.finishWithAnim rather than a plain finish call.
 */
package com.lanbeto.ycyl.main.mine.payment;

import android.view.View;

import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 修改密码 标题栏 返回按钮点击回调
 */
class ModifyPaymentPwdBackClick implements View.OnClickListener {
	
	ModifyPaymentPwd modifyPayment;
	
	ModifyPaymentPwdBackClick(ModifyPaymentPwd modifyPayment) {
		this.modifyPayment = modifyPayment;
	}
	
	@Override
	public void onClick(View v) {
		ViewUtil.finishWithAnim(modifyPayment);
	}
}
