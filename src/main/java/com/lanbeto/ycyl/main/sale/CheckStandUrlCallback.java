/*
 * Request callback that takes the PayData reply and loads the first entry of its data array as a
 * URL in the checkout web view. Start and error events are left empty, so a failed request shows
 * nothing.
 */
package com.lanbeto.ycyl.main.sale;

import com.lanbeto.ycyl.main.sale.model.PayData;

class CheckStandUrlCallback
    implements com.lanbeto.ycyl.util.RequestManager.RequestCallback
{
    CheckStandUrlCallback(CheckStandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(String error)
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onSuccess(Object response)
    {
        String[] data = ((PayData)response).getData();
        activity.webView.loadUrl(data[0]);
    }

    final CheckStandActivity activity;
}
