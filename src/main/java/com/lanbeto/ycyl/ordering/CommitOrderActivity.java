/*
 * Confirms an order. The special-price, single and featured product lists arrive as parcelable
 * extras, and each list that is present is shown in its own table beside the total price. The user
 * sets a quantity that never drops below 1, picks a date in a DatePicker dialog and picks a time
 * in SelecterTimeActivity. The contact name comes from the login nickname and the phone from the
 * login mobile. onCreate must call initViews before initBaseData and setDefaultDateTime, which
 * write to its views, and initBaseData before setDefaultDateTime, which reads the calendar
 * initBaseData creates.
 */
package com.lanbeto.ycyl.ordering;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.ProductAdapter;
import com.lanbeto.ycyl.main.mine.RebindMobileActivity;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 提交订单界面
 * 
 */
public class CommitOrderActivity extends BaseActivity implements View.OnClickListener {
	int year;
	int day;
	String shopId;
	String shopCatecode;
	private SimpleDateFormat dateFormat;
	TextView phoneText;
	EditText linkmanEdit;
	EditText remarkEdit;
	Button countButton;
	Button dateButton;
	Button timeButton;
	Calendar calendar;
	ArrayList<Product> tuanList;
	ArrayList<Product> singleList;
	ArrayList<Product> comboList;
	private String totalPrice;
	private int count = 1;
	boolean initialized;
	boolean timeChanged;
	private DatePicker.OnDateChangedListener dateListener = new OrderDateChangedListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commit_order_act);
		Intent intent = getIntent();
		tuanList = intent.getParcelableArrayListExtra("orderlisttuan");
		singleList = intent.getParcelableArrayListExtra("orderlistsingle");
		comboList = intent.getParcelableArrayListExtra("orderlistcombo");
		totalPrice = intent.getStringExtra("ordertotalprice");
		if (tuanList != null) {
			View tuanView = findViewById(R.id.includetuan);
			tuanView.setVisibility(View.VISIBLE);
			TextView tuanTitle = (TextView)tuanView.findViewById(R.id.tvtabletitle);
			tuanTitle.setText("特价确认");
			ListView tuanListView = (ListView)tuanView.findViewById(R.id.table_list_view);
			tuanListView.setAdapter(new ProductAdapter(this,tuanList));
			ViewUtil.setListViewHeight(tuanListView);
		}
		if (singleList != null) {
			View singleView = findViewById(R.id.includesingle);
			singleView.setVisibility(View.VISIBLE);
			TextView singleTitle = (TextView)singleView.findViewById(R.id.tvtabletitle);
			singleTitle.setText("单品确认");
			ListView singleListView = (ListView)singleView.findViewById(R.id.table_list_view);
			singleListView.setAdapter(new ProductAdapter(this,singleList));
			ViewUtil.setListViewHeight(singleListView);
		}
		if (comboList != null) {
			View comboView = findViewById(R.id.includecombo);
			comboView.setVisibility(View.VISIBLE);
			TextView comboTitle = (TextView)comboView.findViewById(R.id.tvtabletitle);
			comboTitle.setText("特色确认");
			ListView comboListView = (ListView)comboView.findViewById(R.id.table_list_view);
			comboListView.setAdapter(new ProductAdapter(this,comboList));
			ViewUtil.setListViewHeight(comboListView);
		}
		initTitleBar();
		initViews();
		initBaseData();
		setDefaultDateTime();
	}

	//设置默认时间属性
	private void setDefaultDateTime() {
		initialized = true;
		timeChanged = true;
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// Formats the calendar as "yyyy/MM/dd HH:mm" and splits on the space, so timeStr[0] is the
		// date part.
		String[] timeStr = dateFormat.format(calendar.getTime()).split(" ");
		// An hour of 16 or later, e.g. 16:30, moves the default date to tomorrow; 15:59 keeps
		// today.
		boolean b = isLateHour(dateFormat.format(calendar.getTime()));
		if (b) {//时间为下午4点以后,默认显示为明天
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			timeStr = dateFormat.format(calendar.getTime()).split(" ");
			// Replacing "/0" drops leading zeros, so a month or day written /05 shows as /5;
			// onCreateDialog later splits this text on "/" to seed the picker.
			dateButton.setText(timeStr[0].replace("/0", "/"));
		}else {//指定今天
			dateButton.setText(timeStr[0].replace("/0", "/"));
		}
		timeButton.setText("19:00");//默认时间为19:00
	}
	
	/**
	 * Parses the formatted string back into a Date and compares its hour with 16.
	 */
	private boolean isLateHour(String time){
		Date dt = null;
		try {
			dt = dateFormat.parse(time);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		int hour = dt.getHours();
		if (hour >= 16) {//判断当前时间是不是4点之后
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		phoneText = (TextView) findViewById(R.id.tvphone);
		// Read on every resume, so a number changed through RebindMobileActivity shows when the
		// user returns.
		phoneText.setText(BaseApp.getInstance().getLoginData().getMobile());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initBaseData() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopid");
		shopCatecode = intent.getStringExtra("shopcatecode");
		//赋值联系人
		String nickname = BaseApp.getInstance().getLoginData().getNickname();
		// The nickname becomes the default contact name only when it looks like neither a phone
		// number nor an email address.
		if (!CommonUtil.isPhone(nickname) && !CommonUtil.isEmail(nickname)) {//不是手机和邮箱
			linkmanEdit.setText(nickname);
		}
	}
	
	private void initViews(){
		findViewById(R.id.btsubmitorder).setOnClickListener(new SubmitOrderClickListener(this));
		TextView totalPriceText = (TextView)findViewById(R.id.tvtotalprice);
		totalPriceText.setText("￥"+NumberUtils.toIntegerString(totalPrice));
		View endView = findViewById(R.id.includeend);
		View minusTenbut = endView.findViewById(R.id.btminusten);
		minusTenbut.setOnClickListener(this);
		View minusOnebut = endView.findViewById(R.id.btminusone);
		minusOnebut.setOnClickListener(this);
		View addOnebut = endView.findViewById(R.id.btaddone);
		addOnebut.setOnClickListener(this);
		View addTenbut = endView.findViewById(R.id.btaddten);
		addTenbut.setOnClickListener(this);
		countButton = (Button)endView.findViewById(R.id.btmid);
		countButton.setText(count+"");
		endView.findViewById(R.id.rlbindphone).setOnClickListener(this);
		dateButton = (Button)endView.findViewById(R.id.btorderdata);//日期
		dateButton.setOnClickListener(this);
		timeButton = (Button)endView.findViewById(R.id.btordertime);//时间
		timeButton.setOnClickListener(this);
		linkmanEdit = (EditText)endView.findViewById(R.id.etlinkman);//联系人
		remarkEdit = (EditText)endView.findViewById(R.id.etremark);//备注
	}

	private void initTitleBar() {
		TitleView titleView = (TitleView)findViewById(R.id.tvtitle);
		titleView.setBackButton(new CommitOrderBackListener(this));
		titleView.setCenterText("提交订单");
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btorderdata://日期
			showDialog(0);
			break;
		case R.id.btordertime://时间
			Intent intent = new Intent(this,SelecterTimeActivity.class);
			intent.putExtra("shopcatecode", shopCatecode);//商家分类
			intent.putExtra("time", timeButton.getText().toString());//已选时间
			intent.putExtra("date", dateButton.getText().toString());//已选日期
			// Request code 1 matches the check in onActivityResult; the date and time sent let the
			// picker mark the chosen slot and disable slots already past on that date.
			startActivityForResult(intent, 1);
			break;
		case R.id.btminusten:
			// The second argument gives the direction: 0 subtracts, 1 adds.
			changeCount(10, 0);
			break;
		case R.id.btminusone:
			changeCount(1, 0);
			break;
		case R.id.btaddone:
			changeCount(1, 1);
			break;
		case R.id.btaddten:
			changeCount(10, 1);
			break;
		case R.id.rlbindphone:
			Intent in = new Intent(this,RebindMobileActivity.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// The Activity keeps each dialog after the first onCreateDialog for its id, so the picker
		// takes its date from the button text only the first time it is shown.
		case 0:
			String dateStr = dateButton.getText().toString();//已选择日期
			String[] dateAry = dateStr.split("/");
			DatePicker dp = new DatePicker(this);
			// The date text is "y/M/d"; the month is reduced by 1 because DatePicker months start
			// at 0, so /5/ opens on month index 4.
			dp.init(Integer.parseInt(dateAry[0]), Integer.parseInt(dateAry[1])-1, Integer.parseInt(dateAry[2]), dateListener);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(CommitOrderActivity.this);
			// Not cancelable, so back does not dismiss it; only the confirm button, wired to
			// DatePickerConfirmListener with the picker, closes it.
			builder.setCancelable(false);
			builder.setNegativeButton("确定", new DatePickerConfirmListener(this, dp));
			builder.setView(dp);
			return builder.create();
		default:
			break;
		}
		
		return null;
	}

	final void showMessage(String message) {//提示信息
		BaseApp.getInstance().showShortToast(message);
	}
	 
	/**
	 * Bounded only at the low end: a count of 5 with minus ten gives -5 and is raised to 1. Any
	 * other symbol leaves the count unchanged but still redraws it.
	 */
	private void changeCount(int num,int symbol){
		switch (symbol) {
		case 0://减
			count = count-num;
			break;
		case 1://加
			count = count+num;
			break;
		default:
			break;
		}
		if (count < 1) {
			count = 1;
		}
		countButton.setText(count+"");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {//跳时间界面
			// Result code 0 is RESULT_CANCELED, so backing out of the time screen keeps the
			// previous time.
			if (resultCode != 0) {
				timeButton.setText(data.getStringExtra("time"));
				timeChanged = true;
			}
		}
	}
	
}
