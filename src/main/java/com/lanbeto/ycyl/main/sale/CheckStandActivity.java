/*
 * The cashier screen keeps its state in package-private fields shared with helper classes in this
 * package. onCreate reads orderid from the intent, binds the views, restores the saved channel and
 * calls loadCheckStand, which hands the reply to CheckStandResultCallback; showCheckStand fills
 * the views from an OrderDetailsInfo. The balance box is wired to BalanceSwitchListener, and
 * updateBalance recomputes totalFee. payByChannel starts the chosen payment, and submitOrder
 * queries the order state, either from CheckStandAlipayHandler or when back closes the web payment
 * layer after paying was set. onActivityResult hides the set-password prompt once a password
 * exists.
 */
package com.lanbeto.ycyl.main.sale;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.OrderDetailsInfo;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.more.model.BalanceData;
import com.lanbeto.ycyl.main.sale.model.CheckStandData;
import com.lanbeto.ycyl.main.sale.model.PayData;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.SimpleLoadingDialog;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 收银台
 * <p>
 * 显示订单的消费信息和账户余额，可选余额抵扣（需支付密码），其余金额按所选渠道支付：
 * 1 支付宝网页，2 支付宝客户端，3 易宝。支付后查询订单的支付状态。
 * </p>
 */
public class CheckStandActivity extends BaseActivity implements View.OnClickListener {

	/** 支付渠道在服务端的名称，下标为渠道号 */
	private static final String[] CHANNEL_NAMES = new String[] { "", "alipaywap", "alipay", "yeepay" };

	/** 支付渠道的标题 */
	private static final String[] CHANNEL_TITLES = new String[] { "", "支付宝网页支付", "支付宝支付", "易宝支付" };

	/** 设置支付密码的请求码 */
	private static final int REQUEST_PAY_PASSWORD = 999;

	/** 设置支付密码成功的结果码 */
	private static final int RESULT_PAY_PASSWORD_SET = 998;

	/** 订单id */
	Integer orderId;

	/** 订单信息 */
	OrderDetailsInfo checkStandInfo;

	/** 订单标题（商家名称） */
	String orderSubject;

	/** 需支付的金额 */
	float totalFee;

	/** 是否使用余额：1 使用，0 不使用 */
	int payPasswordState;

	/** 是否已设置支付密码 */
	boolean hasPayPassword;

	/** 当前支付渠道 */
	int payChannel;

	/** 当前支付渠道在服务端的名称 */
	String payChannelName;

	/** 是否已进入支付验证/结果页 */
	boolean paying;

	WebView webView;

	/**
	 * When checked, updateBalance takes the account balance off the deposit to get the amount
	 * still due.
	 */
	CheckBox balanceSelect;

	/** 支付密码输入部分 */
	View balanceLayout;

	/**
	 * Within this class it is assigned only by payByChannel for channel 1, so it can be null and
	 * dismissLoadingDialog checks it.
	 */
	SimpleLoadingDialog loadingDialog;

	/** 网页支付的结果 */
	Handler handler = new CheckStandHandler(this);

	/** 支付宝客户端支付的结果 */
	Handler uiHandler = new CheckStandAlipayHandler(this);

	private TitleView titleView;

	/** 网页支付层 */
	private View payLayout;

	private TextView payTitleView;

	/**
	 * Shared by reference with PayClickListener and BalanceSwitchListener, which get it through
	 * their constructors.
	 */
	private EditText passwordEdit;

	/**
	 * Shows totalFee, the amount left to pay by channel after any balance is used.
	 */
	private TextView payFeeView;

