/*
 * Caches daily recommendation lists in the recommend table of DbHelper's database, tagging each
 * detail row with a day number derived from its recomdate. save trims the oldest day when the
 * table holds more than 6 rows, then inserts the new details through insertDetail. load groups
 * rows by that day number, newest first, and rebuilds one RecommendedDailyData per day.
 * toDayNumber turns a timestamp into the stored tag, and toDateString turns the tag back into the
 * query argument.
 */
package com.lanbeto.ycyl.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanbeto.ycyl.main.mine.model.RecommendedDailyData;
import com.lanbeto.ycyl.main.mine.model.RecommendedDailyDetailData;
import com.lanbeto.ycyl.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendDao {
	private Context context;

	public RecommendDao(Context context) {
		this.context = context;
	}

	/**
	 * Returns false for null input or when the database cannot be opened. A null or empty detail
	 * list returns true without opening the database.
	 */
	public boolean save(RecommendedDailyData recommendedDailyData) {
		if (recommendedDailyData == null) {
			return false;
		}
		List<RecommendedDailyDetailData> dataList = recommendedDailyData
				.getData();
		if (dataList == null || dataList.isEmpty()) {
			return true;
		}

		DbHelper dbHelper = new DbHelper(context);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			Cursor sortCursor = db
					.query("recommend", null, null, null, null,
							null, DbHelper.timeTagColumn + " desc");
			// The count is of detail rows, not days. With 7 rows spread over days 100 and 101,
			// every row tagged 100 (the last in descending order) is deleted.
			if (sortCursor != null && sortCursor.getCount() > 6) {
				// 记录超过6条时删除最早一天的数据
				sortCursor.moveToLast();
				db.delete(
						"recommend",
						DbHelper.timeTagColumn + "=?",
						new String[] { sortCursor.getInt(sortCursor
								.getColumnIndex(DbHelper.timeTagColumn))
								+ "" });
			}
			sortCursor.close();
		} catch (Exception e) {
			Log.e("DBError", android.util.Log.getStackTraceString(e));
		}
		// db stays null only when opening failed. A failure in the trimming query after the
		// database opened still lets the inserts run.
		if (db == null) {
			return false;
		}
		//  保存当前数据
		for (RecommendedDailyDetailData detail : dataList) {
			// Each detail is inserted on its own, so one that throws, such as one with a
			// non-numeric recomdate, is logged and the rest are still saved.
			try {
				insertDetail(detail , db);
			} catch (Exception e) {
				Log.e("DBError", android.util.Log.getStackTraceString(e));
			}
		}
		db.close();
		return true;
	}

	/**
	 * Columns read by load. Both the day tag and recomdate are queried, but only recomdate is
	 * copied into the detail.
	 */
	private static final String[] COLUMNS = { DbHelper.pidColumn,
			DbHelper.timeTagColumn, DbHelper.pnameColumn,
			DbHelper.recomdateColumn, DbHelper.imgUrlColumn,
			DbHelper.priceColumn, DbHelper.origPriceColumn,
			DbHelper.summaryColumn, DbHelper.reserveColumn,
			DbHelper.promoColumn, DbHelper.enoughNumColumn,
			"shop_name", "zonename",
			"distance" };
	private void insertDetail(RecommendedDailyDetailData detail,SQLiteDatabase db) {
			ContentValues values = new ContentValues();
			values.put(DbHelper.pidColumn, detail.getPid());
			values.put(DbHelper.timeTagColumn,
					toDayNumber(detail.getRecomdate()));
			values.put(DbHelper.pnameColumn, detail.getPname());
			values.put(DbHelper.recomdateColumn, detail.getRecomdate());
			values.put(DbHelper.imgUrlColumn, detail.getImg_url());
			values.put(DbHelper.priceColumn, detail.getPrice());
			values.put(DbHelper.origPriceColumn,
					detail.getOrig_price());
			values.put(DbHelper.summaryColumn, detail.getSummary());
			values.put(DbHelper.reserveColumn, detail.getReserve());
			values.put(DbHelper.promoColumn, detail.getPromo());
			values.put(DbHelper.enoughNumColumn, detail.getEnough_num());
			values.put("shop_name", detail.getShop_name());
			values.put("zonename", detail.getZonename());
			values.put("distance", detail.getDistance());
			db.insert("recommend", null, values);
	}

	/**
	 * Treats the string as seconds and floors it to whole days: "172800" gives 2 and "172799"
	 * gives 1. A non-numeric or out-of-int-range string throws NumberFormatException.
	 */
	private Integer toDayNumber(String timetamp) {
		return Integer.parseInt(timetamp) / (60 * 60 * 24);
	}

	public boolean load(List<RecommendedDailyData> recommendedDailyDataList) {
		// Appends to the caller's list without clearing it and returns true whenever it completes.
		// Database errors propagate as exceptions instead of a false result.
		DbHelper dbHelper = new DbHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 按天分组，从新到旧读取
		Cursor sortCursor = db.query("recommend",
				new String[] { DbHelper.timeTagColumn }, null, null,
				DbHelper.timeTagColumn, null,
				DbHelper.timeTagColumn + " desc");
		// Each distinct tag from the grouped query drives a second query for its detail rows, so n
		// stored days cost n+1 queries.
		while (sortCursor.moveToNext()) {
			Cursor cursor = db.query("recommend", COLUMNS,
					DbHelper.timeTagColumn + "=?",
					new String[]{
							toDateString(sortCursor.getInt(sortCursor
									.getColumnIndex(DbHelper.timeTagColumn)))}
					, null, null, null);
			List<RecommendedDailyDetailData> recommendedDailyDetailDataList = new ArrayList<RecommendedDailyDetailData>();
			while (cursor.moveToNext()) {
				RecommendedDailyDetailData detail = new RecommendedDailyDetailData();
				detail.setPid(cursor.getInt(cursor
						.getColumnIndex(DbHelper.pidColumn)));
				detail.setPname(cursor.getString(cursor
						.getColumnIndex(DbHelper.pnameColumn)));
				detail.setRecomdate(cursor.getString(cursor
						.getColumnIndex(DbHelper.recomdateColumn)));
				detail.setImg_url(cursor.getString(cursor
						.getColumnIndex(DbHelper.imgUrlColumn)));
				detail.setPrice(cursor.getString(cursor
						.getColumnIndex(DbHelper.priceColumn)));
				detail.setOrig_price(cursor.getString(cursor
						.getColumnIndex(DbHelper.origPriceColumn)));
				detail.setSummary(cursor.getString(cursor
						.getColumnIndex(DbHelper.summaryColumn)));
				detail.setReserve(cursor.getInt(cursor
						.getColumnIndex(DbHelper.reserveColumn)));
				detail.setPromo(cursor.getInt(cursor
						.getColumnIndex(DbHelper.promoColumn)));
				detail.setEnough_num(cursor.getString(cursor
						.getColumnIndex(DbHelper.enoughNumColumn)));
				detail.setShop_name(cursor.getString(cursor
						.getColumnIndex("shop_name")));
				detail.setZonename(cursor.getString(cursor
						.getColumnIndex("zonename")));
				detail.setDistance(cursor.getInt(cursor
						.getColumnIndex("distance")));
				recommendedDailyDetailDataList.add(detail);

			}
			RecommendedDailyData recommendedDailyData = new RecommendedDailyData();
			recommendedDailyData.setData(recommendedDailyDetailDataList);
			recommendedDailyDataList.add(recommendedDailyData);

			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		if (sortCursor != null) {
			sortCursor.close();
		}
		return true;
	}

	/**
	 * Matches the storage form from toDayNumber: the integer tag is passed as its decimal string,
	 * so day 2 becomes "2".
	 */
	private String toDateString(Integer dayNumber) {
		return  String.valueOf(dayNumber);
	}

}
