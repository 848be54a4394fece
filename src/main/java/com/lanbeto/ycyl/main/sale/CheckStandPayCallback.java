/*
 * Callback for the checkout's order submission request. onStart shows a loading dialog that can't
 * be cancelled, unless the activity is finishing. A reply whose info is "success" records a
 * statistics event and moves on to PaymentOrders. An error or any other info reopens the pay
 * dialog.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.main.mine.PaymentOrders;
import com.lanbeto.ycyl.util.ActivityCollector;
import com.lanbeto.ycyl.view.SimpleLoadingDialog;

class CheckStandPayCallback
    implements com.lanbeto.ycyl.util.RequestManager.RequestCallback
{
    CheckStandPayCallback(CheckStandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(String error)
    {
        activity.showPayDialog();
    }

    @Override
    public void onStart()
    {
        if(!activity.isFinishing())
        {
            activity.loadingDialog = new SimpleLoadingDialog(activity, R.style.loading_dialog2);
            activity.loadingDialog.setCancelable(false);
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(Object response)
    {
        if(((Response)response).getInfo().equals("success"))
        {
            activity.dismissLoadingDialog();
            StatService.onEvent(activity, "pay_checkstand", activity.getResources().getString(R.string.l_chechstand), 1);
            // The activity leaves ActivityCollector before it finishes. CLEAR_TOP with pay_state 3
            // opens PaymentOrders, and from_activity carries this callback's own class name,
            // CheckStandPayCallback, not the activity's.
            ActivityCollector.getInstance().remove(activity);
            Intent intent = new Intent(activity, PaymentOrders.class);
            intent.putExtra("pay_state", 3);
            intent.putExtra("from_activity", getClass().getSimpleName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            return;
        } else
        {
            activity.showPayDialog();
            return;
        }
    }

    final CheckStandActivity activity;
}
