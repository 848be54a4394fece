/*
 * Sends a hand-built multipart/form-data POST: each text parameter, then each file as an
 * octet-stream part, then the closing boundary. It reads the whole response body into a UTF-8
 * string. Any status other than 200 ends in an IOException.
 */
package com.lanbeto.ycyl.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data方式上传文件
 */
public class FileUploader {

	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	/**
	 * 以POST上传普通参数和文件, 返回响应内容(UTF-8)
	 *
	 * @param url    上传地址
	 * @param params 普通参数
	 * @param files  文件参数, 键为表单字段名
	 */
	public static String uploadFile(String url, Map<String, String> params, Map<String, File> files)
			throws IOException {
		// A random UUID boundary is unlikely to occur inside the parameter values or file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(30 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "keep-alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		// getOutputStream opens the connection, so all request properties must be set before this
		// line.
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		try {
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					sb.append(PREFIX).append(boundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
							.append(LINE_END);
					sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
					sb.append(LINE_END);
					// Values are written as given; a null value becomes the text null.
					sb.append(entry.getValue()).append(LINE_END);
					out.write(sb.toString().getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					File file = entry.getValue();
					StringBuilder sb = new StringBuilder();
					sb.append(PREFIX).append(boundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
							.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
					sb.append("Content-Type: application/octet-stream").append(LINE_END);
					sb.append(LINE_END);
					out.write(sb.toString().getBytes("UTF-8"));
					// Each file is streamed in 4 KB chunks rather than read whole. A missing file
					// throws FileNotFoundException, and the finally still closes the output
					// stream.
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						in.close();
					}
					// This CRLF ending the file bytes must come before the next boundary line.
					out.write(LINE_END.getBytes("UTF-8"));
				}
			}
			// The closing delimiter is the boundary with -- on both sides.
			out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
			out.flush();
		} finally {
			out.close();
		}

		int code = conn.getResponseCode();
		// Statuses of 400 and above are read from the error stream, which can be null; in that
		// case the body stays empty.
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		if (in != null) {
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					result.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
		}
		conn.disconnect();
		// Only exactly 200 succeeds, so 201 also throws, and the body read above is discarded.
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("upload failed: " + code);
		}
		return result.toString("UTF-8");
	}
}
