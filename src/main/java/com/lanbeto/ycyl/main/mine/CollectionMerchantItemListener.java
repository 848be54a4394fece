/*
 * Row-click handler for the shop collection list: outside edit mode it opens the shop's detail
 * page, and inside edit mode it toggles the row's selection, keeping selectedIds in step with each
 * shop's click flag.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.bean.ShopCollection;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;

class CollectionMerchantItemListener implements AdapterView.OnItemClickListener {
  final CollectionMerchant merchant;
  
  CollectionMerchantItemListener(CollectionMerchant merchant) {
    this.merchant = merchant;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    if (!merchant.adapter.getEditMode()) {
      // shop_id arrives as text and must parse as an int, or parseInt throws
      // NumberFormatException.
      int shopId = Integer.parseInt(merchant.adapter.getShops().get(position).getShop_id());
      Intent merchantIntent = new Intent(merchant.activity, ShopDetailActivity.class);
      merchantIntent.putExtra("shopid", shopId);
      merchant.startActivityForResult(merchantIntent, 1001);
    } else {
      ShopCollection shop = merchant.adapter.getShop(position);
      if (shop.isClick()) {
        // Adding or removing the same id on each tap means a row tapped twice leaves selectedIds
        // as it was.
        merchant.selectedIds.remove(shop.getId());
      } else {
        merchant.selectedIds.add(shop.getId());
      }
      shop.setClick(!shop.isClick());
      merchant.adapter.notifyDataSetChanged();
      // The listener gets the new total, for example 3 once a third shop is ticked.
      merchant.listener.onSelectedCountChanged(merchant.selectedIds.size());
    }
  }
  
}
