/*
 * After a successful set-password request, marks the stored login data as having a payment
 * password, broadcasts if the screen was opened with from_mine, returns result code 998 and closes
 * the screen. An error only shows a toast.
 */
package com.lanbeto.ycyl.main.mine.payment;

import android.content.Intent;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 设置支付密码  提交请求回调
 */
class PaymentPwdSettingsSubmitCallback implements RequestManager.ResultCallback {
	
	PaymentPwdSettings settings;
	
	PaymentPwdSettingsSubmitCallback(PaymentPwdSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String info) {
		//设置支付密码标识
		BaseApp.getInstance().getLoginData().setPay_password("abc");
		BaseApp.getInstance().saveLoginData(BaseApp.getInstance().getLoginData());
		//如果是从我的进入，发送广播
		if (settings.fromMine) {
			Intent intent = new Intent("com.lanbeto.ycyl.main.mine.PAY_PWD_SET");
			settings.sendBroadcast(intent);
		}
		//设置返回结果
		settings.setResult(998);
		//结束当前页面
		settings.finish();
	}

	@Override
	public void onError(String msg) {
		//输出错误信息
		BaseApp.getInstance().showShortToast(msg);
	}
}
