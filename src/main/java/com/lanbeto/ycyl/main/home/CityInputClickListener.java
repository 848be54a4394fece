/*
 * Click handler that passes whatever text the activity's location view shows, untrimmed, back as
 * the chosen city through returnCity.
 */
package com.lanbeto.ycyl.main.home;

import android.view.View;
import android.view.View.OnClickListener;

class CityInputClickListener implements OnClickListener {

	final CityListActivity activity;

	CityInputClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnCity(activity.locationView.getText().toString());
	}
}
