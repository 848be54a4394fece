/*
 * Runnable that fetches the category list and reports to the screen's handler. Status 1 sends the
 * data, then caches the JSON with its size sign and records the current time. Status 2 sends the
 * data only. Other statuses send -1, a "101" response sends 104, and any exception sends 105.
 */
package com.lanbeto.ycyl.main.home;

import com.lanbeto.ycyl.bean.CategoryResult;
import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.JsonParser;
import com.lanbeto.ycyl.util.NetUtils;

class HomeMoreCategoryLoader implements Runnable {

	final HomeMoreCategory category;
	private final String url;

	HomeMoreCategoryLoader(HomeMoreCategory category, String url) {
		this.category = category;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			String json = NetUtils.httpGet(url);
			if (json.equals("101"))// 请求超时
			{
				HandlerMessenger.send(category.handler, 104);
			} else {
				CategoryResult result = JsonParser.parseCategoryResult(json);
				// Only status 1 refreshes the cache and timestamp, so the stored JSON always comes
				// from a status-1 response.
				if (result.getStatus() == 1) {
					HandlerMessenger.send(category.handler, 1, result.getData());
					// 更新缓存数据
					category.categoryCache.save(result.getCheck_size_sign(), json);
					// 记录当前时间戳
					category.preferences.saveCategoryTime("" + System.currentTimeMillis());
				} else if (result.getStatus() == 2) {
					// Status 2 reuses code 1; if its list is empty, the handler falls back to the
					// cached categories.
					HandlerMessenger.send(category.handler, 1, result.getData());
				} else {
					HandlerMessenger.send(category.handler, -1, result.getData());
				}
			}
		} catch (Exception e) {
			HandlerMessenger.send(category.handler, 105);
			e.printStackTrace();
		}
	}
}
