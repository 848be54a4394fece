package com.lanbeto.ycyl.bean;

import android.graphics.Bitmap;

/**
 * Public fields only, with no accessors; coordinates, price and distance are strings.
 */
public class ShakeGoodStruct {
	public int ID; // 数据键值
	public String SHOP_ID; // 店铺ID
	public String SHOP_NAME; // 店铺名称
	// 经纬度地址
	public String LNG, LAT;
	// 描述
	public String DESC;
	// Logo 访问路径
	public String LOGO_PATH;
	// Logo 访问位图
	public Bitmap LOGO;
	// 平均价格
	public String AVG_PRICE;
	// 距离
	public String DISTANCE;
}
