// Stand-in for the app's backend: one HTTP request as the app sends it.
package com.lanbeto.ycyl.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One HTTP/1.1 request as the app sends it. The request line is read as UTF-8 bytes up to the last
 * " HTTP/", because the app writes city names and other text raw, spaces included, into its query
 * strings. Query values are decoded where the app encodes them: every value of a signed URL (one
 * with a sign parameter, built with URLEncoder), and otherwise only values that hold a %; other raw
 * values, such as the Base64 auth tokens with their + and /, are kept as sent. Form bodies are
 * decoded; multipart bodies give their text fields as parameters and their files apart.
 */
final class HttpRequest {

	String method;
	String host;
	String path;
	String rawQuery = "";
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	byte[] body = new byte[0];

	private static final int MAX_HEAD = 64 * 1024;
	private static final int MAX_BODY = 16 * 1024 * 1024;

	String get(String name) {
		return params.get(name);
	}

	String get(String name, String fallback) {
		String v = params.get(name);
		return v == null ? fallback : v;
	}

	int getInt(String name, int fallback) {
		String v = params.get(name);
		if (v == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** a number, or NaN when the parameter is missing or not a number (the app may send "null") */
	double getDouble(String name) {
		String v = params.get(name);
		if (v == null) {
			return Double.NaN;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** null when the stream ends before a request line */
	static HttpRequest read(InputStream in) throws IOException {
		byte[] head = readHead(in);
		if (head == null) {
			return null;
		}
		String text = new String(head, StandardCharsets.UTF_8);
		String[] lines = text.split("\r\n");
		HttpRequest r = new HttpRequest();
		String line = lines[0];
		int sp = line.indexOf(' ');
		int version = line.lastIndexOf(" HTTP/");
		if (sp < 0) {
			throw new IOException("bad request line: " + line);
		}
		r.method = line.substring(0, sp).toUpperCase(Locale.ROOT);
		String target = version > sp ? line.substring(sp + 1, version) : line.substring(sp + 1);
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon > 0) {
				r.headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT),
						lines[i].substring(colon + 1).trim());
			}
		}
		int q = target.indexOf('?');
		r.path = normalizePath(q < 0 ? target : target.substring(0, q));
		r.rawQuery = q < 0 ? "" : target.substring(q + 1);
		String host = r.headers.get("host");
		if (host == null || host.isEmpty()) {
			host = "localhost";
		}
		int colon = host.lastIndexOf(':');
		if (colon > 0 && host.indexOf(']') < colon) {
			host = host.substring(0, colon);
		}
		r.host = host.toLowerCase(Locale.ROOT);
		r.body = readBody(in, r.headers);
		r.parseQuery();
		r.parseBody();
		return r;
	}

	private static String normalizePath(String path) {
		String p = path.replaceAll("/{2,}", "/");
		if (!p.startsWith("/")) {
			p = "/" + p;
		}
		return p;
	}

	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int last = 0;
		while (true) {
			int b = in.read();
			if (b < 0) {
				if (out.size() == 0) {
					return null;
				}
				break;
			}
			out.write(b);
			last = (last << 8) | b;
			if (last == 0x0D0A0D0A) {
				break;
			}
			if (out.size() > MAX_HEAD) {
				throw new IOException("request head too long");
			}
		}
		byte[] bytes = out.toByteArray();
		int end = bytes.length;
		while (end > 0 && (bytes[end - 1] == '\r' || bytes[end - 1] == '\n')) {
			end--;
		}
		byte[] head = new byte[end];
		System.arraycopy(bytes, 0, head, 0, end);
		return head;
	}

	/** the body of Content-Length bytes (the app's requests give their length) */
	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		String length = headers.get("content-length");
		if (length == null) {
			return new byte[0];
		}
		int n = Integer.parseInt(length.trim());
		if (n > MAX_BODY) {
			throw new IOException("request body too long");
		}
		return readFully(in, n);
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] data = new byte[n];
		int off = 0;
		while (off < n) {
			int len = in.read(data, off, n - off);
			if (len < 0) {
				throw new IOException("body ended early");
			}
			off += len;
		}
		return data;
	}

	private void parseQuery() {
		if (rawQuery.isEmpty()) {
			return;
		}
		String[] pairs = rawQuery.split("&");
		boolean signed = false;
		for (String pair : pairs) {
			if (pair.startsWith("sign=")) {
				signed = true;
			}
		}
		for (String pair : pairs) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (signed || value.indexOf('%') >= 0) {
				value = decode(value);
			}
			params.put(name, value);
		}
	}

	private void parseBody() {
		if (body.length == 0) {
			return;
		}
		String type = headers.get("content-type");
		String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("multipart/form-data")) {
			parseMultipart(type);
		} else if (lower.startsWith("application/x-www-form-urlencoded") || lower.isEmpty()) {
			String text = new String(body, StandardCharsets.UTF_8);
			for (String pair : text.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	private void parseMultipart(String type) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = type.substring(b + 9).trim();
		int semi = boundary.indexOf(';');
		if (semi >= 0) {
			boundary = boundary.substring(0, semi);
		}
		if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next - 2; // CRLF before the next delimiter
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > end) {
				break;
			}
			String partHead = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, content, 0, content.length);
			String name = attribute(partHead, "name");
			String fileName = attribute(partHead, "filename");
			if (name != null) {
				if (fileName != null) {
					files.put(name, content);
				} else {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attribute(String head, String name) {
		String key = " " + name + "=\"";
		int i = head.indexOf(key);
		if (i < 0) {
			key = ";" + name + "=\"";
			i = head.indexOf(key);
		}
		if (i < 0) {
			return null;
		}
		int start = i + key.length();
		int end = head.indexOf('"', start);
		return end < 0 ? null : head.substring(start, end);
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (IllegalArgumentException e) {
			return value;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
