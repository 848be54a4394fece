/*
 * Handler for the checkout that first closes any open loading dialog. For message code 1 it
 * renders the message's text as HTML in the activity's web view; other codes only close the
 * dialog.
 */
package com.lanbeto.ycyl.main.sale;

import android.os.Handler;
import android.os.Message;

class CheckStandHandler extends Handler
{

    CheckStandHandler(CheckStandActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        switch(message.what)
        {
        case 1:
            String html = message.obj.toString();
            activity.webView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null);
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }

    final CheckStandActivity activity;
}
