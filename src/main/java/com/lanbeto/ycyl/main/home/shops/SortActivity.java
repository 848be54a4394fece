/*
 * Shows a single list of sort options and returns the tapped one to the caller. onCreate reads the
 * "search" flag and the current "sort_type", may shift the panel down, fills the window and calls
 * initViews. initViews loads the option names from the sort string array and attaches
 * SortListAdapter and SortItemClickListener. A touch that no list consumes closes the screen
 * without a result.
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

public class SortActivity extends Activity {

	ListView sortList;

	String[] sortNames;
	
	/**
	 * Index of the option already applied, in sortNames; it only decides which row is highlighted
	 * and is not changed while this screen is open.
	 */
	private int sortType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_activity);
		
		int isSearch = getIntent().getIntExtra("search", 0);
		
		sortType = getIntent().getIntExtra("sort_type", 0);

		// Only the value 1 moves rlare to the end of llare with a top margin of
		// R.dimen.height_120.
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
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 全屏
		
		initViews();
	}
	
	private void initViews()
	{
		// The names come from R.array.sort, so a returned position is the index of an entry in
		// that array.
		sortNames = getResources().getStringArray(R.array.sort);
		
		sortList = (ListView)findViewById(R.id.lv_one);
		SortListAdapter sAdapter = new SortListAdapter();
		sortList.setAdapter(sAdapter);
		sAdapter.notifyDataSetChanged();
		sortList.setOnItemClickListener(new SortItemClickListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public class SortListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sortNames.length;
		}

		@Override
		public Object getItem(int position) {
			return sortNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			SortViewHolder viewHolder = null;
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.sort, parent, false);
				viewHolder = new SortViewHolder();
				assert view != null;
				viewHolder.label = (TextView) view
						.findViewById(R.id.tv_type);

				view.setTag(viewHolder);
			} else {
				viewHolder = (SortViewHolder) view.getTag();
			}
			viewHolder.label.setText(sortNames[position]);
			
			// Both branches reset the marker and the background because rows are recycled. With
			// sort_type 2, only row 2 is marked and the other rows are white.
			if (position ==  sortType) {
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

		class SortViewHolder {
			TextView label;
		}
	}
}
