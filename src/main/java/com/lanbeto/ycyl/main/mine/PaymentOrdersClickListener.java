/*
 * Routes clicks on an order's action view using tags stored on that view. A cancel flag of 1
 * cancels the order. Otherwise, with payState 3, the click either shows a confirmation dialog or
 * opens comment submission. Any other state sends a reorder request, and the request's callback
 * opens the check stand.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.main.sale.CommentsSubmitActivity;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.OrderEnsureDialog;

/**
 * 订单点击事件监听
 */
class PaymentOrdersClickListener implements View.OnClickListener {
	final PaymentOrders orders;

	PaymentOrdersClickListener(PaymentOrders paymentOrders) {
		orders = paymentOrders;
	}

	@Override
	public void onClick(View v) {
		//是否取消订单
		if (!TextUtils.isEmpty((String) v.getTag(R.id.isCncel))
				&& Integer.parseInt((String) v.getTag(R.id.isCncel)) == 1) {
			orders.cancelOrder(Integer.valueOf(Integer
					.parseInt((String) v.getTag(R.id.order_id))));
		} else {
			Intent intent = new Intent();
			//是否显示：去评价
			if (orders.payState.intValue() == 3) {
				// Assumes the clicked view is a TextView; a view with empty text gets the dialog
				// instead of the comment screen.
				if (((TextView) v).getText().toString().equals("")) {
					OrderEnsureDialog orderEnsureDialog = new OrderEnsureDialog(orders, R.style.version_update_dalog, (String) v.getTag());
					WindowManager.LayoutParams layoutParams = orderEnsureDialog.getWindow().getAttributes();
					DisplayMetrics dm = new DisplayMetrics();
					orders.getWindowManager().getDefaultDisplay().getMetrics(dm);
					// The width is 250 dp converted to pixels, so a density of 2.0 gives 500 px.
					layoutParams.width = (int) (250.0 * dm.density);
					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					orderEnsureDialog.show();
					return;
				}
				intent.setClass(orders, CommentsSubmitActivity.class);
				intent.putExtra("orderid", Integer.parseInt((String) v.getTag()));
				intent.putExtra("shopid",
						String.valueOf(v.getTag(R.id.shop_id)));
				intent.putExtra("commenttype", 2);
				intent.putExtra("shopcatecode",
						String.valueOf(v.getTag(R.id.shop_type)));
				// Request code 999 identifies this result when it returns to PaymentOrders.
				orders.startActivityForResult(intent, 999);
				return;
			}
			//否则请求订单后进入收银台
			String order_id = (String) v.getTag();
			String order_sn = (String) v.getTag(R.id.order_sn);
			RequestManager request = RequestManager.getInstance();
			PaymentOrders paymentOrders = orders;
			// The callback keeps order_id and order_sn so the check stand can be opened without
			// reading the response.
			request.request(paymentOrders, Response.class,
					new PaymentOrdersCheckStandCallback(this, order_id,
							order_sn), false, UrlBuilder.getReOrderUrl(
							orders.loginData.getUserid(), order_id));
		}
	}
}
