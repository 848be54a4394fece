/*
 * Caches one json payload and one sign per city in the area table of AreaDbHelper's database. Each
 * method builds its own helper, opens the database and closes it before returning, so no
 * connection is kept between calls. save calls getJson to choose between an insert and an update.
 */
package com.lanbeto.ycyl.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AreaDao {
	private Context context;
	public AreaDao(Context context) {
		this.context = context;
	}

	public void save(String city, String sign, String json) {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(AreaDbHelper.cityColumn, city);
		values.put(AreaDbHelper.signColumn, sign);
		values.put(AreaDbHelper.jsonColumn, json);

		try {
			// An empty result means there is no row for this city or the row's json is empty;
			// either way a new row is inserted. Otherwise every row with this city is updated.
			String oldJson = getJson(city);
			if(oldJson.equals("")) {
				db.insert(AreaDbHelper.areaTable, null, values);
			}else {
				db.update(AreaDbHelper.areaTable, values, AreaDbHelper.cityColumn + "=?", new String[]{city});
			}
		} finally {
			db.close();
		}
	}

	public String getJson(String city) {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(AreaDbHelper.areaTable, new String[] {
				AreaDbHelper.jsonColumn }, AreaDbHelper.cityColumn + "=?", new String[]{city}, null, null, null);
		String jsonCache = "";
		try {
			if (cursor.moveToNext()) {
				// Only the first matching row is read; with no match the result stays an empty
				// string.
				jsonCache = cursor.getString(0);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return jsonCache;
	}
	public String getSign(String city) {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(AreaDbHelper.areaTable, new String[] {
				AreaDbHelper.signColumn }, AreaDbHelper.cityColumn + "=?", new String[]{city}, null, null, null);
		// Same lookup as getJson but on the sign column, so a city with no row gives an empty
		// string.
		String signCache = "";
		try {
			if (cursor.moveToNext()) {
				signCache = cursor.getString(0);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return signCache;
	}
	
}
