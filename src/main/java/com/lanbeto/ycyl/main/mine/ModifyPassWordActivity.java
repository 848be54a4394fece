/*
 * Lets the user change the account password by entering the old password and the new one twice.
 * onCreate lays out the form and then attaches ModifyPwdSubmitListener to the button. submit reads
 * the three fields, checks them, and sends a request carrying the user id taken from the app's
 * login data, with ModifyPassWordCallback handling the reply.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

import java.util.HashMap;
import java.util.Map;

public class ModifyPassWordActivity extends BaseActivity {
    private TitleView titleView;
    private EditText confirmPasswordInput, newPasswordInput,
            oldPasswordInput;
    private Button modifyButton;
    private TextView hintText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before bindListeners, because bindListeners uses modifyButton and
        // initViews is what assigns it.
        initViews();
        bindListeners();
    }

    private void initViews() {
        setContentView(R.layout.modify_password);
        initTitleBar();
        oldPasswordInput = (EditText) findViewById(R.id.old_password);
        newPasswordInput = (EditText) findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.comfirm_new_password);
        modifyButton = (Button) findViewById(R.id.modify_password);
        hintText = (TextView) findViewById(R.id.hint_password_invalid);
        CommonUtil.bindPasswordValidator(this, newPasswordInput, hintText);
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setCenterText(R.string.modify_account_password);
        titleView.setBackButton(new ModifyPwdBackListener(this));
    }

    public void bindListeners() {
        modifyButton.setOnClickListener(new ModifyPwdSubmitListener(this));
    }

    /**
     * Nothing is sent if validateInput fails; the old password is passed on without any local
     * check.
     */
    final void submit() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (validateInput(oldPassword, newPassword, confirmPassword)) {
            String userid = BaseApp.getInstance().getLoginData().getUserid();
            String url = buildModifyUrl(userid, oldPassword, newPassword, confirmPassword);
            RequestManager.getInstance().request(this, new ModifyPassWordCallback(this), false, false, url);
        }
    }

    /**
     * The fixed parameters u=pa and ispost=1 travel with the user id and all three password
     * values, the confirmation included, in one query map that follows the '?' already in the
     * path.
     */
    private String buildModifyUrl(String userid, String oldPassword, String newPassword, String confirmPassword) {
        Request url = new Request();
        url.setHost(UrlBuilder.userApiUrl);
        url.setPath("/userinfo/info?");
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("u", "pa");
        maps.put("uid", userid);
        maps.put("ispost", "1");
        maps.put("password", oldPassword);
        maps.put("newpwd", newPassword);
        maps.put("renewpwd", confirmPassword);
        url.setMaps(maps);
        return url.getFinalUrl();
    }

    /**
     * A new password of 6 characters passes and one of 5 fails, since only lengths below 6 are
     * rejected. Length is checked before the match, so a short, mismatched pair reports only the
     * length. Each failure shows one short toast.
     */
    private boolean validateInput(String oldPassword, String newPassword, String confirmPassword) {
        if (newPassword.length() < 6) {
            BaseApp.getInstance().showShortToast("新密码必须大于6个字符");
        } else if (!newPassword.equals(confirmPassword)) {
            BaseApp.getInstance().showShortToast("两次输入密码不相同");
        } else {
            return true;
        }
        return false;
    }

}
