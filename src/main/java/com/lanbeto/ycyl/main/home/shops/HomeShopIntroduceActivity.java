/*
 * Shows a shop's introduction page. The "shopid" extra is turned into a URL by
 * UrlBuilder.getShopIntroduceUrl and loaded in a WebView, and the title back button finishes the
 * activity.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.view.TitleView;

public class HomeShopIntroduceActivity extends BaseActivity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeshop_introduce_act);
		TitleView titleView=(TitleView)findViewById(R.id.tvtitle);
		titleView.setCenterText("本店介绍");
		titleView.setBackButton(new IntroduceBackListener(this));

		WebView webView = (WebView)this.findViewById(R.id.webView);

		String shopid=getIntent().getStringExtra("shopid");
		
		// The string concatenation turns a missing (null) shopid into the text "null" instead of
		// throwing.
		String introduceUrl = UrlBuilder.getShopIntroduceUrl(""+shopid);

		webView.loadUrl(introduceUrl);
	}
}
