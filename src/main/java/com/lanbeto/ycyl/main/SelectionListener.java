package com.lanbeto.ycyl.main;

/**
 * Implemented by tab fragments. TabSelectListener passes that tab's refreshFlags flag, so false means
 * the tab is shown for the first time.
 */
public interface SelectionListener {
	
	/** 切换到当前页面
	 * @param reload 为 false 时加载数据 */
	void onSelected(boolean reload);
}
