/*
 * Shows a product list whose items are either SaleItemData or FeatureItemData. The item type is
 * picked from the first element when the list is set, and getView casts every row to that type.
 * Each row shows a title prefixed by its zone name, a summary, a price, a struck-through original
 * price, a "suitable for N people" line, and a resized image loaded with Universal Image Loader.
 * When the app reports no network, a stub image is shown instead. setItemsWithFooter also adds or
 * removes the XListView footer based on a size the caller passes in.
 */
package com.lanbeto.ycyl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.main.feature.model.FeatureItemData;
import com.lanbeto.ycyl.main.sale.model.SaleItemData;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.NumberUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.XListView;

import java.util.ArrayList;

/**
 * @className: ProductListAdapter
 * @description: 商品列表Adapter
 */
public class ProductListAdapter extends BaseAdapter {

	/**
	 * This is a wildcard list so one adapter can hold either item type; getView casts each element
	 * according to itemType.
	 */
	private ArrayList<?> items = new ArrayList<Object>();

	private DisplayImageOptions displayOptions;

	private Context context;

	protected ImageLoader imageLoader;

	/**
	 * The pixel size of 80dp on this screen, passed to DisplayUtils.getSizedImageUrl when each
	 * image URL is built.
	 */
	private int imageSize;

	/**
	 * Starts at 0, which equals saleType, and keeps its last value when an empty list is set.
	 */
	private int itemType;

	/**
	 * Set only by the three-argument constructor and used by setItemsWithFooter.
	 */
	private XListView listView;

	/**
	 * Final fields with constant initializers are constant expressions, which the switch in
	 * getView needs for its case labels.
	 */
	private final int saleType = 0, featureType = 1;

	public ProductListAdapter(Context context, ArrayList<?> items) {
		this.context = context;
		imageSize = CommonUtil.dp2px(context, 80);
		setItems(items);
		initLoader();
	}

	public ProductListAdapter(Context context, ArrayList<?> items, XListView listViewD) {
		this.context = context;
		imageSize = CommonUtil.dp2px(context, 80);
		this.listView = listViewD;
		setItems(items);
		initLoader();
	}

	/**
	 * Item集合设置方法
	 * 
	 * @param items
	 */
	public void setItems(ArrayList<?> items) {
		if (items == null) {
			this.items = new ArrayList<Object>();
		} else {
			this.items = items;

			// Only the first element is inspected, so a list must hold a single item type; an
			// empty list leaves itemType unchanged.
			if (items.size() > 0) {
				if (items.get(0) instanceof SaleItemData) {
					itemType = saleType;
				} else if (items.get(0) instanceof FeatureItemData) {
					itemType = featureType;
				}
			}
		}
	}

	/**
	 * Call this only on an adapter built with the XListView constructor. The footer is removed
	 * first and re-added only when size is above 9, so it is never attached twice; for example,
	 * size 10 shows the footer and size 9 hides it.
	 */
	public void setItemsWithFooter(ArrayList<?> items, int size) {
		setItems(items);

		listView.removeFooterView(listView.footerView);
		if (size > 9) {
			listView.addFooterView(listView.footerView);
		}
		notifyDataSetChanged();
	}

	/**
	 * 初始化Image异步加载
	 */
	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		// The stub, empty and error drawables cover loading, a blank URL and a failed load; images
		// are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductViewHolder productHolder = null;

