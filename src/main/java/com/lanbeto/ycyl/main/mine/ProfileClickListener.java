/*
 * Dispatches clicks on the profile screen, by view id, to the matching screen or action: profile
 * editing, login password, phone binding, payment password, the upgrade help page, or logout. The
 * password rows choose a setup or change screen depending on whether the stored password is empty.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.mine.payment.ModifyPaymentPwd;
import com.lanbeto.ycyl.main.mine.payment.PaymentPwdSettings;
import com.lanbeto.ycyl.main.more.ServiceProtocoal;
import com.lanbeto.ycyl.util.ActivityCollector;
import com.lanbeto.ycyl.util.ViewUtil;

class ProfileClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	ProfileClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.ll_modify_personal_profile: // 个人资料
			ViewUtil.startActivityForResult(activity, PersonalProfileActivity.class, 1);
			break;
		case R.id.ll_modify_account: // 修改密码 或 登录密码
			// An empty login password opens the setup screen for a result, with request code 5;
			// the break inside this branch skips the change screen.
			if (activity.user.getPassword().equals("")) {
				ViewUtil.startActivityForResult(activity,
						AccountPwdSettingActivity.class, 5);
				break;
			}
			ViewUtil.startActivity(activity, ModifyPassWordActivity.class);
			break;
		case R.id.ll_binded_mobile:
			i = new Intent(activity, RebindMobileActivity.class);
			// The title resource depends on whether a bound phone number is shown: modify_binding
			// if it is, phone_binding otherwise.
			i.putExtra("mobile_ttile",
					!activity.bindingPhoneText.getText().toString()
							.equals("") ? R.string.modify_binding
							: R.string.phone_binding);
			activity.startActivityForResult(i, 4);
			break;
		case R.id.ll_modify_payment_pwd: // 支付密码
			if (activity.user.getPay_password().equals("")) {
				// Payment password setup is offered only once a mobile number is present in the
				// login data; otherwise the user is sent to bind a phone first.
				if (BaseApp.getInstance().getLoginData().getMobile() != null) {
					ViewUtil.startActivity(activity, PaymentPwdSettings.class);
				} else {
					BaseApp.getInstance().showShortToast("请先绑定手机");
					i = new Intent(activity, RebindMobileActivity.class);
					activity.startActivity(i);
					activity.overridePendingTransition(R.anim.right_in,
							R.anim.activity_nothing);
				}
			} else {
				ViewUtil.startActivity(activity, ModifyPaymentPwd.class);
			}
			break;
		case R.id.how_to_upgrade: //如何升级
			i = new Intent(activity, ServiceProtocoal.class);
			i.putExtra("address", "page/upgrade.html");
			i.putExtra("type", "upgrade");
			activity.startActivity(i);
			activity.overridePendingTransition(R.anim.right_in, R.anim.activity_nothing);
			break;
		case R.id.exit: //用户注销
			// Other activities are finished and the session is cleared before the main activity is
			// started.
			ActivityCollector.getInstance().finishAll();
			activity.logout();
			ImageLoader.getInstance().clearMemoryCache();
			i = new Intent(activity, FragmentMainActivity.class);
			activity.startActivity(i);
			break;
		}

	}
}
