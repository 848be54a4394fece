package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.AreaSuper;

import java.util.ArrayList;
import java.util.List;

/**
 * Left column of the area screen: one row per area group, the selected group highlighted.
 */
public class AreaAdapter extends BaseAdapter {

	private Context context;
	private List<AreaSuper> areas;
	private int selectedPosition = 0;

	public AreaAdapter(Context context, List<AreaSuper> areas) {
		this.context = context;
		this.areas = areas == null ? new ArrayList<AreaSuper>() : areas;
	}

	/**
	 * Marks the row at position as selected and redraws the list.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.area_left_list_layout, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(areas.get(position).getZonename());
		// Both branches set the background, so a recycled row never keeps the old highlight.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.drawable.area_left_item_selected);
		} else {
			convertView.setBackgroundResource(R.drawable.area_left_item_normal);
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}
}
