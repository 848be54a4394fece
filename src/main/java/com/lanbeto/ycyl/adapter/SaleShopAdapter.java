/*
 * Lists the shops where a sale item is offered, reusing the branch row layout with a title, an
 * address, a distance in km, a shop info area and a phone area. Each bind attaches a
 * SaleShopDetailClickListener and a SaleShopDialListener built for that row's shop. Both listeners
 * reach the package-visible context field. refreshShops swaps the list and redraws it.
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
import com.lanbeto.ycyl.main.sale.model.SaleDetailShopData;

import java.util.ArrayList;

/**
 * @className: SaleShopAdapter
 * @description: 优惠商品商铺列表Adapter
 */
public class SaleShopAdapter extends BaseAdapter {

	private ArrayList<SaleDetailShopData> shops = new ArrayList<SaleDetailShopData>();
	/**
	 * This field is package-visible so the two listener classes can start activities and show
	 * toasts with it.
	 */
	Context context;

	public SaleShopAdapter(Context context, ArrayList<SaleDetailShopData> shops) {
		this.context = context;
		setShops(shops);
	}

	/**
	 * A null list becomes an empty one; otherwise the caller's list is kept by reference.
	 */
	public void setShops(ArrayList<SaleDetailShopData> shops) {
		if (shops == null) {
			this.shops = new ArrayList<SaleDetailShopData>();
		} else {
			this.shops = shops;
		}
	}

	public void refreshShops(ArrayList<SaleDetailShopData> data) {
		setShops(data);
		this.notifyDataSetChanged();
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
		SaleShopViewHolder holder;

		if (convertView == null) {
			holder = new SaleShopViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_otherbrench, null);
			holder.shopInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rlshopinfo);
			holder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.rlphone);
			holder.titleText = (TextView) convertView.findViewById(R.id.tvtitle);
			holder.contentText = (TextView) convertView.findViewById(R.id.tvcontent);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tvdistance);
			convertView.setTag(holder);
		} else {
			holder = (SaleShopViewHolder) convertView.getTag();
		}

		// The shop is fetched once and passed to both listeners, so each row's taps act on its own
		// shop.
		final SaleDetailShopData shop = shops.get(position);
		if (!TextUtils.isEmpty(shop.getShop_branch())) {
			holder.titleText.setText(shop.getShop_name() + "（" + shop.getShop_branch() + "）");
		} else {
			holder.titleText.setText(shop.getShop_name());
		}
		holder.contentText.setText(shop.getAdderss());
		// Float division keeps the fraction, so 1500 shows as "1.5km", unlike the rounded tenths
		// in OtherBranchAdapter.
		holder.distanceText.setText((shop.getDistance() / 1000.0F) + "km");
		// Listeners are replaced on every bind so a recycled row never acts on the previous shop.
		holder.shopInfoLayout.setOnClickListener(new SaleShopDetailClickListener(this, shop));
		holder.phoneLayout.setOnClickListener(new SaleShopDialListener(this, shop));

		return convertView;
	}

	class SaleShopViewHolder {
		RelativeLayout shopInfoLayout, phoneLayout;

		TextView titleText, contentText, distanceText;
	}
}
