/*
 * The screen's state lives in package-private fields that helper classes in this package read and
 * write. onCreate binds the views and restores the saved channel, loadBalance fetches the balance
 * through CheckRechargeCallback, and initPaymentViews wires the amount and channel controls.
 * submitRecharge creates an order from amount; payByChannel and queryOrderStatus then build their
 * URLs from orderNo, so it must hold the created order before either runs. The back key hides the
 * payment WebView before it closes the screen, and leaving a visited payment page triggers a
 * status query.
 */
package com.lanbeto.ycyl.main.sale;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.more.model.BalanceData;
import com.lanbeto.ycyl.main.more.model.DoRecharge;
import com.lanbeto.ycyl.main.sale.model.PayData;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.SimpleLoadingDialog;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 账户充值
 * <p>
 * 显示账户余额，选择或输入充值金额（0~50万元，最多两位小数），生成充值订单后按所选渠道支付：
 * 1 支付宝网页，2 支付宝客户端，3 易宝。支付后查询充值订单的状态。
 * </p>
 */
public class CheckRechargeActivity extends BaseActivity implements View.OnClickListener {

	ViewFlipper viewFlipper;

	/** 余额显示 */
	private TextView balanceText;

	/** 第一组充值金额 */
	RadioGroup mainRadioGroup;

	/** 第二组充值金额 */
	RadioGroup secondRadioGroup;

	/** 输入的充值金额 */
	EditText balanceInput;

	/** 充值金额 */
	double amount;

	/** 选择的支付渠道 */
	int selectedChannel;

	/** 服务端返回的充值订单 */
	String rechargeChannel;

	/** 充值订单号 */
	String orderNo;

	/**
	 * Hosts the web payment pages; JavaScript is enabled on it and RechargeWebViewClient receives
	 * its page events.
	 */
	WebView webView;

	/** 是否已进入支付验证/结果页 */
	boolean webPayActive;

	/**
	 * This class never assigns it; dismissLoading checks for null before dismissing, so it may
	 * stay unset.
	 */
	SimpleLoadingDialog loadingDialog;

	/** 充值结果提示框 */
	Dialog paymentDialog;

	/** 支付宝客户端支付的结果 */
	Handler orderHandler = new AlipayResultHandler(this);

