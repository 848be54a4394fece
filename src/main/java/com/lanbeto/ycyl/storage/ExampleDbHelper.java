/*
 * Passes example.db, version 2 and the entity classes CityListItem and AccessCity to the
 * superclass constructor for the given context.
 */
package com.lanbeto.ycyl.storage;

import android.content.Context;

import com.lanbeto.ycyl.bean.AccessCity;
import com.lanbeto.ycyl.bean.CityListItem;

public class ExampleDbHelper extends com.tgb.lk.a.c.a {

	private static final Class<?>[] ENTITY_CLASSES = { CityListItem.class,
			AccessCity.class, };

	public ExampleDbHelper(Context context) {
		super(context, "example.db", null, 2, ENTITY_CLASSES);

	}

}
