/*
 * Shows ProductCollection records as list_item_sale rows with title, summary, sale price,
 * struck-through original price, distance and a thumbnail. Thumbnails come through the shared
 * Universal Image Loader instance at a size derived from 80dp, or a stub drawable is shown when no
 * network is available. An edit mode, set by setEditMode, colours each row by the product's click
 * flag. Leaving edit mode clears those flags as rows are rebound, and clearSelection clears them
 * all at once.
 */
package com.lanbeto.ycyl.main.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.lanbeto.ycyl.bean.ProductCollection;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter
{

    private List<ProductCollection> products;
    private Context context;

    private DisplayImageOptions displayOptions;
    private int imageSize;
    private ImageLoader imageLoader;

    private boolean editMode = false;

    public ProductListAdapter(Context context, List<ProductCollection> products)
    {
        this.context = context;
        // Thumbnail edge in pixels, passed to DisplayUtils.getSizedImageUrl when each image URL is
        // built.
        this.imageSize = CommonUtil.dp2px(context, 80);
        setProducts(products);
        initImageLoader();
    }

    private void initImageLoader()
    {
        imageLoader = ImageLoader.getInstance();
        // Shows ic_stub while loading, ic_empty for an empty URI and ic_error on failure. Loaded
        // bitmaps are cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    /**
     * A null list becomes an empty one, so products is never null for getCount, getView or
     * clearSelection. No redraw is triggered here.
     */
    public void setProducts(List<ProductCollection> products)
    {
        if (products != null) {
            this.products = products;
        }
        else {
            this.products = new ArrayList<ProductCollection>();
        }
    }

    public List<ProductCollection> getProducts()
    {
        return products;
    }

    @Override
    public int getCount()
    {
        return products.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getProduct(position);
    }

    /**
     * 删除商品收藏条目
     * 
     * @param product
     * @return 被删除的条目
     */
    public ProductCollection removeProduct(ProductCollection product)
    {
        // Removes the first equal element, if there is one, and returns the argument either way.
        // The caller must call notifyDataSetChanged to redraw.
        products.remove(product);
        return product;
    }

    /**
     * 获取指定商品实体
     * 
     * @param position
     * @return ProductCollection
     */
    public ProductCollection getProduct(int position)
    {
        return products.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // A non-numeric product id makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(products.get(position).getId());
    }

    public boolean getEditMode()
    {
        return editMode;
    }

    /**
     * 设置编辑模式
     * 
     * @param editMode
     *            true编辑,false非编辑,编辑模式下，会改变背景色
     */
    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProductViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_sale, null);
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.sale_item_iv);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.title_textView);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.text_content);
            viewHolder.salePrice = (TextView) convertView
                    .findViewById(R.id.aprice);
            viewHolder.originalPrice = (TextView) convertView
                    .findViewById(R.id.oprice);
            viewHolder.distance = (TextView) convertView
                    .findViewById(R.id.distance);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        ProductCollection product = products.get(position);
        viewHolder.title.setText(product.getPname());
        viewHolder.content.setText(product.getSummary());
        viewHolder.salePrice.setText(product.getPrice());
        viewHolder.originalPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.originalPrice.setText("￥" + product.getOrig_price());
        // A distance under 1000 is shown as is in metres, so 850 gives 850m. Otherwise it is
        // divided by 1000 and shown in km.
        if (product.getDistance() / 1000 < 1)
            viewHolder.distance.setText(product.getDistance() + "m");
        else
            viewHolder.distance.setText(product.getDistance() / 1000 + "km");

        // When offline, the stub is set directly, so a recycled row does not keep another
        // product's image.
        if (BaseApp.getInstance().isNetworkAvailable()) {
            String imgUrl = DisplayUtils.getSizedImageUrl(product.getImg_url(), imageSize);
            imageLoader.displayImage(imgUrl, viewHolder.image, displayOptions);
        }
        else {
            viewHolder.image.setImageResource(R.drawable.ic_stub);
        }

        // In edit mode a selected product gets the list_content colour and the others get
        // whole_background. Outside edit mode the row uses the press selector and the product's
        // click flag is reset, so selections are dropped as rows are redrawn.
        if (editMode) {
            if (product.isClick()) {
                convertView.setBackgroundResource(R.color.list_content);
            }
            else {
                convertView.setBackgroundResource(R.color.whole_background);
            }
        }
        else {
            convertView
                    .setBackgroundResource(R.drawable.on_click_background_selector);
            product.setClick(false);
        }

        return convertView;
    }

    /**
     * 清除所有选中项
     */
    public void clearSelection()
    {
        // Only resets the flags; backgrounds change after the caller triggers a redraw.
        for (ProductCollection product : products) {
            product.setClick(false);
        }
    }

    class ProductViewHolder
    {
        ImageView image;
        TextView title;
        TextView content;
        TextView salePrice;
        TextView originalPrice;
        TextView distance;
    }
}
