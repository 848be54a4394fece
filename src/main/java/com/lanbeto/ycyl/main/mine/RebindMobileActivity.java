/*
 * Binds a mobile number to the account, or replaces the bound number, after SMS verification.
 * Whether the account already has a mobile decides the title, the endpoint and the parameters: a
 * new binding sends only uid, number and code, while a change also sends the password and the old
 * number. Requesting a code sends an SMS through RequestManager, and the submit button validates
 * the inputs, builds the URL and posts it with RebindMobileBindCallback. startCountdown shares
 * handler, countdownSeconds and countdownRunnable with RebindMobileCountdownTask to disable the
 * code button for 60 seconds.
 */
package com.lanbeto.ycyl.main.mine;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 重新绑定手机页面
 * 
 */
public class RebindMobileActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout pwdLayout;
	private LinearLayout topLayout;
	private TitleView titleBar;
	private EditText passwordEdit, verifyCodeEdit, mobileEdit;
	TextView verifyCodeButton;
	/**
	 * True when the account has no mobile yet; this selects the bind-new URL over the change URL.
	 */
	boolean bindingNewMobile;
	boolean fromMine = false;

	Handler handler = new Handler();
	/**
	 * Seconds left before a new code can be requested; reset to 60 by startCountdown.
	 */
	int countdownSeconds = 60;
	Runnable countdownRunnable = new RebindMobileCountdownTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.rebind_mobile);
		final Bundle arguments = getIntent().getExtras();
		if (arguments != null) {
			fromMine = arguments.getBoolean("from_mine", false);
		}
		if (BaseApp.getInstance().getLoginData().getMobile() != null) {
			bindingNewMobile = false;
		} else {
			bindingNewMobile = true;
		}
		initTitleBar();
		passwordEdit = (EditText) findViewById(R.id.password);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		verifyCodeEdit = (EditText) findViewById(R.id.very_code);
		verifyCodeButton = (TextView) findViewById(R.id.gain_verify_code);
		pwdLayout = (LinearLayout) findViewById(R.id.pwd);
		topLayout = (LinearLayout) findViewById(R.id.top);
		// Accounts without a password hide the password row and resize the top block: if height_10
		// is 20px, the block is 80px tall with 20px side margins and a 30px top margin.
		if (BaseApp.getInstance().getLoginData().getPassword().length() == 0) {
			pwdLayout.setVisibility(View.GONE);
			int magDp = (int) getResources().getDimension(R.dimen.height_10);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, magDp * 4);
			layoutParams.setMargins(magDp, (int) (1.5 * magDp), magDp, 0);
			topLayout.setLayoutParams(layoutParams);
		}
		findViewById(R.id.gain_verify_code).setOnClickListener(this);
		findViewById(R.id.binding).setOnClickListener(this);
	}

	private void initTitleBar() {
		titleBar = (TitleView) findViewById(R.id.titleView);
		if (BaseApp.getInstance().getLoginData().getMobile() != null) {
			titleBar.setCenterText(R.string.modify_binding);
		} else {
			titleBar.setCenterText(R.string.phone_binding);
		}
		titleBar.setBackButton(new RebindMobileBackListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gain_verify_code:
			sendVerifyCode();
			break;
		case R.id.binding:
			submitBinding();
			break;
		}
	}

	private void submitBinding() {
		String pwd = passwordEdit.getText().toString();
		String mobile = mobileEdit.getText().toString();
		String verify = verifyCodeEdit.getText().toString();
		// A null URL means validation failed and a toast was already shown, so no request is sent.
		String url = validateAndBuildUrl(pwd, mobile, verify);
		if (url != null)
			RequestManager.getInstance().request(this, Response.class, new RebindMobileBindCallback(this, mobile),
					true, url);
	}

	/**
	 * The mobile number and the code are checked before any URL is built.
	 */
	private String validateAndBuildUrl(String pwd, String mobile, String verify) {
		String url = null;
		if (!CommonUtil.isPhone(mobile)) {
			BaseApp.getInstance().showShortToast("请输入正确的手机号");
		} else if (!CommonUtil.isVerifyCode(verify)) {
			BaseApp.getInstance().showShortToast("请输入正确的验证码");
		} else {
			if (bindingNewMobile) {
				String userId = BaseApp.getInstance().getLoginData().getUserid();
				url = new StringBuilder(String.valueOf(UrlBuilder.userApiUrl)).append("/userinfo/bandInfo")
						.append("?uid=").append(userId).append("&type=mobile").append("&val=").append(mobile)
						.append("&code=").append(verify).append("&loginSrc=1").toString();
			} else {
				// Changing an existing number also sends the URL-encoded password and the current
				// mobile as oldVal; the number and the code are appended without encoding.
				String userId = BaseApp.getInstance().getLoginData().getUserid();
				url = new StringBuilder(String.valueOf(ApiConstants.userUrl)).append(ApiConstants.userInfoPath)
						.append("/bandInfo").append("?uid=").append(userId).append("&pwd=").append(Uri.encode(pwd))
						.append("&type=").append("mobile").append("&val=").append(mobile).append("&code=")
						.append(verify).append("&oldVal=")
						.append((BaseApp.getInstance().getLoginData().getMobile())).append("&loginSrc=0")
						.toString();
			}
		}
		return url;
	}

	private void sendVerifyCode() {
		String mobile = mobileEdit.getText().toString();
		if (CommonUtil.isPhone(mobile)) {
			// The SMS is sent only for a number that passes CommonUtil.isPhone.
			String url = new StringBuilder(String.valueOf(ApiConstants.userUrl)).append(ApiConstants.userInfoPath)
					.append("/send_sms?phone=").append(mobile).toString();
			RequestManager.getInstance().request(this, Response.class, new RebindMobileInfoCallback(this), true, url);
		} else {
			BaseApp.getInstance().showShortToast("请输入正确的手机号");
		}
	}

	final void startCountdown() {
		verifyCodeButton.setBackgroundResource(R.drawable.back_count_background);
		// The post only enqueues the runnable on the main-thread handler, so when this is called
		// on the main thread the reset to 60 below takes effect before the first tick runs.
		handler.post(countdownRunnable);
		countdownSeconds = 60;
		verifyCodeButton.setEnabled(false);
	}
}
