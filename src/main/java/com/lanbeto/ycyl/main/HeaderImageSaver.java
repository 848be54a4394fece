/*
 * Saves a loaded avatar bitmap as a JPEG named after the logged-in user's id, in a ycyl/header
 * folder under external storage. After the file is written and closed, it clears
 * BaseApp.headerNeedsUpdate. Any exception is only logged.
 */
package com.lanbeto.ycyl.main;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanbeto.ycyl.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class HeaderImageSaver implements ImageLoadingListener {
	final MineFragment mineFragment;

	HeaderImageSaver(MineFragment fragment) {
		mineFragment = fragment;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		OutputStream stream = null;
		try {
			// 创建文件夹
			String path = Environment.getExternalStorageDirectory() + "/ycyl/header";
			File file = new File(path);
			// mkdirs also creates any missing parent folders of the path.
			if (!file.exists()) {
				file.mkdirs();
			}
			// For example, user id 17 gives ".../ycyl/header/17header.jpg". Login data must be
			// present here.
			String fileName = file.getAbsolutePath() + "/" + BaseApp.getInstance().getLoginData().getUserid() + "header.jpg";
			stream = new FileOutputStream(fileName);
			// With a null bitmap the file is still created but left empty.
			if (loadedImage != null) {
				// Quality 100 is the highest JPEG quality setting.
				loadedImage.compress(format, 100, stream);
			}
			stream.close();
			// Reached only when opening, writing and closing succeed. Any exception skips this
			// line and is logged instead.
			BaseApp.headerNeedsUpdate = false;
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
	}
	
}
