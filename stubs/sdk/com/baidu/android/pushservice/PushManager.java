// Stand-in for the Baidu Push SDK's PushManager: startWork binds at once and sends the app's own receiver the
// bind result as the broadcast "com.baidu.android.pushservice.action.RECEIVE" (method "method_bind",
// error_msg 0, content {"response_params":{"appid","channel_id","user_id"}}). The ids are generated once per
// installation and kept; the appid is derived from the API key.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PushManager {

    private static final Map<Integer, CustomPushNotificationBuilder> builders =
            new HashMap<Integer, CustomPushNotificationBuilder>();

    /**
     * Unlike the real SDK, which gets these ids from Baidu's push servers, the ids here are random
     * 19-digit numbers made on the first call and reused after that.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("stand_in_pushservice", Context.MODE_PRIVATE);
        Random random = new Random();
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = String.valueOf(1000000000000000000L + (long) (random.nextDouble() * 8e18));
            prefs.edit().putString("user_id", userId).commit();
        }
        String channelId = prefs.getString("channel_id", null);
        if (channelId == null) {
            channelId = String.valueOf(1000000000000000000L + (long) (random.nextDouble() * 8e18));
            prefs.edit().putString("channel_id", channelId).commit();
        }
        String appId = String.valueOf((apiKey == null ? 0 : apiKey.hashCode()) & 0x7fffffff);

        String content;
        try {
            JSONObject params = new JSONObject();
            params.put("appid", appId);
            params.put("channel_id", channelId);
            params.put("user_id", userId);
            JSONObject response = new JSONObject();
            response.put("response_params", params);
            content = response.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.getBytes());
        context.sendBroadcast(intent);
    }

    public static void setNotificationBuilder(Context context, int notificationBuilderId,
            CustomPushNotificationBuilder notificationBuilder) {
        // The builder is only stored here, whereas the real SDK uses it to draw its push
        // notifications.
        builders.put(notificationBuilderId, notificationBuilder);
    }
}
