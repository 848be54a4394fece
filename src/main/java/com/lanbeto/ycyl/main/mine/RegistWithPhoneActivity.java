/*
 * Registration by phone number. The code button checks connectivity and, for a number
 * CommonUtil.isPhone accepts, requests an SMS code. register checks the inputs in a fixed order,
 * then sends the encoded phone and password together with the code. Countdown state is kept in
 * isInTiming, canClick and lastTime, and the countdown runnable, RegistHandler and the result
 * callbacks are all constructed with this activity. Password strength hints come from a validator
 * bound to the password field.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.main.more.ServiceProtocoal;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

public class RegistWithPhoneActivity extends BaseActivity implements View.OnClickListener{

	EditText mobile_phone_number; // 手机号码
	private EditText very_code; // 验证码
	EditText password; // 密码
	EditText password_comfirmed; // 确认密码
	private LinearLayout password_display; // 是否显示密码
	private FrameLayout protocal_aggress; // 用户协议
	TextView gain_verify_code; // 获取验证码
	Button register; // 注册
	private TitleView titleView;

	private TextView hint_password_invalid; // 密码强度无效提示

	boolean isInTiming = false; // 是否正在计时
	boolean canClick = true; // 能否点击
	/**
	 * Built with this activity; it is separate from the plain handler below, which runs the
	 * countdown runnable.
	 */
	Handler readyHandler =  new RegistHandler(this);
	// 用于执行发送短信验证码的变量
	Handler handler = new Handler(); // 超时验证码
	/**
	 * startCountdown sets this back to 60 right after posting the runnable.
	 */
	int lastTime = 60; // 验证码超时时间,初始为60秒
	/**
	 * Posted to handler by startCountdown.
	 */
	Runnable runnable = new CountdownTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindListeners();
	}

	/**
	 * Sets the layout first because every lookup below needs it.
	 */
	private void initViews() {
		setContentView(R.layout.reigster_with_phone_activity);
		mobile_phone_number = (EditText) findViewById(R.id.mobile_phone_number);
		very_code = (EditText) findViewById(R.id.very_code);
		password = (EditText) findViewById(R.id.password);
		password_comfirmed = (EditText) findViewById(R.id.password_comfirmed);
		password_display = (LinearLayout) findViewById(R.id.password_display);
		protocal_aggress = (FrameLayout) findViewById(R.id.protocal_aggress);
		gain_verify_code = (TextView) findViewById(R.id.gain_verify_code);
		gain_verify_code.setOnClickListener(this);
		hint_password_invalid = (TextView) findViewById(R.id.hint_password_invalid);
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);
		findViewById(R.id.user_protocal).setOnClickListener(this);
		initTitle();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setCenterText(R.string.regist_with_phone);
		titleView.setBackButton(new RegistHideKeyboardListener(this));
	}

	/**
	 * Must run after initViews, since every field it touches is assigned there.
	 */
	private void bindListeners() {
		mobile_phone_number.setOnEditorActionListener(new RegistEditorActionListener(this));
		password_display.setOnClickListener(new PasswordToggleListener(this));
		protocal_aggress.setOnClickListener(new ProtocolToggleListener(this));

		CommonUtil.bindPasswordValidator(this, this.password,
				hint_password_invalid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gain_verify_code: // 获取验证码
				// Offline, a dialog points to the settings screen instead of sending the code
				// request.
				if(NetworkUtils.isNetworkAvailable(RegistWithPhoneActivity.this)){
					sendVerifyCode();
				} else{
					showNetworkErrorDialog();
				}
				break;
			case R.id.register: // 注册
				register();
				break;
			// Opens the agreement page with address and type extras, sliding in from the right.
			case R.id.user_protocal:
				Intent intent = new Intent(this,ServiceProtocoal.class);
				intent.putExtra("address", "page/agreement.html");
				intent.putExtra("type", "aggrement");
				startActivity(intent);
				this.overridePendingTransition(R.anim.right_in,R.anim.activity_nothing);
				break;
		}
	}

	private void showNetworkErrorDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(RegistWithPhoneActivity.this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("网络状态")
		.setMessage("当前网络不可用，要去设置开启吗?")
		.setPositiveButton("好的", new OpenSettingsListener(this));
		dialog.setNegativeButton("取消", new CancelDialogListener(this));
		dialog.create();
		dialog.show();
	}

	/**
	 * 注册方法
	 */
	private void register() {
		// 手机号码
		final String mphonenumber = mobile_phone_number.getText().toString();
		// Checks run in order: phone not empty, password at least 6 characters, code not empty,
		// confirmation equal. The first failure shows a toast and stops. For example, an empty
		// phone with a short password reports only the phone.
		if (mphonenumber.equals("")) {
			BaseApp.getInstance().showShortToast("请输入手机号");
			return;
		}

		final String mpassword = password.getText().toString();
		// length counts characters, so "12345" fails and "123456" passes.
		if (mpassword.length() < 6) {
			BaseApp.getInstance().showShortToast("密码长度至少六位");
			return;
		}

		final String authcode = very_code.getText().toString();
		if (authcode.equals("")) {
			BaseApp.getInstance().showShortToast("请输入验证码");
			return;
		}

		final String surePassword = password_comfirmed.getText().toString();
		if (!mpassword.equals(surePassword)) {
			BaseApp.getInstance().showShortToast("两次密码不相同");
			return;
		}

		// Sent with the loading dialog on, and the result goes to a success callback built with
		// this activity.
		final String url = buildRegisterUrl(authcode, mphonenumber, mpassword);
		RequestManager.getInstance().request(this, Response.class, new RegistSuccessCallback(this), true, url);
	}

	/**
	 * Joins phone and password with a tab and passes that through CryptoUtils.encrypt. It then
	 * Base64-encodes the default-charset bytes without line wrapping, so the value stays on one
	 * line, and appends it as auth next to the raw authcode.
	 */
	private String buildRegisterUrl(final String authcode, final String mphonenumber, final String mpassword) {
		String authString = "phone=" + mphonenumber + "\tpwd=" + mpassword;
		String data = CryptoUtils.encrypt(authString, "", "");
		String basedata = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
		StringBuilder sb = new StringBuilder(String.valueOf(ApiConstants.userUrl));
		sb.append(ApiConstants.userInfoPath).append("/register?auth=").append(basedata).append("&authcode=").append(authcode);
		return sb.toString();
	}

	/**
	 * post only queues the runnable, so when this is called on the handler's own thread, lastTime
	 * is reset to 60 and the button disabled before the runnable first runs.
	 */
	final void startCountdown() {
		gain_verify_code.setBackgroundResource(R.drawable.back_count_background);
		handler.post(runnable);
		lastTime = 60;
		gain_verify_code.setEnabled(false);
	}

	/**
	 * 发送验证码
	 */
	final void sendVerifyCode() {
		// The raw text is checked with CommonUtil.isPhone, and only a number that passes is
		// appended to the send_sms URL.
		String phoneNumberNo = mobile_phone_number.getText().toString();
		// 检查手机号码
		if (CommonUtil.isPhone(phoneNumberNo)) {

			String url = ApiConstants.userUrl + ApiConstants.userInfoPath + "/send_sms?phone=" + phoneNumberNo;
			// Sent with the loading dialog on, and the result goes to a callback built with this
			// activity.
			RequestManager.getInstance().request(this, Response.class, new RegistResponseCallback(this), true, url);
		} else {
			BaseApp.getInstance().showShortToast( "请输入正确的手机号");
		}
	}
}
