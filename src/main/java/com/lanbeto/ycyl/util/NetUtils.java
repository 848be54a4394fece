/*
 * Provides blocking HTTP helpers plus a Wi-Fi check that picks their timeouts. postRequest and
 * httpGet use HttpURLConnection with shorter timeouts on Wi-Fi (5 s connect, 25 s read) than
 * otherwise (10 s, 35 s). postForm sends a UTF-8 form body through the Apache HttpClient. Each
 * helper reports failure with a different value, so callers must check for the one it returns.
 */
package com.lanbeto.ycyl.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lanbeto.ycyl.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetUtils {

	//wifi连接情况
	public static boolean isWifiConnected() {
		// True only when an active network exists, is connected and is of Wi-Fi type; no active
		// network counts as not Wi-Fi.
		boolean isWifiConnect = true;
		NetworkInfo mWifi = BaseApp.getInstance().getConnectivityManager()
				.getActiveNetworkInfo();
		if (mWifi != null && mWifi.isConnected()) {
			if (mWifi.getType() != ConnectivityManager.TYPE_WIFI) {
				isWifiConnect = false;
			}
		} else {
			isWifiConnect = false;
		}
		return isWifiConnect;
	}

	/**
	 * http post请求
	 * 
	 * @param uri
	 * @return
	 */
	public static String postRequest(String uri) {
		// 存储获取到的数据
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// 存储中间数据
		byte[] buffer = new byte[1024];
		try {
			// 创建Url对象
			URL url = new URL(uri);
			// 创建Http连接对象
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// setDoOutput is enabled but no body is written, so any parameters travel only in the
			// URI's query string.
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);

			// 设置连接和读取超时时间
			conn.setConnectTimeout(isWifiConnected() ? 5000 : 10000);
			conn.setReadTimeout(isWifiConnected() ? 25000 : 35000);

			conn.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			// 连接请求
			conn.connect();

			// 判断Http接口是否连接成功
			if (conn.getResponseCode() == 200) {
				// 取数据读入字节数组
				while (true) {
					int len = conn.getInputStream().read(buffer);
					if (len == -1) {
						break;
					}
					outputStream.write(buffer, 0, len);
				}
			}
			// A non-200 status or an exception leaves the buffer empty or partly filled. The
			// method then returns an empty or partial string instead of signalling an error. Bytes
			// are decoded with the platform default charset.
			outputStream.close();
		} catch (Exception ex) {

			ex.printStackTrace();
			Log.e("NetUtils", ex.toString());
		}
		return new String(outputStream.toByteArray());
	}

	public static String postForm(String uri, List<BasicNameValuePair> nvps) {
		String msg = null;
		HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase = new HttpPost(
				uri);

		try {
			httpEntityEnclosingRequestBase.setEntity(new UrlEncodedFormEntity(
					nvps, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient
					.execute(httpEntityEnclosingRequestBase);

			// Returns the response body for status 200, null for any other status, and null when
			// building or executing the request throws.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				msg = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NetUtils", e.toString());

			return null;
		}

		return msg;
	}

	/**
	 * HttpURLConnection GET方式请求
	 * 
	 * @throws IOException
	 */
	public static String httpGet(String uri) throws IOException {

		HttpURLConnection urlconn = null;
		InputStream in = null;
		String result = null;
		try {
			urlconn = (HttpURLConnection) new URL(uri).openConnection();
			urlconn.setRequestProperty("Content-Type",
					"-/x-www-form-urlencoded");
			urlconn.setRequestMethod("GET");
			// 设置连接和读取超时时间
			urlconn.setConnectTimeout(isWifiConnected() ? 5000 : 10000);
			urlconn.setReadTimeout(isWifiConnected() ? 25000 : 35000);
			urlconn.connect();

			// Returns the body on 200, the literal 网络异常 text for other statuses, and 101 after an
			// exception. Callers must compare against these two strings to detect failure.
			if (200 == urlconn.getResponseCode()) {
				in = urlconn.getInputStream();
				result = new String(readStream(in));
				Log.i("WFB", result);
			} else {
				Log.e("NetUtils", "请求超时");
				result = "网络异常";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("NetUtils", "网络异常1：" + e.toString());
			result = "101";

		} finally {
			if (in != null)
				in.close();
			if (urlconn != null)
				urlconn.disconnect();
		}
		return result;
	}

	/**
	 * 将请求输入流传给字节数组
	 * 
	 * @param input
	 * @return
	 * @throws IOException
	 */
	private static byte[] readStream(InputStream input) throws IOException {
		// Reads to the end of the stream and closes input itself, so the caller gets the whole
		// body as bytes in one call.
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = input.read(buffer)) != -1) {
			bout.write(buffer, 0, length);
		}
		input.close();
		byte[] bytes = bout.toByteArray();
		bout.close();
		return bytes;
	}
}
