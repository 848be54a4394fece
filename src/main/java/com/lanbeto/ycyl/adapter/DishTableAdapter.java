package com.lanbeto.ycyl.adapter;

import android.content.Context;

import com.lanbeto.ycyl.main.model.DishContainDetailData;

import java.util.ArrayList;

/**
 * Dish table of the sale detail screens. Rows are drawn as in DishDetailAdapter (a num of "-100"
 * marks a group name row); setting the dishes also redraws the table.
 */
public class DishTableAdapter extends DishDetailAdapter {

	public DishTableAdapter(Context context, ArrayList<DishContainDetailData> dishes) {
		super(context, dishes);
	}

	/**
	 * The sale screens fill the list after the table is shown, so the list view is told of the
	 * change here.
	 */
	@Override
	public void setDishes(ArrayList<DishContainDetailData> dishes) {
		super.setDishes(dishes);
		notifyDataSetChanged();
	}
}
