/*
 * Opens FeatureDetailActivity for the clicked row and passes the item's id as "id". The list
 * position is reduced by one before itemList is indexed, so position 1 maps to the first item and
 * position 0 is not treated as an item.
 */
package com.lanbeto.ycyl.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.main.feature.FeatureDetailActivity;

class FeatureItemClickListener implements AdapterView.OnItemClickListener{
	
	private final FeatureFragment fragment;

	FeatureItemClickListener(FeatureFragment fragment){
		this.fragment = fragment;
	}

	/** 用户点击列表项 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
			long arg3) {
		Intent intent = new Intent(this.fragment.activity, FeatureDetailActivity.class);
		intent.putExtra("id", fragment.itemList.get(pos - 1).getId() );
		fragment.startActivity(intent);
	}
}
