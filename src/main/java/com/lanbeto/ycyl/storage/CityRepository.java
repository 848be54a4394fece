/*
 * Static helpers over CityListItemDao and AccessCityDao, each call building a new DAO from the
 * context. The access-city helpers call one another: addAccessCity checks countAccessCity and the
 * size from getAccessCities, and may call removeOldestAccessCity, which reads getAccessCities
 * again.
 */
package com.lanbeto.ycyl.storage;

import android.content.Context;

import com.lanbeto.ycyl.bean.AccessCity;
import com.lanbeto.ycyl.bean.CityListItem;

import java.util.Collections;
import java.util.List;

public class CityRepository {

    public static List<CityListItem> getCityList(Context context) {
        return new CityListItemDao(context).a(null, null, null, null, null, null, null);
    }

    public static void addCityListItem(Context context, int zonecode, String zonename, int hot) {
        CityListItemDao dao = new CityListItemDao(context);
        CityListItem item = new CityListItem();
        item.setZonecode(zonecode);
        item.setZonename(zonename);
        item.setHot(hot);
        dao.a(item);
    }

    public static List<AccessCity> getAccessCities(Context context) {
        AccessCityDao dao = new AccessCityDao(context);
        List<AccessCity> accessCities = dao.a(null, null, null, null, null, null, null);
        // removeOldestAccessCity reads this reversed list and takes its last element as the entry
        // to delete.
        Collections.reverse(accessCities);
        return accessCities;
    }

    public static void addAccessCity(Context context, String cityName) {
        AccessCityDao dao = new AccessCityDao(context);

        AccessCity accessCity = new AccessCity();
        accessCity.setCityName(cityName);
        // A name whose count is nonzero is skipped entirely.
        if(countAccessCity(context, cityName) == 0) {
        	// 当记录数超过3条则删除最早一条访问记录
            if (getAccessCities(context).size() == 3) {
                removeOldestAccessCity(context);
            }
            dao.a(accessCity);
        }
    }

    public static void removeOldestAccessCity(Context context) {
        AccessCityDao dao = new AccessCityDao(context);

        List<AccessCity> accessCities = getAccessCities(context);
        // With an empty list, index -1 makes get throw IndexOutOfBoundsException.
        AccessCity accessCity = accessCities.get(accessCities.size() - 1);
        String sql = "delete from access_city where city_name=?";
        dao.a(sql, (Object[]) new String[]{accessCity.getCityName()});
    }
    
    public static int countAccessCity(Context context, String cityName) {
    	AccessCityDao dao = new AccessCityDao(context);
    	
    	List<AccessCity> list = dao.a(null, "city_name=?", new String[]{cityName}, null, null, null, null);
    	return list.size();
    }

}
