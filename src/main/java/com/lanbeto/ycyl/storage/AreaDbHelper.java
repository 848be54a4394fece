/*
 * Defines the schema of area.db: a per-city area cache, a category cache and a table of update
 * times. These are used by AreaDao, CategoryDao and UpdateTimeDao, which build their queries from
 * the public table and column constants.
 */
package com.lanbeto.ycyl.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AreaDbHelper extends SQLiteOpenHelper {
    public static final String database = "area.db";
    public static final int version = 1;
    public static final String areaTable = "area";
    public static final String categoryTable = "category";
    public static final String updateTable = "update_time";
    public static final String cityColumn = "city";
    public static final String signColumn = "sign";
    public static final String jsonColumn = "json";
    
    
    public AreaDbHelper(Context context) {
        super(context, database, null, version);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // An SQLException stops the remaining CREATE statements and is only printed, so onCreate
        // still returns normally.
        try {
            sqLiteDatabase.execSQL("CREATE TABLE "+areaTable+" ( id INTEGER PRIMARY KEY, "+cityColumn+" text, "+signColumn+" text, "+jsonColumn+" text );" );
            sqLiteDatabase.execSQL("CREATE TABLE "+categoryTable+" ( id INTEGER PRIMARY KEY, "+signColumn+" text, "+jsonColumn+" text );" );
            sqLiteDatabase.execSQL("CREATE TABLE "+updateTable+" (id INTEGER PRIMARY KEY, areatime text, categorytime text );" );
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int from,
			int to) {
		// Any version change drops all three tables and recreates them empty, discarding cached
		// payloads and stored update times.
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+areaTable);
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+categoryTable);
		sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+updateTable);
		onCreate(sqLiteDatabase);
	}
}
