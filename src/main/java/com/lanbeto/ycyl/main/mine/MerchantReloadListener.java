/*
 * Reload control for the merchant-collection screen: each click asks the held CollectionMerchant
 * to run loadCollections again.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

/**
 * 商家收藏
 * 重新加载监听
 *
 * @See OnClickListener
 */
class MerchantReloadListener implements View.OnClickListener {

    final CollectionMerchant merchant;

    MerchantReloadListener(CollectionMerchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        merchant.loadCollections();
    }

}
