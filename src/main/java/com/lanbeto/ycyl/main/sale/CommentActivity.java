/*
 * Shows a paged list of comments for one product or one shop, starting from the list passed in the
 * Intent and fetching further pages through RequestManager. Pull-to-refresh calls onRefresh and
 * pull-to-load calls onLoadMore; both set page, refreshing and hasMore before loadComments builds
 * the URL. CommentLoadCallback receives this activity and handles the response. The title bar's
 * right button leads to login or to CommentSubmitActivity, and a result code of 1 from there
 * reloads page one.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.LoginActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.CommentAdapter;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.sale.model.CommentData;
import com.lanbeto.ycyl.main.sale.model.CommentDetailData;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;

/**
 * 全部评论
 * <p>
 * commenttype 1 为商品评论（按 id 加载），2 为商家评论（按 shopid 加载）。
 * 打开时显示上一界面已加载的评论，下拉刷新第一页，上拉加载下一页。
 * </p>
 */
public class CommentActivity extends BaseActivity implements XListView.RefreshListener {

	/** 是否正在刷新：刷新时新数据替换旧数据，加载更多时追加 */
	static boolean refreshing;

	/** 已显示的评论 */
	ArrayList<CommentDetailData> comments;

	CommentAdapter commentAdapter;

	/** 是否有加载更多的请求在进行 */
	boolean hasMore;

	private XListView listView;

	/** 评论类型：1 商品，2 商家 */
	private int commentType;

	private String productId;

	private String shopId;

	/** 当前页码 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_act);

		Intent intent = getIntent();
		// The list must be present: it goes to CommentAdapter and its size is read below, so a
		// missing commentdetail extra fails with a NullPointerException.
		comments = intent.getParcelableArrayListExtra("commentdetail");
		commentType = intent.getIntExtra("commenttype", 1);
		productId = intent.getStringExtra("id");
		shopId = intent.getStringExtra("shopid");

		TitleView titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("全部评论");
		titleView.setBackButton(new CommentCloseListener(this));
		// 写点评：未登录先登录，已登录打开点评界面，带上本界面收到的评论对象
		titleView.setRightButton(R.string.evaluate, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseApp.getInstance().getLoginData() == null) {
					startActivity(new Intent(CommentActivity.this, LoginActivity.class));
					return;
				}
				// Copies this screen's Intent, so CommentSubmitActivity receives the same extras
				// it was opened with: commentdetail, commenttype, id and shopid.
				Intent submit = new Intent(getIntent());
				submit.setClass(CommentActivity.this, CommentSubmitActivity.class);
				startActivityForResult(submit, 0);
			}
		});

		listView = (XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		listView.setRefreshListener(this);
		commentAdapter = new CommentAdapter(this, comments, listView);
		listView.setAdapter(commentAdapter);

		if (comments.size() == 0) {
			findViewById(R.id.rlcommentnodata).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rlcommentnodata).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 点评成功（结果码 1）后重新加载第一页
		if (resultCode == 1) {
			onRefresh();
		}
	}

	/**
	 * 请求当前页的评论
	 */
	private void loadComments() {
		String url;
		// Any type other than 2, including the default 1, loads by product id.
		if (commentType == 2) {
			url = UrlBuilder.getCommentListShopUrl(shopId, page);
		} else {
			url = UrlBuilder.getCommentListProductUrl(productId, page);
		}
		RequestManager.getInstance().request(this, CommentData.class,
				new CommentLoadCallback(this), false, url);
	}

	/**
	 * 停止列表的刷新和加载状态
	 */
	final void stopListViewLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 and clears hasMore, so a load-more request can be sent
		// again after it.
		refreshing = true;
		hasMore = false;
		page = 1;
		loadComments();
	}

	@Override
	public void onLoadMore() {
		// A second pull while a load-more is outstanding is ignored. Otherwise the page advances
		// before the request is sent, for example from 1 to 2.
		if (hasMore) {
			return;
		}
		hasMore = true;
		refreshing = false;
		page++;
		loadComments();
	}
}
