// Stand-in for the Baidu Mobstat SDK's StatService, analytics: it records nothing the app reads, it only logs
// each call.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static final String TAG = "StatService";

    /**
     * Each method here only writes a debug log line, while the real Mobstat SDK records these
     * calls as statistics for Baidu's service.
     */
    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        Log.d(TAG, "channel " + channel);
    }

    public static void setOn(Context context, int exceptionType) {
        Log.d(TAG, "on " + exceptionType);
    }

    public static void setDebugOn(boolean debugOn) {
        Log.d(TAG, "debug " + debugOn);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.d(TAG, "event " + eventId + " " + label + " " + acc);
    }
}
