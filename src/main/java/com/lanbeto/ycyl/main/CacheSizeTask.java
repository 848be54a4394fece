/*
 * Adds up the lengths of the entries directly inside BaseApp.imageCacheDir and posts the total as
 * a Long, with what 0, to the owner fragment's handler.
 */
package com.lanbeto.ycyl.main;

import android.os.Message;

import com.lanbeto.ycyl.BaseApp;

import java.io.File;

class CacheSizeTask implements Runnable {

	final CacheSizeReceiver owner;

	CacheSizeTask(CacheSizeReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		long size = 0;
		// Nothing is posted when the directory is missing or cannot be listed.
		if (BaseApp.imageCacheDir.exists()) {
			File[] files = BaseApp.imageCacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					size += f.length();
				}
				Message.obtain(owner.fragment.handler, 0, Long.valueOf(size))
						.sendToTarget();
			}
		}
	}
}
