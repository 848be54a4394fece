/*
 * Builds a two-pane ordering screen from the ShopDetailData passed in the intent. populateProducts
 * flattens the special-price, featured and single-item lists into one products list, with a header
 * row first in each section, and records each section's start index in categories. The left
 * ListView jumps the right PinnedSectionListView to that index through CategoryClickListener, and
 * ProductSelectListener highlights the category whose start index the product list reports. Item
 * count and total live in static fields that OrderingHandler reads to redraw the footer. Both
 * adapters and the title view must exist before readIntentData runs.
 */
package com.lanbeto.ycyl.ordering;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.home.shops.model.Combo;
import com.lanbeto.ycyl.main.home.shops.model.ShopDetailData;
import com.lanbeto.ycyl.main.home.shops.model.ShopProduct;
import com.lanbeto.ycyl.main.home.shops.model.SingleData;
import com.lanbeto.ycyl.main.home.shops.model.SingleProduct;
import com.lanbeto.ycyl.main.home.shops.model.Tuan;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.view.PinnedSectionListView;
import com.lanbeto.ycyl.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助区/点餐区
 */
public class AutoOrderingActivity extends BaseActivity{

	//商品总数
	public static int productCount = 0;
	//总价格
	public static String totalPrice = "0";
	private TitleView titleView;
	String shopId;
	ShopDetailData shopDetail;
	ListView categoryList;
	PinnedSectionListView productList;
	CategoryAdapter categoryAdapter;
	OrderListAdapter productAdapter;
	ArrayList<CategoryItem2> categories = new ArrayList<CategoryItem2>();
	/**
	 * Handed to OrderListAdapter; message 9 sent to it redraws the footer from productCount and
	 * totalPrice.
	 */
	private Handler handler = new OrderingHandler(this);
	private ArrayList<ShopProduct> products = new ArrayList<ShopProduct>();

