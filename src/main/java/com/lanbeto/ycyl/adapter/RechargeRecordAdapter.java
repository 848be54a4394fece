/*
 * Lists recharge records with a 1-based index, a date, a time, a method name and an amount.
 * formatTime turns a record's creation time, a string of seconds since the epoch, into "yyyy-MM-dd
 * HH:mm:ss" in the default time zone. getView then splits that text at the space into the date
 * field and the time field.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.more.model.RechargeItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 充值成功记录Adapter
 * 
 */
public class RechargeRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is kept as given, so the caller must pass a non-null list because getCount reads it
	 * directly.
	 */
	private ArrayList<RechargeItem> items;

	private SimpleDateFormat dateFormat;

	/**
	 * date and dateFormat are rebuilt on every formatTime call and hold only the last values;
	 * nothing else reads them.
	 */
	private Date date;

	public RechargeRecordAdapter(Context context, ArrayList<RechargeItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RechargeItem item = items.get(position);
		RechargeViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_success_item, null);

			holder = new RechargeViewHolder();

			holder.dateText = (TextView) convertView.findViewById(R.id.date_text);
			holder.methodText = (TextView) convertView.findViewById(R.id.methods_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.indexText = (TextView) convertView.findViewById(R.id.item_text);

			convertView.setTag(holder);
		} else {
			holder = (RechargeViewHolder) convertView.getTag();
		}

		// Position 0 shows "1. ".
		holder.indexText.setText((position + 1) + ". ");
		// formatTime runs twice per row, once for each half of the split.
		holder.dateText.setText(formatTime(item.getCreatime()).split(" ")[0]);
		holder.timeText.setText(formatTime(item.getCreatime()).split(" ")[1]);
		holder.methodText.setText(item.getsName());
		holder.priceText.setText(item.getMoney());

		return convertView;
	}

	private String formatTime(String time) {
		// Seconds are multiplied by 1000 because Date takes milliseconds. The string is trimmed
		// first, and a non-numeric value makes parseLong throw NumberFormatException.
		date = new Date(Long.parseLong(time.trim()) * 1000);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

	class RechargeViewHolder {
		TextView indexText, dateText, timeText, methodText, priceText;
	}
}
