package com.lanbeto.ycyl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.SlidingListViewItem;

import java.util.List;

/**
 * Steps of a route shown in the map screen's sliding drawer. Each row has an icon for its type
 * (1 driving, 3 bus line, any other walking or a point) and the step's tip; the tapped row is
 * highlighted.
 */
public class RouteItemAdapter extends BaseAdapter {

	private Activity activity;
	private List<SlidingListViewItem> items;
	/** -1 until a row is tapped. */
	private int selectedPosition = -1;

	public RouteItemAdapter(Activity activity, List<SlidingListViewItem> items) {
		this.activity = activity;
		this.items = items;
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
		RouteItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.sliding_listview_item, null);
			holder = new RouteItemViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.tipText = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (RouteItemViewHolder) convertView.getTag();
		}

		SlidingListViewItem item = items.get(position);
		switch (item.getType()) {
		case 1:
			holder.iconView.setImageResource(R.drawable.slidingtaxi);
			break;
		case 3:
			holder.iconView.setImageResource(R.drawable.slidingbus);
			break;
		default:
			holder.iconView.setImageResource(R.drawable.slidingwalk);
			break;
		}
		holder.tipText.setText(item.getTip());

		// Both branches set the background, so a recycled row never keeps the old highlight.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.color.list_content);
		} else {
			convertView.setBackgroundResource(R.color.whole_background);
		}
		return convertView;
	}

	class RouteItemViewHolder {
		ImageView iconView;
		TextView tipText;
	}
}
