/*
 * Handles the recovery submit result: success toasts the server message and finishes
 * FoundBackPayment without an animation, while an error only toasts and leaves the form filled in
 * for another try.
 */
package com.lanbeto.ycyl.main.mine.payment;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 找回支付密码 提交请求回调
 */
class FoundBackPaymentSubmitCallback implements RequestManager.ResultCallback {

	FoundBackPayment payment;
	
	FoundBackPaymentSubmitCallback(FoundBackPayment payment) {
		this.payment = payment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String info) {
		//输出提示信息
		BaseApp.getInstance().showShortToast(info);
		//结束找回页面
		payment.finish();
	}

	@Override
	public void onError(String msg) {
		//输出错误信息
		BaseApp.getInstance().showShortToast(msg);
	}
}
