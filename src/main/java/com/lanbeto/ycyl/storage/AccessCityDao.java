/*
 * Supplies the superclass, typed on AccessCity, with a new ExampleDbHelper built from the given
 * context.
 */
package com.lanbeto.ycyl.storage;

import android.content.Context;

import com.lanbeto.ycyl.bean.AccessCity;

public class AccessCityDao extends com.tgb.lk.a.b.a.a<AccessCity> {

	public AccessCityDao(Context context) {
		super(new ExampleDbHelper(context));
	}

}
