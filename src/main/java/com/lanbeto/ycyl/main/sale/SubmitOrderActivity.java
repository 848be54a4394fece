/*
 * Order form for a product. onCreate sets the title and views, then loadIntentData reads the
 * product from the Intent, fills the unit price and total, and sets a default booking date and
 * time. The orderenter extra chooses the order type: 16 gives T, 17 gives D, and a missing value
 * finishes the screen with a load error. Quantity buttons change buyCount with a floor of 1. The
 * date comes from a DatePicker dialog, and the time comes from SelecterTimeActivity through
 * onActivityResult with request code 1. The login mobile number is read again on every resume.
 */
package com.lanbeto.ycyl.main.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.mine.RebindMobileActivity;
import com.lanbeto.ycyl.ordering.SelecterTimeActivity;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubmitOrderActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * count feeds the initial total and the numButton text, while buyCount is kept separately and
     * drives midButton.
     */
    int count = 1;
    EditText linkmanEdit;
    Button numButton;
    TextView totalPriceView;
    TextView phoneView;
    Button dateButton, timeButton, midButton;
    EditText remarkEdit;
   
    String orderType;
    private int orderEnter;
    private String shopCateCode;
    String shopId;
    int calDay, calYear;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    String tuanIds;
    boolean initialized, needRefresh;
    
    private TextView orderNameView;
    private TextView orderPriceView;
    
    float unitPrice = 0.0f;
    
    /**
     * 购买数量
     */
    private int buyCount = 1;
    /**
     * 产品限制数量
     */
    int limitNum;
    /**
     * 产品库存
     */
    int productStock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_order_act);
        initTitle();
        initViews();
        loadIntentData();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TitleView titleView = (TitleView) findViewById(R.id.tvtitle);
        titleView.setBackButton(new SubmitOrderCloseListener(this));
        titleView.setCenterText("提交订单");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on each resume, which runs after onCreate, so the shown number follows the
        // current login data.
        phoneView = (TextView) findViewById(R.id.tvphone);
        String phoneNum = BaseApp.getInstance().getLoginData().getMobile();
        phoneView.setText(phoneNum);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        findViewById(R.id.btminusten).setOnClickListener(this);
        findViewById(R.id.btminusone).setOnClickListener(this);
        findViewById(R.id.btaddone).setOnClickListener(this);
        findViewById(R.id.btaddten).setOnClickListener(this);
        midButton = (Button) findViewById(R.id.btmid);
        midButton.setText(buyCount + "");

        View reBindPhone = findViewById(R.id.rlbindphone);
        reBindPhone.setOnClickListener(this);

        dateButton = (Button) findViewById(R.id.btorderdata);
        dateButton.setOnClickListener(this);
        timeButton = (Button) findViewById(R.id.btordertime);
        timeButton.setOnClickListener(this);

        linkmanEdit = (EditText) findViewById(R.id.etlinkman);
        remarkEdit = (EditText) findViewById(R.id.etremark);
        orderNameView = (TextView) findViewById(R.id.text_content);

        Button orderBt = (Button) findViewById(R.id.btsubmitorder);
        orderBt.setOnClickListener(new SubmitOrderClickListener(this));
        findViewById(R.id.btadd).setOnClickListener(
                new QuantityIncreaseListener(this));
        findViewById(R.id.btminus).setOnClickListener(
                new QuantityDecreaseListener(this));
        numButton = (Button) findViewById(R.id.btnum);
        numButton.setText(count + "");

        orderPriceView = (TextView) findViewById(R.id.tvorderprice);
        totalPriceView = (TextView) findViewById(R.id.tvtotalprice);
    }

    /**
     * Defaults the date to today, or to tomorrow when the current hour is 16 or later, and the
     * time to 19:00. For example, at 17:30 the shared calendar moves one day ahead, while at 15:59
     * it stays.
     */
    private void initDefaultDate() {
        initialized = true;
        needRefresh = true;

        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String curDate = dateFormat.format(calendar.getTime());
        if (isAfterCutoff(curDate)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            curDate = dateFormat.format(calendar.getTime());
            // Only the date part before the space is shown, with each /0 replaced by / so a
            // zero-padded month or day loses its leading zero. onCreateDialog later splits this
            // text on /.
            dateButton.setText(curDate.split(" ")[0].replace("/0", "/"));
        } else {
            dateButton.setText(curDate.split(" ")[0].replace("/0", "/"));
        }
        timeButton.setText("19:00");
    }

    /**
     * Parses the formatted string back and compares only its hour, so 16:00 already counts as past
     * the cutoff.
     */
    private boolean isAfterCutoff(String string) {
        Date date = null;
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getHours() >= 16;
    }

    /**
     * Must run after initViews, because it writes to dateButton, timeButton, the price views and
     * linkmanEdit. It also creates the calendar that initDefaultDate advances.
     */
    private void loadIntentData() {
        calendar = Calendar.getInstance();
        calYear = calendar.get(Calendar.YEAR);
        calDay = calendar.get(Calendar.DAY_OF_MONTH);
        initDefaultDate();
        Intent intent = getIntent();
        orderNameView.setText(intent.getStringExtra("ordername"));
        shopCateCode = intent.getStringExtra("shopcatecode");
        // 0xffff marks a missing orderenter extra and has its own case below. Any other unknown
        // value leaves orderType and tuanIds unset.
        orderEnter = intent.getIntExtra("orderenter", 0xffff);
        shopId = intent.getStringExtra("shopid");
        String limitNumStr = intent.getStringExtra("limit_num");
        if(limitNumStr==null)
            limitNum = -1;
        else 
            limitNum = Integer.parseInt(limitNumStr);
        
        
        String productStockStr = intent.getStringExtra("productstock");
        productStock = 0;
        if(!TextUtils.isEmpty(productStockStr)){
            productStock = Integer.parseInt(productStockStr);
        }

        switch (orderEnter) {
        case 16:
            orderType = "T";
            tuanIds = intent.getStringExtra("tuanids");
            String price = intent.getStringExtra("price");
            if (!TextUtils.isEmpty(price)) {
                // The total is the unit price times count, computed by NumberUtils.multiplyDecimal
                // on their string forms, so with count 1 it equals the unit price.
                unitPrice = Float.valueOf(price);
                String total = NumberUtils.multiplyDecimal(unitPrice + "", count + "");
                orderPriceView.setText("￥"
                        + NumberUtils.toIntegerString(unitPrice + ""));
                totalPriceView.setText("￥" + NumberUtils.toIntegerString(total));
            } else {
                // finish does not return from this method, so the rest of loadIntentData still
                // runs after the load error.
                finish();
                showLoadError();
            }
            break;
        case 17:
            orderType = "D";
            tuanIds = intent.getStringExtra("tuanids");
            price = intent.getStringExtra("price");
            if (!TextUtils.isEmpty(price)) {
                unitPrice = Float.valueOf(price);
                String total = NumberUtils.multiplyDecimal(unitPrice + "", count + "");
                orderPriceView.setText("￥"
                        + NumberUtils.toIntegerString(unitPrice + ""));
                totalPriceView.setText("￥" + NumberUtils.toIntegerString(total));
            } else {
                finish();
                showLoadError();
            }
            break;
        case 0xffff:
            finish();
            showLoadError();
            break;
        default:
            break;
        }
        String username  = BaseApp.getInstance().getLoginData().getNickname();
        // The nickname fills the contact field only when it looks neither like a phone number nor
        // like an email address.
        if (!CommonUtil.isPhone(username)&&!CommonUtil.isEmail(username)) {
            linkmanEdit.setText(username);
        }
    }

    final void showToast(String message){
         BaseApp.getInstance().showShortToast(message);
    }
    
    private void showLoadError(){
        BaseApp.getInstance().showShortToast("获取数据失败");
    }
    final void showNotice(String message) {
        BaseApp.getInstance().showShortToast(message);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btorderdata:
            // showDialog builds dialog 0 through onCreateDialog on first use and reuses it
            // afterwards, so the picker starts from the button text shown at that first call.
            showDialog(0);
            break;
        case R.id.btordertime:
            // The current date, time and shopcatecode go to the time picker, whose answer returns
            // in onActivityResult under request code 1.
            Intent intent = new Intent(this, SelecterTimeActivity.class);
            intent.putExtra("shopcatecode", shopCateCode);
            intent.putExtra("time", timeButton.getText().toString());
            intent.putExtra("date", dateButton.getText().toString());
            startActivityForResult(intent, 1);
            break;
        // 减10
        case R.id.btminusten:
            changeCount(10, 0);
            break;
        // 减1
        case R.id.btminusone:
            changeCount(1, 0);
            break;
        // 加10
        case R.id.btaddten:
            changeCount(10, 1);
            break;
        // 加1
        case R.id.btaddone:
            changeCount(1, 1);
            break;
        case R.id.rlbindphone:
            startActivity(new Intent(this, RebindMobileActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case 0:
            String dateStr = dateButton.getText().toString();
            DatePicker picker = new DatePicker(this);
            String[] split = dateStr.split("/");
            // The button text is year/month/day. DatePicker months start at 0, so the month is
            // reduced by one; for example, 3 becomes 2.
            picker.init(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1, Integer.parseInt(split[2]), dateChangedListener);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            // The dialog cannot be cancelled and has only this negative button, so
            // TimeDialogConfirmListener runs whenever it is closed.
            builder.setNegativeButton("确定", new TimeDialogConfirmListener(this, picker));
            builder.setView(picker);
            return builder.create();
        }
        return null;
    }

    /**
     * This field initializer runs during construction, before onCreate, so the listener exists
     * when the dialog is built.
     */
    private DatePicker.OnDateChangedListener dateChangedListener = new SubmitDateChangedListener(this);

    /**
     * 改变数量
     *
     * @param value
     * @param method 0减 1加
     * @return void
     */
    private void changeCount(int value, int method) {
        switch (method) {
        case 0:
            buyCount -= value;
            break;
        case 1:
            buyCount += value;
            break;

        default:
            break;
        }
        // buyCount is clamped to at least 1, with no upper bound here; for example, 5 minus 10
        // gives -5, which is reset to 1. limitNum and productStock are not checked in this method.
        if (buyCount < 1) {
            buyCount = 1;
        }
        midButton.setText(buyCount + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // A cancelled time pick keeps the current time. Otherwise the time extra from data
            // replaces the button text, and needRefresh is raised.
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            String getTime = data.getStringExtra("time");
            timeButton.setText(getTime);
            needRefresh = true;
        }
    }
}
