/*
 * Main-thread counterpart of HomeMoreCategoryLoader. It dismisses the loading indicator, then
 * either fills the category list or shows a toast for -1, 104 or 105.
 */
package com.lanbeto.ycyl.main.home;

import android.os.Handler;
import android.os.Message;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.CategoryAdapter;
import com.lanbeto.ycyl.bean.CategoryResult;
import com.lanbeto.ycyl.util.JsonParser;

import java.util.List;

class HomeMoreCategoryHandler extends Handler {

	final HomeMoreCategory category;

	HomeMoreCategoryHandler(HomeMoreCategory category) {
		this.category = category;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseApp.getInstance().loadingManager.dismissLoading(category);
		switch (msg.what) {
		case 1: // 显示分类列表
			// The raw List cast trusts that message 1 always carries the loader's result data.
			category.categories = (List) msg.obj;
			// An empty list is replaced by the data parsed from categoryCache's stored JSON, which
			// the loader writes on status 1.
			if (category.categories.size() == 0) {
				CategoryResult result = JsonParser.parseCategoryResult(category.categoryCache.getJson());
				category.categories = result.getData();
			}
			// A new adapter is built on each success message, so repeated loads replace the list
			// rather than add to it.
			category.categoryListView.setAdapter(new CategoryAdapter(category, category.categories));
			break;
		case -1:
			BaseApp.getInstance().showShortToast(R.string.exception_network_fall);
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
