/*
 * Stores the shop browsing history in the look_record_history table that DbHelper creates. Each
 * public method opens its own helper and database connection and closes it before returning, so no
 * connection is kept between calls. addHistory replaces any earlier entry for the same shop and
 * trims older rows. loadHistory reads entries newest first into a vector the caller supplies, and
 * clearHistory empties the table.
 */
package com.lanbeto.ycyl.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanbeto.ycyl.bean.ShopDetailDB;

import java.util.Vector;

public class LookRecordDao {
	private static final String logTag = LookRecordDao.class.getSimpleName();
	/**
	 * The getter indexes in loadHistory follow this array's order, not the table's column order,
	 * so catecode is read at index 14. Reordering this array means changing those indexes too.
	 */
	private static final String[] lookRecordColumns = { "id", "uid","shop_name", "shop_id",
			"image_ser_path", "address", "tuan", "combo", "single", "rate",
			"zonename", "image_local_path", "distance", "avg_prices","catecode" };

	private Context context;
	
	public LookRecordDao(Context context) {
		this.context = context;
	}
	
	/**
	 * Appends rows to the given vector without clearing it, newest first by descending id. Returns
	 * 0 on success, or -1 if the database cannot be opened or queried.
	 */
	public int loadHistory(Vector<ShopDetailDB> lookRecordBeans) {
		SQLiteOpenHelper helper = new DbHelper(this.context);
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = helper.getReadableDatabase();
		} catch (SQLiteException sqliteexception) {
			Log.w(logTag, "Error while opening database", sqliteexception);
			return -1;
		}

		try {
			cursor = db.query("look_record_history",
					lookRecordColumns, null, null, null, null, "id desc" );
			
			while (cursor.moveToNext()) {
				
				ShopDetailDB lookRecordBean = new ShopDetailDB();
				
				lookRecordBean.setDbId(cursor.getInt(0));
				lookRecordBean.setUid(cursor.getString(1));
				lookRecordBean.setName(cursor.getString(2));
				lookRecordBean.setShop_id(cursor.getString(3));
				lookRecordBean.setImage_url(cursor.getString(4));
				lookRecordBean.setAddress(cursor.getString(5));
				lookRecordBean.setTuan(cursor.getInt(6));
				lookRecordBean.setCombo(cursor.getInt(7));
				lookRecordBean.setSingle(cursor.getInt(8));
				lookRecordBean.setRate(cursor.getInt(9));
				lookRecordBean.setZonename(cursor.getString(10));
				lookRecordBean.setLocal_url(cursor.getString(11));
				lookRecordBean.setDistance(cursor.getInt(12));
				lookRecordBean.setAverage(cursor.getString(13));
				lookRecordBean.setCatecode(cursor.getInt(14));

				lookRecordBeans.add(lookRecordBean);
			}
		} catch (SQLiteException sqliteexception) {
			Log.w(logTag, "Error while opening database", sqliteexception);
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return 0;
	}

	public void addHistory(ShopDetailDB lookRecordBean) {
		SQLiteOpenHelper helper = new DbHelper(this.context);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException sqliteexception) {
			Log.w(logTag, "Error while opening database", sqliteexception);
			return;
		}
		
		try {
			ContentValues values = new ContentValues();
			values.put("uid", lookRecordBean.getUid());
			values.put("shop_name", lookRecordBean.getName());
			values.put("shop_id", lookRecordBean.getShop_id());
			values.put("image_ser_path", lookRecordBean.getImage_url());
			values.put("address", lookRecordBean.getAddress());
			values.put("tuan", lookRecordBean.getTuan());
			values.put("combo", lookRecordBean.getCombo());
			values.put("single", lookRecordBean.getSingle());
			values.put("rate", lookRecordBean.getRate());
			values.put("zonename", lookRecordBean.getZonename());
			values.put("image_local_path", lookRecordBean.getLocal_url());
			values.put("distance", lookRecordBean.getDistance());
			values.put("avg_prices", lookRecordBean.getAverage());
			values.put("catecode", lookRecordBean.getCatecode());
			
			// 先删除同一商家的旧记录
			db.delete("look_record_history", "shop_id=?", new String[]{lookRecordBean.getShop_id()});

			// 如果浏览记录的数量超过7个则删除最旧的记录
			do {
				// The loop condition tests the count from the query made before the delete, so one
				// extra pass re-queries to see the result. With 9 rows left after the shop_id
				// delete, pass one sees 9 and deletes the lowest id, and pass two sees 8 and
				// deletes again. Pass three sees 7 and stops, and the insert then brings the table
				// to 8 rows.
				cursor = db.query("look_record_history",
						new String[] { "id" }, null, null, null, null, "id desc");
				if (cursor.getCount() > 7 && cursor.moveToLast()) {
					db.delete("look_record_history", "id=?",
							new String[] { cursor.getInt(0) + "" });
				}
			} while (cursor.getCount() > 7);

			db.insert("look_record_history", null, values);
			
		} catch (Exception e) {
			// Any failure while deleting, trimming or inserting is only logged, so the caller
			// cannot tell whether the entry was saved.
			e.printStackTrace();
			Log.e("error", Log.getStackTraceString(e));
		} finally {
			db.close();
		}
	}

	public void clearHistory() {
		SQLiteOpenHelper helper = new DbHelper(this.context);
		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();
		} catch (SQLiteException sqliteexception) {
			Log.w(logTag, "Error while opening database", sqliteexception);
			return;
		}

		try {
			db.delete("look_record_history", null, null);
		} finally {
			db.close();
		}
	}

}
