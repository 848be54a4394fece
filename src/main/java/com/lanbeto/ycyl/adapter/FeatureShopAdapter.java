/*
 * Lists the shops of a feature entry: the name with an optional branch, the address, the distance
 * in km, and two tap areas. Each bind attaches a new ShopClickListener to the info area and a new
 * ShopTelClickListener to the phone area, both holding this adapter and the row's shop, so
 * recycled rows act on the shop they currently show. updateShops replaces the list and refreshes
 * the view.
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
import com.lanbeto.ycyl.main.feature.model.FeatureDetailShopData;

import java.util.ArrayList;

public class FeatureShopAdapter extends BaseAdapter {

	private ArrayList<FeatureDetailShopData> shops = new ArrayList<FeatureDetailShopData>();
	/**
	 * Package-private so that ShopClickListener can build and start intents from it.
	 */
	Context context;

	public FeatureShopAdapter(Context context, ArrayList<FeatureDetailShopData> shops) {
		this.context = context;
		setShops(shops);
	}

	/**
	 * Null becomes an empty list; otherwise the list is kept by reference, and no refresh is
	 * issued here.
	 */
	public void setShops(ArrayList<FeatureDetailShopData> shops) {
		if (null == shops) {
			this.shops = new ArrayList<FeatureDetailShopData>();
		} else {
			this.shops = shops;
		}
	}

	/**
	 * Replaces the data, then asks the list to redraw.
	 */
	public void updateShops(ArrayList<FeatureDetailShopData> shops, String feature_id, String type) {
		this.setShops(shops);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_otherbrench, null);
			holder.shopInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rlshopinfo);
			holder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.rlphone);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvtitle);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvcontent);
			holder.distanceView = (TextView) convertView.findViewById(R.id.tvdistance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FeatureDetailShopData shop = shops.get(position);
		// A non-empty branch goes in full-width parentheses, so name A with branch B gives "A（B）".
		if (!TextUtils.isEmpty(shop.getShop_branch())) {
			holder.titleView.setText(shop.getShop_name() + "（" + shop.getShop_branch() + "）");
		} else {
			holder.titleView.setText(shop.getShop_name());
		}
		holder.contentView.setText(shop.getAdderss());
		// Divided by 1000 as a float, so 1500 gives "1.5km" and 800 gives "0.8km".
		holder.distanceView.setText(shop.getDistance() / 1000.0F + "km");

		holder.shopInfoLayout.setOnClickListener(new ShopClickListener(this, shop));

		holder.phoneLayout.setOnClickListener(new ShopTelClickListener(this, shop));

		return convertView;
	}

	class ViewHolder {
		RelativeLayout shopInfoLayout;
		RelativeLayout phoneLayout;
		TextView titleView;
		TextView contentView;
		TextView distanceView;
	}

}
