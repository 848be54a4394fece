/*
 * Stores the last update times for the area and category caches in the update_time table of
 * area.db, which is meant to hold one row with both columns. Each save first counts the rows: an
 * empty table gets an insert, and a single row is updated through updateAreaTime or
 * updateCategoryTime, which target id 1. The getters read the first row and map a missing row or a
 * null column to an empty string.
 */
package com.lanbeto.ycyl.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class UpdateTimeDao {
	private Context context;
	public UpdateTimeDao(Context context) {
		this.context = context;
	}

	public void saveAreaTime(String areaTime) {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(AreaDbHelper.updateTable, new String[] {
				 "areatime"}, null, null, null, null, null);
		int i = cursor.getCount();
		cursor.close();
		// When rows exist, this connection is not used again, because the update method opens its
		// own.
		if(i!=0){
			db.close();
		}
		// In SQLite, a row inserted into an empty table gets id 1, which is the id the update
		// methods target. categorytime stays null until saveCategoryTime runs; it then finds one
		// row and updates it.
		if(i==0){
			try {
				ContentValues values = new ContentValues();
				values.put("areatime", areaTime);
				db.insert(AreaDbHelper.updateTable, null, values);
			} finally {
				db.close();
			}
		}else if(i==1){
			// With two or more rows neither branch runs, so nothing is written.
			updateAreaTime(areaTime);
		}
		
	}
	
	/**
	 * Same flow as saveAreaTime on the categorytime column, so whichever save runs first creates
	 * the shared row.
	 */
	public void saveCategoryTime(String categoryTime) {
		AreaDbHelper dbHelper = new AreaDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(AreaDbHelper.updateTable, new String[] {
				 "categorytime"}, null, null, null, null, null);
		int i = cursor.getCount();
		cursor.close();
		if(i!=0){
			db.close();
		}
		if(i==0){
			try {
				ContentValues values = new ContentValues();
				values.put("categorytime", categoryTime);
				db.insert(AreaDbHelper.updateTable, null, values);
			} finally {
				db.close();
			}
		}else if(i==1){
			updateCategoryTime(categoryTime);
		}
	}
	/** 
     * 修改 area的 更新时间 
     */  
    public void updateAreaTime(String time){  
        AreaDbHelper dbHelper = new AreaDbHelper(context);  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
        try {  
            ContentValues values = new ContentValues();  
            values.put("areatime",time);  
            // Only the row with id 1 changes; if the single row has another id, the update affects
            // nothing.
            db.update(AreaDbHelper.updateTable, values, "id=?", new String[]{"1"});  
        } finally {  
            db.close();  
        }  
    }  
    /** 
     * 修改 category的 更新时间 
     */  
    public void updateCategoryTime(String time){  
    	AreaDbHelper dbHelper = new AreaDbHelper(context);  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
        try {  
            ContentValues values = new ContentValues();  
            values.put("categorytime",time);  
            db.update(AreaDbHelper.updateTable, values, "id=?", new String[]{"1"});  
        } finally {  
            db.close();  
        }  
    }  
    
    /** 
     * 获取 area 的 更新时间 
     */  
    public String getAreaTime(){  
        AreaDbHelper dbHelper = new AreaDbHelper(context);  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
        Cursor cursor = db.query(AreaDbHelper.updateTable, new String[]{ "areatime" }, null, null, null, null, null);  
        String areaTime = "";
        if (cursor.moveToFirst()) {
    		Log.d("devuser", "cursor.getString(0)222== "+ cursor.getString(0)+"  "+cursor.getCount());
    		// A row created by saveCategoryTime has a null areatime, which is reported as an empty
    		// string.
    		if(cursor.getString(0)==null){
    			areaTime = "";
    		}else{
    			areaTime = cursor.getString(0);
    		}
    		
    	}
        
        cursor.close();
        db.close();
        return areaTime;
    }
    
    /** 
     * 获取 分类 的 更新时间 
     */  
    public String getCategoryTime(){  
    	AreaDbHelper dbHelper = new AreaDbHelper(context);  
        SQLiteDatabase db = dbHelper.getWritableDatabase();  
        Cursor cursor = db.query(AreaDbHelper.updateTable, new String[]{ "categorytime" }, null, null, null, null, null);  
        String categoryTime = "";
        if (cursor.moveToFirst()) {
        	Log.d("devuser", "cursor.getString(0)111== "+ cursor.getString(0)+"  "+cursor.getCount());
        	if(cursor.getString(0)==null){
        		categoryTime = "";
        	}else{
        		categoryTime = cursor.getString(0);
        	}
    	}
        
        cursor.close();
        db.close();
        return categoryTime;
    }  
	
}
