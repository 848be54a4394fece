/*
 * Routes the shop detail screen's collect and share messages on the handler's thread. What 0 sends
 * a collect or uncollect request, chosen by the activity's collected flag, and CollectCallback
 * applies the result. Whats 1 to 3 report share failure, success and cancel with a toast, and
 * success is also logged to the statistics service. Any other what value is ignored.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.bean.Collection;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.RequestManager;

class CollectShareHandler extends Handler {
    /**
     * Package-visible so that CollectCallback can reach the activity through this handler.
     */
    final ShopDetailActivity activity;

    CollectShareHandler(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String collectUrl = null;
                // Already collected: delete by the favorite id that CollectCallback stored in
                // shopDetail's collected field.
                if (this.activity.collected) {
                    collectUrl = ApiConstants.mobileUrl + ApiConstants.deleteFavoritePath
                            + "id=" + this.activity.shopDetail.getCollected();
                } else {
                    // Not yet collected: build the add URL from the logged-in user's id, the
                    // argument 1 and the shop id.
                    collectUrl = CommonUtil.buildUrl(BaseApp.getInstance().getLoginData().getUserid(), 1,
                            this.activity.shopIdText);
                }

                RequestManager.getInstance().request(this.activity, Collection.class,
                        new CollectCallback(this), false, collectUrl);
                break;
            case 1:
                String share_err_msg = "分享失败";
                // msg.obj must be non-null. The message is chosen by the simple class name of that
                // object, and any unmatched name keeps "分享失败".
                if ("WechatClientNotExistException".equals(msg.obj.getClass()
                        .getSimpleName())) {
                    share_err_msg = "目前您未安装微信，需要安装微信才能使用";
                } else if ("WechatTimelineNotSupportedException".equals(msg.obj
                        .getClass().getSimpleName())) {
                    share_err_msg = "目前您的微信版本过低，需要安装微信才能使用";
                }
                // This is a separate if rather than another else-if. A name cannot match both a
                // WeChat name and the QQ name, so the result is the same.
                if ("QQClientNotExistException".equals(msg.obj.getClass()
                        .getSimpleName()))
                    share_err_msg = "QQ 没有安装，需要安装QQ才能使用！";
                Toast.makeText(this.activity, share_err_msg,
                        Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this.activity, "分享成功", Toast.LENGTH_LONG).show();
                StatService.onEvent(this.activity,
                        "share_s", this.activity.getResources().getString(
                        R.string.b_s_share), 1);
                break;
            case 3:
                Toast.makeText(this.activity, "分享取消", Toast.LENGTH_LONG).show();
                break;
        }
    }

}
