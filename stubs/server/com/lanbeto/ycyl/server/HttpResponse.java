// Stand-in for the app's backend: one HTTP answer.
package com.lanbeto.ycyl.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * An answer: status, content type and body, written with Content-Length and Connection: close.
 */
final class HttpResponse {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	final int code;
	final String reason;
	final String contentType;
	final byte[] body;

	HttpResponse(int code, String reason, String contentType, byte[] body) {
		this.code = code;
		this.reason = reason;
		this.contentType = contentType;
		this.body = body;
	}

	static HttpResponse json(Object value) {
		return new HttpResponse(200, "OK", "application/json; charset=utf-8",
				GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	static HttpResponse html(String html) {
		return new HttpResponse(200, "OK", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static HttpResponse image(byte[] data, String type) {
		return new HttpResponse(200, "OK", type, data);
	}

	static HttpResponse notFound(String path) {
		return failure(404, "Not Found", "接口不存在: " + path);
	}

	static HttpResponse error(String info) {
		return failure(500, "Internal Server Error", info);
	}

	private static HttpResponse failure(int code, String reason, String info) {
		return new HttpResponse(code, reason, "application/json; charset=utf-8",
				GSON.toJson(Json.fail(info)).getBytes(StandardCharsets.UTF_8));
	}

	void write(OutputStream out, boolean head) throws IOException {
		StringBuilder sb = new StringBuilder();
		sb.append("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\n");
		sb.append("Content-Type: ").append(contentType).append("\r\n");
		sb.append("Content-Length: ").append(body.length).append("\r\n");
		sb.append("Connection: close\r\n\r\n");
		out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
		if (!head) {
			out.write(body);
		}
		out.flush();
	}
}
