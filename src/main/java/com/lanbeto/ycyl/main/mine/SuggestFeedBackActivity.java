/*
 * Feedback screen. A list shows the user's earlier feedback dialogue, with an input footer below
 * it for writing new feedback. onCreate wires the views, loads page one and sets tips6 to 0.
 * Network results, typing, voice input, submit, refresh and back taps are each handled by separate
 * objects constructed with this activity. Paging runs in reverse: pulling down fetches older
 * pages, and pulling up returns to page 1.
 */
package com.lanbeto.ycyl.main.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.DialogueAdapter;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.Request;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.more.model.DialogueItemData;
import com.lanbeto.ycyl.main.more.model.DialogueListResult;
import com.lanbeto.ycyl.util.NetworkUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuggestFeedBackActivity extends BaseActivity implements XListView.RefreshListener {

	private TitleView			titleView;

	XListView						listView;
	private DialogueAdapter			adapter;

	EditText						contentEdit;						// 反馈内容输入框
	TextView						letterLeftView;								// 至少需要输入条数
	LinearLayout					errorView;									// 网络异常提示

	private View					footerView;
	/**
	 * Assigned outside this class; onRefresh compares it with page to decide whether older pages
	 * remain.
	 */
	int								totalPages;
	ArrayList<DialogueItemData>		dialogueItems	= new ArrayList<DialogueItemData>();	// 对话数据集合
	int								page			= 1;						// 页码
	boolean							loading			= true;						// 是否显示加载对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the window resizes around the soft keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);

		errorView = (LinearLayout) findViewById(R.id.net_error);

		// 用于建议界面
		footerView = LayoutInflater.from(this).inflate(R.layout.feed_back_content, null);
		contentEdit = (EditText) footerView.findViewById(R.id.feed_back_content);
		letterLeftView = (TextView) footerView.findViewById(R.id.tv_letter_left);

		listView = (XListView) findViewById(R.id.my_thought_dialogue);
		listView.setPullRefreshEnabled(true);
		listView.setRefreshListener(this);
		listView.setSelector(android.R.color.transparent);

		adapter = new DialogueAdapter(this, dialogueItems);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		// The list starts hidden, and only the error view is shown when offline.
		listView.setVisibility(View.GONE);

		// The remaining-characters hint starts at ApiConstants.retryCount.
		letterLeftView.setText("您还需要输入" + Integer.toString(ApiConstants.retryCount) + "个字符");

		contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));

		footerView.findViewById(R.id.tvvoicecomment).setOnClickListener(new SpeechInputClickListener(this));
		footerView.findViewById(R.id.submit_feedback).setOnClickListener(new FeedBackSubmitListener(this));
		errorView.setOnClickListener(new SuggestRefreshListener(this));

		initTitle();
		loadDialogue();// 加载意见对话
		BaseApp.getInstance().getTipsMsg().setTips6(0);
	}

	/**
	 * 构建反馈意见提交地址
	 * @return
	 */
	final String buildFeedBackUrl() {
		// Requires a logged-in user. src=2, the typed content, uid, email and nickname all go into
		// the query.
		LoginData user = BaseApp.getInstance().getLoginData();
		Request request = new Request();
		request.setHost(UrlBuilder.mainApiUrl); // 设置地址
		request.setPath("/mobile/feedback?"); // 设置路径

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("src", "2");
		maps.put("content", contentEdit.getText().toString());
		maps.put("uid", user.getUserid());
		maps.put("email", user.getEmail());
		maps.put("uname", user.getNickname());
		request.setMaps(maps);
		return request.getFinalUrl();
	}

	/**
	 * 加载已有反馈意见对话
	 */
	private void loadDialogue() {
		// 是否有网络连接
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// Offline, the error view replaces the list and no request is sent.
			errorView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loading = true;
		} else {
			RequestManager.getInstance().request(this, DialogueListResult.class, new DialogueLoadCallback(this), loading, buildDialogueUrl());
		}
	}

	/**
	 * 构建对话请求地址
	 */
	private String buildDialogueUrl() {
		// Concatenating with the empty string turns the user id into a String.
		return UrlBuilder.getFeedBackUrl("" + BaseApp.getInstance().getLoginData().getUserid(), page);
	}

	/**
	 * Refreshes the list and empties the input.
	 */
	final void refreshAfterSubmit() {
		adapter.notifyDataSetChanged();
		contentEdit.setText("");
	}

	/**
	 * Refreshes the adapter before selecting, so the position refers to the updated data.
	 */
	final void scrollToItem(int position) {
		adapter.notifyDataSetChanged();
		listView.setSelection(position);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setCenterText(R.string.suggest_feed_back);
		titleView.setBackButton(new FeedBackHideKeyboardListener(this));
		titleView.setRightButton(R.string.suggest_feed_back_refresh, new FeedBackReloadListener(this));
	}

	@Override
	public void onRefresh() {
		// Fetches the next page only when totalPages is above 1 and differs from page. For
		// example, with totalPages 3, page 1 goes to 2 and then 3. At page 3, or with 0 or 1
		// pages, the toast shows and loading stops.
		if(totalPages != page && totalPages > 1){
			// 如果不是最后一页和没有一页数据
			++page;
			loadDialogue();
		}else{
			stopLoading();
			BaseApp.getInstance().showShortToast("暂无更多历史消息");
		}
	}

	@Override
	public void onLoadMore() {
		// Pulling up goes back to page 1 and reloads the newest dialogue.
		this.page = 1;
		loadDialogue();
	}

	final void stopLoading() {
		listView.stopRefresh();
		listView.resetFooter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the adapter release its head drawable when the screen is destroyed.
		adapter.releaseHeadDrawable();
	}
}
