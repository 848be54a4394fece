/*
 * Supplies the area screen's right-hand zone list, one row per Areachild showing its zonename;
 * unlike AreaAdapter it tracks no selection, so every row looks the same.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Areachild;

import java.util.ArrayList;
import java.util.List;

/**
 * Right column of the area screen: the zones of the selected area group.
 */
public class SubAreaAdapter extends BaseAdapter {

	private Context context;
	private List<Areachild> areas;

	public SubAreaAdapter(Context context, List<Areachild> areas) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 and no rows show instead of
		// failing.
		this.areas = areas == null ? new ArrayList<Areachild>() : areas;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is not tied to a zone once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating only when no recycled view is offered, and caching the TextView in the
			// tag, runs findViewById once per row view.
			convertView = LayoutInflater.from(context).inflate(R.layout.area_right_list_layout, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(areas.get(position).getZonename());
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}
}
