/*
 * Forwards ShareSDK authorization outcomes to the dynamic-login activity's handler as message
 * codes. Code 0 means error, code 1 means complete with the Platform as obj, and code 2 means
 * cancel.
 */
package com.lanbeto.ycyl;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class DynamicLoginAuthListener implements PlatformActionListener {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginAuthListener(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void onError(Platform platform, int i, Throwable th) {
        Message.obtain(this.activity.handler, 0).sendToTarget();
    }

    /**
     * Only this path passes the Platform on, so the receiver can read the account from it. The
     * hashMap of user details is not used.
     */
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message.obtain(this.activity.handler, 1, platform).sendToTarget();
    }

    public void onCancel(Platform platform, int i) {
        Message.obtain(this.activity.handler, 2).sendToTarget();
    }
}
