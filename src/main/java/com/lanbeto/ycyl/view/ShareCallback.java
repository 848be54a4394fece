/*
 * Share SDK result listener that turns each platform callback into a message for ShareDialog's
 * handler. An error sends what=1 with the Throwable as obj, completion sends 2, and cancel sends
 * 3. The handler can then react on its own thread.
 */
package com.lanbeto.ycyl.view;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {
    final ShareDialog dialog;

    ShareCallback(ShareDialog sharedialog) {
        dialog = sharedialog;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message.obtain(dialog.handler, 3).sendToTarget();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashmap) {
        Message.obtain(dialog.handler, 2).sendToTarget();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message.obtain(dialog.handler, 1, throwable).sendToTarget();
    }
}
