/*
 * On a successful SMS request, starts the PaymentPwdSettings countdown and toasts the server's
 * info. On failure, toasts the message and leaves the button clickable.
 */
package com.lanbeto.ycyl.main.mine.payment;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 设置支付密码  发送短信验证码回调
 */
class PaymentPwdSettingsSmsCallback implements RequestManager.RequestCallback {
	
	PaymentPwdSettings settings;
	
	PaymentPwdSettingsSmsCallback(PaymentPwdSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onStart() {
	}

	/**
	 * The object is cast to Response, the class given when the request was made.
	 */
	@Override
	public void onSuccess(Object obj) {
		//开始倒计时
		settings.startCountdown();
		//输出服务器返回提示信息
		BaseApp.getInstance().showShortToast(((Response) obj).getInfo());
	}

	@Override
	public void onError(String msg) {
		//输出错误信息
		BaseApp.getInstance().showShortToast(msg);
	}
}
