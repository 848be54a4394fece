/*
 * Stores search keywords in the history table of SearchKeyDbHelper, ordered newest first by
 * auto-incremented id. add calls trim before inserting so the history stays at ten entries. load
 * reads the history newest first into a Vector supplied by the caller, and clear empties it. Each
 * method opens and closes its own database.
 */
package com.lanbeto.ycyl.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.Vector;

public final class SearchKeyDao {
	private Context context;
	public SearchKeyDao(Context context) {
		this.context = context;
	}
	
	private static final String[] KEY_NAME_COLUMNS = { SearchKeyDbHelper.keyNameColumn };
	private static final String[] ID_COLUMNS = { SearchKeyDbHelper.idColumn };

	/**
	 * 加载搜索历史
	 */
	public int load(Vector<String> keys) {
		SearchKeyDbHelper dbHelper = new SearchKeyDbHelper(context);

		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Returns 0 on success and -1 when an SQLiteException is thrown. Keys are appended to the
		// Vector, not cleared, and other exceptions propagate.
		try {
			db = dbHelper.getWritableDatabase();
			cursor = db.query(SearchKeyDbHelper.historyTable, KEY_NAME_COLUMNS,
					null, null, null, null, SearchKeyDbHelper.idColumn + " DESC");
			while (cursor.moveToNext()) {
				keys.add(cursor.getString(0));
			}
			return 0;
		} catch (SQLiteException sqle) {
			Log.w("devuser", "Error while opening database", sqle);
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 添加搜索关键字
	 */
	public void add(String key) {
		// Trimming before the insert keeps 9 rows, so the new row makes 10. A key that is already
		// stored is inserted again as a new row.
		trim();
		SearchKeyDbHelper dbHelper = new SearchKeyDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException sqle) {
			Log.w("devuser", "Error while opening database", sqle);
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put(SearchKeyDbHelper.keyNameColumn, key);
			db.insert(SearchKeyDbHelper.historyTable, null, values);
		} finally {
			db.close();
		}
	}

	/**
	 * 搜索历史最多保存10条
	 */
	public void trim() {
		SearchKeyDbHelper dbHelper = new SearchKeyDbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException sqle) {
			Log.w("devuser", "Error while opening database", sqle);
			return;
		}
		Cursor cursor = null;
		try {
			cursor = db.query(SearchKeyDbHelper.historyTable, ID_COLUMNS, null,
					null, null, null, SearchKeyDbHelper.idColumn + " DESC");
			int count = 0;
			// Skips past the 9 newest ids and deletes every row after them. With 12 rows, ids 12
			// to 4 stay and 3, 2 and 1 go; the insert in add then brings the total back to 10.
			while (count < 9 && cursor.moveToNext()) {
				count += 1;
			}

			while (cursor.moveToNext()) {
				db.delete(SearchKeyDbHelper.historyTable,
						SearchKeyDbHelper.idColumn + "=" + cursor.getString(0),
						null);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * 清空所有搜索历史
	 */
	public void clear() {
		SearchKeyDbHelper dbHelper = new SearchKeyDbHelper(context);

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException sqle) {
			Log.w("devuser", "Error while opening database", sqle);
			return;
		}
		try {
			// A null where clause deletes every row.
			db.delete(SearchKeyDbHelper.historyTable, null, null);
		} finally {
			db.close();
		}
	}

}
