/*
 * Runs the payment request off the UI thread and routes the reply. onPreExecute shows a loading
 * indicator, doInBackground fetches the URL with NetUtils.httpGet, and onPostExecute dismisses the
 * loading and dispatches the reply on the UI thread. A reply that starts with a form whose id is
 * alipaysubmit is sent to the activity handler as message 1 together with the HTML. Any other
 * reply is parsed as PayBalance JSON, and its status decides between submitting the order, loading
 * a gateway URL, paying a returned amount through a channel, reloading the checkout, or showing an
 * error.
 */
package com.lanbeto.ycyl.main.sale;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.main.more.model.PayBalance;
import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.NetUtils;
import com.lanbeto.ycyl.view.ErrorHintHelper;

class PayTask extends AsyncTask<Void, Void, String> {
    final PayClickListener listener;
    private final String payUrl;
    private final EditText passwordEdit;

    PayTask(PayClickListener listener, String url, EditText editText) {
        this.listener = listener;
        this.payUrl = url;
        this.passwordEdit = editText;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestPay(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handlePayResult(result);
    }

    protected String requestPay(Void... params) {
        // result stays null when the request throws, and handlePayResult reports a null result as
        // a failed payment.
        String result = null;
        try {
            result = NetUtils.httpGet(payUrl);
            Log.e("ww", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handlePayResult(String result) {
        BaseApp.getInstance().loadingManager.dismissLoading(listener.activity);
        /** 优先检查支付结果，判断是否为网关接口 */
        if (result == null) {
            BaseApp.getInstance().showShortToast("支付失败");
        } else if (result.startsWith("<form id='alipaysubmit'")) {
            try {
                if (result.equals("101")) {
                    HandlerMessenger.send(listener.activity.handler, 101);
                } else {
                    HandlerMessenger.send(listener.activity.handler, 1, result);
                }
            } catch (Exception e) {
                HandlerMessenger.send(listener.activity.handler, 105);
                e.printStackTrace();
            }
        } else {
            try {
                Gson gson = new Gson();
                PayBalance payResult = gson.fromJson(result, PayBalance.class);
                // Status 1 proceeds with payment and status 2 shows the server text and reloads
                // the checkout data. Status 0 shows a field error for a wrong password and a toast
                // for anything else. Any other status shows a failure toast with the server text
                // appended.
                switch (payResult.getStatus()) {
                case 1:
                    if (payResult.getInfo().equals("使用余额支付成功")) {
                        BaseApp.getInstance().showShortToast(payResult.getInfo());
                        listener.activity.submitOrder();
                    } else {
                        // Only the first data element is used. A value starting with http is
                        // loaded in the web view; any other value is parsed as a number into
                        // totalFee and paid through channel 2. An empty or missing array throws,
                        // which ends in the failure toast below.
                        String url = payResult.getData()[0];
                        if (url.startsWith("http")) {
                            /** 网关支付模式 */
                            listener.activity.webView.loadUrl(url);
                        } else {
                            listener.activity.totalFee = Float.parseFloat(url);
                            listener.activity.payByChannel(2);
                        }
                    }
                    break;
                case 2:
                    BaseApp.getInstance().showShortToast(payResult.getInfo());
                    listener.activity.loadCheckStand();
                    break;
                case 0:
                    if (payResult.getInfo().contains("支付密码错误！")) {
                        ErrorHintHelper.showError(listener.activity, passwordEdit, "支付密码错误！");
                    } else {
                        BaseApp.getInstance().showShortToast(payResult.getInfo());
                    }
                    break;
                default:
                    BaseApp.getInstance().showShortToast("支付失败" + payResult.getInfo());
                    break;
                }
            } catch (Exception e) {
                BaseApp.getInstance().showShortToast("支付失败");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        BaseApp.getInstance().loadingManager.showLoading(listener.activity, 0);
    }

}
