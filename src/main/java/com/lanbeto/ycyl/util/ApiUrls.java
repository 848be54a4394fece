/*
 * Builds request URLs for the mobile API by joining a base address, a path and query parameters.
 * fetchCategories and fetchAreas pass the raw URL through CryptoUtils.encodeUrl and then
 * CryptoUtils.signUrl. getHotKeywordUrl and fetchAllCities sign without encoding. buildShopListUrl
 * returns its URL neither encoded nor signed. Every method is static and holds no state.
 */
package com.lanbeto.ycyl.util;

import android.text.TextUtils;
import android.util.Log;

import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;

public class ApiUrls {

	/**
	 * 生成获取分类信息的地址<br />
	 * 地址：getac<br />
	 * 参数：check_size_sign，为空时取0
	 * 
	 * @param checkSizeSign
	 * @return
	 */
	public static String fetchCategories(String checkSizeSign) {
		
		// An empty or null sign is sent as 0, so the query never carries an empty check_size_sign
		// value.
		if (TextUtils.isEmpty(checkSizeSign)) {
			checkSizeSign = "0";
		}
		
		String url1 = ApiConstants.mobileUrl + "getac" + "?check_size_sign=" + checkSizeSign;
		Log.e("NetMgr", "getCategory1 : " + url1);
		
		// The value returned is whatever signUrl gives back for the encoded url1.
		String encode = CryptoUtils.encodeUrl(url1);
		url1 = CryptoUtils.signUrl(encode);
		Log.e("NetMgr", "getCategory2 : " + url1);
		
		return url1;
	}

	/**
	 * 生成获取商圈的地址<br />
	 * 地址：getaz<br />
	 * 参数：cityname，check_size_sign（为空时取0）
	 * 
	 * @param cityName
	 * @param checkSizeSign
	 * @return
	 */
	public static String fetchAreas(String cityName, String checkSizeSign) {
		
		if (TextUtils.isEmpty(checkSizeSign)) {
			checkSizeSign = "0";
		} 
		
		String url1 = ApiConstants.mobileUrl + "getaz" + "?cityname=" + cityName + "&check_size_sign=" + checkSizeSign;
		Log.e("NetMgr", "getArea1 : " + url1);

		// cityName goes into the query as given, and encodeUrl runs on the whole assembled URL.
		// signUrl receives the encoded text, so the two calls must stay in this order.
		String encode = CryptoUtils.encodeUrl(url1);
		url1 = CryptoUtils.signUrl(encode);
		Log.e("NetMgr", "getArea2 : " + url1);

		return url1;
	}

	public static String getHotKeywordUrl() {
		String url1 = "http://www.shop-guide.example/mobile/getHotKeyword?num=9&city_name=深圳";
		return (CryptoUtils.signUrl(url1));
	}

	/**
	 * 获取全部城市的地址
	 * 
	 * @return
	 */
	public static String fetchAllCities() {
		String url = UrlBuilder.wwwHost + UrlBuilder.apiVersion
				+ "/mobile/getallcity";
		return CryptoUtils.signUrl(url);
	}

	/**
	 * 生成商家列表API地址
	 * 
	 * @param cityName
	 * @param longitude
	 * @param latitude
	 * @param category
	 * @param area
	 * @param sortIndex
	 * @param keyword
	 * @param page
	 * @param maxKilometers
	 * @return
	 */
	public static String buildShopListUrl(String cityName, Float longitude,
			Float latitude, String category, String area, int sortIndex,
			String keyword, int page, String maxKilometers) {
		
		String url1 = ApiConstants.mobileUrl + "/shoplist?cityname=" + cityName
				+ "&lng=" + longitude + "&lat=" + latitude + "&page=" + page + "&sort="+ sortIndex;
		
		// category must be non-null because equals is called on it, and the value -1 leaves
		// catecode out. area, keyword and maxKilometers are dropped only when null, so an empty
		// string still adds an empty parameter.
		if (!category.equals("-1")) {
			url1 += "&catecode=" + category;
		}
		if (area != null) {
			url1 += "&zonecode=" + area;
		}
		if (keyword != null) {
			url1 += "&keyword=" + keyword;
		}
		if (maxKilometers != null) {
			url1 += "&distance=" + maxKilometers;
		}
		
		return url1;
	}
}
