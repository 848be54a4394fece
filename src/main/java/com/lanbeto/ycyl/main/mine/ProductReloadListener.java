/*
 * Reload control for the product-collection screen: each click asks the held CollectionProduct to
 * run loadProducts again.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

/**
 * 产品收藏
 * 重新加载监听
 *
 * @See OnClickListener
 */
class ProductReloadListener implements View.OnClickListener {

    final CollectionProduct product;

    ProductReloadListener(CollectionProduct product) {
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        product.loadProducts();
    }

}
