/*
 * Confirm-button handler for collection edit mode: it copies the current tab's selected ids and
 * adapter into the fragment, then starts a CollectionRemoveThread that reads them from there.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

class CollectionConfirmListener implements View.OnClickListener {
  final CollectionFragment fragment;
  
  CollectionConfirmListener(CollectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Tab 0 is treated as a CollectionMerchant and any other tab as a CollectionProduct, so
    // currentFragment must match selectedTab or the cast fails.
    if (fragment.selectedTab == 0) {
      fragment.selectedItems = ((CollectionMerchant) fragment.currentFragment).selectedIds;
      fragment.merchantAdapter = ((CollectionMerchant) fragment.currentFragment).getAdapter();
    } else {
      fragment.selectedItems = ((CollectionProduct) fragment.currentFragment).selectedIds;
      fragment.productAdapter = ((CollectionProduct) fragment.currentFragment).getAdapter();
    }
    new CollectionRemoveThread(this).start();
    // Turning clicks off keeps a second tap from starting another removal thread over the same
    // ids.
    v.setClickable(false);
  }
  
}
