/*
 * Shows one order's details. onCreate inflates the layout and wires the click targets, then
 * requests the order by the "orderid" extra and the logged-in user's id through RequestManager,
 * with an OrderDetailsCallback receiving the reply. showDetails fills the header, the deposit, the
 * per-dish rows and the bottom action button from an OrderDetailsInfo, and sets canPay. onClick
 * later reads canPay to choose between a re-order payment request and the comment screen.
 * showDetails and several onClick branches read the orderInfo field, so it must hold the loaded
 * order before they run.
 */
package com.lanbeto.ycyl.main.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.bean.OrderDetailsInfo;
import com.lanbeto.ycyl.bean.OrderDetailsResponse;
import com.lanbeto.ycyl.bean.Response;
import com.lanbeto.ycyl.main.home.shops.ShopDetailActivity;
import com.lanbeto.ycyl.main.sale.CommentsSubmitActivity;
import com.lanbeto.ycyl.map.ShopRouteMapActivity;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.view.TitleView;

import java.util.List;

public class OrderDetails extends BaseActivity implements View.OnClickListener {
	/**
	 * Read by the total line in showDetails, by the merchant_name and merchant_address clicks and
	 * by the comment path of the action click, so it must be set before any of these run.
	 */
	protected OrderDetailsInfo orderInfo;
	private TitleView titleView;
	private TextView orderSnView;
	private TextView orderStateView;
	private TextView linkerView;
	private TextView telphoneView;
	private TextView desertDateView;
	private TextView personsView;
	private TextView depositMoneyView;
	private TextView shopNameView;
	private TextView shopAddressView;
	private TextView shopTelView;
	private LinearLayout parentView;
	private ImageView payStateView;
	private TextView foodNameView;
	private TextView foodPriceView;
	private TextView foodNumView;
	private TextView totalPriceView;
	private TextView totalNumView;
	private TextView actionView;
	private String orderId;
	/**
	 * Set true only by showDetails, and only when the order can still be paid; onClick uses it to
	 * decide what the action button does.
	 */
	private boolean canPay = false;

