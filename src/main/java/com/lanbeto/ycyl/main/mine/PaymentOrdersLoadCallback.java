/*
 * Handles one page of the order list. onStart shows flipper child 3 with a loading indicator only
 * while needsRefresh is set. onSuccess stores the response, computes the page count, and then
 * appends or replaces the shown orders.
 */
package com.lanbeto.ycyl.main.mine;

import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.bean.OrderInfo;
import com.lanbeto.ycyl.bean.OrderResponse;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

import java.util.List;

/**
 * 加载回调
 */
class PaymentOrdersLoadCallback implements RequestManager.RequestCallback {
	final PaymentOrders orders;

	PaymentOrdersLoadCallback(PaymentOrders paymentOrders) {
		orders = paymentOrders;
	}

	@Override
	public void onError(String result) {
		BaseApp.getInstance().showShortToast(result);
	}

	@Override
	public void onStart() {
		if (orders.needsRefresh) {
			orders.viewFlipper.setDisplayedChild(3);
			ViewUtil.showLoading(orders, null);
		}
	}

	@Override
	public void onSuccess(Object result) {
		orders.orderResponse = (OrderResponse) result;
		int total = Integer.parseInt(orders.orderResponse.getTotal());
		if (total != 0) {
			orders.listView.setVisibility(View.VISIBLE);
			// Rounds up at ten per page: a total of 25 gives 2.5 > 2, so 3 pages; a total of 20
			// gives 2.0, not above 2, so 2 pages.
			if (((float) (total / 10.0)) > total / 10)
				PaymentOrders.totalPages = (total / 10) + 1;
			else
				PaymentOrders.totalPages = total / 10;
			List<OrderInfo> orderData = orders.orderResponse.getData();
			if (orderData != null && orderData.size() > 0) {
				// During a refresh the old rows are cleared first; otherwise the new page is
				// appended.
				if (orders.orderList != null && orders.orderList.size() > 0
						&& PaymentOrders.isRefreshing)
					orders.orderList.clear();
				orders.orderList.addAll(orderData);
				orders.adapter.refreshOrders(orders.orderList, orderData.size());
			}
			// Cleared so that later page loads skip the flipper switch in onStart.
			orders.needsRefresh = false;
			orders.viewFlipper.setDisplayedChild(0);
		} else {
			// A total of zero shows child 1 and leaves the list and totalPages untouched.
			orders.viewFlipper.setDisplayedChild(1);
		}
	}
}
