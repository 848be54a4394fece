/*
 * Runs on the UI thread and turns the loader's result codes into screen updates for
 * CityListActivity. Every message first removes the loading indicator; code 1 builds the lists and
 * any error code shows a toast.
 */
package com.lanbeto.ycyl.main.home;

import android.os.Handler;
import android.os.Message;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;

class CityListHandler extends Handler {

    final CityListActivity activity;

    CityListHandler(CityListActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	// Dismissed before the switch, so the indicator goes away on success, on errors and on any
	// unknown code.
	BaseApp.getInstance().loadingManager.dismissLoading(activity);
	switch (msg.what) {
	case -1:
	    BaseApp.getInstance().showShortToast(R.string.exception_network_fall);
	    break;
	case 1:
	    // Hot-city rows are added only on the first success; after that, only recent cities and
	    // the adapter are rebuilt.
	    if(activity.hotCitiesPending) {
		activity.showHotCities();
		activity.showAccessCities();
		activity.initAdapter();
	    }else {
		activity.showAccessCities();
		activity.initAdapter();
	    }
	    break;
	case 104:
	    BaseApp.getInstance().showShortToast(R.string.exception_network_timeout);
	    break;
	case 105:
	    BaseApp.getInstance().showShortToast(R.string.exception_network_json);
	    break;
	}
	super.handleMessage(msg);
    }

}