		if (convertView == null) {
			productHolder = new ProductViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_sale, null);
			productHolder.imageView = (ImageView) convertView.findViewById(R.id.sale_item_iv);
			productHolder.titleText = (TextView) convertView.findViewById(R.id.title_textView);
			productHolder.contentText = (TextView) convertView.findViewById(R.id.text_content);
			productHolder.priceText = (TextView) convertView.findViewById(R.id.aprice);
			productHolder.originalPriceText = (TextView) convertView.findViewById(R.id.oprice);
			// The strike-through is applied once at inflation, and recycled rows reuse the already
			// styled view.
			ViewUtil.strikeThrough(productHolder.originalPriceText);
			productHolder.distanceText = (TextView) convertView.findViewById(R.id.distance);
			productHolder.noMarkImageView = (ImageView) convertView.findViewById(R.id.ivnomark);
			convertView.setTag(productHolder);
		} else {
			productHolder = (ProductViewHolder) convertView.getTag();
		}

		String title = "";
		String url = "";

		switch (itemType) {
		case saleType:
			SaleItemData saleItem = (SaleItemData) items.get(position);

			title = saleItem.getPname();
			// A non-empty zone name is prefixed, so zone A and name B give "[ A ] B".
			title = !TextUtils.isEmpty(saleItem.getZonename()) ? "[ " + saleItem.getZonename()
					+ " ] " + title : title;

			productHolder.titleText.setText(title);
			productHolder.contentText.setText(saleItem.getSummary());
			productHolder.priceText.setText(NumberUtils.toIntegerString(saleItem.getPrice()));

			// A null original price, or one equal to the current price, hides the struck-through
			// price; otherwise it is shown after a ￥ sign.
			if (saleItem.getOrig_price() == null
					|| saleItem.getOrig_price().equals(saleItem.getPrice())) {
				productHolder.originalPriceText.setVisibility(View.GONE);
			} else {
				productHolder.originalPriceText.setText("￥"
						+ NumberUtils.toIntegerString(saleItem.getOrig_price()));
				productHolder.originalPriceText.setVisibility(View.VISIBLE);
			}

			productHolder.distanceText.setText("适合：" + saleItem.getSuit() + "人");

			// The no-mark image shows only when need_order is the string "0".
			if ("0".equals(saleItem.getNeed_order())) {
				productHolder.noMarkImageView.setVisibility(View.VISIBLE);
			} else {
				productHolder.noMarkImageView.setVisibility(View.GONE);
			}

			// Without network, the stub drawable is set directly, which also replaces any image
			// left on a recycled row.
			if (BaseApp.getInstance().isNetworkAvailable()) {
				url = DisplayUtils.getSizedImageUrl(saleItem.getImg_url(), imageSize);
				imageLoader.displayImage(url, productHolder.imageView, displayOptions,
						new ProductImageLoadListener(this));
			} else {
				productHolder.imageView.setImageResource(R.drawable.ic_stub);
			}
			break;

		case featureType:
			// Follows the same steps as the sale case, but without the no-mark image toggle and
			// without a load listener.
			FeatureItemData featureItem = (FeatureItemData) items.get(position);

			title = featureItem.getPname();
			title = !TextUtils.isEmpty(featureItem.getZonename()) ? "[ " + featureItem.getZonename()
					+ " ] " + title : title;

			productHolder.titleText.setText(title);
			productHolder.contentText.setText(featureItem.getSummary());
			productHolder.priceText.setText(NumberUtils.toIntegerString(featureItem.getPrice()));

			productHolder.originalPriceText.setVisibility(View.VISIBLE);

			if (featureItem.getOrig_price() == null
					|| featureItem.getOrig_price().equals(featureItem.getPrice())) {
				productHolder.originalPriceText.setVisibility(View.GONE);
			} else {
				productHolder.originalPriceText.setText("￥"
						+ NumberUtils.toIntegerString(featureItem.getOrig_price()));
				productHolder.originalPriceText.setVisibility(View.VISIBLE);
			}

			productHolder.distanceText.setText("适合：" + featureItem.getSuit() + "人");

			if (BaseApp.getInstance().isNetworkAvailable()) {
				url = DisplayUtils.getSizedImageUrl(featureItem.getImg_url(), imageSize);
				imageLoader.displayImage(url, productHolder.imageView, displayOptions);
			} else {
				productHolder.imageView.setImageResource(R.drawable.ic_stub);
			}
			break;
		}
		return convertView;
	}

	class ProductViewHolder {

		ImageView imageView, noMarkImageView;

		TextView titleText, contentText, priceText, originalPriceText, distanceText;
	}
}
