/*
 * Login screen by phone number and an SMS one-time code, with third-party sign-in through ShareSDK
 * for QZone, SinaWeibo, TencentWeibo and Renren. A code request validates the phone number and
 * sends an encrypted, Base64-encoded auth parameter to send_sms. Login builds the same kind of URL
 * from phone and code. For a third-party button, an already authorised platform logs in at once
 * from its stored profile. Otherwise authorisation is started, with platformListener receiving the
 * result. The response callbacks, handler and countdown task are separate classes that get this
 * activity; startCountdown and the shared countdown field drive the disabled code button.
 */
package com.lanbeto.ycyl;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.bean.LoginResponse;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

import java.util.HashMap;

/**
 * 手机动态密码登录
 */
public class DynamicLoginActivity extends BaseActivity implements View.OnClickListener {

    private TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_login);
        // Maps the platform gender strings "m" and "f" to the sex codes 1 and 2 sent by
        // buildOpenLoginUrl.
        genderCodes = new HashMap<String, Integer>();
        genderCodes.put("m", 1);
        genderCodes.put("f", 2);
        initTitleBar();
        gainCodeButton = (TextView) findViewById(R.id.gain_dynamic_code);
        gainCodeButton.setOnClickListener(this);
        findViewById(R.id.dynamic_login).setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.sina_weibo).setOnClickListener(this);
        findViewById(R.id.tecent_weibo).setOnClickListener(this);
        findViewById(R.id.renren).setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.phone_number);
        codeInput = (EditText) findViewById(R.id.dynamic_code);
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setCenterText(R.string.mobile_login_dynamic);
        titleView.setRightText(R.string.register);
        titleView.setBackButton(new DynamicLoginBackListener(this));
        titleView.setRightButton(R.string.register, new DynamicLoginRegisterListener(this));
    }

    private String userName;
    private String gender;
    private String avatarUrl;
    private HashMap<String, Integer> genderCodes;
    private EditText codeInput;
    EditText phoneInput;
    TextView gainCodeButton;

    private PlatformActionListener platformListener = new DynamicLoginAuthListener(this);
    Handler countdownHandler = new Handler();
    /**
     * Time of the last click that got past the network check; the third-party buttons compare
     * against it.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // The code button is handled before the network check, so it sends its request without
        // NetworkUtils.
        if (v.getId() == R.id.gain_dynamic_code) {
            requestDynamicCode();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            BaseApp.postToastText("未链接网络");
            return;
        }
        switch (v.getId()) {
            case R.id.gain_dynamic_code:
                requestDynamicCode();
                break;
            case R.id.dynamic_login:
                String url = buildLoginUrl(phoneInput.getText().toString(), codeInput.getText().toString());
                if (url != null) {
                    RequestManager.getInstance().request(
                            this,
                            LoginResponse.class,
                            new DynamicLoginCallback(this), true, url);
                }
                break;
            case R.id.qq:
                // Debounce: a click at t followed by one at t+1500 ms is ignored. lastClickTime is
                // still updated below, so rapid taps keep pushing the window forward.
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
                    // A valid platform is already authorised and logs in directly. Otherwise SSO
                    // is enabled and showUser(null) fetches the profile, with the result going to
                    // platformListener.
                    if (qzone.isValid()) {
                        loginWithPlatform(qzone);
                    } else {
                        qzone.setPlatformActionListener(platformListener);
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
                        weibo.setPlatformActionListener(platformListener);
                        weibo.SSOSetting(true);
                        weibo.showUser(null);
                    }
                }
                break;
            case R.id.tecent_weibo:
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    Platform tweibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
                    boolean valid = tweibo.isValid();
                    if (valid) {
                        loginWithPlatform(tweibo);
                    } else {
                        tweibo.setPlatformActionListener(platformListener);
                        // Starts authorisation only. The result reaches platformListener.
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
                        renren.setPlatformActionListener(platformListener);
                        renren.authorize();
                    }
                }
                break;

        }
        // Runs for every click that passed the network check, including debounced ones. The code
        // button returns earlier and never reaches this.
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Shows a toast and returns null if phone or code is empty, and the caller then sends nothing.
     * Otherwise "user=<phone>&dynamic=<code>" is encrypted with CryptoUtils and its bytes are
     * Base64-encoded into the auth parameter.
     */
    private String buildLoginUrl(String phone, String code) {
        if (phone.equals("")) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
            return null;
        } else {
            if (code.equals("")) {
                Toast.makeText(this, "动态码不能为空", Toast.LENGTH_LONG).show();
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("user=").append(phone).append("&dynamic=").append(code);
            String content = builder.toString();
            String iv = "";
            String key = "";
            String result = CryptoUtils.encrypt(content, iv, key);
            // NO_WRAP keeps line breaks out of the encoded value placed in the URL.
            String auth = android.util.Base64.encodeToString(result.getBytes(), android.util.Base64.NO_WRAP);
            return new StringBuilder(UrlBuilder.userApiUrl).append(ApiConstants.userInfoPath).append("/login?auth=").append(auth)
                    .toString();

        }
    }

    /**
     * The profile fields must be set before buildOpenLoginUrl runs, because it reads userName,
     * avatarUrl and gender from them. platformLogin is raised before the request.
     */
    protected void loginWithPlatform(Platform platform) {
        userName = platform.getDb().getUserName();
        gender = platform.getDb().getUserGender();
        avatarUrl = platform.getDb().getUserIcon();
        String unionId = platform.getDb().getUserId();
        BaseApp.getInstance().platformLogin = true;
        RequestManager.getInstance().request(this, LoginResponse.class, requestCallback, true, buildOpenLoginUrl(unionId));
    }

    private String buildOpenLoginUrl(String unionId) {
        // Nickname and avatar are URI-encoded. open_id is appended as returned by the platform.
        return new StringBuilder(ApiConstants.userUrl).append(ApiConstants.userInfoPath).append(ApiConstants.openLoginPath)
                .append("open_id=").append(unionId).append("&nickname=").append(Uri.encode(userName)).append("&avatar=").append(Uri.encode(avatarUrl))
                .append("&sex=").append(genderCodes.get(gender)).toString();
    }

    private RequestManager.RequestCallback requestCallback = new DynamicLoginSuccessCallback(this);
    Handler handler = new DynamicLoginHandler(this);

    /**
     * The task is posted before countdown is reset. On the main thread it runs only after this
     * method returns, so it starts from 60.
     */
    final void startCountdown() {
        gainCodeButton.setBackgroundResource(R.drawable.back_count_background);

        handler.post(countdownTask);
        countdown = 60;
        gainCodeButton.setEnabled(false);
    }

    int countdown = 60;
    Runnable countdownTask = new DynamicLoginCountdownTask(this);

    private void requestDynamicCode() {
        String phone = phoneInput.getText().toString();
        // An invalid number shows a toast and no request is sent.
        if (CommonUtil.isPhone(phone)) {
            String url = buildSmsUrl(phone);

            RequestManager.getInstance().request(
                    this,
                    Response.class,
                    new DynamicLoginResetCallback(this), true, url);
        } else {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private String buildSmsUrl(String phone) {
        // Adds noCheckPhone=1 to the phone parameter. The string is then encrypted and
        // Base64-encoded the same way as the login request.
        StringBuilder content = new StringBuilder().append("phone=").append(phone).append("&noCheckPhone=1");
        String result = CryptoUtils.encrypt(content.toString(), "", "");
        String auth = android.util.Base64.encodeToString(result.getBytes(), android.util.Base64.NO_WRAP);
        return new StringBuilder(UrlBuilder.userApiUrl).append(ApiConstants.userInfoPath).append("/send_sms?auth=").append(auth)
                .toString();
    }
}
