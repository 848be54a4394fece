/*
 * Lists ordered products, one row each with name, price and quantity. setProducts replaces the
 * list without notifying, so callers must call notifyDataSetChanged after changing the data.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.NumberUtils;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

	private ArrayList<Product> products = new ArrayList<Product>();
	private Context context = null;

	/**
	 * Null becomes an empty list, so getCount and getItem never see null. A non-null list is kept
	 * by reference, so outside edits appear on the next redraw.
	 */
	public void setProducts(ArrayList<Product> products) {
		if(null == products) {
			this.products = new ArrayList<Product>();
		} else {
			this.products = products;
		}
	}
	
	public ProductAdapter(Context context, ArrayList<Product> products) {
		this.context = context;
		setProducts(products);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_table_commitorder_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvname);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvprice);
            holder.quantityView = (TextView) convertView.findViewById(R.id.tvnum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product product = products.get(position);
        holder.nameView.setText(product.getName());
        // The price gets a ￥ prefix through NumberUtils.toIntegerString, and the quantity gets the
        // 份 suffix, so 2 becomes "2份".
        holder.priceView.setText("￥" + NumberUtils.toIntegerString(product.getPrice()));
        holder.quantityView.setText(product.getNum() + "份");

        return convertView;
	}
	
	class ViewHolder {
		TextView nameView;
		
		TextView priceView;
		
		TextView quantityView;
	}

}
