/*
 * Shows the signed-in user's recharge history in a pull-to-refresh list. onCreate builds the views
 * and then requests page one of the records for the login user id, 50 per request. The result goes
 * to a callback object built with this activity, and stopLoading ends the list's header and footer
 * states. Pulling down, or tapping the error view, restarts from page one.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.RechargeRecordAdapter;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.more.model.RechargeItem;
import com.lanbeto.ycyl.main.more.model.RechargeListResult;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;

public class RecordsActivity extends BaseActivity implements View.OnClickListener, XListView.RefreshListener {

	ViewFlipper				viewFlipper;
	XListView				listView;									// ListView控件
	RechargeRecordAdapter	adapter;									// 数据适配器
	View					noDataView;									// 空视图
	private TitleView		titleView;									// 标题栏
	private LinearLayout	errorView;									// 网络失败视图

	/**
	 * Only ever set true in this class, by onRefresh.
	 */
	boolean					refreshing;									// 是否正在刷新总标记
	ArrayList<RechargeItem>	rechargeItems	= new ArrayList<RechargeItem>();	// 充值明细数据集合
	boolean					showLoading		= true;						// 是否显示加载对话框
	/**
	 * Reset to 1 on refresh and never advanced here; since onLoadMore is empty, only page 1 is
	 * ever requested.
	 */
	private int				page			= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadRecords();
	}

	private void initViews() {
		setContentView(R.layout.recharge_records);

		// 标题栏设置
		titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("充值记录");
		titleView.setBackButton(new RecordsBackListener(this));

		// 视图翻转器
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		// 列表视图
		listView = (XListView) findViewById(R.id.list_sale);
		// 适配器
		adapter = new RechargeRecordAdapter(this, rechargeItems);
		// 设置X列表刷新和加载事件
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		listView.setRefreshListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setAdapter(adapter);

		// 空视图
		noDataView = findViewById(R.id.layoutnodata);

		// 失败视图
		errorView = (LinearLayout) findViewById(R.id.net_error);
		errorView.setOnClickListener(this);
	}

	/**
	 * 加载充值记录
	 */
	private void loadRecords() {
		// Offline, the error view replaces the list and showLoading is set true, but the request
		// below still runs.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			errorView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			showLoading = true;
		}

		// The user id is read from the login data, which must be present, and is passed with 50
		// and the page number to getRecordsUrl.
		String url = UrlBuilder.getRecordsUrl(BaseApp.getInstance().getLoginData().getUserid(), 50, page);
		RequestManager.getInstance().request(this, RechargeListResult.class, new RecordsLoadCallback(this), showLoading, url);
	}

	/**
	 * Stops the header refresh and resets the footer of the list.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.resetFooter();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		loadRecords();
	}

	@Override
	public void onLoadMore() {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Hides the error view and reloads from page one, the same way a pull-down does.
			case R.id.net_error :
				errorView.setVisibility(View.GONE);
				onRefresh();
				break;
		}
	}
}
