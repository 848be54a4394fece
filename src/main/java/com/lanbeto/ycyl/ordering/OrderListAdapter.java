/*
 * Feeds a pinned-section list of a shop's products, where each ShopProduct row is either a section
 * title or a product of one of three kinds. getView binds each row and attaches add, minus and
 * plus listeners that change the three public selection maps. Those listeners report each change
 * through the handler given to the constructor. The selection maps are kept across data reloads,
 * so rows show their saved counts again after updateData. Section clicks from the list are passed
 * on to the PositionCallback.
 */
package com.lanbeto.ycyl.ordering;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.TimeUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.main.home.shops.model.Combo;
import com.lanbeto.ycyl.main.home.shops.model.ShopProduct;
import com.lanbeto.ycyl.main.home.shops.model.SingleProduct;
import com.lanbeto.ycyl.main.home.shops.model.Tuan;
import com.lanbeto.ycyl.ordering.model.Product;
import com.lanbeto.ycyl.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListener {

	/**
	 * Receives the index that the pinned list reports through onSectionClick.
	 */
	public interface PositionCallback {
		void onPositionSelected(int lastVisibleItem);
	}

	/*
	 * -------------------------
	 * fields
	 * -------------------------
	 */

	private Context context;

	private PositionCallback callback;

	/**
	 * Package-visible so the add, minus and plus listeners can post message 9 to it after each
	 * change to a selection.
	 */
	Handler handler;

	/**
	 * Holds the rows in display order, with title rows and product rows mixed. getView casts each
	 * product row by its product type string.
	 */
	private ArrayList<ShopProduct> shopProducts;

	private LayoutInflater inflater;

	/**
	 *	已选的特价商品
	 */
	public HashMap<String, Product> tuanProducts = new HashMap<String, Product>();

	/**
	 *	已选的单品
	 */
	public HashMap<String, Product> singleProducts = new HashMap<String, Product>();

	/**
	 *	已选的套餐
	 */
	public HashMap<String, Product> comboProducts = new HashMap<String, Product>();

	/**
	 *	商品列表里所有的特价商品
	 */
	public ArrayList<Tuan> tuans = new ArrayList<Tuan>();

	/**
	 *	商品列表里所有的单品
	 */
	public ArrayList<SingleProduct> singles = new ArrayList<SingleProduct>();

	/**
	 *	商品列表里所有的套餐
	 */
	public ArrayList<Combo> combos = new ArrayList<Combo>();

	public ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * One shared loader and one set of options, built in initImageOptions, serve every row image.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	/*
	 * -------------------------
	 * constructor
	 * -------------------------
	 */

	public OrderListAdapter(Context context, ArrayList<ShopProduct> products, Handler handler, PositionCallback callback) {
		setShopProducts(products);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initImageOptions();
		this.handler = handler;
		this.callback = callback;
	}


	/**
	 * The stub, empty and error drawables cover loading, a missing URL and a failed load. Images
	 * are cached both in memory and on disk.
	 */
	private void initImageOptions() {
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}

	/*
	 * -------------------------
	 * setShopProducts(products)
	 * -------------------------
	 */

	public void setShopProducts(ArrayList<ShopProduct> products) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (products == null) {
			shopProducts = new ArrayList<ShopProduct>();
		} else {
			shopProducts = products;
		}
	}

	public void updateData(ArrayList<ShopProduct> products) {

		setShopProducts(products);

		// The selection maps are left untouched, so saved counts reappear on rows whose ids still
		// match.
		notifyDataSetChanged();
	}


	/*
	 * -------------------------
	 * basic adapter methods to override
	 * -------------------------
	 */

	@Override
	public int getCount() {
		return shopProducts.size();
	}

	@Override
	public Object getItem(int pPosition) {
		return shopProducts.get(pPosition);
	}

	@Override
	public long getItemId(int pPosition) {
		return pPosition;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		ViewHolder holder;
		// Holders are stored under a tag key built from the position; for example, position 2 uses
		// R.id.rlroot + 3000. A recycled view built for another position has no tag under this
		// key, so a fresh row is inflated instead of reusing its holder.
		if (pConvertView == null || (ViewHolder) pConvertView.getTag(R.id.rlroot + (pPosition + 1) * 1000) == null) {
			pConvertView = inflater.inflate(R.layout.auto_ordering_child_item, null);
			holder = new ViewHolder();
			bindViewHolder(pConvertView, holder);
			pConvertView.setTag(R.id.rlroot + (pPosition + 1) * 1000, holder);
		} else {
			holder = (ViewHolder) pConvertView.getTag(R.id.rlroot + (pPosition + 1) * 1000);
		}


		ShopProduct product = shopProducts.get(pPosition);
		int titleType = product.getTitleType();
		String title = product.getProductType();

		// Item type 1 draws the short divider, and any other value draws the long one.
		if (product.getItemType() == 1) {
			holder.longLineView.setVisibility(View.GONE);
			holder.shortLineView.setVisibility(View.VISIBLE);
		} else {
			holder.longLineView.setVisibility(View.VISIBLE);
			holder.shortLineView.setVisibility(View.GONE);
		}

		// Title type 0 is a section header: only its text is set, and the product views stay
		// hidden.
		if (titleType == 0) {
			holder.contentLayout.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.titleTextView.setText(title);
		} else {
			// Every product row starts from the unselected state, with the more icon shown and no
			// remaining time. The branches below only switch on what applies, so a reused view
			// keeps nothing from its earlier bind.
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.GONE);
			holder.moreIcon.setVisibility(View.VISIBLE);
			holder.surplusTimeLayout.setVisibility(View.GONE);
			holder.addLayout.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.VISIBLE);

			// The product type string picks the concrete class. The special-price section string
			// means Tuan, the featured section string means Combo, and any other string is treated
			// as a SingleProduct.
			if ("特价商品区".equals(product.getProductType())) {
				final Tuan tuan = (Tuan)product;

				// Without a network, the stub drawable is shown and no image request is made.
				if (BaseApp.getInstance().isNetworkAvailable()) {
					String url = DisplayUtils.getSizedImageUrl(tuan.getImg_url(), 200);
					imageLoader.displayImage(url, holder.image, imageOptions);
				} else {
					holder.image.setImageResource(R.drawable.ic_stub);
				}

				holder.titleText.setText(tuan.getPname());
				holder.nowPriceText.setText("￥" + NumberUtils.toIntegerString(tuan.getPrice()));
				// A null original price, or one equal to the current price, hides the
				// struck-through original price.
				boolean origPriceSame = tuan.getOrig_price() == null || tuan.getOrig_price().equals(tuan.getPrice());
				if (!origPriceSame) {
					holder.originalPriceText.setText("￥" + NumberUtils.toIntegerString(tuan.getOrig_price()));
					holder.originalPriceText.setVisibility(View.VISIBLE);
				} else {
					holder.originalPriceText.setVisibility(View.GONE);
				}

				holder.peopleLayout.setVisibility(View.VISIBLE);
				holder.peopleText.setText("适合：" + tuan.getSuit() + "人");

				// Tuan rows also honour their own ms and reserve flags, and a value of "0" hides
				// the matching control.
				if ("0".equals(tuan.getMs())) {
					holder.moreIcon.setVisibility(View.GONE);
				}

				if ("0".equals(tuan.getReserve())) {
					holder.addButton.setVisibility(View.GONE);
				}

				// The remaining-time strip appears only when an end time is given, and TimeUtils
				// formats the text from that end time.
				if (!TextUtils.isEmpty(tuan.getTuan_end_time())) {
					holder.surplusTimeLayout.setVisibility(View.VISIBLE);
					
					String surplusTime = TimeUtils.formatRemainingTime(tuan.getTuan_end_time());
					holder.surplusTimeText.setText(surplusTime);
				}

				// A Tuan that is already selected shows its saved count instead of the add button.
				boolean hasThisTuan = tuanProducts.containsKey(tuan.getId());
				if (hasThisTuan) {
					holder.addLayout.setVisibility(View.VISIBLE);
					holder.addButton.setVisibility(View.GONE);

					int num = tuanProducts.get(tuan.getId()).getNum();
					holder.countButton.setText(num + "");
				}

				// Empty stock text counts as 0. For example, stock "3" keeps the add button, while
				// "0" or empty text hides it, and "-9" keeps it.
				String stockStr = tuan.getStock();
				int stock = 0;
				if (!TextUtils.isEmpty(stockStr)) {
					stock = Integer.parseInt(stockStr);
				}
				// 库存为-9时不限量
				boolean showTuan = tuan.getReserve() != 0 && (stock > 0 || stock == -9);
				if (!showTuan) {
					holder.addButton.setVisibility(View.GONE);
				}


				// New listeners are made on each bind so they capture this row's item and holder.
				// All three share the adapter's maps and handler.
				holder.addButton.setOnClickListener(new TuanAddListener(this, tuan, holder));
				holder.minusButton.setOnClickListener(new TuanMinusListener(this, tuan, holder));
				holder.plusButton.setOnClickListener(new TuanPlusListener(this, tuan, holder));
			} else if ("特色商品区".equals(product.getProductType())) {
				final Combo combo = (Combo) product;

				String url = DisplayUtils.getSizedImageUrl(combo.getImg_url(), 200);
				if (BaseApp.getInstance().isNetworkAvailable()) {
					imageLoader.displayImage(url, holder.image, imageOptions);
				} else {
					holder.image.setImageResource(R.drawable.ic_stub);
				}

				holder.titleText.setText(combo.getPname());
				holder.nowPriceText.setText("￥" + NumberUtils.toIntegerString(combo.getPrice()));
				boolean origPriceSame = combo.getOrig_price() == null || combo.getOrig_price().equals(combo.getPrice());
				if (!origPriceSame) {
					holder.originalPriceText.setText("￥" + NumberUtils.toIntegerString(combo.getOrig_price()));
					holder.originalPriceText.setVisibility(View.VISIBLE);
				} else {
					holder.originalPriceText.setVisibility(View.GONE);
				}

				holder.peopleLayout.setVisibility(View.VISIBLE);
				holder.peopleText.setText("适合：" + combo.getSuit() + "人");

				boolean hasThisCombo = comboProducts.containsKey(combo.getId());
				if (hasThisCombo) {
					holder.addLayout.setVisibility(View.VISIBLE);
					holder.addButton.setVisibility(View.GONE);

					int num = comboProducts.get(combo.getId()).getNum();
					holder.countButton.setText(num + "");
				}

				String stockStr = combo.getStock();
				int stock = 0;
				if (!TextUtils.isEmpty(stockStr)) {
					stock = Integer.parseInt(stockStr);
				}
				// Combo and single rows check the static reserveCount on AutoOrderingActivity
				// instead of a per-item reserve flag. The stock rule is the same as for Tuan rows.
				boolean showCombo = AutoOrderingActivity.reserveCount != 0 && (stock > 0 || stock == -9);
				if (!showCombo) {
					holder.addButton.setVisibility(View.GONE);
				}

				holder.addButton.setOnClickListener(new ComboAddListener(this, holder, combo));
				holder.minusButton.setOnClickListener(new ComboMinusListener(this, combo, holder));
				holder.plusButton.setOnClickListener(new ComboPlusListener(this, combo, holder));
			} else {
				final SingleProduct singleProduct = (SingleProduct) product;

				if (BaseApp.getInstance().isNetworkAvailable()) {
					String url = DisplayUtils.getSizedImageUrl(singleProduct.getImg_url(), 200);
					imageLoader.displayImage(url, holder.image, imageOptions);
				} else {
					holder.image.setImageResource(R.drawable.ic_stub);
				}

				holder.titleText.setText(singleProduct.getPname());
				holder.nowPriceText.setText("￥" + NumberUtils.toIntegerString(singleProduct.getPrice()));
				boolean origPriceSame = singleProduct.getOrig_price() == null || singleProduct.getOrig_price().equals(singleProduct.getPrice());
				if (!origPriceSame) {
					holder.originalPriceText.setText("￥" + NumberUtils.toIntegerString(singleProduct.getOrig_price()));
					holder.originalPriceText.setVisibility(View.VISIBLE);
				} else {
					holder.originalPriceText.setVisibility(View.GONE);
				}

				// Single products have no people count, so that strip stays hidden.
				holder.peopleLayout.setVisibility(View.GONE);

				boolean hasThisSingle = singleProducts.containsKey(singleProduct.getId());
				if (hasThisSingle) {
					holder.addLayout.setVisibility(View.VISIBLE);
					holder.addButton.setVisibility(View.GONE);

					int num = singleProducts.get(singleProduct.getId()).getNum();
					holder.countButton.setText(num + "");
				}

				String stockStr = singleProduct.getStock();
				int stock = 0;
				if (!TextUtils.isEmpty(stockStr)) {
					stock = Integer.parseInt(stockStr);
				}
				boolean showSingle = AutoOrderingActivity.reserveCount != 0 && (stock > 0 || stock == -9);
				if (!showSingle) {
					holder.addButton.setVisibility(View.GONE);
				}


				holder.addButton.setOnClickListener(new SingleAddListener(this, holder, singleProduct));
				holder.minusButton.setOnClickListener(new SingleMinusListener(this, singleProduct, holder));
				holder.plusButton.setOnClickListener(new SinglePlusListener(this, singleProduct, holder));
			}
		}

		return pConvertView;
	}

	/**
	 * Looks up each child view once per inflated row. The strike-through on the original price is
	 * also applied only here, not on each bind.
	 */
	private void bindViewHolder(View pOrigin, ViewHolder pHolder) {
		pHolder.image = (ImageView)pOrigin.findViewById(R.id.iv);
		pHolder.moreIcon = (ImageView)pOrigin.findViewById(R.id.ivmoreshoptitle);
		pHolder.surplusTimeLayout = (RelativeLayout)pOrigin.findViewById(R.id.rlsurplustime);
		pHolder.surplusTimeText = (TextView)pOrigin.findViewById(R.id.tvsurplustime);

		pHolder.titleText = (TextView)pOrigin.findViewById(R.id.tvtitle);
		pHolder.nowPriceText = (TextView)pOrigin.findViewById(R.id.tvnowprice);
		pHolder.originalPriceText = (TextView)pOrigin.findViewById(R.id.tvoriginalprice);
		ViewUtil.strikeThrough(pHolder.originalPriceText);
		pHolder.peopleLayout = (RelativeLayout)pOrigin.findViewById(R.id.rlpeople);
		pHolder.peopleText = (TextView)pOrigin.findViewById(R.id.tvpeople);

		pHolder.addButton = (Button)pOrigin.findViewById(R.id.btadd0);
		pHolder.addLayout = (LinearLayout)pOrigin.findViewById(R.id.lladd1);
		pHolder.minusButton = (Button)pOrigin.findViewById(R.id.btminus);
		pHolder.countButton = (Button)pOrigin.findViewById(R.id.btmid);
		pHolder.plusButton = (Button)pOrigin.findViewById(R.id.btadd);


		pHolder.contentLayout = (RelativeLayout)pOrigin.findViewById(R.id.rlcontent);
		pHolder.titleLayout = (LinearLayout)pOrigin.findViewById(R.id.lltitle);
		pHolder.titleTextView = (TextView)pOrigin.findViewById(R.id.tvrltitle);

		pHolder.longLineView = pOrigin.findViewById(R.id.viewlinelong);
		pHolder.shortLineView = pOrigin.findViewById(R.id.viewlineshort);
	}

	/**
	 * Caches the child views of one inflated row. The listeners keep a reference to it so they can
	 * change that row's count controls.
	 */
	class ViewHolder {

		/**  child item */

		ImageView image;
		ImageView moreIcon;
		RelativeLayout surplusTimeLayout;
		TextView surplusTimeText;

		TextView titleText;
		TextView nowPriceText;
		TextView originalPriceText;
		RelativeLayout peopleLayout;
		TextView peopleText;


		// num area
		Button addButton;
		LinearLayout addLayout;
		Button minusButton;
		Button countButton;
		Button plusButton;


		RelativeLayout contentLayout;
		LinearLayout titleLayout;
		TextView titleTextView;

		View longLineView;
		View shortLineView;

		/**
		 * Private, but the enclosing adapter can still create holders, since ViewHolder is its
		 * member class.
		 */
		private ViewHolder() {}
	}

	/*
	 * -------------------------
	 * interface
	 * -------------------------
	 */


	/*
	 * sticky header
	 */

	@Override
	public boolean isItemViewTypePinned(int pPosition) {
		// Only the value 0 is reported as pinned.
		return pPosition == 0;
	}


	/*
	 * -------------------------
	 * onSectionClick
	 * -------------------------
	 */

	@Override
	public void onSectionClick(int pIndex) {
		// Logs the index and passes it unchanged to the PositionCallback.
		Log.e("tag", "--------------position: " + pIndex);
		callback.onPositionSelected(pIndex);
	}

	@Override
	public int getViewTypeCount() {
		// The two view types match the title types. getItemViewType returns the title type
		// directly, so a title type must be 0 or 1 for view recycling to work.
		return 2;
	}
	
	/* 
	 *  和getViewTypeCount同时重写
	 */
	@Override
	public int getItemViewType(int position) {
		return ((ShopProduct)getItem(position)).getTitleType();
	}
	
}
