/*
 * Callback for the SMS-code request on the recovery screen: success starts the countdown and
 * toasts the server's info, while failure only toasts the error and leaves the button clickable.
 */
package com.lanbeto.ycyl.main.mine.payment;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 找回支付密码 发送验证码回调
 */
class FoundBackPaymentSmsCallback implements RequestManager.RequestCallback {
	
	FoundBackPayment payment;
	
	FoundBackPaymentSmsCallback(FoundBackPayment payment) {
		this.payment = payment;
	}

	@Override
	public void onStart() {
	}

	/**
	 * The result is cast to Response, matching the Response.class passed with the request.
	 */
	@Override
	public void onSuccess(Object obj) {
		//开始倒计时
		payment.startCountdown();
		//输出服务器返回提示信息
		BaseApp.getInstance().showShortToast(((Response) obj).getInfo());
	}

	@Override
	public void onError(String msg) {
		//输出错误信息
		BaseApp.getInstance().showShortToast(msg);
	}
}
