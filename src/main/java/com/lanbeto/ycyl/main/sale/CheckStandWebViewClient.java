/*
 * Web view client for the checkout's payment pages. It keeps every link inside the same web view
 * and compares each finished URL with the provider URLs in UrlBuilder. A verify or result page
 * sets paying and hides the title's back button, and a return page calls submitOrder.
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

class CheckStandWebViewClient extends WebViewClient
{

    CheckStandWebViewClient(CheckStandActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
        Log.e("web", (new StringBuilder("fishied : ")).append(url).toString());
        if(url.contains(UrlBuilder.yeepayVerifyUrl) || url.contains(UrlBuilder.alipayResultUrl))
        {
            // Once set here, paying stays true; no method of this client clears it.
            activity.paying = true;
            ((TitleView)activity.findViewById(R.id.tvtitle)).hideBackButton();
        }
        if(url.contains(UrlBuilder.yeepayReturnUrl) || url.contains(UrlBuilder.alipayReturnUrl))
            activity.submitOrder();
        super.onPageFinished(webview, url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        // The about:blank page used for loaded HTML leaves the view as it is. Any other page opens
        // the pay layer with the channel's title and makes the view visible, since 0 is View.VISIBLE.
        if(!url.equals("about:blank"))
        {
            activity.showPayLayout(activity.payChannel);
            activity.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Loading the URL here and returning true keeps navigation inside this web view instead of
        // handing it to another app.
        webview.loadUrl(url);
        return true;
    }

    final CheckStandActivity activity;
}
