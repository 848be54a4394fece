/*
 * Runnable that fetches area data for the activity's city and reports to its handler. Status 1
 * sends the data, then saves the JSON to the per-city cache and records the current time. Status 2
 * sends the data without touching the cache. Other statuses send -1, a "101" response sends 104,
 * and any exception sends 105.
 */
package com.lanbeto.ycyl.main.home;

import com.lanbeto.ycyl.bean.AreaResult;
import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.JsonParser;
import com.lanbeto.ycyl.util.NetUtils;

class HomeMoreAreaLoader implements Runnable {

	final HomeMoreAreaActivity activity;
	private final String url;

	HomeMoreAreaLoader(HomeMoreAreaActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			String json = NetUtils.httpGet(url);
			if (json.equals("101"))// 请求超时
			{
				HandlerMessenger.send(activity.handler, 104);
			} else {
				AreaResult result = JsonParser.parseAreaResult(json);
				if (result.getStatus() == 1) {
					// The cache is keyed by cityName, which is the key HomeMoreAreaHandler reads
					// when a delivered list is empty.
					HandlerMessenger.send(activity.handler, 1, result.getData());
					// 更新缓存数据
					activity.areaCache.save(activity.cityName, result.getCheck_size_sign(), json);
					// 记录当前时间戳
					activity.preferences.saveAreaTime("" + System.currentTimeMillis());
				} else if (result.getStatus() == 2) {
					// Status 2 still delivers data; if that list is empty, the handler reads this
					// city's cached JSON instead.
					HandlerMessenger.send(activity.handler, 1, result.getData());
				} else {
					HandlerMessenger.send(activity.handler, -1, result.getData());
				}
			}
		} catch (Exception e) {
			HandlerMessenger.send(activity.handler, 105);
			e.printStackTrace();
		}
	}
}
