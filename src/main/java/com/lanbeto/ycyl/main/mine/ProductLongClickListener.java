/*
 * Long-pressing a product row outside edit mode starts edit mode with that row as the only
 * selection, then notifies the screen's listener of a count of 1 and the mode change.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * 产品收藏
 * 长按监听
 *
 * @See OnItemLongClickListener
 */
class ProductLongClickListener implements AdapterView.OnItemLongClickListener {

    final CollectionProduct product;

    ProductLongClickListener(CollectionProduct product) {
        this.product = product;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!product.adapter.getEditMode()) {
            // The selection is cleared first so ids from an earlier edit session don't carry over.
            product.selectedIds.clear();
            product.adapter.setEditMode(true);
            product.adapter.getProduct(position).setClick(true);
            product.adapter.notifyDataSetChanged();
            product.listener.onSelectedCountChanged(1);
            // The row id is stored as a string, the same form ProductItemClickListener compares
            // against collection ids.
            product.selectedIds.add(String.valueOf(id));
            product.listener.onEditModeStart();
            return true;
        }
        // In edit mode the long press is left unconsumed.
        return false;
    }

}
