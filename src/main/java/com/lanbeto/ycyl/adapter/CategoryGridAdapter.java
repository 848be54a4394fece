package com.lanbeto.ycyl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.CategoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the sub-category grid in one category row. categoryIndex is the row's position in the
 * category list, which CategoryItemClickListener passes on with the tapped cell.
 */
public class CategoryGridAdapter extends BaseAdapter {

	private Activity activity;
	private List<CategoryItem> items;
	private int categoryIndex;

	public CategoryGridAdapter(Activity activity, List<CategoryItem> items, int categoryIndex) {
		this.activity = activity;
		// A null list becomes an empty one; a non-null list is kept by reference.
		this.items = items == null ? new ArrayList<CategoryItem>() : items;
		this.categoryIndex = categoryIndex;
	}

	public int getCategoryIndex() {
		return categoryIndex;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.categorygridviewitem, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.gridtextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(items.get(position).getCate_name());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
