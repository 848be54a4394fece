/*
 * Keeps one cached category json and its sign in the category table of area.db. save clears the
 * table before inserting, and both getters read only the first row, returning an empty string when
 * the table is empty. Each call opens and closes its own database.
 */
package com.lanbeto.ycyl.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CategoryDao {
	private Context context;
	public CategoryDao(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the cached row, so the category table holds only the newest sign and json.
	 */
	public void save(String sign, String json) {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(AreaDbHelper.signColumn, sign);
		values.put(AreaDbHelper.jsonColumn, json);
		

		try {
			// Deleting first keeps the table at one row; if the insert after it fails, the table
			// is left empty.
			db.delete(AreaDbHelper.categoryTable, null, null);
			db.insert(AreaDbHelper.categoryTable, null, values);
		} finally {
			db.close();
		}
	}

	public String getJson() {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(AreaDbHelper.categoryTable, new String[] {
				AreaDbHelper.jsonColumn }, null, null, null, null, null);
		String jsonCache = "";
		try {
			// Because save keeps the table at a single row, the first row is the only row.
			if (cursor.moveToNext()) {
				jsonCache = cursor.getString(0);
			}
		} finally {
			cursor.close();
			db.close();
		}
		return jsonCache;
	}
	public String getSign() {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(AreaDbHelper.categoryTable, new String[] {
				AreaDbHelper.signColumn }, null, null, null, null, null);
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
