/*
 * Starts checkout when the commit button is tapped. With nothing selected it shows a toast, and
 * with no login data it opens LoginActivity. Otherwise it copies the adapter's three selection
 * maps into list extras on an intent for CommitOrderActivity. The intent also carries the running
 * total price, the shop id and the shop category code.
 */
package com.lanbeto.ycyl.ordering;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;
import com.lanbeto.ycyl.ordering.model.Product;

import java.util.ArrayList;
import java.util.HashMap;

class CommitOrderClickListener implements android.view.View.OnClickListener {

	final AutoOrderingActivity activity;
	
	CommitOrderClickListener(AutoOrderingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View pV) {
		if (AutoOrderingActivity.productCount != 0) {	// 选中商品数量不为0
			if (BaseApp.getInstance().getLoginData() == null) {	// 当前用户未登录
				BaseApp.getInstance().showShortToast("请登录！");
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, CommitOrderActivity.class);
				
				// Each call adds an extra only when its map has entries, so the commit screen gets
				// only the lists the user picked from.
				addProductsToIntent(activity.productAdapter.tuanProducts, intent);
				addProductsToIntent(activity.productAdapter.singleProducts, intent);
				addProductsToIntent(activity.productAdapter.comboProducts, intent);
				
				intent.putExtra("ordertotalprice", AutoOrderingActivity.totalPrice);	// 总价
				intent.putExtra("shopid", activity.shopId);								// 商家ID
				intent.putExtra("shopcatecode", activity.shopDetail.getCatecode()); 	// 分类标识
				
				activity.startActivity(intent);
			}
		} else {	// 选中商品数量为0
			BaseApp.getInstance().showShortToast("你还没点餐");
		}
	}
	
	
	private void addProductsToIntent(HashMap<String, Product> productMap, Intent intent) {
		if (productMap.size() > 0) {	//选中某一商品列表中某一个或多个商品
			ArrayList<Product>  data = new ArrayList<Product>();
			for (java.util.Map.Entry<String, Product> entry : productMap.entrySet() ) {
				data.add(entry.getValue());
			}
			
			// The extra name comes from the first entry's type alone. Each map is filled by one
			// listener family with a single type code: 1 for tuan, 2 for single and 3 for combo.
			// Any other type adds nothing.
			switch (data.get(0).getType()) { // 产品类型type
			  case 1: // 类型一:特价商品
				  intent.putParcelableArrayListExtra("orderlisttuan", data);
				  break;
				  
			  case 2: // 类型二:单品
				  intent.putParcelableArrayListExtra("orderlistsingle", data);
				  break;
				  
			  case 3: // 类型三:套餐
				  intent.putParcelableArrayListExtra("orderlistcombo", data);
				  break;
			} 
		}
	}
}
