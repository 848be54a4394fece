/*
 * Lists top-level categories, one row per CategoryItemS, each with an icon, a name and a nested
 * CategoryGridView of its sub-categories. getView binds each row and gives its grid a new
 * CategoryGridAdapter carrying the row position, plus a CategoryItemClickListener that reads this
 * adapter's activity to start the next screen. The list is held by reference, so callers that
 * change it must notify the adapter themselves.
 */
package com.lanbeto.ycyl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.CategoryItemS;
import com.lanbeto.ycyl.view.CategoryGridView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	/**
	 * Package-private field that CategoryItemClickListener reads to start ShopListActivity; it is
	 * also the inflater's context.
	 */
	Activity activity;
	private List<CategoryItemS> categoryItems;
	
	class ViewHolder{
		ImageView icon;
		TextView name;
		CategoryGridView gridView;
	}
	public CategoryAdapter(Activity activity,List<CategoryItemS> categoryItems){
		this.activity = activity;
		this.categoryItems = categoryItems;
	}
	@Override
	public int getCount() {
		return categoryItems.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemS categoryItem = categoryItems.get(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// The row is inflated only once and its views are looked up once, then reached again
			// through the tag when the view is recycled.
			convertView = LayoutInflater.from(activity).inflate(R.layout.categorylistviewitem, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.imageView);
			holder.name = (TextView)convertView.findViewById(R.id.textView);
			holder.gridView = (CategoryGridView)convertView.findViewById(R.id.gridView);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Codes 10 through 15 map in order to category01 through category06, so 12 gives
		// category03, and 0 gives category00. Any other code leaves the icon untouched, so a
		// recycled row keeps the icon of the row it showed before.
		switch(categoryItem.getCate_code()){
		case 10:
			holder.icon.setImageResource(R.drawable.category01);
			break;
		case 11:
			holder.icon.setImageResource(R.drawable.category02);
			break;
		case 12:
			holder.icon.setImageResource(R.drawable.category03);
			break;
		case 13:
			holder.icon.setImageResource(R.drawable.category04);
			break;
		case 14:
			holder.icon.setImageResource(R.drawable.category05);
			break;
		case 15:
			holder.icon.setImageResource(R.drawable.category06);
			break;
		case 0:
			holder.icon.setImageResource(R.drawable.category00);
			break;
		}
		
		
		holder.name.setText(categoryItem.getCate_name());
		// The position passed here is what the click listener later reads back as category_index.
		holder.gridView.setAdapter(new CategoryGridAdapter(activity,categoryItem.getCates(),position));
		// A new listener is made on every bind, so clicks act on this row's item even after the
		// view is recycled.
		holder.gridView.setOnItemClickListener(new CategoryItemClickListener(this, categoryItem));
		return convertView;
	}

	
}
