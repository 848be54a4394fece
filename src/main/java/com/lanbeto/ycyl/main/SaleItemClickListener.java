/*
 * Opens SaleDetailActivity for the clicked row and passes the item's tuan_id as "id". One is taken
 * off the list position before saleItems is indexed, so position 1 is the first sale item.
 */
package com.lanbeto.ycyl.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.main.sale.SaleDetailActivity;

class SaleItemClickListener implements AdapterView.OnItemClickListener{
	
	final SaleFragment fragment;

	SaleItemClickListener(SaleFragment fragment){
		this.fragment = fragment;
	}

	/** 用户点击列表项 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
			long arg3) {
		Intent intent = new Intent(this.fragment.activity, SaleDetailActivity.class);
		intent.putExtra("id", fragment.saleItems.get(pos - 1).getTuan_id());
		fragment.startActivity(intent);
	}
}
