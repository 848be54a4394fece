/*
 * Receives broadcasts from the push service and routes them. A notification click opens either the
 * main screen or the daily recommendation screen, chosen by the "type" field in the custom JSON. A
 * RECEIVE broadcast is repacked into a response intent and passed to handleBindResponse, which
 * saves the returned ids and registers them with the app's server on a background thread. Any
 * other action opens the main screen at its first tab.
 */
package com.lanbeto.ycyl.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.PushBindResultData;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.NetUtils;
import com.lanbeto.ycyl.util.PrefsUtil;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.mine.RecommendedDailyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于接收service服务器端返回数据的广播类
 */
public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.notification.CLICK")) {
            String json = intent.getExtras().getString(
                    "extra_extra_custom_content");
            Log.e("BaiduPush", "json=" + json);
            String title = intent.getStringExtra("notification_title");
            String content = intent.getStringExtra("notification_content");

            // type stays null when the JSON cannot be parsed or has no "type" field, so such
            // clicks fall through to the recommendation branch.
            String type = null;
            try {
                JSONObject json2 = new JSONObject(json);
                type = json2.getString("type");
            } catch (JSONException e) {
                Log.e("BaiduPush", "Information=", e);
            }

            Log.e("BaiduPush", "title=" + title);
            Log.e("BaiduPush", "content=" + content);

            Intent intent2 = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
            // context, not from an activity.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only type "2" goes to the main screen at index 0; every other value, null included,
            // opens the daily recommendation screen.
            if ("2".equals(type)) {// 首页
                intent2.setClass(context, FragmentMainActivity.class);
                intent2.putExtra("main_index", 0);
            } else {
                intent2.setClass(context, RecommendedDailyActivity.class);
                // Before that screen opens, tips5 is reset to 0 and the current time in seconds is
                // saved. isNotif tells the screen it was opened from a notification.
                BaseApp. getInstance().getTipsMsg().setTips5(0);
                PrefsUtil.putInt2(BaseApp.appContext, "", (int) (System
                        .currentTimeMillis() / 1000));
                intent2.putExtra("isNotif", true);
            }

            context.startActivity(intent2);

        } else if (intent.getAction().equals( // 以广播的方式接收服务器端发过来的数据
                "com.baidu.android.pushservice.action.RECEIVE")) {

            String method = intent.getStringExtra("method");
            // The error code is read from the "error_msg" extra as an int and defaults to 0, which
            // handleBindResponse treats as success.
            int myErrorCode = intent.getIntExtra("error_msg", 0);
            String myContent = "";
            // The payload arrives as bytes and is decoded with the platform default charset; if
            // there are no bytes, the content stays an empty string.
            if (intent.getByteArrayExtra("content") != null) {
                myContent = new String(intent.getByteArrayExtra("content"));
            }

            // This intent is only handed to handleBindResponse; its action is set here, so that
            // method's action check passes for it.
            Intent mMessageIntent = new Intent("bccsclient.action.RESPONSE");
            mMessageIntent.putExtra("method", method);
            mMessageIntent.putExtra("errcode", myErrorCode);
            mMessageIntent.putExtra("content", myContent);
            mMessageIntent.setClass(context, FragmentMainActivity.class);
            mMessageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handleBindResponse(context, mMessageIntent);

        } else {
            Intent intent2 = new Intent();
            intent2.setClass(context, FragmentMainActivity.class);
            intent2.putExtra("main_index", 0);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }

    /**
     * Acts only on a successful bind response. It pulls appid, channel_id and user_id from
     * response_params and stores them in default shared preferences. It then builds the manual
     * bind URL, encodes it and posts it in the background.
     */
    private void handleBindResponse(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("BaiduPush", "action=" + action);
        if ("bccsclient.action.RESPONSE".equals(action)) {
            String method = intent.getStringExtra("method");
            if ("method_bind".equals(method)) {//处理绑定推送的响应
                int myErrorCode = intent.getIntExtra("errcode", 0);
                if (myErrorCode == 0) {
                    String response = intent.getStringExtra("content");
                    Log.e("BaiduPush", "JSON=" + response);
                    String appid = "";
                    String channelid = "";
                    String userid = "";
                    try {
                        JSONObject Response = new JSONObject(response);
                        Log.e("BaiduPush", Response + "");
                        JSONObject responseParams = Response
                                .getJSONObject("response_params");
                        appid = responseParams.getString("appid");
                        channelid = responseParams
                                .getString("channel_id");
                        userid = responseParams
                                .getString("user_id");
                    } catch (JSONException e) {
                        Log.e("BaiduPush", e + "");
                    }
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("appid", appid);
                    editor.putString("channel_id", channelid);
                    editor.putString("user_id", userid);
                    editor.commit();

                    BaseApp baseApp = (BaseApp) context
                            .getApplicationContext();
                    LoginData userInfo = baseApp.getLoginData();
                    // A logged-in user's id is sent as uid, and without a login the uid is empty.
                    // The push user_id becomes identifier_id, and the tag argument is passed
                    // empty.
                    String url = userInfo != null ? PushUtils
                            .buildManualBindUrl(userInfo.getUserid(), channelid,
                                    "", userid, BaseApp. getInstance().getNativeCity())
                            : PushUtils.buildManualBindUrl("", channelid, "",
                            userid, BaseApp. getInstance().getNativeCity());
                    url = CryptoUtils.encodeUrl(url);
                    new BindPushTask().execute(url);
                } else if (myErrorCode == 30607) {
                    Log.e("BaiduPush", "");
                }
            }
        }
    }

    /**
     * Runs the bind request off the main thread and logs whether the server accepted it.
     */
    class BindPushTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            Integer result = parseBindResult(params);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            showBindResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Signs the URL, posts it and maps the JSON reply to a message id. Status 1 gives the ok
         * id, while a null reply, any other status or any exception gives the fail id, so the
         * result is never null.
         */
        protected Integer parseBindResult(String... params) {
            String url = params[0];
            url = CryptoUtils.signUrl(url);
            String json = NetUtils.postRequest(url);
            Log.e("BaiduPush", "json=" + json);
            Gson gson = new Gson();
            Integer value = null;
            try {
                PushBindResultData data = gson.fromJson(json,
                        PushBindResultData.class);
                if (data != null) {
                    if (data.getStatus() == 1) {
                        value = R.id.msg_login_to_serve_ok;
                    } else {
                        value = R.id.msg_login_to_serve_fail;
                    }
                } else {
                    value = R.id.msg_login_to_serve_fail;
                }
            } catch (Exception e) {
                Log.e("BaiduPush", "Information=", e);
                value = R.id.msg_login_to_serve_fail;
            }
            return value;
        }

        protected void showBindResult(Integer result) {
            super.onPostExecute(result);
            if (result == R.id.msg_login_to_serve_ok) {
                Log.e("BaiduPush", "绑定百度推送成功");

            } else if (result == R.id.msg_login_to_serve_fail) {
                Log.e("BaiduPush", "绑定百度推送不成功");
            }
        }

    }

}
