/*
 * Binds a list of dish records to the rows of a ListView and reuses inflated rows through a holder
 * kept in each view's tag. setDishes stores the caller's list, or an empty list for null, and
 * refreshDishes swaps the list and asks the list view to redraw. A row whose count is the string
 * "-100" shows only a darker name and hides the price, count, total and three divider views. Every
 * other row shows all of those fields.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.model.DishContainDetailData;
import com.lanbeto.ycyl.util.NumberUtils;

import java.util.ArrayList;

public class DishDetailAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * This is never null after construction, because setDishes replaces a null argument with an
	 * empty list, so getCount returns 0 instead of throwing.
	 */
	private ArrayList<DishContainDetailData> dishes = new ArrayList<DishContainDetailData>();

	public DishDetailAdapter(Context context, ArrayList<DishContainDetailData> dishes) {
		this.context = context;
		setDishes(dishes);
	}

	public void setDishes(ArrayList<DishContainDetailData> dishes) {
		if (dishes == null) {
			this.dishes = new ArrayList<DishContainDetailData>();
		} else {
			// The list is kept by reference, so changes the caller makes to it appear only after
			// notifyDataSetChanged.
			this.dishes = dishes;
		}
	}

	public void refreshDishes(ArrayList<DishContainDetailData> data) {
		setDishes(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dishes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dishes.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DishViewHolder dishHolder = null;

		// Inflation and the findViewById lookups run once per new row; a recycled row gets its
		// holder back from the tag set below.
		if (convertView == null) {
			dishHolder = new DishViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.table_list_item, null);
			dishHolder.view1 = convertView.findViewById(R.id.v1);
			dishHolder.view2 = convertView.findViewById(R.id.v2);
			dishHolder.view3 = convertView.findViewById(R.id.v3);
			dishHolder.nameText = (TextView) convertView.findViewById(R.id.tvname);
			dishHolder.priceText = (TextView) convertView.findViewById(R.id.tvprice);
			dishHolder.countText = (TextView) convertView.findViewById(R.id.tvcount);
			dishHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tvtotalprice);

			convertView.setTag(dishHolder);
		} else {
			dishHolder = (DishViewHolder) convertView.getTag();
		}

		// The constant is compared first, so a null count falls to the else branch instead of
		// throwing.
		if ("-100".equals(dishes.get(position).getNum())) {
			dishHolder.nameText.setText(dishes.get(position).getPname());
			dishHolder.nameText.setTextColor(Color.parseColor("#333333"));
			dishHolder.priceText.setVisibility(View.GONE);
			dishHolder.countText.setVisibility(View.GONE);
			dishHolder.totalPriceText.setVisibility(View.GONE);
			dishHolder.view1.setVisibility(View.GONE);
			dishHolder.view2.setVisibility(View.GONE);
			dishHolder.view3.setVisibility(View.GONE);
		} else {
			// a recycled header row may have hidden these views
			dishHolder.priceText.setVisibility(View.VISIBLE);
			dishHolder.countText.setVisibility(View.VISIBLE);
			dishHolder.totalPriceText.setVisibility(View.VISIBLE);
			dishHolder.view1.setVisibility(View.VISIBLE);
			dishHolder.view2.setVisibility(View.VISIBLE);
			dishHolder.view3.setVisibility(View.VISIBLE);
			// The name text and its color are set in both branches because a recycled row may
			// still carry the other branch's color.
			dishHolder.nameText.setText(dishes.get(position).getPname());
			dishHolder.nameText.setTextColor(Color.parseColor("#666666"));
			// Price and total pass through NumberUtils.toIntegerString before display, while the
			// count is shown as given.
			dishHolder.priceText.setText(NumberUtils.toIntegerString(dishes.get(position).getPrice()));
			dishHolder.countText.setText(dishes.get(position).getNum());
			dishHolder.totalPriceText.setText(NumberUtils.toIntegerString(dishes.get(position)
					.getTotal_price()));
		}
		return convertView;
	}

	private class DishViewHolder {
		private View view1, view2, view3;
		private TextView nameText, priceText, countText, totalPriceText;
	}

}
