/*
 * Drives the recharge pages in the activity's WebView by watching URLs. Reaching a verify or
 * result page marks web payment as active and hides the title back button. Reaching a return page
 * triggers the order status query.
 */
package com.lanbeto.ycyl.main.sale;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.view.TitleView;

class RechargeWebViewClient extends WebViewClient {

    final CheckRechargeActivity activity;

    RechargeWebViewClient(CheckRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every link inside the same WebView rather than letting the system hand it
        // elsewhere.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.e("web", "fishied : " + url);
        // Matching uses contains, so configured URLs still match when they are wrapped in longer
        // URLs such as ones with query strings.
        if (url.contains(UrlBuilder.rechargeYeepayVerifyUrl) || url.contains(UrlBuilder.rechargeAlipayResultUrl)) {
            activity.webPayActive = true;
            TitleView titleView = (TitleView) activity.findViewById(R.id.tvtitle);
            titleView.hideBackButton();
        }
        if (url.contains(UrlBuilder.rechargeYeepayReturnUrl) || url.contains(UrlBuilder.rechargeAlipayReturnUrl)) {
            activity.queryOrderStatus();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The blank placeholder page keeps the WebView hidden. The first real page makes it
        // visible, and nothing here hides it again.
        if (!url.equals("about:blank")) {
            activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
