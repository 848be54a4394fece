package com.lanbeto.ycyl.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a URL of the server on a background thread and answers on the main thread. The server
 * answers JSON whose status 1 means success and whose info holds its message: a success reaches
 * onSuccess, anything else onError with the server's info or a network error text.
 */
public class RequestManager {

	/**
	 * Gets the answer parsed with Gson into the class given to request.
	 */
	public interface RequestCallback {
		void onStart();

		void onSuccess(Object result);

		void onError(String error);
	}

	/**
	 * Gets only the server's info text.
	 */
	public interface ResultCallback {
		void onStart();

		void onSuccess(String info);

		void onError(String error);
	}

	private static final String TAG = "RequestManager";

	private static RequestManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Gson gson = new Gson();

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * GETs url and hands callback the answer parsed into clazz. showLoading shows the app's
	 * loading dialog until the answer arrives.
	 */
	public void request(Activity activity, final Class<?> clazz,
			final RequestCallback callback, boolean showLoading, String url) {
		callback.onStart();
		execute(activity, url, false, showLoading, new Answer() {
			@Override
			Object parse(JsonObject json) {
				return gson.fromJson(json, clazz);
			}

			@Override
			void onSuccess(Object result) {
				callback.onSuccess(result);
			}

			@Override
			void onError(String error) {
				callback.onError(error);
			}
		});
	}

	public void request(Activity activity, ResultCallback callback,
			boolean showLoading, String url) {
		request(activity, callback, showLoading, false, url);
	}

	/**
	 * Sends url, by POST when post is set, and hands callback the server's info text.
	 */
	public void request(Activity activity, final ResultCallback callback,
			boolean showLoading, boolean post, String url) {
		callback.onStart();
		execute(activity, url, post, showLoading, new Answer() {
			@Override
			Object parse(JsonObject json) {
				return info(json);
			}

			@Override
			void onSuccess(Object result) {
				callback.onSuccess((String) result);
			}

			@Override
			void onError(String error) {
				callback.onError(error);
			}
		});
	}

	/**
	 * What the background thread hands back to the main thread.
	 */
	private abstract static class Answer {
		abstract Object parse(JsonObject json);

		abstract void onSuccess(Object result);

		abstract void onError(String error);
	}

	private void execute(final Activity activity, final String url,
			final boolean post, final boolean showLoading, final Answer answer) {
		if (showLoading) {
			BaseApp.getInstance().loadingManager.showLoading(activity, 0);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				int errorText = 0;
				try {
					body = fetch(url, post);
				} catch (SocketTimeoutException e) {
					Log.e(TAG, url, e);
					errorText = R.string.exception_network_timeout;
				} catch (Exception e) {
					Log.e(TAG, url, e);
					errorText = R.string.exception_network_fall;
				}
				final String text = body;
				final int error = errorText;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (showLoading) {
							BaseApp.getInstance().loadingManager.dismissLoading(activity);
						}
						if (text == null) {
							answer.onError(activity.getString(error));
						} else {
							deliver(activity, text, answer);
						}
					}
				});
			}
		});
	}

	/**
	 * Parses the answer on the main thread: status 1 is a success; any other status is an error
	 * carrying the server's info; text that is not a JSON object is a parse error.
	 */
	private void deliver(Activity activity, String body, Answer answer) {
		JsonObject json;
		try {
			json = gson.fromJson(body, JsonObject.class);
		} catch (JsonParseException e) {
			Log.e(TAG, body, e);
			json = null;
		}
		if (json == null) {
			answer.onError(activity.getString(R.string.exception_network_json));
			return;
		}
		JsonElement status = json.get("status");
		if (status == null || !status.isJsonPrimitive()
				|| !"1".equals(status.getAsString())) {
			answer.onError(info(json));
			return;
		}
		Object result;
		try {
			result = answer.parse(json);
		} catch (JsonParseException e) {
			Log.e(TAG, body, e);
			answer.onError(activity.getString(R.string.exception_network_json));
			return;
		}
		answer.onSuccess(result);
	}

	private static String info(JsonObject json) {
		JsonElement info = json.get("info");
		return info == null || info.isJsonNull() ? null : info.getAsString();
	}

	/**
	 * Returns the body of a 200 answer, read as UTF-8; any other status throws.
	 */
	private static String fetch(String url, boolean post) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(post ? "POST" : "GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
