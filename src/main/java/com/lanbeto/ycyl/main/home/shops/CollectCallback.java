/*
 * Applies the result of a collect or uncollect request started by CollectShareHandler. It stores
 * the server's collected value on shopDetail, then flips the activity's collected flag, swaps the
 * collect button background and shows a toast. The flag still holds the state from before the
 * request, so true means the request removed the favorite.
 */
package com.lanbeto.ycyl.main.home.shops;

import com.baidu.mobstat.StatService;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Collection;
import com.lanbeto.ycyl.util.RequestManager;

// 商家收藏请求回调
class CollectCallback implements RequestManager.RequestCallback {
    private final CollectShareHandler shopDetailHandler;

    CollectCallback(final CollectShareHandler shopDetailHandler) {
        this.shopDetailHandler = shopDetailHandler;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object paramObject) {
        Collection collectBack = (Collection) paramObject;
        // Stored as a string because CollectShareHandler later appends this value to the delete
        // URL as the favorite id.
        this.shopDetailHandler.activity.shopDetail.setCollected(String
                .valueOf(collectBack.getCollected()));

        if (this.shopDetailHandler.activity.collected) {
            this.shopDetailHandler.activity.collected = false;
            this.shopDetailHandler.activity.collectButton
                    .setBackgroundResource(R.drawable.title_bt_collect_select);
            BaseApp.getInstance().showShortToast(R.string.cancle_collection_success);
        } else {
            // Only adding a favorite is reported to the statistics service, under the collect_s
            // event.
            StatService.onEvent(this.shopDetailHandler.activity,
                    "collect_s", this.shopDetailHandler.activity.getResources()
                            .getString(R.string.b_s_collect), 1);
            this.shopDetailHandler.activity.collected = true;
            BaseApp.getInstance().showShortToast(R.string.collection_success);
            this.shopDetailHandler.activity.collectButton
                    .setBackgroundResource(R.drawable.is_collected);
        }
    }

    @Override
    public void onError(String paramString) {
        // On failure the flag and the button are left unchanged, so the next tap repeats the same
        // kind of request.
        BaseApp.getInstance().showShortToast(paramString);
    }
}
