/*
 * Handles the set-password tap for AccountPwdSettingActivity. It reads both password fields and,
 * when the first is non-empty and equals the second, builds a setpwd URL with the password and the
 * logged-in user id. It then sends that URL with a callback built with this listener. A null URL
 * means a toast was already shown and nothing is sent.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 *	设置新的登陆密码
 */
class SetPwdClickListener implements View.OnClickListener {

	final AccountPwdSettingActivity activity;

	SetPwdClickListener(AccountPwdSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String pwd1 = activity.passwordInput.getText().toString();
		String setPwdUrl = buildSetPwdUrl(pwd1);
		if (setPwdUrl != null) {
			RequestManager.getInstance().request(activity, new PasswordClearCallback(this), 
					true, false, setPwdUrl);
		}
	}

	/**
	 * 获取设置地址
	 * @param pwd1 密码
	 * @return URL地址
	 */
	private String buildSetPwdUrl(String pwd1) {
		// Stays null on either failure, which onClick takes as the signal not to send.
		String url = null;
		if (pwd1.equals("")) {
			BaseApp.getInstance().showShortToast("登录密码不能为空");
		} else {
			String pwd2 = activity.confirmPasswordInput.getText().toString();
			if (pwd1.equals(pwd2)) {
				Request req = new Request();
				req.setHost(UrlBuilder.userApiUrl);
				req.setPath("/userinfo/setpwd?");
				Map<String, String> map = new HashMap<String, String>();
				map.put("pwd", pwd1);
				map.put("uid", BaseApp.getInstance().getLoginData().getUserid());
				req.setMaps(map);
				// 设置地址
				url = req.getFinalUrl();
				
			} else {
				BaseApp.getInstance().showShortToast("两次密码不相同");
			}
		}
		return url;
	}
}
