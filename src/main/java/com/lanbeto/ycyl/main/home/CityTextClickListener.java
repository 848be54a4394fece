/*
 * Click handler that reads the text of the TextView given at construction, not the clicked view,
 * trims it and passes it to returnCity as the chosen city.
 */
package com.lanbeto.ycyl.main.home;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class CityTextClickListener implements OnClickListener {

	final CityListActivity activity;
	private final TextView textView;

	CityTextClickListener(CityListActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		String city = textView.getText().toString().trim();
		activity.returnCity(city);
	}
}
