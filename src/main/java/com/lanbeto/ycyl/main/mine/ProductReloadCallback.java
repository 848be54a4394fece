/*
 * Handles a reload of the product-collection screen. onStart and onSuccess do the same steps as
 * ProductLoadCallback: hide the list and show loading, then fill the adapter and show the list or
 * an empty placeholder. onError only shows a toast and does not switch the ViewFlipper.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.ProductCollectionResponse;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 产品收藏
 * 重新加载回调
 *
 * @See RequestCallback
 */
class ProductReloadCallback implements RequestManager.RequestCallback {

    final CollectionProduct product;

    ProductReloadCallback(CollectionProduct product) {
        this.product = product;
    }

    @Override
    public void onStart() {
        product.listView.setVisibility(View.GONE);
        product.viewFlipper.setDisplayedChild(3);
        ViewUtil.showLoading(product.activity, product.rootView);
    }

    @Override
    public void onSuccess(Object object) {
        product.viewFlipper.setDisplayedChild(0);
        // autoLoad is cleared here too, so a successful reload has the same effect on it as a
        // first load.
        product.autoLoad = false;
        product.productList = ((ProductCollectionResponse) object).getData();
        product.adapter.setProducts(product.productList);
        product.adapter.notifyDataSetChanged();

        // An empty result keeps the list hidden and shows no_product_collection; any other result
        // brings the list back.
        if (product.productList.size() == 0) {
            product.listView.setVisibility(View.GONE);
            product.activity.findViewById(R.id.no_product_collection).setVisibility(View.VISIBLE);
        } else {
            product.listView.setVisibility(View.VISIBLE);
            product.activity.findViewById(R.id.no_product_collection).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        // Unlike the load callback, the flipper is not moved to child 2 on error.
        BaseApp.getInstance().showShortToast(error);
    }

}
