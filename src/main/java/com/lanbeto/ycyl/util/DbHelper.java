/*
 * Creates and versions the local SQLite database look_record.db with three tables: browsing
 * history, home page items and recommendations. The public column-name fields are spliced into the
 * CREATE statements of home_page and recommend, so other code can use the same names.
 * look_record_history uses literal names that LookRecordDao reads and writes by hand. Any version
 * change drops every table and rebuilds them through onCreate.
 */
package com.lanbeto.ycyl.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	public static String tuanIdColumn = "tuan_id";//团购id
	public static String pnameColumn = "pname"; // 商品名称
	public static String imgUrlColumn = "img_url"; // 商品图片URL
	public static String priceColumn = "price"; // 现价
	public static String origPriceColumn = "orig_price"; // 原价
	public static String summaryColumn = "summary"; // 摘要
	public static String reserveColumn = "reserve";
	public static String suitColumn = "suit"; // 适宜
	public static String needOrderColumn = "need_order"; // 是否需要预订
	public static String pidColumn = "pid";
	public static String promoColumn = "promo";
	public static String enoughNumColumn = "enough_num"; // 库存状态
	public static String recomdateColumn = "recomdate";
	public static String timeTagColumn = "time_tag";
	static String reservedColumn = "reserved";
	static String reserved1Column = "reserved1";
	static String reserved2Column = "reserved2";

	public DbHelper(Context context) {
		// Only raising the version above 6 triggers onUpgrade; a schema edit to onCreate alone
		// reaches only fresh installs.
		super(context, "look_record.db", null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// These column names must match the lookRecordColumns array and the ContentValues keys in
		// LookRecordDao. The newest-first history ordering sorts on the integer primary key id.
		db.execSQL("CREATE TABLE look_record_history (" + "id INTEGER PRIMARY KEY, " +
				"uid TEXT, " +
				"shop_name TEXT, " +
				"shop_id TEXT, " +
				"image_ser_path TEXT, " +
				"address TEXT, " +
				"tuan INTEGER, " +
				"catecode INTEGER, " +
				"combo INTEGER, " +
				"single INTEGER, " +
				"rate INTEGER, " +
				"zonename TEXT, " +
				"image_local_path TEXT, " +
				"distance TEXT, " +
				"avg_prices TEXT" +
				");");
		
		db.execSQL("CREATE TABLE home_page (" + "id INTEGER PRIMARY KEY, "
				+ tuanIdColumn + " INTEGER, " + pnameColumn + " TEXT, "
				+ imgUrlColumn + " TEXT, " + priceColumn + " TEXT, "
				+ origPriceColumn + " TEXT, " + "distance" + " INTEGER, "
				+ summaryColumn + " TEXT, " + "zonename" + " TEXT, "
				+ reserveColumn + " INTEGER, " + suitColumn + " TEXT, "
				+ needOrderColumn + " TEXT" + ");");
		
		db.execSQL("CREATE TABLE recommend (" + "id INTEGER PRIMARY KEY, "
				+ pidColumn + " INTEGER, " + timeTagColumn + " INTEGER, "
				+ pnameColumn + " TEXT, " + recomdateColumn + " TEXT, "
				+ imgUrlColumn + " TEXT, " + priceColumn + " TEXT, "
				+ origPriceColumn + " TEXT, " + summaryColumn + " TEXT, "
				+ reserveColumn + " INTEGER, " + promoColumn + " INTEGER, "
				+ enoughNumColumn + " TEXT, " + "shop_name" + " TEXT, "
				+ "zonename" + " TEXT, " + reservedColumn + " TEXT, "
				+ "distance" + " INTEGER" + ");");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion is ignored, so every upgrade discards all saved history, home page and
		// recommendation rows rather than migrating them.
		db.execSQL("DROP TABLE IF EXISTS look_record_history");
		// onCreate 会重新建立全部表，旧表需先删除
		db.execSQL("DROP TABLE IF EXISTS home_page");
		db.execSQL("DROP TABLE IF EXISTS recommend");
		onCreate(db);
	}

}
