/*
 * Screen for setting a payment password, confirmed by an SMS code sent to the bound mobile number.
 * The code button calls sendVerifyCode, whose callback runs startCountdown to post countdownTask
 * on handler; PaymentPwdSettingsCountdown then updates gainVerifyCode from countdownSeconds every
 * second. Submit runs buildSetPwdUrl and sends only a non-null URL through
 * PaymentPwdSettingsSubmitCallback, which reads fromMine to decide whether to broadcast. No login
 * password is requested here. The callbacks use the package-private fields directly.
 */
package com.lanbeto.ycyl.main.mine.payment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码
 */
public class PaymentPwdSettings extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private EditText paymentPwd;
    private EditText confirmPaymentPwd;
    private EditText veryCode;
    TextView gainVerifyCode;
    private TextView bindedPhone;
    private TextView hintPasswordInvalid;
    /**
     * Read by the submit callback. It stays false when the intent has no extras or no from_mine
     * key.
     */
    boolean fromMine = false;
    
    Handler handler = new Handler();
    int countdownSeconds = 60;
    Runnable countdownTask = new PaymentPwdSettingsCountdown(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_pwd_settings);
        
        initTitle();
        
        // getExtras is null when the intent carries no extras, so this guard keeps fromMine at its
        // false default.
        if (getIntent().getExtras() != null) {
            fromMine = getIntent().getExtras().getBoolean("from_mine", false);
        }
        
        bindedPhone = (TextView) findViewById(R.id.binded_phone);

        // The mask is for display only; requests use the unmasked number from the login data.
        String phone = CommonUtil.maskPhone(BaseApp.getInstance().getLoginData().getMobile());	

        if (phone != null)
        	bindedPhone.setText(phone);

        gainVerifyCode = (TextView) findViewById(R.id.gain_verify_code);
        gainVerifyCode.setOnClickListener(this);
        paymentPwd = (EditText) findViewById(R.id.payment_pwd);
        confirmPaymentPwd = (EditText) findViewById(R.id.confirm_payment_pwd);
        veryCode = (EditText) findViewById(R.id.very_code);
        findViewById(R.id.submit).setOnClickListener(this);
        hintPasswordInvalid = (TextView) findViewById(R.id.hint_password_invalid);
        // Live validation applies to the first password field only. The confirmation is compared
        // on submit.
        CommonUtil.bindPasswordValidator(this, paymentPwd, hintPasswordInvalid);
    }
    
    private void initTitle() {
    	titleView = (TitleView) findViewById(R.id.titleView);
    	titleView.setCenterText(R.string.set_payment_pwd);
    	titleView.setBackButton(new PaymentPwdSettingsBackClick(this));
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gain_verify_code:
            sendVerifyCode();
            break;

        case R.id.submit:
            String url = buildSetPwdUrl(paymentPwd.getText().toString(), veryCode.getText().toString());
            if (url != null)
                RequestManager.getInstance().request(this, new PaymentPwdSettingsSubmitCallback(this), false, false, url);
            break;

        default:
            break;
        }
    }

    /**
     * 设置支付密码，校验不通过时返回null
     * 
     * @param payPwd 支付密码
     * @param code 验证码
     */
    private String buildSetPwdUrl(String payPwd, String code) {
        // The first failing check wins, in this order: empty password, confirmation mismatch,
        // empty code. Each failure shows exactly one toast and returns null.
        if (payPwd.equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
            return null;
        }
        
        if (!payPwd.equals(confirmPaymentPwd.getText().toString())) {
            Toast.makeText(this, "两次密码不相同", Toast.LENGTH_LONG).show();
            return null;
        }
        
        if (code.equals("")) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
            return null;
        }

        Request request = new Request();
        request.setHost(UrlBuilder.userHost);
        request.setPath("ver3.1/userinfo/setPayPwd?");

        // uid and mobile are read from the login data at submit time, not from the screen.
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("uid", BaseApp.getInstance().getLoginData().getUserid());

        parameter.put("paypwd", payPwd);
        parameter.put("mobile", BaseApp.getInstance().getLoginData().getMobile());
        parameter.put("code", code);

        request.setMaps(parameter);

        return request.getFinalUrl();
    }

    /**
     * 开始发送验证码
     */
    private void sendVerifyCode() {
        String phone = BaseApp.getInstance().getLoginData().getMobile();

        // An empty number returns silently with no toast, unlike the recovery screen.
        if (phone.equals("")) {
            return;
        }

        if(CommonUtil.isPhone(phone)){
            // The SMS URL here starts from UrlBuilder.userApiUrl, while the recovery screen starts
            // from ApiConstants.userUrl. The rest of the query is the same.
            String url = UrlBuilder.userApiUrl + ApiConstants.userInfoPath + "/send_sms?noCheckPhone=1&phone="+phone;
            RequestManager.getInstance().request(this, Response.class, new PaymentPwdSettingsSmsCallback(this), true, 
            		url);
        } else {
            BaseApp.getInstance().showShortToast("手机号不合法");
        }
    }
    
    /**
     * 显示发送验证码倒计时
     */
    final void startCountdown(){
        // Disables the button for the length of the countdown. Posting only queues the task, so
        // when this runs on the handler's thread, the reset to 60 takes effect before the first
        // tick shows 59.
        gainVerifyCode.setBackgroundResource(R.drawable.back_count_background);
        gainVerifyCode.setEnabled(false);
        //启动倒计时
        handler.post(countdownTask);
        //设置倒计时秒数
        countdownSeconds = 60;
        gainVerifyCode.setBackgroundResource(R.drawable.content_background_click);       
    }

}
