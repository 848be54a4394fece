/*
 * Result handler for the change-password request: success toasts the server info and finishes
 * ModifyPaymentPwd, while an error only toasts so the user can correct the entries and submit
 * again.
 */
package com.lanbeto.ycyl.main.mine.payment;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.RequestManager;

/**
 * 修改支付密码   提交请求回调
 */
class ModifyPaymentPwdSubmitCallback implements RequestManager.ResultCallback {
	
	ModifyPaymentPwd modifyPayment;
	
	ModifyPaymentPwdSubmitCallback(ModifyPaymentPwd modifyPayment) {
		this.modifyPayment = modifyPayment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String info) {
		//输出服务器返回提示信息
		BaseApp.getInstance().showShortToast(info);
		//结束当前页面
		modifyPayment.finish();
	}

	@Override
	public void onError(String msg) {
		//输出错误提示信息
		BaseApp.getInstance().showShortToast(msg);
	}
}
