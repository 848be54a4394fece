/*
 * Opens search_key.db, version 1, which holds one table of keyword rows for SearchKeyDao.
 */
package com.lanbeto.ycyl.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SearchKeyDbHelper extends SQLiteOpenHelper {

	SearchKeyDbHelper(Context context) {
		super(context, SearchKeyDbHelper.database, null,
				SearchKeyDbHelper.version);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// AUTOINCREMENT keeps ids rising even after deletes, so ordering by _id descending lists
		// the newest searches first.
		sqLiteDatabase.execSQL("CREATE TABLE " + historyTable
				+ " (_id integer primary key autoincrement, " + keyNameColumn
				+ " TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int from, int to) {
		// Any version change drops the history and recreates it empty.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + historyTable);
		onCreate(sqLiteDatabase);
	}

	private static final String database = "search_key.db";
	private static final int version = 1;

	public static final String idColumn = "_id";
	public static final String keyNameColumn = "key_name";
	public static final String historyTable = "search_key_history";

}
