/*
 * Lets the user pick a consumption time from two grids of half-hour slots, 11:00 to 15:00 and
 * 17:00 to 21:00, plus a seek bar running from 8:00 to 23:30. The chosen time, date and shop
 * catecode arrive as extras. Slots on that date that are not after now are disabled in the grids
 * and marked by the seek bar's secondary progress. The seek bar is positioned once, on the first
 * window focus, because its width is known only after layout.
 */
package com.lanbeto.ycyl.ordering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.view.TitleView;

/**
 *选择时间
 */
public class SelecterTimeActivity extends BaseActivity implements View.OnClickListener {
	
    private GridView morningGrid;
	private TimeGridAdapter morningAdapter;
	private GridView eveningGrid;
	private TimeGridAdapter eveningAdapter;
	private String selectedTime;
	String selectedDate;//已选日期
	LinearLayout timeLayout;
	SeekBar timeSeekBar;
	
	/**
	 * Grid slots; every entry also appears in allTimes, the seek bar's scale.
	 */
	String[] morningTimes = new String[]{"11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00"};
	String[] eveningTimes = new String[]{"17:00","17:30","18:00","18:30","19:00","19:30","20:00","20:30","21:00"};
	/**
	 * Thirty-two half-hour slots from 8:00 to 23:30; setMax(length-1) makes each progress value an
	 * index into this array.
	 */
	String[] allTimes = new String[]{"8:00","8:30","9:00","9:30","10:00","10:30","11:00","11:30","12:00","12:30","13:00","13:30","14:00","14:30","15:00","15:30",
			"16:00","16:30","17:00","17:30","18:00","18:30","19:00","19:30","20:00","20:30","21:00","21:30","22:00","22:30","23:00","23:30"};
	boolean timeSelected;
	int seekBarWidth;
	int thumbTravel;
	boolean active = true;
	private boolean progressInitialized;
	private String shopCatecode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		selectedTime = intent.getStringExtra("time");//当前已选时间
		selectedDate = intent.getStringExtra("date");
		shopCatecode = intent.getStringExtra("shopcatecode");//商家分类
		// initTitleView calls setContentView, so it must run before initGrids looks up any view.
		initTitleView();
		initGrids();
	}
	
	private void initGrids(){
		morningAdapter = new TimeGridAdapter(this, morningTimes);
		eveningAdapter = new TimeGridAdapter(this, eveningTimes);
		
		morningGrid = (GridView) findViewById(R.id.gv_up);
		eveningGrid = (GridView) findViewById(R.id.gv_down);

		morningGrid.setAdapter(morningAdapter);
		eveningGrid.setAdapter(eveningAdapter);
		
		timeSeekBar = (SeekBar)findViewById(R.id.seekBar1);
		TextView timeText = (TextView)findViewById(R.id.tvtime);
		timeText.setText(allTimes[0]);
		timeSeekBar.setMax(allTimes.length-1);
		timeLayout = (LinearLayout)findViewById(R.id.lltime);
		timeSeekBar.setOnSeekBarChangeListener(new TimeSeekBarListener(this,timeText));
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only on the first gain of focus; progressInitialized stops later focus changes from
		// resetting the seek bar.
		if (!hasFocus || progressInitialized) {
			return;
		}
		progressInitialized = true;
		//自动点击时间
		int defaultSelect = 0;
		int notReserve = 0;
		// Example: a chosen time of 19:00 gives defaultSelect 22, while notReserve ends as the
		// last index whose slot on the chosen date is not after now.
		for (int i = 0; i < allTimes.length; i++) {
			if (selectedTime.equals(allTimes[i])) {
				defaultSelect = i;
			}
			//记录最后一个不可预约的时间
			if (!CommonUtil.isAfterNow(selectedDate+" "+allTimes[i])) {
				notReserve = i;
			}
		} 
		seekBarWidth = timeSeekBar.getWidth();
		// Usable thumb travel is the bar width less 50 pixels.
		thumbTravel = seekBarWidth - 50;
		timeSeekBar.setProgress(defaultSelect);
		timeSeekBar.setSecondaryProgress(notReserve);
		// When the placeholder text stands in place of a time, progress moves to the slot after
		// the last unavailable one, e.g. notReserve 8 (12:00) gives 9 (12:30).
		if (selectedTime.equals("请选择预约时间")) {
			timeSeekBar.setProgress(notReserve+1);
		}
	}
	
	private void initTitleView() {
		setContentView(R.layout.selecter_time);
		TitleView titleView = (TitleView)findViewById(R.id.tvtitle);
		titleView.setBackButton(new BackClickListener(this));
		titleView.setCenterText("消费时间");
		//非点餐类商家的标题显示为白天和晚上
		if (!"10".equals(shopCatecode)) {
			TextView tvDaytime = (TextView)findViewById(R.id.tv_up_title);
			tvDaytime.setText("白天");
			TextView tvNight = (TextView)findViewById(R.id.tv_down_title);
			tvNight.setText("晚上");
		}
	}

	@Override
	public void onClick(View view) {
		
	}
	
	public class TimeGridAdapter extends BaseAdapter {
		private String[] times;
		Context context;
		SelecterTimeActivity activity;

		public TimeGridAdapter(Context mContext, String[] mStrings) {
			context = mContext;
			activity = (SelecterTimeActivity) mContext;
			this.times = mStrings;
		}

		@Override
		public int getCount() {
			return times.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeGridHolder viewHolder;
			if (convertView == null) {
				viewHolder = new TimeGridHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.search_key_grid_item1, null);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (TimeGridHolder) convertView.getTag();
			}
			viewHolder.button = (Button)convertView.findViewById(R.id.grid_btn);
			viewHolder.button.setText(times[position]);
			// The slot equal to the chosen time is drawn pressed, with white text.
			if (times[position].equals(selectedTime)) {
				viewHolder.button.setBackgroundResource(R.drawable.recom_btn_press);
				viewHolder.button.setTextColor(Color.WHITE);
			}

			boolean isAfterNow = CommonUtil.isAfterNow(selectedDate+" "+times[position]);//判断当前所选日期是否可预约
			// Slots that are not after now on the chosen date are disabled, matching the seek
			// bar's secondary progress.
			if (!isAfterNow) {//不可预约时禁用
				viewHolder.button.setEnabled(false);
			}
			viewHolder.button
					.setOnClickListener(new TimeButtonClickListener(this));
			
			return convertView;
		}

	}
	
	class TimeGridHolder {
		Button button;
	}
	
}
