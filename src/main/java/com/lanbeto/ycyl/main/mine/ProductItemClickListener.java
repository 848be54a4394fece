/*
 * Handles taps on the product-collection list in two modes. Outside edit mode it opens a detail
 * screen for the tapped item, for a result with request code 1002. In edit mode it toggles the
 * item's selection and reports the new selected count.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.bean.ProductCollection;
import com.lanbeto.ycyl.main.feature.FeatureDetailActivity;
import com.lanbeto.ycyl.main.sale.SaleDetailActivity;

/**
 * 产品收藏
 * 项目点击监听
 *
 * @See OnItemClickListener
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionProduct product;

    ProductItemClickListener(CollectionProduct product) {
        this.product = product;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!product.adapter.getEditMode()) {
            ProductCollection productCollection = product.adapter.getProducts().get(position);
            Intent intent = new Intent();
            // An ftype of "3" opens SaleDetailActivity; any other value opens
            // FeatureDetailActivity.
            if (productCollection.getFtype().equals("3")) {
                intent.setClass(product.activity, SaleDetailActivity.class);
            } else {
                intent.setClass(product.activity, FeatureDetailActivity.class);
            }
            // target_id is held as a string and parsed to an int for the id extra, so a
            // non-numeric value throws NumberFormatException.
            intent.putExtra("id", Integer.parseInt(productCollection.getTarget_id()));
            product.startActivityForResult(intent, 1002);
        } else {
            ProductCollection productCollection = product.adapter.getProduct(position);
            if (productCollection.isClick()) {
                // Selection is keyed by the collection's id. Toggling a row picked by long press
                // undoes it only when that id equals the string form of the row id added there.
                product.selectedIds.remove(productCollection.getId());
            } else {
                product.selectedIds.add(productCollection.getId());
            }
            // The flag flips after the set is updated, which keeps isClick and membership in
            // selectedIds in step.
            productCollection.setClick(!productCollection.isClick());
            product.adapter.notifyDataSetChanged();
            product.listener.onSelectedCountChanged(product.selectedIds.size());
        }
    }

}
