/*
 * Lists Baidu transit route plans in the shared route row layout. Each row shows a two-digit
 * index, the plan's own text from getContent, and its distance in kilometres. Unlike
 * RoutePlanAdapter, the route label differs from plan to plan.
 */
package com.lanbeto.ycyl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.lanbeto.ycyl.R;

import java.util.List;

public class TransitRoutePlanAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The list is kept as given, so the caller must pass a non-null list because getCount reads it
     * directly.
     */
    private List<MKTransitRoutePlan> plans;

    public TransitRoutePlanAdapter(Activity activity, List<MKTransitRoutePlan> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int location) {
        return plans.get(location);
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MKTransitRoutePlan plan = plans.get(position);

        TransitRouteViewHolder viewHolder = null;

        // A new row is inflated once, and its three TextViews are cached in the holder stored as
        // the view's tag.
        if (convertView == null) {
            viewHolder = new TransitRouteViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.route_item_layout, null);

            viewHolder.indexText = (TextView) convertView.findViewById(R.id.textView01);
            viewHolder.routeText = (TextView) convertView.findViewById(R.id.textView02);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.textView03);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TransitRouteViewHolder) convertView.getTag();
        }

        // Positions 0 to 8 show "01" to "09"; from position 9 on, the plain number is shown, for
        // example "10".
        viewHolder.indexText.setText(position > 8 ? position + 1 + "" : "0" + (position + 1));
        viewHolder.routeText.setText(plan.getContent());
        // The distance is divided by 1000.0 and narrowed to float, so 3200 shows as "3.2公里".
        float distance = (float) (plan.getDistance() / 1000.0);
        viewHolder.distanceText.setText(distance + "公里");

        return convertView;
    }

    class TransitRouteViewHolder {
        TextView indexText, routeText, distanceText;
    }

}
