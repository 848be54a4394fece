/*
 * Shows the logged-in user's account summary: display name, balance, points, phone binding, and
 * whether an account password and a payment password are set. Credit picks a VIP level from
 * levelThresholds, which selects the badge images and fills a progress bar toward the next level.
 * Clicks go to ProfileClickListener. onActivityResult changes only the labels for the sub-screen
 * that returned RESULT_OK. bindData must run in onCreate before onStart, because onStart reads
 * user.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.view.TitleView;

/**
 * 我的页面 > 个人信息页面
 * 
 */
public class ProfileActivity extends BaseActivity {

	/**
	 * Request codes compared in onActivityResult to tell which settings screen returned.
	 */
	private final int requestPersonalProfile = 1;
	private final int requestPaymentPwd = 3;
	private final int requestBindPhone = 4;
	private final int requestAccountPwd = 5;

	private TitleView titleView;
	private TextView usernameText;
	private ImageView gradeLogo;
	/**
	 * One badge per level 0–6; seven entries, one more than levelThresholds, so the top level
	 * still has a badge.
	 */
	private int[] vipDrawables = { R.drawable.vip1, R.drawable.vip2, R.drawable.vip3, R.drawable.vip4, R.drawable.vip5,
			R.drawable.vip6, R.drawable.vip7 };
	private TextView integralText;
	private TextView groupValueText;
	TextView bindingPhoneText;
	private TextView balanceText;
	private ImageView vipLogoLeft;
	private ImageView vipLogoRight;
	private ProgressBar gradeProgress;
	private TextView lowerFenText;
	private TextView higherFenText;
	private TextView accountPwdText;
	private TextView bindPhoneText;
	private TextView paymentPwdText;
	/**
	 * Each row is the [lower, upper) credit range of a level; level 6, above 3200, has no row.
	 */
	private int[][] levelThresholds = { { 0, 100 }, { 100, 200 }, { 200, 400 }, { 400, 800 }, { 800, 1600 },
			{ 1600, 3200 } };
	protected boolean loaded = false;
	LoginData user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindData();
	}

	private void initViews() {
		setContentView(R.layout.mine_profile);
		titleView = (TitleView) findViewById(R.id.titleView);
		initTitleBar();
		usernameText = (TextView) findViewById(R.id.username);
		balanceText = (TextView) findViewById(R.id.my_balance);
		gradeLogo = (ImageView) findViewById(R.id.grade_logo);
		integralText = (TextView) findViewById(R.id.integral);
		groupValueText = (TextView) findViewById(R.id.group_value);
		bindingPhoneText = (TextView) findViewById(R.id.binding_phone);
		vipLogoLeft = (ImageView) findViewById(R.id.vipx_1);
		vipLogoRight = (ImageView) findViewById(R.id.vipx);
		gradeProgress = (ProgressBar) findViewById(R.id.iv_grad);
		lowerFenText = (TextView) findViewById(R.id.lower_fen);
		higherFenText = (TextView) findViewById(R.id.higher_fen);
		accountPwdText = (TextView) findViewById(R.id.account_pwd);
		bindPhoneText = (TextView) findViewById(R.id.bind_phone);
		paymentPwdText = (TextView) findViewById(R.id.payment_pwd);
		findViewById(R.id.ll_modify_personal_profile).setOnClickListener(clickListener);
		findViewById(R.id.ll_modify_account).setOnClickListener(clickListener);
		findViewById(R.id.ll_modify_payment_pwd).setOnClickListener(clickListener);
		findViewById(R.id.ll_binded_mobile).setOnClickListener(clickListener);
		findViewById(R.id.how_to_upgrade).setOnClickListener(clickListener);
		findViewById(R.id.exit).setOnClickListener(clickListener);
	}

	private void initTitleBar() {
		titleView.setCenterText(R.string.my_profile);
		titleView.setBackButton(new ProfileBackListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Repeated on every start, so a phone number bound elsewhere shows the masked number and
		// the "modify binding" label when the page comes back into view.
		if ((user.getMobile() != null)) {
			bindPhoneText.setText(R.string.modify_binding);
			String phone = CommonUtil.maskPhone(user.getMobile());
			if (phone != null) {
				bindingPhoneText.setText(phone);
			}
		}
	}

	private void bindData() {
		user = BaseApp.getInstance().getLoginData();
		// Display name falls back from nickname to mobile to email; if all are missing, the layout
		// default text stays.
		if (!user.getNickname().equals("")) {
			usernameText.setText(user.getNickname());
		} else {
			if (user.getMobile() != null) {
				usernameText.setText(user.getMobile());
			} else if (user.getEmail() != null) {
				usernameText.setText(user.getEmail());
			}
		}
		// The labels ask to set or to modify each password depending on whether the stored value
		// is empty.
		if (user.getPassword().equals("")) {
			accountPwdText.setText(R.string.set_account_password);
		} else {
			accountPwdText.setText(R.string.modify_account_password);
		}
		if ((user.getMobile() == null)) {
			bindPhoneText.setText(R.string.phone_binding);
		} else {
			bindPhoneText.setText(R.string.phone_binded);
		}
		if (user.getPay_password().equals("")) {
			paymentPwdText.setText(R.string.set_payment_pwd);
		} else {
			paymentPwdText.setText(R.string.modify_payment_pwd);
		}
		balanceText.setText("￥" + user.getAllow_money());
		integralText.setText((user.getIntegral()));
		groupValueText.setText((user.getCredit()));
		// 积分处理
		int level = getGradeLevel(Integer.valueOf(user.getCredit()));
		gradeLogo.setBackgroundResource(vipDrawables[level]);
		vipLogoLeft.setBackgroundResource(vipDrawables[level]);
		// At the top level there is no next badge, so the right badge and the progress bar are
		// hidden.
		if (level + 1 < vipDrawables.length) {
			vipLogoRight.setBackgroundResource(vipDrawables[level + 1]);
		} else {
			vipLogoRight.setVisibility(View.GONE);
			findViewById(R.id.iv_grad).setVisibility(View.GONE);
		}
		// Guarded because level 6 has no threshold row.
		if (level < levelThresholds.length) {
			lowerFenText.setText(levelThresholds[level][0] + "");
			higherFenText.setText(levelThresholds[level][1] + "");
			int range = levelThresholds[level][1] - levelThresholds[level][0];
			// Percent progress within the level: credit 150 is level 1 (100–200), so
			// (150−100)×100/100 = 50.
			int progress = (Integer.parseInt(user.getCredit()) - levelThresholds[level][0]) * 100 / range;
			gradeProgress.setProgress(progress);
		}
	}

	private View.OnClickListener clickListener = new ProfileClickListener(this);

	protected void logout() {
		BaseApp.notLoggedIn = true;
		BaseApp.getInstance().saveLoginData(null);
	}

	/**
	 * Returns 0 for zero or negative points and 6 for points above 3200; otherwise it returns the
	 * first level whose upper bound exceeds the points, so 100 gives level 1 and 99 gives level 0.
	 */
	private int getGradeLevel(int points) {
		if (points <= 0) {
			return 0;
		} else if (points > levelThresholds[levelThresholds.length - 1][1]) {
			return levelThresholds.length;
		} else {
			for (int i = 0; i < levelThresholds.length; i++) {
				if (points < levelThresholds[i][1]) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results update labels; each case shows the new state from the in-memory
		// user without reloading the login data.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestPersonalProfile:
				usernameText.setText(user.getNickname());
				break;
			case requestPaymentPwd:
				paymentPwdText.setText(R.string.modify_payment_pwd);
				break;
			case requestBindPhone:
				bindPhoneText.setText(R.string.modify_binding);
				String phone = CommonUtil.maskPhone(user.getMobile());
				if (phone != null) {
					bindingPhoneText.setText(phone);
				}
				break;
			case requestAccountPwd:
				accountPwdText.setText(R.string.modify_account_password);
				break;
			default:
				break;
			}
		}
	}
}
