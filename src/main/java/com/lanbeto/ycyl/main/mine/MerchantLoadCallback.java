/*
 * Drives one load of the merchant-collection screen. onStart switches the ViewFlipper to child 3
 * and shows a loading view. onSuccess shows child 0, stores the returned list in the screen's
 * collections field and hands it to the adapter. onError shows child 2 and a short toast.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.ShopCollectionResponse;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 商家收藏
 * 加载回调
 *
 * @See RequestCallback
 */
class MerchantLoadCallback implements RequestManager.RequestCallback {

    final CollectionMerchant merchant;

    MerchantLoadCallback(CollectionMerchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public void onStart() {
        merchant.viewFlipper.setDisplayedChild(3);
        ViewUtil.showLoading(merchant.activity, merchant.rootView);
    }

    @Override
    public void onSuccess(Object object) {
        merchant.viewFlipper.setDisplayedChild(0);
        // The screen's collections field is replaced, not merged, so each load fully resets what
        // the adapter shows.
        merchant.collections =  ((ShopCollectionResponse) object).getData();
        merchant.adapter.setShops(merchant.collections);
        merchant.adapter.notifyDataSetChanged();
        // An empty result shows the no_merchant_collection placeholder and any other result hides
        // it, so the placeholder always matches the latest load.
        if (merchant.collections.size() == 0) {
            merchant.activity.findViewById(R.id.no_merchant_collection).setVisibility(View.VISIBLE);
        } else {
            merchant.activity.findViewById(R.id.no_merchant_collection).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        merchant.viewFlipper.setDisplayedChild(2);
        BaseApp.getInstance().showShortToast(error);
    }

}
