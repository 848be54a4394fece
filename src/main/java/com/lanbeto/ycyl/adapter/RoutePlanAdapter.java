/*
 * Lists Baidu map route plans. Each row shows a two-digit index, one start-end label built from
 * the names given to the constructor, and the plan's distance in kilometres.
 */
package com.lanbeto.ycyl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKRoutePlan;
import com.lanbeto.ycyl.R;

import java.util.List;

public class RoutePlanAdapter extends BaseAdapter {

	private Activity activity;

	private List<MKRoutePlan> plans;

	/**
	 * These names are shared by every row, so each plan gets the same label.
	 */
	private String startName, endName;

	public RoutePlanAdapter(Activity activity, List<MKRoutePlan> plans, String startName,
			String endName) {
		this.activity = activity;
		this.plans = plans;
		this.startName = startName;
		this.endName = endName;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return plans.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The plan is read before the holder is resolved and is used only for its distance.
		MKRoutePlan plan = plans.get(position);

		RoutePlanViewHolder routePlanViewHolder = null;

		if (convertView == null) {
			routePlanViewHolder = new RoutePlanViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.route_item_layout, null);

			routePlanViewHolder.indexText = (TextView) convertView.findViewById(R.id.textView01);
			routePlanViewHolder.routeText = (TextView) convertView.findViewById(R.id.textView02);
			routePlanViewHolder.distanceText = (TextView) convertView.findViewById(R.id.textView03);

			convertView.setTag(routePlanViewHolder);
		} else {
			routePlanViewHolder = (RoutePlanViewHolder) convertView.getTag();
		}

		// Pads the index to two digits up to the ninth row: position 0 shows "01", position 8
		// shows "09", and position 9 shows "10".
		routePlanViewHolder.indexText.setText(position > 8 ? position + 1 + ""
				: "0" + (position + 1));
		// The two names are joined with a hyphen, so A and B give "A-B".
		routePlanViewHolder.routeText.setText(startName + "-" + endName);
		// Divides by 1000.0 as a double and narrows to float before printing, so 2500 shows as
		// "2.5公里"; 公里 means kilometres.
		float distance = (float) (plan.getDistance() / 1000.0);
		routePlanViewHolder.distanceText.setText(distance + "公里");

		return convertView;
	}

	class RoutePlanViewHolder {
		TextView indexText, routeText, distanceText;
	}
}
