/*
 * Applies the download service's messages on the handler's thread. Message 0 removes the
 * notification and stops the service, message 1 updates or completes the progress view, and
 * message 2 starts the install. It works on the notification, manager, id and handler fields of
 * the DownloadService it was built with.
 */
package com.lanbeto.ycyl.main.more;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.lanbeto.ycyl.R;

/**
 * 下载进度消息处理
 */
class DownloadHandler extends Handler {

	final DownloadService service;

	DownloadHandler(DownloadService outerClass) {
		service = outerClass;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.notificationManager.cancel(service.notificationId);
			service.stopSelf();
			break;

		case 1:
			int progress = msg.arg1;
			int contentLength = msg.arg2;
			RemoteViews view = service.notification.contentView;
			// A negative length means the size is unknown, which gives an indeterminate bar at 0.
			// Otherwise the bar is progress*100/length, e.g. 512 of 2048 bytes gives 25.
			if (contentLength < 0 || progress < contentLength) {
				// 设置进度显示
				view.setTextViewText(R.id.progress, progress + "/" + contentLength);
				// 设置进度条
				view.setProgressBar(R.id.pb, 100, contentLength < 0 ? 0 : progress * 100 / contentLength, contentLength < 0);
				// 显示在状态栏上
				service.notificationManager.notify(service.notificationId, service.notification);
			} else {
				// 下载完毕后变换通知形式
				view = new RemoteViews(service.getPackageName(), R.layout.complete);
				service.notification.contentView = view;
				service.notification.tickerText = "下载完成";
				service.notificationManager.cancel(service.notificationId);
				service.stopSelf();

				// 显示在状态栏上
				service.notificationManager.notify(service.notificationId, service.notification);
				// Message 2 arrives one second later and triggers the install.
				service.handler.sendEmptyMessageDelayed(2, 1000);
			}

			break;

		case 2:
			// 如果下载完成，则自动安装
			service.notificationManager.cancel(service.notificationId);
			service.installApk();
			break;

		}
	}
}
