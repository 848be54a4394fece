/*
 * Runnable that fetches the city list from a URL, stores the names and items on the activity,
 * saves the result, and reports to the activity's handler with a message code. It sends 1 with the
 * data on status 1 and -1 on any other status. It sends 104 when the fetch returns "101", and 105
 * when any exception is thrown.
 */
package com.lanbeto.ycyl.main.home;

import com.lanbeto.ycyl.bean.CityListResult;
import com.lanbeto.ycyl.util.HandlerMessenger;
import com.lanbeto.ycyl.util.JsonParser;
import com.lanbeto.ycyl.util.NetUtils;

class CityListLoader implements Runnable {

	final CityListActivity activity;
	private final String url;

	CityListLoader(CityListActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		try {
			String json = NetUtils.httpGet(url);
			if (json.equals("101"))// 请求超时
			{
				HandlerMessenger.send(activity.handler, 104);
			} else {
				CityListResult result = JsonParser.parseCityListResult(json);
				if (result.getStatus() == 1) {
					// cityNames is replaced only when data is non-empty, so an empty result keeps
					// the previous names while cityItems is still overwritten.
					if (result.getData().size() > 0) {
						String[] cityNames = new String[result.getData().size()];
						for (int i = 0; i < result.getData().size(); i++) {
							cityNames[i] = result.getData().get(i).getZonename();
						}
						activity.cityNames = cityNames;
					}
					activity.saveCities(activity, result);
					activity.cityItems = result.getData();
					// Both fields are assigned before message 1 is sent, so the handler sees them
					// already set.
					HandlerMessenger.send(activity.handler, 1, result.getData());
				} else {
					HandlerMessenger.send(activity.handler, -1, result.getData());
				}
			}
		} catch (Exception e) {
			// This also covers a parse failure or a null JSON string, since any exception in the
			// block ends here.
			HandlerMessenger.send(activity.handler, 105);
			e.printStackTrace();
		}
	}
}
