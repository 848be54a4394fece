/*
 * Screen for recovering the payment password: the user enters the login password, a new payment
 * password twice, and an SMS code sent to the bound mobile number. Tapping the code button
 * requests the SMS, and its callback calls startCountdown, which posts countdownTask on handler so
 * that FoundBackPaymentCountdown relabels the button each second from countdownSeconds. Tapping
 * submit runs buildFindPwdUrl, and only a non-null URL is sent, with
 * FoundBackPaymentSubmitCallback closing the screen on success. The countdown and the callbacks
 * reach into the package-private fields gainVerifyCode, handler, countdownSeconds and
 * countdownTask directly.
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
 * 找回支付密码
 */
public class FoundBackPayment extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;

    private EditText loginPwd;

    private EditText newPaymentPwd;

    private EditText confirmPaymentPwd;

    private EditText veryCode;

    TextView gainVerifyCode;

    private TextView bindedPhone;
    
    private TextView hintPasswordInvalid;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper.
     * countdownTask is posted and removed through it.
     */
    Handler handler = new Handler();

    /**
     * Seconds left in the countdown. The task decrements it before displaying, so 60 first shows
     * as 59.
     */
    int countdownSeconds = 60;
    
    /**
     * One shared instance, so postDelayed and removeCallbacks both act on the same object.
     */
    Runnable countdownTask = new FoundBackPaymentCountdown(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_back_payment_pwd);
        
        initTitle();
        
        loginPwd = (EditText) findViewById(R.id.login_pwd);
        newPaymentPwd = (EditText) findViewById(R.id.new_payment_pwd);
        confirmPaymentPwd = (EditText) findViewById(R.id.confirm_payment_pwd);
        veryCode = (EditText) findViewById(R.id.very_code);
        gainVerifyCode = (TextView) findViewById(R.id.gain_verify_code);
        gainVerifyCode.setOnClickListener(this);
        hintPasswordInvalid = (TextView) findViewById(R.id.hint_password_invalid);
        // Live validation covers only the new payment password. The confirmation field is compared
        // only on submit.
        CommonUtil.bindPasswordValidator(this, newPaymentPwd, hintPasswordInvalid);
        bindedPhone = (TextView) findViewById(R.id.binded_phone);
        
        // When maskPhone returns null, the label keeps its layout text.
        String phone = CommonUtil.maskPhone(BaseApp.getInstance().getLoginData().getMobile());	

        if (phone != null)
            bindedPhone.setText(phone);

        findViewById(R.id.submit).setOnClickListener(this);
    }
    
    private void initTitle() {
    	titleView = (TitleView) findViewById(R.id.titleView);
    	titleView.setCenterText(R.string.find_back_payment_pwd);
    	titleView.setBackButton(new FoundBackPaymentBackClick(this));
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gain_verify_code:
            sendVerifyCode();
            break;

        case R.id.submit:
            String url = buildFindPwdUrl(loginPwd.getText().toString(), newPaymentPwd.getText().toString(),
                    veryCode.getText().toString());
            // A null URL means a check failed and its toast has already been shown, so no request
            // is made.
            if (url != null)
                RequestManager.getInstance().request(this, new FoundBackPaymentSubmitCallback(this), false, 
                		false, url);
            break;

        default:
            break;
        }
    }
    
    /**
     * 找回支付密码，校验不通过时返回null
     *
     * @param pwd 登录密码
     * @param payPwd 支付密码
     * @param code 验证码
     */
    private String buildFindPwdUrl(String pwd, String payPwd, String code) {
        // Checks run in order and stop at the first failure, so each tap shows at most one toast.
        // For example, an empty login password together with a mismatched confirmation shows only
        // the login-password toast.
        if (pwd.equals("")) {
            Toast.makeText(this, "登录密码不能为空", Toast.LENGTH_LONG).show();
            return null;
        }

        if (payPwd.equals("")) {
            Toast.makeText(this, "新支付密码不能为空", Toast.LENGTH_LONG).show();
            return null;
        }

        // The confirmation is read from its field here rather than passed in. The comparison is
        // exact, so trailing spaces count.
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
        request.setPath("ver3.1/userinfo/findPayPwd?");

        // uid and mobile are read from the current login data at submit time; code and both
        // passwords come from the form.
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("uid", BaseApp.getInstance().getLoginData().getUserid());
        parameter.put("mobile", BaseApp.getInstance().getLoginData().getMobile());
        parameter.put("code", code);
        parameter.put("pwd", pwd);
        parameter.put("paypwd", payPwd);

        request.setMaps(parameter);
        
        return request.getFinalUrl();
    }

    /**
     * 开始发送验证码
     */
    private void sendVerifyCode() {
        String phone = BaseApp.getInstance().getLoginData().getMobile();

        // getMobile must return non-null here, because equals is called on it. An empty number
        // stops with a toast before any format check.
        if (phone.equals("")) {
            Toast.makeText(this, "您还未绑定手机号", Toast.LENGTH_LONG).show();
            return;
        }

        if (CommonUtil.isPhone(phone)) {
            // The unmasked number is appended as-is to the query string, together with
            // noCheckPhone=1.
            String url = ApiConstants.userUrl + ApiConstants.userInfoPath + "/send_sms?noCheckPhone=1&phone=" + phone;
            RequestManager.getInstance().request(this, Response.class, new FoundBackPaymentSmsCallback(this), true, 
            		url);
        } else {
            BaseApp.getInstance().showShortToast("手机号不合法");
        }
    }

   /**
    * 显示发送验证码倒计时
    */
   final void startCountdown(){
       // Disables the button so no second SMS can be requested until the last tick re-enables it.
       // handler.post only queues the task, so when this runs on the handler's thread, the reset
       // to 60 below takes effect before the first tick, which then shows 59.
       gainVerifyCode.setBackgroundResource(R.drawable.back_count_background);
       gainVerifyCode.setEnabled(false);
       //启动倒计时
       handler.post(countdownTask);
       //设置倒计时秒数
       countdownSeconds = 60;
       gainVerifyCode.setBackgroundResource(R.drawable.content_background_click);             
   }

}
