/*
 * Click handler bound to a TextView at construction. On each click it trims that view's text and
 * passes it to returnCity, the same path as CityTextClickListener.
 */
package com.lanbeto.ycyl.main.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 确认城市监听
 */
class CityTextConfirmClickListener implements OnClickListener {

	final CityListActivity activity;
	private final TextView textView;

	CityTextConfirmClickListener(CityListActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		String city = textView.getText().toString().trim();
		activity.returnCity(city);
	}
}
