/*
 * Drives the password recovery screen: the user enters a phone number, requests an SMS
 * verification code, types a new password twice and submits. Clicks on the code button, the
 * show-password toggle and submit all go through onClick. Requesting a code checks the phone
 * format and sends a send_sms request with type backPass; submitting runs validateInput and then
 * sends phone, code and new password as query parameters. The countdown on the code button runs as
 * countdownTask on timerHandler, with countdown as the counter they share.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

import java.util.HashMap;
import java.util.Map;

public class FoundBackPassword extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private EditText phoneNumberInput, verifyCodeInput;
    TextView verifyCodeButton;
    EditText passwordInput;
    EditText confirmPasswordInput;
    private TextView passwordHint;
    boolean passwordVisible = false;
    /**
     * Gets a message with what 0 on each click of the show-password toggle; passwordVisible is
     * flipped just before each such message.
     */
    private Handler uiHandler = new PasswordEchoHandler(this);
    /**
     * Created while the activity object is constructed, so it is tied to that thread's looper;
     * startCountdown posts countdownTask onto it.
     */
    Handler timerHandler = new Handler();
    /**
     * Counter shared with countdownTask; startCountdown sets it back to 60 on each start.
     */
    int countdown = 60;
    Runnable countdownTask = new PasswordCountdownTask(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    private void initViews() {
        setContentView(R.layout.find_back_password);
        initTitleBar();
        verifyCodeButton = (TextView) findViewById(R.id.gain_verify_code);
        verifyCodeButton.setOnClickListener(this);
        phoneNumberInput = (EditText) findViewById(R.id.mobile_phone_number);

        findViewById(R.id.display_password).setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.password);
        verifyCodeInput = (EditText) findViewById(R.id.very_code);
        findViewById(R.id.submit).setOnClickListener(this);

        confirmPasswordInput = (EditText) findViewById(R.id.password_comfirmed);
        passwordHint = (TextView) findViewById(R.id.hint_password_invalid);
        // The validator gets the new-password field and passwordHint; the confirmation field is
        // not bound here and is compared only in validateInput.
        CommonUtil.bindPasswordValidator(this, passwordInput, passwordHint);
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setCenterText(R.string.find_back_password);
        titleView.setBackButton(new PasswordBackListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gain_verify_code:
                requestVerifyCode();
                break;
            case R.id.display_password:
                passwordVisible = !passwordVisible;
                // the handler applies the new visibility to the password field
                Message.obtain(uiHandler, 0).sendToTarget();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Nothing is sent unless validateInput passes; the URL is built from the field contents at the
     * moment of the click.
     */
    private void submit() {

        if (validateInput()) {
            RequestManager.getInstance().request(this,
                    new PasswordResultCallback(this),
                    true, false, buildResetUrl());
        }

    }

    /**
     * The path already ends in '?' so the parameters form the query; they sit in a HashMap, so
     * their order is whatever getFinalUrl produces from an unordered map.
     */
    private String buildResetUrl() {
        Request url = new Request();
        url.setHost(ApiConstants.userUrl);
        url.setPath(ApiConstants.userInfoPath + "/backpass?");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("phone", phoneNumberInput.getText().toString());
        maps.put("authcode", verifyCodeInput.getText().toString());
        maps.put("pwd", passwordInput.getText().toString());
        url.setMaps(maps);
        return url.getFinalUrl();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a single toast: empty
     * phone, password shorter than 6 characters, empty code, then mismatch with the confirmation.
     * For example, a 5-character password with an empty code reports only the length. The phone is
     * checked only for emptiness here, not with CommonUtil.isPhone.
     */
    private boolean validateInput() {
        if (phoneNumberInput.getText().toString().equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        } else {

            if (passwordInput.getText().toString().length() < 6) {
                Toast.makeText(this, "密码长度至少六位", Toast.LENGTH_LONG).show();
            } else {
                if (verifyCodeInput.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
                } else {
                    if (!passwordInput.getText().toString()
                            .equals(confirmPasswordInput.getText().toString())) {
                        Toast.makeText(this, "两次密码不相同", Toast.LENGTH_LONG).show();
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only a number accepted by CommonUtil.isPhone triggers a request; otherwise a short toast is
     * shown and nothing is sent. The phone is placed in the URL exactly as typed.
     */
    private void requestVerifyCode() {
        String phoneNumber = phoneNumberInput.getText().toString();

        if (CommonUtil.isPhone(phoneNumber)) {
            String url = ApiConstants.userUrl + ApiConstants.userInfoPath
                    + "/send_sms?phone=" + phoneNumber + "&type=" + "backPass";
            RequestManager.getInstance().request(this, Response.class,
                    new PasswordSubmitCallback(this), true, url);

        } else {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Disables the code button and starts countdownTask. post only queues the task, so when this
     * runs on the handler's own thread the task starts after this method returns and sees
     * countdown already reset to 60.
     */
    final void startCountdown() {

        verifyCodeButton.setBackgroundResource(R.drawable.back_count_background);
        timerHandler.post(countdownTask);
        countdown = 60;
        verifyCodeButton.setEnabled(false);

    }

}
