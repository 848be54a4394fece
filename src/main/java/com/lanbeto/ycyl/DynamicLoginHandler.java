/*
 * Turns the three authorization message codes into toasts on the thread whose Looper it was
 * created with. Code 1 also passes the Platform from message.obj to loginWithPlatform. Any other
 * code is ignored.
 */
package com.lanbeto.ycyl;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

class DynamicLoginHandler extends Handler {
    final /* synthetic */ DynamicLoginActivity activity;

    DynamicLoginHandler(DynamicLoginActivity dynamicLoginActivity) {
        this.activity = dynamicLoginActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                BaseApp.getInstance().showShortToast("授权失败");
                return;
            case 1:
                BaseApp.getInstance().showShortToast("授权成功");
                this.activity.loginWithPlatform((Platform) message.obj);
                return;
            case 2:
                BaseApp.getInstance().showShortToast("授权取消");
                return;
            default:
                return;
        }
    }
}
