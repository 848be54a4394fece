/*
 * Fills ShopListActivity's shared mainTypes list with the returned category types, replacing any
 * earlier contents, and then enables the left filter bar. A null or empty result changes nothing,
 * so the list and the bar stay as they were.
 */
package com.lanbeto.ycyl.main.home.shops;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.ClassifyData;
import com.lanbeto.ycyl.main.home.shops.model.MainType;
import com.lanbeto.ycyl.util.RequestManager;

import java.util.List;

// 分类列表请求回调
class ClassifyCallback implements RequestManager.RequestCallback {
    private final ShopListActivity activity;

    ClassifyCallback(final ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object paramObject) {
        List<MainType> mainTypes = ((ClassifyData) paramObject).getData();
        if ((mainTypes != null) && (mainTypes.size() > 0)) {
            if ((this.activity.mainTypes != null)
                    && (this.activity.mainTypes.size() > 0)) {
                this.activity.mainTypes.clear();
            }

            this.activity.mainTypes.addAll(mainTypes);
            // The left bar is enabled only after mainTypes has been filled, and only on a
            // non-empty result.
            this.activity.findViewById(R.id.rlay_left).setEnabled(true);
        }
    }

    @Override
    public void onError(String paramString) {

    }
}
