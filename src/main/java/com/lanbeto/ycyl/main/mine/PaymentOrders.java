/*
 * Lists the user's orders for one pay state, paged through an XListView. initViews takes the pay
 * state from the "pay_state" extra when extras exist, otherwise 3, and picks the title from it.
 * onStart, pull-to-refresh and a 998 activity result reload page 1, and onLoadMore asks for the
 * next page until currentPage equals totalPages. Each load builds the URL from the user id, the
 * pay state and currentPage, and hands the reply to PaymentOrdersLoadCallback. currentPage,
 * totalPages and isRefreshing are static, so every instance of this screen shares them.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.OrderInfo;
import com.lanbeto.ycyl.bean.OrderResponse;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.main.FragmentMainActivity;
import com.lanbeto.ycyl.main.mine.adapter.OrderListAdapter;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class PaymentOrders extends BaseActivity implements View.OnClickListener,XListView.RefreshListener{

	LoginData loginData;

	private TitleView titleView;
	XListView listView;
	ViewFlipper viewFlipper;
	protected OrderListAdapter adapter;

	boolean needsRefresh = true;
	/**
	 * Compared with currentPage in onLoadMore to stop paging; it is not assigned in this class.
	 */
	static int totalPages = 0; // 总页数
	private final int defaultPayState = 3;
	private static int currentPage = 1;
	/**
	 * True while page 1 is reloaded and false when a further page is requested.
	 */
	static boolean isRefreshing = false;

	List<OrderInfo> orderList = new ArrayList<OrderInfo>();

	OrderResponse orderResponse;

	/**
	 * A value of 3 gives the paid title; any other value gives the awaiting-payment title.
	 */
	Integer payState = defaultPayState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads page 1 every time the screen becomes visible, including on return from another
		// activity.
		this.onRefresh();
	}

	/**
	 * 加载订单列表
	 */
	private void loadOrders() {
		loginData = BaseApp.getInstance().getLoginData();
		String ordersUrl = buildOrdersUrl();
		Log.d("PaymentOrders","url== "+ordersUrl);
		RequestManager.getInstance().request(this, OrderResponse.class,
				new PaymentOrdersLoadCallback(this), false, ordersUrl);
		// Runs right after the request is issued rather than in the callback, and stops the header
		// and footer indicators.
		finishLoading();
	}

	/**
	 * 获取请求地址
	 */
	private String buildOrdersUrl() {
		// Example result: orderUrl + ordersByUserPath + "uid=7&pay_state=3&current_page=1".
		StringBuilder builder = new StringBuilder();
		builder.append(ApiConstants.orderUrl);
		builder.append(ApiConstants.ordersByUserPath);
		builder.append("uid=");
		builder.append(loginData.getUserid());
		builder.append("&");
		builder.append("pay_state=");
		builder.append(payState.intValue());
		builder.append("&");
		builder.append("current_page=");
		builder.append(currentPage);
		return builder.toString();
	}

	private void initViews() {
		this.setContentView(R.layout.payment_orders);

		if(this.getIntent().getExtras() != null){
			// The cast expects the extra to be an Integer.
			payState = (Integer) this.getIntent().getExtras().get("pay_state");
		}
		
		this.initTitle();
		listView = (XListView) this.findViewById(R.id.lv_orders);
		viewFlipper = (ViewFlipper) this.findViewById(R.id.viewFlipper);
		adapter = new OrderListAdapter(PaymentOrders.this, orderList,
				this.listView, payState);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(PaymentOrders.this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new PaymentOrdersItemClickListener(this));
		
	}

	private void initTitle() {
		titleView = (TitleView) this.findViewById(R.id.titleView);
		titleView.setBackButton(new PaymentOrdersRetryListener(this));
		if(payState == 3){
			titleView.setCenterText(R.string.pay_done);
		}else{
			titleView.setCenterText(R.string.wait_for_payment);
		}
	}
	/**
	 * 返回主页面
	 */
	@Override
	public void onBackPressed() {
		// super finishes this screen first, then the main screen is started with main_index 3.
		super.onBackPressed();
		this.backToMain();
	}
	final void backToMain(){
		Intent it = new Intent();
		it.setClass(PaymentOrders.this, FragmentMainActivity.class);
		it.putExtra("main_index", 3);
		PaymentOrders.this.startActivity(it);
	}
	@Override
	public void onClick(View v) {
	}
	/**
	 * 刷新请求第一页数据
	 */
	@Override
	public void onRefresh() {
		isRefreshing = true;
		currentPage = 1; // 重设第一页
		this.loadOrders();
	}
	/**
	 * 加载下一页数据
	 */
	@Override
	public void onLoadMore() {
		// On the last page it only shows a toast and leaves currentPage unchanged.
		if (totalPages == currentPage) {
			Toast.makeText(this, "已到最后一页", Toast.LENGTH_LONG).show();
		} else {
			isRefreshing = false;
			++currentPage;
			loadOrders();
		}
	}
	private void finishLoading() {
		listView.stopRefresh();
		listView.resetFooter();
	}
	/**
	 * 取消订单
	 */
	final void cancelOrder(Integer orderSn) {
		// Operation code 99 is the state OrderDetails shows as cancelled;
		// PaymentOrdersRefreshCallback handles the reply.
		RequestManager.getInstance().request(this, Response.class,
				new PaymentOrdersRefreshCallback(this), false,
				UrlBuilder.getOperateOrderUrl(BaseApp.getInstance().getLoginData().getUserid(), orderSn.toString(), 99));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 998 triggers a reload of page 1.
		if(resultCode == 998){
			this.needsRefresh = true;
			this.onRefresh();
		}
		
	}
	public View.OnClickListener clickListener = new PaymentOrdersClickListener(this);
}
