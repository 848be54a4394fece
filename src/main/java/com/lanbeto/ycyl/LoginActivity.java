/*
 * Login screen offering account-and-password login and ShareSDK logins through QZone, Sina Weibo,
 * Tencent Weibo and Renren. It also links to password recovery, dynamic login and registration.
 * Both login kinds send their request with the same loginCallback, a LoginSuccessCallback that
 * saves the username and finishes with RESULT_OK. Platforms not yet authorized report back through
 * authListener to handler, which calls loginWithPlatform once authorization completes. The last
 * saved username is read from preferences at creation and prefilled.
 */
package com.lanbeto.ycyl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.mine.FoundBackPassword;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录注册页
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for FoundBackPassword. onActivityResult matches it as the literal 1.
	 */
	private final int requestCode = 1;
	/**
	 * Maps ShareSDK gender strings to the server's sex codes: m→1 and f→2. Any other value yields
	 * null, which the StringBuilder appends as the text null.
	 */
	private Map<String, Integer> genderCodes;
	AutoCompleteTextView usernameField;
	EditText passwordField;
	/**
	 * Created in loadSavedUsername. LoginSuccessCallback writes the username through it, so
	 * onCreate must run before any login succeeds.
	 */
	SharedPreferences.Editor prefsEditor;
	private String userName = null;
	private String userGender;
	protected String userIcon = null;
	/**
	 * Time of the last click handled after the network check. It is used to skip repeat
	 * third-party taps within 2000 ms.
	 */
	private long lastClickTime = 0;
	private TitleView titleView;
	private SharedPreferences preferences;
	private RequestManager.RequestCallback loginCallback = new LoginSuccessCallback(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.genderCodes = new HashMap<String, Integer>();
		this.genderCodes.put("m", 1);
		this.genderCodes.put("f", 2);
		initViews();
		loadSavedUsername();
	}

	/**
	 * A LoginHandler that receives LoginAuthListener's messages. Field initializers run at
	 * construction, so it exists before any button can be tapped.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, before onClick can look up a platform with ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
	}

	private void loadSavedUsername() {
		preferences = getSharedPreferences("username", 32768);
		prefsEditor = preferences.edit();
		// usernameHolder is declared further down, but all field initializers run at construction,
		// so the one-element array is already allocated here.
		usernameHolder[0] = preferences.getString("username", "");

		// A missing preference defaults to an empty string, which leaves the fields as they are.
		// Otherwise the name is filled in and focus moves to the password.
		if (usernameHolder[0].length() != 0) {
			this.usernameField.setText(usernameHolder[0]);
			this.passwordField.requestFocus();
		}
	}

	private PlatformActionListener authListener = new LoginAuthListener(this);
	private String[] usernameHolder = new String[1];

	/**
	 * Reads name, gender, icon and id from the platform's stored account data. It then sets
	 * BaseApp.platformLogin and sends the open-login request with loginCallback.
	 */
	protected void loginWithPlatform(Platform plat) {
		this.userName = plat.getDb().getUserName();
		this.userGender = plat.getDb().getUserGender();
		this.userIcon = plat.getDb().getUserIcon();
		String userId = plat.getDb().getUserId();
		BaseApp.getInstance().platformLogin = true;
		RequestManager.getInstance().request(this, LoginResponse.class, this.loginCallback,
				true, this.buildPlatformLoginUrl(userId));
	}

	/**
	 * For user id abc and gender f, the URL ends in open_id=abc&nickname=…&avatar=…&sex=2. The
	 * nickname and avatar are URL-encoded; open_id is appended as is.
	 */
	private String buildPlatformLoginUrl(String userId) {
		StringBuilder url = new StringBuilder(UrlBuilder.userApiUrl);
		url.append(ApiConstants.userInfoPath);
		url.append(ApiConstants.openLoginPath);
		url.append("open_id=").append(userId);
		url.append("&nickname=").append(Uri.encode(this.userName));
		url.append("&avatar=").append(Uri.encode(this.userIcon));
		url.append("&sex=").append(this.genderCodes.get(this.userGender));
		return url.toString();
	}

	private void initViews() {
		setContentView(R.layout.login_activity);
		initTitleBar();

		this.usernameField = (AutoCompleteTextView) findViewById(R.id.username);
		this.passwordField = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.forget_password).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.sina_weibo).setOnClickListener(this);
		findViewById(R.id.tecent_weibo).setOnClickListener(this);
		findViewById(R.id.renren).setOnClickListener(this);
		findViewById(R.id.dynamic_login).setOnClickListener(this);
	}

	private void initTitleBar() {
		this.titleView = (TitleView) findViewById(R.id.titleView);
		this.titleView.setCenterText(R.string.login);
		this.titleView.setRightButton(R.string.register,
				new LoginRegisterListener(this));
		this.titleView.setLeftButton(R.string.cancel,
				new LoginBackListener(this));
	}

	/**
	 * Forgot-password and dynamic-login are handled before the network check, so they also work
	 * offline. Every other button returns here with a toast when there is no connection.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.forget_password) {
			startActivityForResult(new Intent(this, FoundBackPassword.class),
					requestCode);
			return;
		} else if (v.getId() == R.id.dynamic_login) {
			ViewUtil.startActivity(this, DynamicLoginActivity.class);
			// Finishing here leaves the dynamic-login screen in place of this one instead of on
			// top of it.
			finish();
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {
			BaseApp.getInstance().showShortToast("未链接网络");
			return;
		}

		switch (v.getId()) {
		case R.id.login:
			checkNetworkAndLogin();
			break;

		case R.id.qq:
			// lastClickTime is updated after the switch in every case, including skipped taps.
			// Tapping faster than every 2000 ms therefore keeps postponing the action.
			if (System.currentTimeMillis() - lastClickTime > 2000) {
				Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
				// An already valid platform logs in at once. Otherwise showUser starts
				// authorization, and the outcome comes back through authListener.
				if (qzone.isValid()) {
					loginWithPlatform(qzone);
				} else {
					qzone.setPlatformActionListener(this.authListener);
					qzone.SSOSetting(true);
					qzone.showUser(null);
				}
			}
			break;

		case R.id.sina_weibo:
			if (System.currentTimeMillis() - lastClickTime > 2000) {
				Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				weibo.SSOSetting(false);
				if (weibo.isValid()) {
					loginWithPlatform(weibo);
				} else {
					weibo.setPlatformActionListener(this.authListener);
					weibo.SSOSetting(true);
					weibo.showUser(null);
				}
			}
			break;

		case R.id.tecent_weibo:
			if (System.currentTimeMillis() - lastClickTime > 2000) {
				Platform tweibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
				if (tweibo.isValid()) {
					loginWithPlatform(tweibo);
				} else {
					tweibo.setPlatformActionListener(this.authListener);
					// Tencent Weibo and Renren use authorize instead of showUser. Their result
					// still arrives through authListener and handler.
					tweibo.authorize();
				}
			}
			break;

		case R.id.renren:
			if (System.currentTimeMillis() - lastClickTime > 2000) {
				Platform renren = ShareSDK.getPlatform(this, Renren.NAME);
				if (renren.isValid()) {
					loginWithPlatform(renren);
				} else {
					renren.setPlatformActionListener(this.authListener);
					renren.authorize();
				}
			}
			break;

		default:
			break;

		}
		lastClickTime = System.currentTimeMillis();
	}

	/**
	 * Clears platformLogin, which loginWithPlatform sets, before the account-and-password request.
	 */
	private void checkNetworkAndLogin() {
		BaseApp.getInstance().platformLogin = false;
		if (!NetworkUtils.isNetworkAvailable(this)) {
			BaseApp.getInstance().showShortToast(R.string.check_net);
			return;
		}
		submitLogin();
	}

	/**
	 * An empty username is reported before an empty password. The request is sent only when both
	 * are non-empty.
	 */
	private void submitLogin() {
		String username = this.usernameField.getText().toString();
		String password = this.passwordField.getText().toString();
		if (username.equals(""))
			BaseApp.getInstance().showShortToast("请输入帐号");
		else if (password.equals("")) {
			BaseApp.getInstance().showShortToast("密码不能为空");
		} else {
			String url = buildLoginUrl(username, password);
			RequestManager.getInstance().request(this, LoginResponse.class,
					this.loginCallback, true, url);
		}
	}

	/**
	 * Encrypts the tab-separated user=…/pwd=… pair with CryptoUtils. It Base64-encodes the bytes
	 * without line breaks and sends them as the auth parameter of /login.
	 */
	private String buildLoginUrl(String username, String password) {
		String salt = "";
		String auth = CryptoUtils.encrypt("user=" + username + "\t" + "pwd="
				+ password, salt, "");
		String authorization = Base64.encodeToString(auth.getBytes(),
				Base64.NO_WRAP);
		StringBuilder url = new StringBuilder(UrlBuilder.userApiUrl);
		url.append(ApiConstants.userInfoPath).append("/login?auth=")
				.append(authorization);
		return url.toString();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only a RESULT_OK return for request code 1, from FoundBackPassword, shows a toast asking the
	 * user to log in again with the new password.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				BaseApp.getInstance().showShortToast("密码修改成功，请使用新密码重新登录");
				break;

			}
		}
	}
}
