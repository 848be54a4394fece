/*
 * Shows the about screen: the title bar gets a back button that closes it, an underlined link
 * opens the user agreement page, and a text line shows the app's version name.
 */
package com.lanbeto.ycyl.main.more;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 关于画面
 */
public class AboutEchieleActivity extends BaseActivity {
	
	private TitleView titleView;

	// 用户协议链接
	private TextView aboutEchieleView;
	
	// 当前版本
	private TextView currentVersionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_ehiele);
		
		//初始化标签栏
		initTitleView();

		aboutEchieleView = (TextView) findViewById(R.id.about_echiele);
		// setFlags replaces the paint's other flags with just the underline flag, so the link text
		// is drawn underlined.
		aboutEchieleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		aboutEchieleView.setOnClickListener(new OpenAgreementListener(this));
		
		currentVersionView = (TextView) findViewById(R.id.current_version);
		// The version name comes from BaseApp, e.g. a name of 1.2 shows as 当前版本 1.2.
		currentVersionView.setText("当前版本 " + BaseApp.getVersionName());
	}
	
	/**
	 * 设置标签栏
	 */
	private void initTitleView(){
		titleView = (TitleView)findViewById(R.id.titleView);
		titleView.setCenterText(R.string.about_echiele);
		titleView.setBackButton(new FinishActivityListener(this));
	}
}
