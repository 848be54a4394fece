/*
 * Holds the image cache path under external storage, computed once when the class loads, and
 * reports whether external storage is currently mounted.
 */
package com.lanbeto.ycyl.util;

import android.os.Environment;

public class StorageUtils {
	public static String imageCacheDir = Environment
			.getExternalStorageDirectory() + "/buffet/cache/imgs/";

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}
