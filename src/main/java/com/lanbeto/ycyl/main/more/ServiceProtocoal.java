/*
 * Shows a bundled HTML page in a WebView, taking the page path from the address extra and choosing
 * the title from the type extra.
 */
package com.lanbeto.ycyl.main.more;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 服务协议
 */
public class ServiceProtocoal extends BaseActivity {
	
	// 标签栏
	private TitleView titleView;
	
	// Webview
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_protocol);
		
		// 初始化标签栏
		initTitleView();
		webView = (WebView)findViewById(R.id.protocal);
		
		Intent intent = getIntent();
		String address = intent.getStringExtra("address");
		String testUrl = "file:///android_asset/" + address;
		webView.loadUrl(testUrl);
	}
	
	/**
	 * 初始化标签栏
	 */
	private void initTitleView(){
		titleView = (TitleView)findViewById(R.id.titleView);
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		// Only type upgrade picks the upgrade title; any other value, including aggrement, gets
		// the service title. The extra must be present, since equals is called on it.
		if (type.equals("upgrade")) {
			titleView.setCenterText(R.string.upgrade_protocol);
		} else {
			titleView.setCenterText(R.string.service_protocol);
		}
		titleView.setBackButton(new ServiceProtocolClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ViewUtil.finishWithAnim(this);
	}
	
}
