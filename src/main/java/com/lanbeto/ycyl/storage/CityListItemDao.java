/*
 * Supplies the superclass, typed on CityListItem, with a new ExampleDbHelper built from the given
 * context.
 */
package com.lanbeto.ycyl.storage;

import android.content.Context;

import com.lanbeto.ycyl.bean.CityListItem;

public class CityListItemDao extends com.tgb.lk.a.b.a.a<CityListItem> {

	public CityListItemDao(Context context) {
		super(new ExampleDbHelper(context));
	}

}
