/*
 * Turns JSON response text into the category, city list and area result beans with Gson, creating
 * a new Gson instance for each call. Malformed JSON makes Gson throw JsonSyntaxException, which
 * these methods pass on to the caller.
 */
package com.lanbeto.ycyl.util;

import com.google.gson.Gson;
import com.lanbeto.ycyl.bean.AreaResult;
import com.lanbeto.ycyl.bean.CategoryResult;
import com.lanbeto.ycyl.bean.CityListResult;

public class JsonParser {
	public static CategoryResult parseCategoryResult(String jsonText) {		
		Gson gson = new Gson();
		return gson.fromJson(jsonText, CategoryResult.class);
	}
	
	public static CityListResult parseCityListResult(String jsonText) {
		Gson gson = new Gson();
		return gson.fromJson(jsonText, CityListResult.class);
	}
	
	public static AreaResult parseAreaResult(String jsonText) {
		Gson gson = new Gson();
		return gson.fromJson(jsonText, AreaResult.class);
	}
}
