/*
 * Shows the full details of one sale item. launch stores the item in a static field and starts the
 * activity, and onCreate reads the item back to fill a table of contained dishes, a picture list,
 * the usage texts, the prices and a buy button. If the static item is null, the activity finishes
 * at once. The buy button is greyed out when reserve is 0, when stock rules out buying, or when
 * the creation time falls outside the tuan_start_time to tuan_end_time window. Its click listener
 * still receives canBuy.
 */
package com.lanbeto.ycyl.main.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.adapter.DishTableAdapter;
import com.lanbeto.ycyl.adapter.PictureAdapter;
import com.lanbeto.ycyl.main.model.DishContainDetailData;
import com.lanbeto.ycyl.main.model.PictureData;
import com.lanbeto.ycyl.main.sale.model.SaleDetailInfoData;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaleMoreDetailActivity extends BaseActivity {

    private ListView pictureListView;
    private ListView tableListView;
    /**
     * The field is static so launch can hand the item over without an Intent extra. It holds
     * whichever item was launched last.
     */
    static SaleDetailInfoData saleDetail = null;
    private ArrayList<DishContainDetailData> tableList=new ArrayList<DishContainDetailData>();
    private ArrayList<DishContainDetailData> dishList = new ArrayList<DishContainDetailData>();
    private PictureAdapter pictureAdapter = null;
    private DishTableAdapter tableAdapter = null;

    /**
     * startActivity only schedules the new activity. When launch runs on the main thread, the
     * field assigned after the call is therefore set before onCreate reads it.
     */
    public static void launch(Context context, SaleDetailInfoData saleDetail) {
        Intent intent = new Intent();
        intent.setClass(context, SaleMoreDetailActivity.class);
        context.startActivity(intent);
        SaleMoreDetailActivity.saleDetail = saleDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (saleDetail == null) {
            finish();
            return;
        }
        setContentView(R.layout.sale_moredetail_act);
        setupTitle();
        pictureListView = (ListView)findViewById(R.id.list_sale_more_pic);
        View view=findViewById(R.id.tablelist);
        tableListView=(ListView)view.findViewById(R.id.table_list_view);
        tableAdapter=new DishTableAdapter(this, tableList);
        tableListView.setAdapter(tableAdapter);
        // The height is set here on the still-empty list and set again after
        // populateTableAndImages fills it.
        ViewUtil.setListViewHeight(tableListView);
        populateTableAndImages();
        setupInfoTexts();

        TextView tvoriginalprice = (TextView) findViewById(R.id.tvoriginalprice);
        TextView tvprice = (TextView) findViewById(R.id.tvprice);
        String oPrice = NumberUtils.toIntegerString(saleDetail.getOrig_price()) + "元";
        tvoriginalprice.setText(oPrice);
        String price = NumberUtils.toIntegerString(saleDetail.getPrice());
        tvprice.setText(price);
        setupBuyButton();
        // Category code 10 keeps the layout's default section titles. Any other code, including
        // null, switches to the generic list and product titles.
        if (!"10".equals(saleDetail.getCatecode())){
            ((TextView) findViewById(R.id.tvtabletitle)).setText("详情列表");
            ((TextView)findViewById(R.id.tvpictitle)).setText("商品展示");
        }
        
        ScrollView sv_product=(ScrollView) findViewById(R.id.sv_product);
        sv_product.smoothScrollTo(0, 0);
    }
    
    /**
     * Set when the instance is constructed and compared with the sale window, whose seconds are
     * multiplied by 1000 to give milliseconds.
     */
    long createdTime=new Date().getTime();
    private void setupBuyButton(){
        View view = findViewById(R.id.product_buy_now1);
       
        TextView price = (TextView) view.findViewById(R.id.tvprice1);
        price.setText(NumberUtils.toIntegerString(saleDetail.getPrice()));

        TextView oriprice = (TextView) view.findViewById(R.id.tvpriceoriginal1);
        // 设置中划线
        ViewUtil.strikeThrough(oriprice);
        oriprice.setText("￥"
                + NumberUtils.toIntegerString(saleDetail.getOrig_price()));
        
        
        // A null or empty stock counts as 0, and -9 is treated as buyable like any positive count.
        // For example, 3 or -9 gives canBuy true, while 0 or -1 gives false.
        String limitNumStr = saleDetail.getStock();
        int limitNum = 0;
        if(!TextUtils.isEmpty(limitNumStr)) {
            limitNum = Integer.parseInt(limitNumStr);
        }
        boolean canBuy = limitNum>0||limitNum == -9;
        // Any of these conditions only changes the button background; the click listener below is
        // attached in every case.
        if((saleDetail!=null && (saleDetail.getReserve() == 0 || !canBuy)) ||
                createdTime<Long.parseLong(saleDetail.getTuan_start_time())*1000
                ||createdTime>Long.parseLong(saleDetail.getTuan_end_time())*1000)
            view.findViewById(R.id.btimmschedule).setBackgroundResource(
                R.drawable.button_grey_defaute);
        view.findViewById(R.id.btimmschedule).setOnClickListener(
                new BuyNowClickListener(this, canBuy));
    }

    private void setupInfoTexts() {
        TextView tvpeople = (TextView) findViewById(R.id.tvpeople);
        String people = saleDetail.getSuit() + "人";
        tvpeople.setText(people);
        TextView tvusedate = (TextView) findViewById(R.id.tvusedate);
        String dateUse = saleDetail.getValid_date();
        // valid_date holds two dates joined by @@. Any other number of parts leaves the text view
        // as the layout set it.
        String[] dateStr  = dateUse.split("@@");
        if (dateStr.length==2) {
            String firstdate  = dateStr[0];
            String lastdate = dateStr[1];
            dateUse = firstdate +" 至 "+lastdate;
            tvusedate.setText(dateUse);
        }
        
        TextView tvnotusedate = (TextView) findViewById(R.id.tvnotusedate);
        String forbidDate = saleDetail.getNot_use_rules();
        tvnotusedate.setText(forbidDate);
      
        TextView tvremind = (TextView) findViewById(R.id.tvremind);
        String needOrder = saleDetail.getNeed_order();
        // A need_order value of 1 shows the booking-required notice; any other value shows the
        // no-booking notice.
        if (needOrder.equals("1")) {
            tvremind.setText("需要提前预约");
        } else {
            tvremind.setText("无需预约，消费高峰需要等位");
        }
        String FullRules = saleDetail.getUse_rules();
        // Rules joined by @@ become one line each. For example, a@@b@@c becomes three lines with
        // no trailing newline.
        String[] rulesString = FullRules.split("@@");
        String rulesTemp = "";
        for (int i=0; i<rulesString.length; i++){
            if (i<(rulesString.length-1))
                rulesTemp = rulesTemp +rulesString[i] +"\n";
            else 
                rulesTemp = rulesTemp +rulesString[i];
        }
        TextView tv51 = (TextView) findViewById(R.id.tv51);
        
        tv51.setText(rulesTemp);
    }

    private void populateTableAndImages() {
        int size = saleDetail.getContains().size();
        for (int i = 0; i < size; i++) {
            String name = saleDetail.getContains().get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                DishContainDetailData containDetail = new DishContainDetailData();
                containDetail.setPname(name);
                // 分组名称行，数量用 -100 作标记
                containDetail.setNum("-100");
                // A header row is added only for groups with a non-empty name. Each group's items
                // follow its header in tableList, while dishList receives the items without
                // headers.
                tableList.add(containDetail);
            }
            List<DishContainDetailData> details = saleDetail.getContains()
                    .get(i).getData();
            tableList.addAll(details);
            dishList.addAll(saleDetail.getContains().get(i).getData());
        }
        tableAdapter.setDishes(tableList);
        ViewUtil.setListViewHeight(tableListView);
        // The table section is hidden when no group produced a header or an item.
        if (tableList.size()==0) {
            findViewById(R.id.lltable).setVisibility(View.GONE);
        }

        ArrayList<PictureData> picture = new ArrayList<PictureData>();
        // The images are copied into a new list before being handed to PictureAdapter.
        picture.addAll(saleDetail.getImages());
        pictureAdapter = new PictureAdapter(this, picture);
        pictureListView.setAdapter(pictureAdapter);
    }

    /**
     * 设置title部分
     */
    private void setupTitle() {
        TitleView titleView = (TitleView) findViewById(R.id.tvtitle);
        titleView.setCenterText("更多详情");
        titleView.setBackButton(new FinishClickListener(this));
    }
}
