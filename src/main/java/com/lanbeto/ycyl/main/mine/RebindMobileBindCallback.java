/*
 * Completes a phone binding. On success it shows the server message, then stores and persists the
 * new mobile in login data. Binding a new number from the mine screen leads to payment password
 * setup. Otherwise, an allow_money of 0.0 returns RESULT_OK, and any other value opens payment
 * password setup. A binding that is not new simply returns RESULT_OK.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.Activity;
import android.content.Intent;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.main.mine.payment.PaymentPwdSettings;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 绑定手机号码回调
 */
class RebindMobileBindCallback implements RequestManager.RequestCallback {
	private final String mobile;
	final RebindMobileActivity rebindActivity;

	RebindMobileBindCallback(RebindMobileActivity activity, String mobileNumber) {
		rebindActivity = activity;
		mobile = mobileNumber;
	}

	@Override
	public void onError(String result) {
		BaseApp.getInstance().showShortToast(result);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object result) {
		Response response = (Response) result;
		//提示返回消息
		BaseApp.getInstance().showShortToast(response.getInfo());
		//保存手机信息
		BaseApp.getInstance().getLoginData().setMobile(mobile);
		// Written back to storage before any navigation, so the new mobile is kept whichever
		// branch runs.
		BaseApp.getInstance().saveLoginData(BaseApp.getInstance().getLoginData());
		if (rebindActivity.bindingNewMobile) {
			if (rebindActivity.fromMine) {
				Intent intent = new Intent(rebindActivity, PaymentPwdSettings.class);
				intent.putExtra("from_mine", true);
				rebindActivity.startActivity(intent);
				// This activity is finished so that going back from payment setup skips the
				// binding screen.
				rebindActivity.finish();
				rebindActivity.overridePendingTransition(R.anim.right_in,
						R.anim.activity_nothing);
			} else if (BaseApp.getInstance().getLoginData().getAllow_money() == 0.0) {
				rebindActivity.setResult(Activity.RESULT_OK);
				ViewUtil.finishWithAnim(rebindActivity);
			} else {
				ViewUtil.startActivity(rebindActivity, PaymentPwdSettings.class);
				rebindActivity.finish();
			}
		} else {
			rebindActivity.setResult(Activity.RESULT_OK);
			ViewUtil.finishWithAnim(rebindActivity);
		}
	}
}
