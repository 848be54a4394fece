/*
 * Long-pressing a merchant row outside edit mode starts edit mode with that row as the only
 * selection, then tells the screen's listener about the count and the mode change.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;
import android.widget.AdapterView;

/**
 * 商家收藏
 * 长按
 * 监听
 *
 * @See OnItemLongClickListener
 */
class MerchantLongClickListener implements AdapterView.OnItemLongClickListener {

    final CollectionMerchant merchant;

    MerchantLongClickListener(CollectionMerchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!merchant.adapter.getEditMode()) {
            // The selection is cleared first so ids from an earlier edit session don't carry over,
            // which is why the count is reported as exactly 1.
            merchant.selectedIds.clear();
            merchant.adapter.setEditMode(true);
            merchant.adapter.getShop(position).setClick(true);
            merchant.adapter.notifyDataSetChanged();
            merchant.listener.onSelectedCountChanged(1);
            // The stored id is the adapter's row id as a string.
            merchant.selectedIds.add(String.valueOf(id));
            merchant.listener.onEditModeStart();
            return true;
        }
        // In edit mode the long press is left unconsumed.
        return false;
    }

}
