/*
 * Lists the other branches of a shop, one row each with a title, an address, a distance, and two
 * tappable areas. Each bind attaches new listeners that capture that row's branch:
 * OtherBranchClickListener opens the shop detail screen, and OtherBranchDialListener is attached
 * to the phone area. Both listeners reach the context through the package-visible context field.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.OtherBranch;

import java.util.ArrayList;

public class OtherBranchAdapter extends BaseAdapter {
	/**
	 * This field is package-visible so the listener classes in this package can start activities
	 * with it.
	 */
	Context context;

	private ArrayList<OtherBranch> branches;

	/**
	 * A null list becomes an empty one, so getCount and getView never see null.
	 */
	public void setBranches(ArrayList<OtherBranch> branches) {
		if (branches == null) {
			this.branches = new ArrayList<OtherBranch>();
		} else {
			this.branches = branches;
		}
	}

	public OtherBranchAdapter(Context context, ArrayList<OtherBranch> branches) {
		this.context = context;
		setBranches(branches);
	}

	@Override
	public int getCount() {
		return branches.size();
	}

	@Override
	public Object getItem(int arg0) {
		return branches.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OtherBranchViewHolder holder = null;
		if (convertView == null) {
			holder = new OtherBranchViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.list_item_otherbrench, null);
			holder.shopInfoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlshopinfo);
			holder.phoneLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlphone);
			holder.titleText = (TextView) convertView.findViewById(R.id.tvtitle);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tvcontent);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.tvdistance);
			convertView.setTag(holder);
		} else {
			holder = (OtherBranchViewHolder) convertView.getTag();
		}
		OtherBranch branch = branches.get(position);
		// Listeners are rebuilt on every bind because a recycled row would otherwise still act on
		// the previous branch.
		holder.shopInfoLayout.setOnClickListener(new OtherBranchClickListener(
				this, branch));
		holder.phoneLayout.setOnClickListener(new OtherBranchDialListener(
				this, branch));
		// With a branch name, the title becomes the shop name followed by the branch in full-width
		// parentheses, for example Name（East）.
		if (TextUtils.isEmpty(branch.getShopBranch())) {
			holder.titleText.setText(branch.getShopName());
		} else {
			holder.titleText.setText(branch.getShopName() + "（"
					+ branch.getShopBranch() + "）");
		}
		holder.contentText.setText(branch.getAddress());

		// Rounds to tenths of a kilometre: a distance of 1234 becomes 12 here and is shown as
		// 1.2km.
		int dis = Math.round(branch.getDistance() / 100);
		holder.distanceText.setText(dis / 10.0 + "km");
		return convertView;
	}

	class OtherBranchViewHolder {
		RelativeLayout shopInfoLayout;
		RelativeLayout phoneLayout;
		TextView titleText;
		TextView contentText;
		TextView distanceText;
	}
}
