package com.lanbeto.ycyl.map;

import com.baidu.location.BDLocation;

/**
 * 定位的接口
 */
public interface LocationListener {
	
	/**
	 * 定位监听的回调
	 * @param bdLocation  定位的数据
	 */
	void onLocation(BDLocation bdLocation);
}
