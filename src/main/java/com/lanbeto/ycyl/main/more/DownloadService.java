/*
 * Downloads one file from the download_url extra to a folder on external storage and shows
 * progress in an ongoing notification. onStartCommand either marks a running download as cancelled
 * or shows the notification and runs a DownloadTask on a new thread. downloadFile streams the data
 * and reports through handler messages: 1 for progress or completion, 0 for cancel or failure.
 * DownloadHandler applies these messages. The saveDir and fileName set by downloadFile are what
 * installApk later uses.
 */
package com.lanbeto.ycyl.main.more;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载服务
 */
public class DownloadService extends Service {

	public int progress;
	/**
	 * Shared with DownloadHandler; one id makes each notify replace the same status bar entry.
	 */
	int notificationId = 1;
	NotificationManager notificationManager;
	Notification notification;

	/** sd card中的保存路径 */
	private String saveDir;
	/** 文件名称 */
	private String fileName;
	/** 需要下载的文件地址 */
	private String downloadUrl;
	/**
	 * Starts at 0, so the first chunk read always sends a progress message.
	 */
	private long lastUpdateTime;
	/** 是否被取消 */
	private boolean cancelled = false;

	Handler handler = new DownloadHandler(this);

	/**
	 * 安装Apk
	 */
	final void installApk() {
		// Reached from DownloadHandler's message 2, after downloadFile has set saveDir and
		// fileName. It asks the system to open the saved file as a package.
		File file = new File(saveDir);
		// 如果文件夹不存在，则创建
		if (!file.exists()) {
			file.mkdir();
		}
		// 新建文件并打开
		File apkFile = new File(saveDir, fileName);
		// 安装文件
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		getApplicationContext().startActivity(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		downloadUrl = intent.getStringExtra("download_url");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent comes when the system restarts this sticky service; with no URL to fetch,
		// the service just stops.
		if (intent == null) {
			stopSelf();
			return START_STICKY;
		}
		if (intent.getExtras() != null) {
			boolean cancel = intent.getExtras().getBoolean("cancel", false);
			// cancel==true则取消下载
			if (cancel) {
				// The cancel intent comes from the notification's cancel button. The flag ends the
				// read loop in downloadFile, and no new download starts.
				this.cancelled = true;
				return START_STICKY;
			}
		}

		this.downloadUrl = intent.getStringExtra("download_url");
		this.progress = 0;
		// Without mounted external storage there is nowhere to save, so a toast is shown and the
		// service stops.
		if (StorageUtils.isExternalStorageMounted()) {
			showNotification();
			new Thread(new DownloadTask(this)).start();// 启动另外一个线程去执行下载任务
		} else {
			BaseApp.getInstance().showShortToast("该手机没有安装 sd 卡，下载取消");
			stopSelf();
		}

		return START_STICKY;
	}

	/**
	 * 下载文件
	 */
	protected void downloadFile() {
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;

		if (StorageUtils.isExternalStorageMounted()) {
			// 设置需要下载的文件路径
			saveDir = Environment.getExternalStorageDirectory()
					+ "/ycyl/app/";
			File file = new File(saveDir);
			// 如果文件夹不存在，则创建
			if (!file.exists()) {
				file.mkdirs();
			}

			// 获取文件名称
			int start = downloadUrl.lastIndexOf("/");
			int end = downloadUrl.lastIndexOf(".");
			// The name runs from after the last slash up to the last dot, so the extension is
			// dropped: .../files/update.apk gives update.
			fileName = downloadUrl.substring(start + 1, end);

			// 生成保存文件
			String downloadPath = saveDir + fileName;
			File downloadFile = new File(downloadPath);
			// 如果文件存在，则删除此文件
			if (downloadFile.exists()) {
				downloadFile.delete();
			}

			try {
				URL url = new URL(downloadUrl);
				URLConnection urlConn = url.openConnection();
				// getContentLength gives -1 when the server sends no length, and that value passes
				// on to DownloadHandler as an indeterminate bar.
				int contentLength = urlConn.getContentLength(); // 获取文件大小
				inputStream = urlConn.getInputStream();

				byte[] temp = new byte[1024];// 每次存到缓冲区的大小
				int length = 0;// 每次读出来的长度
				int readLength = 0;// 文件长度

				fileOutputStream = new FileOutputStream(downloadFile);
				// The flag is checked before each read, so a cancel takes effect after at most one
				// more 1024-byte chunk.
				while (!cancelled && (length = inputStream.read(temp)) != -1) {
					// 写入输出流
					fileOutputStream.write(temp, 0, length);
					readLength += length;
					// 每隔1000毫秒更新一下进度条
					if (System.currentTimeMillis() - lastUpdateTime >= 1000) {
						// Progress goes out at most once per second: after a report, chunks read
						// 0.3 s and 0.6 s later send nothing, and the one at 1.0 s does.
						Message msg = Message.obtain();
						msg.what = 1;
						msg.arg1 = readLength;
						msg.arg2 = contentLength;
						handler.sendMessage(msg);
						lastUpdateTime = System.currentTimeMillis();
					}
				}

				// A cancelled download sends message 0, which removes the notification and stops
				// the service; the partial file stays on disk.
				if (cancelled) {
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.arg1 = readLength;
					// with no length given, the last message marks the end by its own length
					msg.arg2 = contentLength < 0 ? readLength : contentLength;
					// When readLength equals arg2, DownloadHandler takes the completion path; if
					// fewer bytes arrived than announced, it only updates the bar.
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				// Any failure while connecting, reading or writing sends message 0, so no install
				// follows.
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}

		}
	}

	/**
	 * 显示软件更新通知消息
	 */
	public void showNotification() {
		// 生成notification
		notification = new NotificationCompat.Builder(this).getNotification();
		// 设置图标
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "正在开始下载...";
		// 生成下载进度提示视图
		RemoteViews viewProgress = new RemoteViews(getPackageName(),R.layout.notification_view);

		// 生成取消按钮所对应的intent
		Intent intent = new Intent(getApplicationContext(), DownloadService.class);
		intent.putExtra("cancel", true);
		
		// This restarts the service with cancel=true, which onStartCommand turns into the
		// cancelled flag. FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent
		// with request code 0.
		PendingIntent contentIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		viewProgress.setOnClickPendingIntent(R.id.cancel_download, contentIntent);
		
		// 设置通知消息的flag
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentView = viewProgress;
		notificationManager.notify(notificationId, notification);
	}

}
