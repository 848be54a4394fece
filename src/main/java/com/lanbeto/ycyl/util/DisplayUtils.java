/*
 * Builds sized image URLs by string insertion and decodes local image files into Bitmaps.
 */
package com.lanbeto.ycyl.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片地址与本地图片
 */
public class DisplayUtils {

	/**
	 * 指定边长的缩略图地址: 在文件扩展名前加上"_边长x边长", 如a.jpg变为a_120x120.jpg
	 */
	public static String getSizedImageUrl(String url, int size) {
		if (url == null || url.length() == 0) {
			return url;
		}
		String suffix = "_" + size + "x" + size;
		int dot = url.lastIndexOf('.');
		// A dot at or before the last slash lies outside the file name, so dir.v2/img becomes
		// dir.v2/img_120x120.
		if (dot <= url.lastIndexOf('/')) {
			return url + suffix;
		}
		return url.substring(0, dot) + suffix + url.substring(dot);
	}

	/**
	 * 读取本地图片文件, 不存在或无法解码时为null
	 */
	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