	/** 网页支付的结果 */
	Handler messageHandler = new RechargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkrecharge_act0);

		TitleView titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("充值");
		titleView.setBackButton(new RechargeActionListener(this));

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		balanceText = (TextView) findViewById(R.id.balance_text);
		mainRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		secondRadioGroup = (RadioGroup) findViewById(R.id.main_radio2);
		balanceInput = (EditText) findViewById(R.id.balance_input);
		findViewById(R.id.net_error).setOnClickListener(new RechargeRefreshListener(this));

		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled so the loaded payment pages can run their scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RechargeWebViewClient(this));

		// Restores the last channel from pay_pref, defaulting to 1 when none was saved; only the
		// field is set here, and the channel rows are marked later in initPaymentViews.
		selectedChannel = getSharedPreferences("pay_pref", MODE_PRIVATE).getInt("pay_channel", 1);
		// initPaymentViews is not called here, so the amount and channel controls have no
		// listeners until it runs.
		loadBalance();
	}

	/**
	 * 加载账户余额
	 */
	final void loadBalance() {
		// The URL takes the user id from the login data held by BaseApp, so a logged-in user is
		// required.
		String url = UrlBuilder.getBalanceUrl(BaseApp.getInstance().getLoginData().getUserid());
		RequestManager.getInstance().request(this, BalanceData.class,
				new CheckRechargeCallback(this), false, url);
	}

	/**
	 * 余额加载后显示余额并设置金额和渠道的选择
	 */
	final void initPaymentViews() {
		// The text comes from the login data's allow_money with 元 appended, e.g. 12.5 shows as
		// 12.5元.
		balanceText.setText(BaseApp.getInstance().getLoginData().getAllow_money() + "元");

		// Both preset groups share one listener instance; clearChannelSelection unchecks both when
		// an amount is typed instead.
		RechargeCheckedListener checkedListener = new RechargeCheckedListener(this);
		mainRadioGroup.setOnCheckedChangeListener(checkedListener);
		secondRadioGroup.setOnCheckedChangeListener(checkedListener);

		// setFilters replaces any filters set in the layout, such as a maxLength, so
		// AmountInputFilter is the only filter left.
		balanceInput.setFilters(new InputFilter[] { new AmountInputFilter(this) });
		balanceInput.setOnTouchListener(new RechargeTouchListener(this));

		// The three channel rows share this activity's onClick, which maps the clicked view to a
		// channel number through ViewUtil.payChannelOf.
		findViewById(R.id.rlayout01).setOnClickListener(this);
		findViewById(R.id.rlayout02).setOnClickListener(this);
		findViewById(R.id.rlayout03).setOnClickListener(this);
		// Marks the restored channel now that the channel rows have their listeners.
		selectChannel(selectedChannel);

		findViewById(R.id.submit).setOnClickListener(new RechargeSubmitListener(this));
	}

	/**
	 * 选择支付渠道
	 */
	private void selectChannel(int channel) {
		// The choice is kept only in this field and is not written back to pay_pref here.
		selectedChannel = channel;
		ViewUtil.markPayChannel(this, channel);
	}

	@Override
	public void onClick(View v) {
		int channel = ViewUtil.payChannelOf(v);
		// A channel number of 0 or less is ignored and the current selection stays.
		if (channel > 0) {
			selectChannel(channel);
		}
	}

	/**
	 * 输入金额时清除已选的充值金额
	 */
	final void clearChannelSelection() {
		mainRadioGroup.clearCheck();
		secondRadioGroup.clearCheck();
	}

	/**
	 * 隐藏软键盘
	 */
	final void hideInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 生成充值订单
	 */
	final void submitRecharge() {
		// amount must already hold the value to charge; the reply goes to RechargeOrderCallback.
		String url = UrlBuilder.getRechargeOrderUrl(amount, BaseApp.getInstance().getLoginData().getUserid());
		RequestManager.getInstance().request(this, DoRecharge.class,
				new RechargeOrderCallback(this), false, url);
	}

	/**
	 * 按渠道支付充值订单
	 */
	final void payByChannel(int channel) {
		String userId = BaseApp.getInstance().getLoginData().getUserid();
		switch (channel) {
		case 1:
			// Channel 1 hands the signed Alipay recharge URL to RechargeQueryRunnable on a new
			// thread and, unlike channel 2, leaves any loading dialog up.
			new Thread(new RechargeQueryRunnable(this, CryptoUtils.signUrl(UrlBuilder.getAliRechargeUrl(
					userId, orderNo)))).start();
			break;
		case 2:
			// Channel 2 dismisses the loading dialog first, then starts AlipayThread with the same
			// signed URL that channel 1 uses.
			dismissLoading();
			new AlipayThread(this, CryptoUtils.signUrl(UrlBuilder.getAliRechargeUrl(userId, orderNo))).start();
			break;
		case 3:
			// Channel 3 requests a PayData for the Yeepay recharge URL, which is not passed
			// through signUrl, and PayCallback handles the reply.
			RequestManager.getInstance().request(this, PayData.class,
					new PayCallback(this), false, UrlBuilder.getRechargeYeeUrl(userId, orderNo));
			break;
		// Any other channel does nothing, leaving any loading dialog open.
		default:
			break;
		}
	}

	/**
	 * 查询充值订单的状态
	 */
	final void queryOrderStatus() {
		// The URL is built from orderNo, so this gives a useful answer only after an order has
		// been created.
		RequestManager.getInstance().request(this, Response.class,
				new RechargeCallback(this), false, UrlBuilder.getRechargeStatusUrl(orderNo));
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 充值未完成时提示重试或关闭
	 */
	final void showPaymentDialog() {
		// The loading dialog is closed first so only the retry prompt stays on screen.
		dismissLoading();
		// The dialog is kept in the package-private paymentDialog, where RechargeRetryListener and
		// RechargeCloseListener can reach it.
		paymentDialog = ViewUtil.showRetryDialog(this, "充值结果", "充值尚未成功",
				new RechargeRetryListener(this), new RechargeCloseListener(this));
	}

	/**
	 * 返回：在支付网页时关闭网页，进入过支付页则查询充值状态；否则关闭充值页
	 */
	final void handleBack() {
		// With the WebView shown, one back press hides it and a second one finishes the activity.
		if (webView.getVisibility() == View.VISIBLE) {
			webView.setVisibility(View.GONE);
			// webPayActive is cleared before the query, so repeated back presses send one status
			// query per visit to the payment page.
			if (webPayActive) {
				webPayActive = false;
				queryOrderStatus();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity closes only through finish in
		// handleBack.
		handleBack();
	}
}
