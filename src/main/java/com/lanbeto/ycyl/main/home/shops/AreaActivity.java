/*
 * Lets the user pick a business circle and then one of its zones from two side-by-side lists, and
 * returns the choice to the caller. onCreate may shift the panel down, fills the window and calls
 * initViews, which reads the circle list and the confirmed indices from the Intent.
 * CircleListAdapter and ZoneListAdapter both read circles and selectedCircle.
 * CircleItemClickListener changes selectedCircle and refreshes both lists, and
 * AreaItemClickListener sets the result and finishes. A touch that no list consumes closes the
 * screen without a result.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.Circle;

import java.util.ArrayList;

public class AreaActivity extends Activity {

	ListView circleList;
	ListView areaList;

	/**
	 * Circle currently shown in the right list; it starts at circleIndex and changes on each
	 * left-list click without confirming anything.
	 */
	int selectedCircle = 0;

	private ArrayList<Circle> circles;
	
	/**
	 * Confirmed circle and zone, read from the Intent and overwritten by AreaItemClickListener
	 * just before the result is returned.
	 */
	int circleIndex = 0;
	int areaIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_activity);

		int isSearch = getIntent().getIntExtra("search", 0);
		// Only the value 1 moves the panel: rlare is removed and re-added as the last child of
		// llare with a top margin of R.dimen.height_120. Any other value keeps the layout as
		// inflated.
		if (isSearch == 1) {
			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.llare);
			RelativeLayout rllayout = (RelativeLayout) findViewById(R.id.rlare);
			mainLayout.removeView(rllayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			params.setMargins(0,
					(int) getResources().getDimension(R.dimen.height_120), 0, 0);
			mainLayout.addView(rllayout, params);
		}

		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT); // 全屏

		initViews();
	}

	private void initViews()
	{
		// The caller must pass a non-null "area_data" list and a "circle_index" inside it, because
		// both adapters index circles with selectedCircle as soon as the lists draw.
		circles = (ArrayList<Circle>) getIntent().getSerializableExtra(
				"area_data");
		circleIndex = getIntent().getIntExtra("circle_index", 0);
		areaIndex = getIntent().getIntExtra("area_index", 0);
		
		selectedCircle = circleIndex;
		
		circleList = (ListView) findViewById(R.id.lv_circle);
		CircleListAdapter circleListAdapter = new CircleListAdapter();
		circleList.setAdapter(circleListAdapter);
		circleListAdapter.notifyDataSetChanged();
		circleList.setOnItemClickListener(new CircleItemClickListener(this));

		areaList = (ListView) findViewById(R.id.lv_area);
		ZoneListAdapter zoneListAdapter = new ZoneListAdapter();
		areaList.setAdapter(zoneListAdapter);
		areaList.setOnItemClickListener(new AreaItemClickListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no child view consumed, so tapping
		// outside the lists finishes with the default cancelled result.
		finish();
		return true;
	}

	public class CircleListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return circles.size();
		}

		@Override
		public Object getItem(int position) {
			return circles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			CircleViewHolder viewHolder = null;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.circle, parent,
						false);
				viewHolder = new CircleViewHolder();
				assert view != null;
				viewHolder.nameView = (TextView) view
						.findViewById(R.id.tv_type);
				view.setTag(viewHolder);
			} else {
				viewHolder = (CircleViewHolder) view.getTag();
			}
			viewHolder.nameView.setText(circles.get(position).getZonename());
			
			// Both branches set the marker and the background because a recycled row may still
			// show the previous highlight. With selectedCircle 2, row 2 shows the red marker and
			// row 0 is reset to white.
			if (position ==  selectedCircle) {
				view.findViewById(R.id.red).setVisibility(View.VISIBLE);
				view.setBackgroundColor(getResources().getColor(
						R.color.area_right_normal));
			} else {
				view.findViewById(R.id.red).setVisibility(View.GONE);
				view.setBackgroundColor(getResources().getColor(
						R.color.white));
			}

			return view;
		}

		class CircleViewHolder {
			TextView nameView;
		}

	}

	public class ZoneListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return circles.get(selectedCircle).getZones().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ZoneViewHolder viewHolder = null;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.area_right_list_layout, parent, false);
				viewHolder = new ZoneViewHolder();
				assert view != null;
				viewHolder.label = (TextView) view.findViewById(R.id.textView);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ZoneViewHolder) view.getTag();
			}
			viewHolder.label
					.setText(circles.get(selectedCircle).getZones()
							.get(position).getZonename());
			
			// A zone is highlighted only while the confirmed circle is being browsed. With
			// circleIndex 1 and areaIndex 3, row 3 is coloured while selectedCircle is 1, and no
			// row is coloured after the user taps circle 0.
			if (position ==  areaIndex && selectedCircle == circleIndex) {
				viewHolder.label.setTextColor(getResources().getColor(R.color.titlebut0));
			}
			else
			{
				viewHolder.label.setTextColor(getResources().getColor(R.color.list_name));
			}
			
			return view;
		}

		class ZoneViewHolder {
			TextView label;
		}
	}
}
