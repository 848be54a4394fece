/*
 * Saves a list of sale items through the fragment's HomePageDao on its own thread. The DAO is
 * created on first use and stored on the fragment, so later saves reuse it.
 */
package com.lanbeto.ycyl.main;

import com.lanbeto.ycyl.storage.HomePageDao;

import java.util.List;

class SaleDataSaveThread extends Thread {
	final SaleDataCallback callback;
	private final List items;

	SaleDataSaveThread(SaleDataCallback callback, List items) {
		this.callback = callback;
		this.items = items;
	}
	@Override
	public void run() {
		if (callback.homeFragment.homePageDao == null) {
			callback.homeFragment.homePageDao = HomePageDao.create(callback.homeFragment.activity);
		}
		callback.homeFragment.homePageDao.save(items);
	}
}
