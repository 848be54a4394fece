// Stand-in for the app's backend: builds the JSON of its answers.
package com.lanbeto.ycyl.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the JSON objects of the answers, in the field names of the app's beans.
 */
final class Json {

	private Json() {
	}

	/** an object from name/value pairs; null values are left out */
	static Map<String, Object> obj(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				m.put((String) pairs[i], pairs[i + 1]);
			}
		}
		return m;
	}

	/** {status, info} plus the given pairs */
	static Map<String, Object> status(int status, String info, Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("info", info);
		m.putAll(obj(pairs));
		return m;
	}

	static Map<String, Object> ok(String info, Object... pairs) {
		return status(1, info, pairs);
	}

	static Map<String, Object> fail(String info, Object... pairs) {
		return status(0, info, pairs);
	}

	static List<Object> list() {
		return new ArrayList<Object>();
	}

	/** one page (1-based) of a list */
	static <T> List<T> page(List<T> all, int page, int size) {
		int p = Math.max(page, 1);
		int s = Math.max(size, 1);
		int from = (p - 1) * s;
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + s)));
	}
}
