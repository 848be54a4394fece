/*
 * Builds a URL from host, path, each map entry as key=value& and a final sign= value. host, path
 * and a non-null maps must be set before getFinalUrl. Both methods walk the same map, so its
 * iteration order fixes both the parameter order and the signed order.
 */
package com.lanbeto.ycyl.bean;

import com.lanbeto.ycyl.util.CryptoUtils;

import java.net.URLEncoder;
import java.util.Map;

public class Request {
	private String host;
	private String path;
	private Map<String, String> maps;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Map<String, String> getMaps() {
		return maps;
	}

	public void setMaps(Map<String, String> maps) {
		this.maps = maps;
	}

	/**
	 * Signs the values only, not the keys. Each value is URL-encoded, with null written as "null",
	 * then the values are concatenated and CryptoUtils.key is appended before the rewrites and the
	 * MD5. For example, values "a b" and "x" give "a+bx" plus the key, which becomes "a%20bx" plus
	 * the key.
	 */
	private String getSign() {
		StringBuilder sb = new StringBuilder();
		for (String str : maps.values())
			if (str != null)
				sb.append(URLEncoder.encode(str));
			else
				sb.append("null");
		sb.append(CryptoUtils.key);
		String temp = sb.toString();
		if (temp.contains("*"))
			temp = temp.replace("*", "%2A");
		if (temp.contains("%7E"))
			temp = temp.replace("%7E", "~");
		if (temp.contains("+"))
			temp = temp.replace("+", "%20");
		return CryptoUtils.md5(temp);
	}

	/**
	 * host and path are joined with nothing between them, so any '?' must already be part of one
	 * of them. sign= follows the trailing '&' of the last pair.
	 */
	public String getFinalUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(host).append(path);
		for (String key : maps.keySet()) {
			sb.append(key)
					.append("=")
					.append(maps.get(key) == null ? "null" : URLEncoder
							.encode(maps.get(key))).append("&");
		}
		sb.append("sign=").append(getSign());
		return sb.toString();
	}
}
