/*
 * Shows an advertisement page. onCreate reads the "advertisement_url" extra from the launching
 * Intent and loads it into the WebView, and initTitleView sets the title and gives the back button
 * to AdvertiseDetailClickListener.
 */
package com.lanbeto.ycyl.main.home.advertise;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.view.TitleView;

/******************************************************
 * 广告的详情操作
 */
public class AdvertiseDestailAct extends BaseActivity 
{
	private TitleView titleView = null;
	private WebView webView = null;
	private String advertiseUrl = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initTitleView and findViewById, because both look up
		// views in this layout.
		setContentView(R.layout.advertise_detail_act);
		
		initTitleView();
		
		Intent intent = getIntent();
		advertiseUrl = intent.getStringExtra("advertisement_url");
		
		webView = (WebView)findViewById(R.id.wv_advertise_detail);
		webView.loadUrl(advertiseUrl);
	}
	
	private void initTitleView()
	{
		titleView = (TitleView)findViewById(R.id.tv_title_view);
		titleView.setCenterText(R.string.advertisement_detail);
		titleView.setBackButton(new AdvertiseDetailClickListener(this));
	}
}
