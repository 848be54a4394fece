/*
 * Opens FeatureDetailActivity for a tapped combo and passes as "id" the getId() of the entry at
 * the same position in the activity's comboList, so the row order must match that list.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbeto.ycyl.main.feature.FeatureDetailActivity;

class ComboItemClickListener implements AdapterView.OnItemClickListener {

	final ShopComboListActivity activity;

	ComboItemClickListener(ShopComboListActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, FeatureDetailActivity.class);
		intent.putExtra("id", activity.comboList.get(position).getId());
		activity.startActivity(intent);
	}
}
