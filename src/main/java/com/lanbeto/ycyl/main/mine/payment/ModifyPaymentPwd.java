/*
 * Screen for changing the payment password using the old one: the user enters the old, new and
 * confirmed passwords and taps sure. The input goes through buildModifyPwdUrl, and a non-null URL
 * is sent with ModifyPaymentPwdSubmitCallback, which closes the screen on success. A second link
 * opens FoundBackPayment and finishes this screen, so going back from recovery does not return
 * here. No SMS code is involved in this flow.
 */
package com.lanbeto.ycyl.main.mine.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改账户支付密码
 */
public class ModifyPaymentPwd extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;
    private EditText oldPaymentPwd;
    private EditText newPaymentPwd;
    private EditText confirmPaymentPwd;
    private TextView hintPasswordInvalid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.modify_payment_password);
        
        initTitle();

        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.find_back_payment_pwd).setOnClickListener(this);

        oldPaymentPwd = (EditText) findViewById(R.id.old_payment_pwd);
        newPaymentPwd = (EditText) findViewById(R.id.new_payment_pwd);
        confirmPaymentPwd = (EditText) findViewById(R.id.confirm_payment_pwd);
        hintPasswordInvalid = (TextView) findViewById(R.id.hint_password_invalid);
        // Only the new password gets live validation. The old password and the confirmation are
        // checked only on submit.
        CommonUtil.bindPasswordValidator(this, newPaymentPwd, hintPasswordInvalid);
   }
    
    private void initTitle() {
    	titleView = (TitleView) findViewById(R.id.titleView);
    	titleView.setCenterText(R.string.modify_payment_pwd);
    	titleView.setBackButton(new ModifyPaymentPwdBackClick(this));
     }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sure:
            String url = buildModifyPwdUrl(oldPaymentPwd.getText().toString(), newPaymentPwd.getText().toString());
            // A null URL means a check failed and its toast has already been shown.
            if (url != null)
                RequestManager.getInstance().request(this, new ModifyPaymentPwdSubmitCallback(this), false, false, url);
            break;

        case R.id.find_back_payment_pwd:
            ViewUtil.startActivity(this, FoundBackPayment.class);
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * 修改支付密码，校验不通过时返回null
     * 
     * @param oldPwd
     *            原密码
     * @param newPwd
     *            新密码
     */
    private String buildModifyPwdUrl(String oldPwd, String newPwd) {
        // Checks stop at the first failure, each with one toast, in this order: empty old
        // password, empty new password, new equal to old, confirmation mismatch. For example, old
        // 123456 and new 123456 stops at the third check even if the confirmation differs.
        if (oldPwd.equals("")) {
            Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_LONG).show();
            return null;
        }

        if (newPwd.equals("")) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_LONG).show();
            return null;
        }

        if (newPwd.equals(oldPwd)) {
            Toast.makeText(this, "新旧支付密码不能相同", Toast.LENGTH_LONG).show();
            return null;
        }

        if (!newPwd.equals(confirmPaymentPwd.getText().toString())) {
            Toast.makeText(this, "两次密码不相同", Toast.LENGTH_LONG).show();
            return null;
        }

        Request request = new Request();
        request.setHost(UrlBuilder.userHost);
        request.setPath("ver3.1/userinfo/editPayPwd?");

        // Only uid, oldpwd and newpwd are sent; unlike recovery, there is no mobile number or
        // code.
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("uid", BaseApp.getInstance().getLoginData().getUserid());
        parameter.put("oldpwd", oldPwd);
        parameter.put("newpwd", newPwd);

        request.setMaps(parameter);

        return request.getFinalUrl();
    }

}
