// Stand-in for the iFlytek speech SDK's SpeechUser: logs the app in with the "appid=..." it gives; the login
// succeeds when an appid is given. The outcome reaches the SpeechListener on the main thread.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechUser {

    public enum Login_State {
        Unlogin, Logined
    }

    private static final SpeechUser user = new SpeechUser();

    private volatile Login_State state = Login_State.Unlogin;

    public static SpeechUser getUser() {
        return user;
    }

    public Login_State getLoginState() {
        return state;
    }

    public boolean login(Context context, String userName, String password, String params,
            final SpeechListener listener) {
        String appId = null;
        if (params != null) {
            for (String pair : params.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && "appid".equals(kv[0].trim())) {
                    appId = kv[1].trim();
                }
            }
        }
        final SpeechError error = (appId == null || appId.length() == 0)
                ? new SpeechError(10107, "appid 为空") : null;
        if (error == null) {
            state = Login_State.Logined;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnd(error);
                }
            }
        });
        return true;
    }
}
