/*
 * Runs a load of the product-collection screen. onStart hides the list, switches the ViewFlipper
 * to child 3 and shows a loading view. onSuccess shows child 0, clears autoLoad, and stores the
 * new list in productList and the adapter. onError shows child 2 and a short toast.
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
 * 加载回调
 *
 * @See RequestCallback
 */
class ProductLoadCallback implements RequestManager.RequestCallback {

    final CollectionProduct product;

    ProductLoadCallback(CollectionProduct product) {
        this.product = product;
    }

    @Override
    public void onStart() {
        // The list stays hidden until a non-empty result arrives, so old rows are not shown while
        // loading.
        product.listView.setVisibility(View.GONE);
        product.viewFlipper.setDisplayedChild(3);
        ViewUtil.showLoading(product.activity, product.rootView);
    }

    @Override
    public void onSuccess(Object object) {
        product.viewFlipper.setDisplayedChild(0);
        // autoLoad is cleared only on success, so after an error it keeps its previous value.
        product.autoLoad = false;
        product.productList = ((ProductCollectionResponse) object).getData();
        product.adapter.setProducts(product.productList);
        product.adapter.notifyDataSetChanged();

        // Empty data keeps the list hidden and shows the no_product_collection placeholder;
        // otherwise the list is shown again and the placeholder is hidden.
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
        product.viewFlipper.setDisplayedChild(2);
        BaseApp.getInstance().showShortToast(error);
    }

}