	/**
	 * Kept so dismissPayDialog can close it; it stays null until showPayDialog first runs.
	 */
	private Dialog payDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkstand_act0);

		Intent intent = getIntent();
		// A missing orderid extra gives 0; the int is boxed into orderId, and the order URLs below
		// are built from its toString.
		orderId = intent.getIntExtra("orderid", 0);

		// The views must be bound before selectChannel, which marks the channel rows through
		// ViewUtil.
		initViews();
		selectChannel(getSharedPreferences("pay_pref", MODE_PRIVATE).getInt("pay_channel", 1));
		loadCheckStand();
	}

	private void initViews() {
		titleView = (TitleView) findViewById(R.id.tvtitle);
		titleView.setCenterText("收银台");
		// The title back button and btn_refresh each get a separate instance of the same
		// RefreshClickListener class.
		titleView.setBackButton(new RefreshClickListener(this));

		balanceSelect = (CheckBox) findViewById(R.id.balance_select);
		balanceLayout = findViewById(R.id.balance_pass_content);
		passwordEdit = (EditText) findViewById(R.id.balance_pass_msg);
		payFeeView = (TextView) findViewById(R.id.balance_textView2);
		// The visibility of this prompt follows hasPayPassword, set in showCheckStand and again in
		// onActivityResult.
		findViewById(R.id.balance_msg).setOnClickListener(new PaymentPwdClickListener(this));

		findViewById(R.id.rlayout01).setOnClickListener(this);
		findViewById(R.id.rlayout02).setOnClickListener(this);
		findViewById(R.id.rlayout03).setOnClickListener(this);
		// passwordEdit is private, so it is handed to PayClickListener through its constructor.
		findViewById(R.id.submit).setOnClickListener(new PayClickListener(this, passwordEdit));

		payLayout = findViewById(R.id.mainView);
		payTitleView = (TextView) findViewById(R.id.AlipayTitle);
		findViewById(R.id.btn_refresh).setOnClickListener(new RefreshClickListener(this));
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled for the payment pages, and CheckStandWebViewClient receives their
		// page events.
		webView.setWebViewClient(new CheckStandWebViewClient(this));
	}

	/**
	 * 选择支付渠道
	 */
	private void selectChannel(int channel) {
		payChannel = channel;
		// channel indexes CHANNEL_NAMES, so it must lie in 0 to 3; for example, 2 gives alipay and
		// 3 gives yeepay.
		payChannelName = CHANNEL_NAMES[channel];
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
	 * 加载订单信息
	 */
	final void loadCheckStand() {
		// The URL takes the user id from BaseApp's login data, so a logged-in user is required.
		String url = UrlBuilder.getCheckStandUrl(BaseApp.getInstance().getLoginData().getUserid(),
				orderId.toString());
		RequestManager.getInstance().request(this, CheckStandData.class,
				new CheckStandResultCallback(this), true, url);
	}

	/**
	 * 加载账户余额
	 */
	final void loadBalance() {
		String url = UrlBuilder.getBalanceUrl(BaseApp.getInstance().getLoginData().getUserid());
		RequestManager.getInstance().request(this, BalanceData.class,
				new BalanceCallback(this), false, url);
	}

	/**
	 * 显示订单信息和余额
	 */
	final void showCheckStand(OrderDetailsInfo info) {
		LoginData user = BaseApp.getInstance().getLoginData();
		// Cast to float to match totalFee and the other fee values on this screen.
		float balance = (float) user.getAllow_money();
		// A deposit that is not a number, such as an empty string, makes Float.valueOf throw
		// NumberFormatException; 88.5 parses to 88.5.
		Float orderFee = Float.valueOf(info.getDeposit());

		((TextView) findViewById(R.id.tvxiaofei)).setText(orderSubject);
		((TextView) findViewById(R.id.tvdata)).setText(info.getDestine_time());
		((TextView) findViewById(R.id.tvtotal)).setText(info.getPayable());
		((TextView) findViewById(R.id.tvmoney)).setText(info.getDeposit());
		((TextView) findViewById(R.id.balance)).setText(String.valueOf(balance));

		// TextUtils.isEmpty treats both null and an empty pay_password as no password set.
		hasPayPassword = !TextUtils.isEmpty(user.getPay_password());
		findViewById(R.id.balance_msg).setVisibility(hasPayPassword ? View.GONE : View.VISIBLE);

		// The amount due starts at the full deposit until the balance box changes.
		totalFee = orderFee;
		payFeeView.setText(orderFee.toString());
		// The listener gets balance and orderFee as they are at this moment, so later changes to
		// the login balance do not reach it.
		balanceSelect.setOnCheckedChangeListener(new BalanceSwitchListener(this, balance,
				passwordEdit, orderFee));
	}

	/**
	 * 按余额计算还需支付的金额
	 */
	final void updateBalance(float balance) {
		// checkStandInfo must be non-null here, and the deposit is parsed again from it on each
		// call.
		float orderFee = Float.parseFloat(checkStandInfo.getDeposit());
		if (balanceSelect.isChecked()) {
			// With the box checked the balance is used first: a balance of 30 on a deposit of 100
			// leaves 70, and a balance of 120 leaves 0, so the fee never goes negative.
			totalFee = balance >= orderFee ? 0 : orderFee - balance;
		} else {
			totalFee = orderFee;
		}
		// String.valueOf on a float shows at least one decimal, e.g. 70.0.
		payFeeView.setText(String.valueOf(totalFee));
	}

	/**
	 * 按渠道支付
	 */
	final void payByChannel(int channel) {
		String userId = BaseApp.getInstance().getLoginData().getUserid();
		switch (channel) {
		case 1:
			// Channel 1 shows the web payment layer with its title, then loads the signed Alipay
			// URL in CheckStandTask on a new thread while a loading dialog is up.
			showPayLayout(channel);
			// Each call puts a new dialog in the field, so an earlier one still showing can no
			// longer be dismissed through loadingDialog.
			loadingDialog = new SimpleLoadingDialog(this, R.style.loading_dialog2);
			loadingDialog.show();
			new Thread(new CheckStandTask(this, CryptoUtils.signUrl(UrlBuilder.getAliPayUrl(userId,
					orderId.toString())))).start();
			break;
		case 2:
			// Channel 2 uses the same signed URL as channel 1 but shows no web layer or loading
			// dialog; CheckStandAlipayHandler, held in uiHandler, calls submitOrder when the
			// result status is 9000.
			new CheckStandAlipayThread(this, CryptoUtils.signUrl(UrlBuilder.getAliPayUrl(userId,
					orderId.toString()))).start();
			break;
		case 3:
			showPayLayout(channel);
			// Channel 3 shows the web layer and requests a PayData for the Yeepay URL, which is
			// not passed through signUrl; CheckStandUrlCallback handles the reply.
			RequestManager.getInstance().request(this, PayData.class,
					new CheckStandUrlCallback(this), true,
					UrlBuilder.getPayYeeUrl(userId, orderId.toString()));
			break;
		default:
			break;
		}
	}

	final void showPayLayout(int channel) {
		// channel indexes CHANNEL_TITLES, so only 0 to 3 are valid; payByChannel calls this with 1
		// or 3.
		payTitleView.setText(CHANNEL_TITLES[channel]);
		payLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 查询订单的支付状态
	 */
	final void submitOrder() {
		// Only orderId goes into the URL; CheckStandPayCallback handles the Response that comes
		// back.
		RequestManager.getInstance().request(this, Response.class,
				new CheckStandPayCallback(this), false,
				UrlBuilder.getPayOrderStatusUrl(orderId.toString()));
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 支付未完成时提示重试或关闭
	 */
	final void showPayDialog() {
		// Any loading dialog is closed first so only the retry prompt stays on screen.
		dismissLoadingDialog();
		payDialog = ViewUtil.showRetryDialog(this, "支付结果", "订单尚未支付成功",
				new CheckStandRefreshListener(this), new CheckStandCloseListener(this));
	}

	final void dismissPayDialog() {
		if (payDialog != null) {
			payDialog.dismiss();
		}
	}

	/**
	 * 返回：在网页支付层时关闭该层，进入过支付页则查询支付状态；否则关闭收银台
	 */
	final void onBackPressedAction() {
		// Back hides the payment layer and its WebView together; the activity finishes only on a
		// back press made while the layer is hidden.
		if (payLayout.getVisibility() == View.VISIBLE) {
			payLayout.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			// paying is cleared before the query, so one visit to the payment page leads to one
			// status check.
			if (paying) {
				paying = false;
				submitOrder();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so only finish in onBackPressedAction closes the
		// screen.
		onBackPressedAction();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUEST_PAY_PASSWORD returning RESULT_PAY_PASSWORD_SET counts as a newly set
		// password; any other result, such as a cancel, leaves the prompt as it is.
		if (requestCode == REQUEST_PAY_PASSWORD && resultCode == RESULT_PAY_PASSWORD_SET) {
			hasPayPassword = true;
			findViewById(R.id.balance_msg).setVisibility(View.GONE);
		}
	}
}
