/*
 * Screen for setting the account login password. onCreate inflates the layout, sets up the title
 * bar, finds the new-password field, the confirmation field and the invalid-password hint, binds
 * CommonUtil's validator to the new-password field with that hint, and hands the modify button's
 * clicks to SetPwdClickListener.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 设置/更改登录密码
 */
public class AccountPwdSettingActivity extends BaseActivity {
	
	/**
	 * 新密码输入
	 */
	EditText passwordInput;
	/**
	 * 新密码确认
	 */
	EditText confirmPasswordInput;
	
    /**
     * 无效密码提示
     */
    private TextView invalidHintView;
	/**
	 * 标题部分
	 */
	private TitleView titleBar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.account_pwd_setting);
		
		// Has to run after setContentView, because initTitleBar looks up the title view in the
		// inflated layout.
		initTitleBar();
		
		this.passwordInput = (EditText) findViewById(R.id.password);

		this.confirmPasswordInput = (EditText) findViewById(R.id.comfirm_new_password);
		
		invalidHintView = (TextView) findViewById(R.id.hint_password_invalid);
		
		CommonUtil.bindPasswordValidator(this, passwordInput, invalidHintView);
		
		// SetPwdClickListener gets the activity rather than the fields, so it must reach the
		// inputs through it.
		findViewById(R.id.modify_password).setOnClickListener(new SetPwdClickListener(this));
	}
	
	/**
	 * 标题部分
	 */
	private void initTitleBar(){
		titleBar = (TitleView) findViewById(R.id.titleView);
		titleBar.setCenterText(R.string.set_account_password);
		titleBar.setBackButton(new AccountHideKeyboardListener(this));
	}
}