	/**
	 * Built at field initialisation with this activity, so it already exists when onCreate issues
	 * the request.
	 */
	private RequestManager.RequestCallback detailsListener = new OrderDetailsCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadDetails();
	}

	/**
	 * 加载订单详情
	 */
	private void loadDetails() {
		// Kept as a String; the comment path in onClick parses it with Integer.parseInt, so a
		// non-numeric id only throws there.
		orderId = (String) this.getIntent().getExtras().get("orderid");
		String detailUrl = this.buildDetailsUrl();
		// The reply goes to detailsListener rather than back to this method, so nothing after this
		// call can rely on the order being loaded.
		RequestManager.getInstance().request(this, OrderDetailsResponse.class,
				detailsListener, true, detailUrl);
	}

	/**
	 * 获取请求地址
	 */
	private String buildDetailsUrl() {
		// Yields orderUrl + orderInfoPath + "uid=<userid>&order_id=<orderId>"; orderId must be
		// assigned first, which loadDetails does, and login data must be present.
		StringBuilder builder = new StringBuilder();
		builder.append(ApiConstants.orderUrl);
		builder.append(ApiConstants.orderInfoPath);
		builder.append("uid=");
		builder.append(BaseApp.getInstance().getLoginData().getUserid());
		builder.append("&order_id=");
		builder.append(orderId);
		return builder.toString();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		this.setContentView(R.layout.order_details);
		
		// 顶部info控件
		orderSnView = (TextView) this.findViewById(R.id.order_sn);
		orderStateView = (TextView) this.findViewById(R.id.order_state);
		linkerView = (TextView) this.findViewById(R.id.linker);
		telphoneView = (TextView) this.findViewById(R.id.telphone);
		desertDateView = (TextView) this.findViewById(R.id.desert_date);
		personsView = (TextView) this.findViewById(R.id.persons);
		shopNameView = (TextView) this.findViewById(R.id.shop_name);
		shopAddressView = (TextView) this.findViewById(R.id.shop_address);
		shopTelView = (TextView) this.findViewById(R.id.shop_tel);
		
		//中部控件
		parentView = (LinearLayout) this.findViewById(R.id.parent_view);
		payStateView = (ImageView) this.findViewById(R.id.pay_state);
		foodNameView = (TextView) this.findViewById(R.id.food_name_0);
		foodPriceView = (TextView) this.findViewById(R.id.food_price_0);
		foodNumView = (TextView) this.findViewById(R.id.food_num_0);
		
		//底部控件
		totalPriceView = (TextView) this.findViewById(R.id.total_price);
		totalNumView = (TextView) this.findViewById(R.id.total_num);
		actionView = (TextView) this.findViewById(R.id.action);
		depositMoneyView = (TextView) this.findViewById(R.id.deposit_money);

		// These four listeners send every click to onClick, which switches on the view id.
		this.findViewById(R.id.action).setOnClickListener(this);
		this.findViewById(R.id.phone_call).setOnClickListener(this);
		this.findViewById(R.id.merchant_name).setOnClickListener(this);
		this.findViewById(R.id.merchant_address).setOnClickListener(this);
		this.initTitle();
	}

	/*
	 * 初始化顶部栏
	 */
	private void initTitle() {
		titleView = (TitleView) this.findViewById(R.id.titleView);
		titleView.setCenterText(R.string.order_detail);
		titleView.setBackButton(new OrderDetailsBackListener(this));
	}

	/**
	 * 渲染订单详情
	 */
	protected void showDetails(OrderDetailsInfo orderInfo) {
		orderSnView.setText(orderInfo.getOrdersn());
		orderStateView.setText(ApiConstants.orderStatusLabels.get(orderInfo
				.getState()));
		linkerView.setText(orderInfo.getLinker());
		telphoneView.setText(orderInfo.getTelphone());
		desertDateView.setText(orderInfo.getDestine_time());
		personsView.setText(orderInfo.getPersons()+"人");
		shopNameView.setText(orderInfo.getShopname());
		shopAddressView.setText(orderInfo.getShopaddress());
		shopTelView.setText(orderInfo.getShoptel());
		totalNumView.setText(orderInfo.getTotalnum()+"");
		payStateView.setBackgroundResource(getPayStateDrawable( orderInfo.getPay_state(),orderInfo.getState()));
		
		//设置商家预收款
		if(!orderInfo.getDeposit().equals(orderInfo.getPayment())){
			this.depositMoneyView.setText("￥"+NumberUtils.subtractDecimal(orderInfo.getDeposit(), orderInfo.getPayment()));
		}else{
			this.depositMoneyView.setText("￥"+orderInfo.getDeposit());
		}
		//设置底部操作按钮
		if(orderInfo.getPay_state().equals("0") && (orderInfo.getState().equals("0") || orderInfo.getState().equals("2"))){
			this.actionView.setText(R.string.payment);
			canPay = true;
		}else if (orderInfo.getPay_state().equals("5")){
			this.actionView.setText("付款");
			canPay = true;
		}else if (Integer.parseInt(orderInfo.getState())<3){
			this.actionView.setVisibility(View.GONE);
		}else if(orderInfo.getState().equals("3") || orderInfo.getState().equals("5")){
			this.actionView.setText(R.string.evaluate);	
		}else if(orderInfo.getState().equals("4")|| orderInfo.getState().equals("9")){
			this.actionView.setVisibility(View.GONE);	
		}else if(orderInfo.getState().equals("99")){
			// The label is made non-clickable, so onClick never receives the action id for an
			// order in state "99".
			this.actionView.setText("已取消");	
			this.actionView.setBackgroundResource(R.drawable.button_orange_press);
			this.actionView.setClickable(false);
		}
		
		List<OrderDetailsInfo.ProInfo> proInfos = orderInfo.getProduct();
		
		// An empty product list leaves the layout's first row untouched and skips the loop.
		int len = proInfos.size();
		//第一条记录使用布局中的控件,其他记录动态生成
		if(len != 0){
			SpannableString priceString = formatPrice(proInfos.get(0).getPrice()); 
			foodNameView.setText(proInfos.get(0).getPname());
			foodPriceView.setText(priceString);
			foodNumView.setText(proInfos.get(0).getNum()+" 份");
		}
		
		// Each extra row is placed right after the previous one, which is found by its tag. For
		// example, if food_item_0 sits at index 4, the separator goes to 5 and food_item_1 to 6;
		// the next pass finds food_item_1 at 6 and inserts at 7 and 8. The layout's first row must
		// be tagged "food_item_0" and be a direct child of parentView, because its index in its
		// parent is used for parentView.addView.
		for(int i=1;i<len;i++){
			LinearLayout foodItem = createFoodItem(proInfos.get(i),i);
			//为了获得节点索引值
			LinearLayout preItem = (LinearLayout) parentView.findViewWithTag("food_item_"+(i-1));
			int index = ((ViewGroup)preItem.getParent()).indexOfChild(preItem);
			
			parentView.addView(createSeparator(),index+1);
			parentView.addView(foodItem,index+2);
		}
		
		// Reads the field, not the parameter, so the field must already hold the order.
		totalPriceView.setText(formatPrice(this.orderInfo.getPayable())); 
	}
	
	/**
	 * Unpaid ("0") wins over consumption. For any other pay state, order states below 3 map to
	 * not-consumed and 3 or above to consumed; for example, pay "1" with state "4" gives the
	 * consumed image.
	 */
	private int getPayStateDrawable(String payState,String orderState){
		if(payState.equals("0")){
			//未支付 优先于是否消费显示
			return R.drawable.havent_payment;
		}else{
			//状态小于3的都没消费
			if(Integer.parseInt(orderState)<3){
				return R.drawable.havent_consume;
			}else{
				return R.drawable.comsumed;
			}
		}
	}

	/**
	 *动态创建订单项目出现的动态控件(第一项目除外)
	 *
	 */
	private LinearLayout createFoodItem(OrderDetailsInfo.ProInfo proInfo,int pos){
		LinearLayout rlFoodItem = new LinearLayout(this);
		// The row is 40dp high with 10dp left and 15dp right margins, the same margins
		// createSeparator uses, so separators line up with rows.
		LinearLayout.LayoutParams lpRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(this, 40));
		lpRoot.setMargins(CommonUtil.dp2px(this, 10), 0, CommonUtil.dp2px(this, 15),0);
		rlFoodItem.setLayoutParams(lpRoot);
		rlFoodItem.setOrientation(LinearLayout.HORIZONTAL);
		rlFoodItem.setGravity(Gravity.CENTER_VERTICAL);
		rlFoodItem.setBackgroundResource(R.drawable.input_vertical);
		// The tag lets showDetails find this row when it inserts the next one.
		rlFoodItem.setTag("food_item_"+pos);
		
		//菜名
		TextView foodName = new TextView(this);
		LinearLayout.LayoutParams lpFoodName = new LinearLayout.LayoutParams(CommonUtil.dp2px(this, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
		lpFoodName.setMargins(CommonUtil.dp2px(this, 10), 0, 0, 0);
		foodName.setLayoutParams(lpFoodName);
		foodName.setTextColor(getResources().getColor(R.color.shop_textColor_unselected));
		foodName.setTextSize(15);
		foodName.setSingleLine(true);
		foodName.setPadding(0, 0, CommonUtil.dp2px(this, 10), 0);
		// Long dish names stay on one line inside the fixed 120dp column and are cut in the
		// middle.
		foodName.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
		foodName.setText(proInfo.getPname());
		
		//包含价格和份数的容器
		LinearLayout rlPriceAndNum = new LinearLayout(this);
		LinearLayout.LayoutParams lpPriceAndNum = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpPriceAndNum.setMargins(CommonUtil.dp2px(this, 15), 0, CommonUtil.dp2px(this, 15), 0);
		rlPriceAndNum.setLayoutParams(lpPriceAndNum);
		rlPriceAndNum.setGravity(Gravity.CENTER_VERTICAL);
		
		//价格
		TextView foodPrice = new TextView(this);
		// Zero width with weight 1 makes the price take all the width left beside the fixed 55dp
		// count column; right gravity keeps the prices aligned.
		LinearLayout.LayoutParams lpFoodPrice = new LinearLayout.LayoutParams(CommonUtil.dp2px(this, 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		lpFoodPrice.weight = 1;
		foodPrice.setLayoutParams(lpFoodPrice);
		foodPrice.setGravity(Gravity.RIGHT);
		foodPrice.setTextColor(getResources().getColor(R.color.list_a_price));
		foodPrice.setTextSize(15);
		foodPrice.setText(formatPrice(proInfo.getPrice()));
		
		//份数
		TextView foodNum = new TextView(this);
		LinearLayout.LayoutParams lpFoodNum = new LinearLayout.LayoutParams(CommonUtil.dp2px(this, 55), LinearLayout.LayoutParams.WRAP_CONTENT);
		foodNum.setLayoutParams(lpFoodNum);
		foodNum.setGravity(Gravity.RIGHT);
		foodNum.setTextColor(getResources().getColor(R.color.shop_textColor_unselected));
		foodNum.setTextSize(15);
		foodNum.setText(proInfo.getNum()+" 份");
		
		rlPriceAndNum.addView(foodPrice);
		rlPriceAndNum.addView(foodNum);
		rlFoodItem.addView(foodName);
		rlFoodItem.addView(rlPriceAndNum);
		
		return rlFoodItem;
	}
	
	/**
	 * 创建带￥符号的价格
	 */
	public SpannableString formatPrice(String price){
		// Only the first character, the ￥ sign, gets the 14dp size (true means dip units). For
		// example, "25.50" becomes "￥25.50" with the digits left at the view's own text size.
		SpannableString priceString = new SpannableString("￥" + price);
		priceString.setSpan(new AbsoluteSizeSpan(14,true), 0, 1,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return priceString;
	}

	public ImageView createSeparator(){
		ImageView line = new ImageView(this);
		// The height of 1 is in raw pixels, which gives a hairline divider.
		LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lpLine.setMargins(CommonUtil.dp2px(this, 10), 0, CommonUtil.dp2px(this, 15), 0);
		line.setLayoutParams(lpLine);
		line.setBackgroundColor(getResources().getColor(R.color.seperator_line_color));
		return line;
	}
	/**
	 * 订单详情的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.merchant_name:
			Intent intent = new Intent(OrderDetails.this,ShopDetailActivity.class);
			// The shop id is parsed to an int for the shop screen, and a non-numeric id throws
			// here.
			intent.putExtra("shopid", Integer.parseInt(orderInfo.getShop_id()));
			OrderDetails.this.startActivity(intent);
			break;
		case R.id.merchant_address:
			// Empty address text is taken to mean the shop is no longer listed, so a toast is
			// shown instead of the map.
			if (!shopAddressView.getText().toString().equals("")) {
				// GeoPoint takes integer microdegrees; for example, latitude 30.5 becomes
				// 30500000, and the cast truncates digits past the sixth decimal.
				ShopRouteMapActivity.start(OrderDetails.this,
						orderInfo.getShopname(), new GeoPoint(
								(int) (Double.parseDouble(orderInfo
										.getLatitude()) * 1E6), (int) (Double
										.parseDouble(orderInfo.getLongitude()) * 1E6)));

			} else {
				BaseApp.getInstance().showShortToast("该商家已下架");
			}
			break;
		case R.id.phone_call:
			if (!shopTelView.getText().toString().equals("")) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ shopTelView.getText().toString()));
				OrderDetails.this.startActivity(it);
			} else {
				BaseApp.getInstance().showShortToast("该商家已下架");
			}
			break;
		case R.id.action:
			Intent it = new Intent();
			if (canPay) {// 可以付款
				String ordersn = orderId;
				// Sends the user id and orderId to the re-order URL;
				// OrderDetailsCheckStandCallback handles the reply.
				RequestManager.getInstance().request(this, Response.class,
						new OrderDetailsCheckStandCallback(this, ordersn), true,
						UrlBuilder.getReOrderUrl(BaseApp.getInstance().getLoginData().getUserid(), ordersn));
			} else { // 商家评价
				it.setClass(OrderDetails.this, CommentsSubmitActivity.class);
				// orderid is passed as an int, so it must parse; shopid stays the String the comment screen reads.
				it.putExtra("orderid", Integer.parseInt(orderId));
				it.putExtra("shopid", orderInfo.getShop_id());
				it.putExtra("commenttype", 2);
				OrderDetails.this.startActivity(it);
			}
			break;
		}
	}

}
