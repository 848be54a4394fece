/*
 * Opens ShopDetailActivity for one branch and passes its id as an int extra named "shopid". The id
 * string must parse as an integer, or Integer.parseInt throws NumberFormatException.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Intent;
import android.view.View;

import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.home.shops.model.OtherBranch;

class OtherBranchClickListener implements View.OnClickListener {
	final OtherBranchAdapter adapter;
	private final OtherBranch branch;

	OtherBranchClickListener(OtherBranchAdapter adapter, OtherBranch branch) {
		this.adapter = adapter;
		this.branch = branch;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(adapter.context, ShopDetailActivity.class);
		intent.putExtra("shopid", Integer.parseInt(branch.getShopId()));
		adapter.context.startActivity(intent);
	}
}