	/**
	 * Static copy of the shop's reserve value, refreshed in populateProducts each time the screen
	 * is built.
	 */
	public static int reserveCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_ordering_act);
		categoryList = (ListView)findViewById(R.id.lvtitle);
		productList = (PinnedSectionListView)findViewById(R.id.lvcontent);
		categoryAdapter = new CategoryAdapter(categories);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new CategoryClickListener(this));
		productAdapter = new OrderListAdapter(this,products,handler,new ProductSelectListener(this));
		productList.setAdapter(productAdapter);
		// Must run before readIntentData, which sets the centre text on titleView.
		initTitleView();
		//读取数据
		readIntentData();
		// The totals are static and outlive any one screen, so they are reset here and each new
		// screen's footer starts at 0 items and a price of 0.
		productCount = 0;
		totalPrice = "0";
		View endLayout = findViewById(R.id.ordering_end);
		TextView numText = (TextView)endLayout.findViewById(R.id.tvnum);
		TextView priceText = (TextView)endLayout.findViewById(R.id.tvprice);
		numText.setText("共"+productCount+"份");
		priceText.setText(NumberUtils.toIntegerString(totalPrice));
		endLayout.findViewById(R.id.btimmschedule).setOnClickListener(new CommitOrderClickListener(this));
	}
	
	private void readIntentData(){
		Intent intent = getIntent();
		shopDetail = (ShopDetailData)intent.getSerializableExtra("shop_detail_data");//获取详细信息
		populateProducts(shopDetail);
		shopId = intent.getStringExtra("shopid");
		// Catecode "10" marks an ordering shop; the same code switches the slot labels in
		// SelecterTimeActivity.
		if ("10".equals(shopDetail.getCatecode())) {//点餐区
			titleView.setCenterText("自助点餐");
		}else {
			titleView.setCenterText("自助区");
		}
	}

	/**
	 * Appends sections in a fixed order: special price, featured, then one per single-item kind,
	 * so each CategoryItem2.position is the products index of that section's header row. Example:
	 * two special items fill rows 0 to 2, so the featured header sits at 3. Header rows are
	 * inserted into the shop data's own lists, and null or empty lists add no section.
	 */
	private void populateProducts(ShopDetailData shopDetail2) {
		List<SingleData> single = shopDetail2.getSingle();
		List<Tuan> tuan = shopDetail2.getTuan();
		List<Combo> combo = shopDetail2.getCombo();
		reserveCount = shopDetail2.getReserve();
		if (categories == null) {
			categories = new ArrayList<AutoOrderingActivity.CategoryItem2>();
		}
		//当前需要加载的数据有3种:团购，套餐，单品
		//团购
		if (tuan != null && tuan.size() > 0) {
			addTuanSection(tuan);
			// The special-price section is always appended first, so its category starts at index
			// 0.
			addSectionHeader(0, "特价");
		}
		
		//套餐
		if (combo != null && combo.size() > 0) {
			addComboSection(combo);
		}
		//单品
		if (single != null && single.size() > 0) {
			for (int i = 0; i < single.size(); i++) {
				SingleProduct item = new SingleProduct();
				item.setPname(single.get(i).getKind_name());
				List<SingleProduct> singles = single.get(i).getProducts();//商品
				// The header row is a blank SingleProduct carrying only the kind name, inserted at
				// the front of the kind's own list.
				singles.add(0, item);
				// Header row gets title and item type 0, middle rows item type 1, the last row
				// item type 0; for a header plus two items the pairs are (0,0), (1,1), (1,0).
				for (int j = 0; j < singles.size(); j++) {
					if (j == 0) {
						singles.get(j).setItemType(0);
						singles.get(j).setTitleType(0);
					}else {
						singles.get(j).setTitleType(1);
						if (j == singles.size()-1) {
							singles.get(j).setItemType(0);
						}else {
							singles.get(j).setItemType(1);
						}
					}
					if (TextUtils.isEmpty(single.get(i).getKind_name())) {
						singles.get(j).setProductType("单品区");
					}else {
						singles.get(j).setProductType(single.get(i).getKind_name());
					}
				}
				CategoryItem2 category = new CategoryItem2();
				// Read before addAll, so this is the index the header row is about to take.
				category.position = products.size();
				if (TextUtils.isEmpty(single.get(i).getKind_name())) {
					category.title = "单品";
				}else {
					category.title = single.get(i).getKind_name();
				}
				categories.add(category);
				products.addAll(singles);
			}
		}		
		// Selects the first category and refreshes both lists once all sections are built.
		categoryAdapter.setItemsWithSelection(categories, 0);
		productAdapter.updateData(products);
	}
	
	/**
	 * 团购区商品信息收集
	 * @param list
	 */
	private void addTuanSection(List<Tuan> list){
		Tuan item = new Tuan();
		item.setPname("特价商品区");
		item.setTitleType(0);
		list.add(0, item);
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				list.get(i).setTitleType(0);
				list.get(i).setItemType(0);
			}else {
				list.get(i).setTitleType(1);
				if (i == list.size()-1) {
					list.get(i).setItemType(0);
				}else {
					list.get(i).setItemType(1);
				}
			}
			list.get(i).setProductType("特价商品区");
		}
		products.addAll(list);
	}
	/**
	 * 套餐区商品信息收集
	 * @param list
	 */
	private void addComboSection(List<Combo> list){
		Combo item = new Combo();
		item.setPname("特色商品区");
		list.add(0, item);
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				list.get(i).setTitleType(0);
				list.get(i).setItemType(0);
			}else {
				list.get(i).setTitleType(1);
				if (i == list.size()-1) {
					list.get(i).setItemType(0);
				}else {
					list.get(i).setItemType(1);
				}
			}
			list.get(i).setProductType("特色商品区");
		}
		// Added before addAll, so products.size() is this section's first row.
		addSectionHeader(products.size(), "特色");
		products.addAll(list);
	}
	
	//生成分类
	private void addSectionHeader(int start, String title) {
		CategoryItem2 header = new CategoryItem2();
		header.position = start;
		header.title = title;
		categories.add(header);
	}
	
	private void initTitleView(){
		titleView = (TitleView)findViewById(R.id.tvtitle);
		titleView.setBackButton(new FinishClickListener(this));
	}
	
	class CategoryItem2 {
		int position;
		String title;
	}
	
	class CategoryAdapter extends BaseAdapter {
		final AutoOrderingActivity activity = AutoOrderingActivity.this;
		ArrayList<CategoryItem2> items;
		/**
		 * Index of the highlighted category, drawn in darker grey than the rest in getView.
		 */
		int selectedIndex;
		
		public void setItems(ArrayList<CategoryItem2> objects) {
			if(objects == null) {
				new ArrayList<AutoOrderingActivity.CategoryItem2>();
			} else {
				items = objects;
			}
		}
		
		public void setItemsWithSelection(ArrayList<CategoryItem2> categories, int index) {
			selectedIndex = index;
			setItems(categories);
			notifyDataSetChanged();
		}
		
		public CategoryAdapter(ArrayList<CategoryItem2> objects) {
			setItems(objects);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(AutoOrderingActivity.this).inflate(R.layout.auto_ordering_left, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tvtitle);
			tvTitle.setText(items.get(position).title);
			tvTitle.setOnClickListener(new TabClickListener(this,position,tvTitle));
			if (selectedIndex == position) {
				tvTitle.setBackgroundColor(Color.parseColor("#d1d0d0"));
			} else {
				tvTitle.setBackgroundColor(Color.parseColor("#eaeaea"));
			}
			return view;
		}
		
	}
	
}
