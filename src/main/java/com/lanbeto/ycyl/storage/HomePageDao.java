/*
 * Caches the home page sale list in the home_page table of DbHelper's database. save replaces the
 * whole table with the given items, and load reads them back in id order into a list supplied by
 * the caller. Each call opens and closes its own database. Other classes can get instances only
 * from create, because the constructor is private.
 */
package com.lanbeto.ycyl.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lanbeto.ycyl.main.sale.model.SaleItemData;
import com.lanbeto.ycyl.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class HomePageDao {
    private static final String TAG = HomePageDao.class.getSimpleName();
    private Context context;

    private HomePageDao(Context context) {
        this.context = context;
    }

    public static HomePageDao create(Context context) {
        return new HomePageDao(context);
    }

	/**
	 * Order matters because load reads cursor values by position in this array: index 1 is the
	 * tuan id and index 11 the need-order value. Index 0, id, is queried but never read.
	 */
	private static final String[] COLUMNS = { 
		"id",
		DbHelper.tuanIdColumn,
		DbHelper.pnameColumn,
		DbHelper.imgUrlColumn,
		DbHelper.priceColumn,
		DbHelper.origPriceColumn,
		"distance",
		DbHelper.summaryColumn,
		"zonename",
		DbHelper.reserveColumn,
		DbHelper.suitColumn,
		DbHelper.needOrderColumn };

    /**
     * Appends to the given list without clearing it. It returns false on any exception, and in
     * that case the items read before the failure stay in the list.
     */
    public boolean load(ArrayList<SaleItemData> list) {

        DbHelper dbHelper = new DbHelper(context);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.query("home_page", COLUMNS, null, null, null, null, "id");

            while (cursor.moveToNext()) {
                SaleItemData data = new SaleItemData();

                data.setTuan_id(cursor.getInt(1));
                data.setPname(cursor.getString(2));
                data.setImg_url(cursor.getString(3));
                data.setPrice(cursor.getString(4));
                data.setOrig_price(cursor.getString(5));
                data.setDistance(cursor.getInt(6));
                data.setSummary(cursor.getString(7));
                data.setZonename(cursor.getString(8));
                data.setReserve(cursor.getInt(9));
                data.setSuit(cursor.getString(10));
                data.setNeed_order(cursor.getString(11));

                list.add(data);
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "Error while opening database", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

    }
	
	public void save(List<SaleItemData> dataList) {

		DbHelper dbHelper = new DbHelper(context);
		SQLiteDatabase db = null;
		// A failure to open the database is only logged, and the method returns with the cached
		// rows untouched.
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			Log.e("itemdata", "Error while opening database", e);
			return;
		}

		try {
			// One ContentValues is reused: each iteration puts the same eleven keys, overwriting
			// the previous item's values.
			ContentValues values = new ContentValues();
			// Clearing first makes this a full replacement. Items are then inserted one by one
			// without a transaction, so an exception part way keeps the items inserted so far.
			db.delete("home_page",null, null);
			for (SaleItemData sd : dataList) {
				values.put(DbHelper.tuanIdColumn, sd.getTuan_id());
				values.put(DbHelper.pnameColumn, sd.getPname());
				values.put(DbHelper.imgUrlColumn,	sd.getImg_url());
				values.put(DbHelper.priceColumn, sd.getPrice());
				values.put(DbHelper.origPriceColumn,	sd.getOrig_price());
				values.put("distance", sd.getDistance());
				values.put(DbHelper.summaryColumn, sd.getSummary());
				values.put("zonename", sd.getZonename());
				values.put(DbHelper.reserveColumn, sd.getReserve());
				values.put(DbHelper.suitColumn, sd.getSuit());
				values.put(DbHelper.needOrderColumn, sd.getNeed_order());
				db.insert("home_page", null, values);
			}
		} catch (Exception e) {
			Log.e("itemdata", android.util.Log.getStackTraceString(e));
		} finally {
			db.close();
		}
	}

}
