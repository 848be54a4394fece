/*
 * Runnable whose run only calls downloadFile on the DownloadService passed in.
 */
package com.lanbeto.ycyl.main.more;

/**
 * 下载任务，在子线程中下载文件
 */
class DownloadTask implements Runnable {
	final DownloadService service;

	DownloadTask(DownloadService outerClass) {
		service = outerClass;
	}

	@Override
	public void run() {
		service.downloadFile();
	}
}
