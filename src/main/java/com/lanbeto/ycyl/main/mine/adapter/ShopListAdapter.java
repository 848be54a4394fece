/*
 * Shows ShopCollection records as list_item_shop rows with name, address, a star image, distance
 * in kilometres, up to three flag icons and a thumbnail. The shop's appraisal is rounded and
 * mapped to one of six star drawables through starResIds. Thumbnails load through the shared
 * Universal Image Loader with ShopImageListener, which fades an image in only the first time its
 * URI is shown in the process. Edit mode and each shop's click flag set the row backgrounds.
 * removeShop and clearSelection change the data without redrawing.
 */
package com.lanbeto.ycyl.main.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.ShopCollection;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter
{
    /**
     * 收藏的店铺数据
     */
    private List<ShopCollection> shops;
    private Context context;

    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageListener = new ShopImageListener();
    private int imageSize;
    private ImageLoader imageLoader;

    /**
     * 编辑模式
     */
    private boolean editMode = false;
    private SparseIntArray starResIds;

    public ShopListAdapter(Context context, List<ShopCollection> shops)
    {
        this.context = context;
        // Thumbnail edge of 70dp in pixels, used to request a sized image URL.
        imageSize = CommonUtil.dp2px(context, 70);
        setShops(shops);
        starResIds = initStarResIds();
        initImageOptions();
    }

    private void initImageOptions()
    {
        imageLoader = ImageLoader.getInstance();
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
     * Maps a rounded score from 0 to 5 to its star drawable. The null check means only the first
     * call builds the map, and the constructor assigns the result back to the same field.
     */
    private SparseIntArray initStarResIds()
    {
        if (starResIds == null) {
            starResIds = new SparseIntArray();
            starResIds.put(0, R.drawable.big_zero_star);
            starResIds.put(1, R.drawable.big_one_star);
            starResIds.put(2, R.drawable.big_two_star);
            starResIds.put(3, R.drawable.big_three_star);
            starResIds.put(4, R.drawable.big_four_star);
            starResIds.put(5, R.drawable.big_five_star);
        }

        return starResIds;
    }

    /**
     * 设置收藏店铺列表数据
     * 
     * @param shops
     *            收藏店铺数据，为null时使用空列表
     */
    public void setShops(List<ShopCollection> shops)
    {
        if (shops != null) {
            this.shops = shops;
        }
        else {
            this.shops = new ArrayList<ShopCollection>();
        }
    }

    /**
     * 获取收藏店铺列表数据
     * 
     * @return List<ShopCollection>
     */
    public List<ShopCollection> getShops()
    {
        return shops;
    }

    /**
     * 删除收藏店铺条目
     * 
     * @param shop
     * @return 被删除的条目
     */
    public ShopCollection removeShop(ShopCollection shop)
    {
        // Removes the first equal element, if there is one, and returns the argument either way.
        // The caller must call notifyDataSetChanged to redraw.
        shops.remove(shop);
        return shop;
    }

    @Override
    public int getCount()
    {
        return shops.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getShop(position);
    }

    public ShopCollection getShop(int position)
    {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // A non-numeric shop id makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(shops.get(position).getId());
    }

    /**
     * 设置编辑模式，编辑模式下，会改变背景色
     * 
     * @param edit
     *            true编辑,false非编辑
     */
    public void setEditMode(boolean edit)
    {
        editMode = edit;
    }

    public boolean getEditMode()
    {
        return editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ShopViewHolder viewHolder = null;

        // A new row is inflated once and its views are cached in a holder tag, so a recycled row
        // skips the lookups.
        if (convertView == null) {
            viewHolder = new ShopViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_shop, null);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.score = (ImageView) convertView
                    .findViewById(R.id.iv_scroe);
            viewHolder.address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            viewHolder.distance = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            viewHolder.saleImage = (ImageView) convertView
                    .findViewById(R.id.sale_item_iv);
            viewHolder.thirdTag = (ImageView) convertView
                    .findViewById(R.id.iv_third);
            viewHolder.secondTag = (ImageView) convertView
                    .findViewById(R.id.iv_second);
            viewHolder.firstTag = (ImageView) convertView
                    .findViewById(R.id.iv_first);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ShopViewHolder) convertView.getTag();
        }

        ShopCollection shop = shops.get(position);
        viewHolder.title.setText(shop.getShop_name());
        viewHolder.address.setText(shop.getAddress());
        // Math.round rounds halves up, so 3.5 becomes 4 and 3.4 becomes 3. A score outside 0 to 5
        // is absent from the map, so SparseIntArray.get returns 0, and a resource id of 0 clears
        // the background.
        int appraise = (int) Math.round(shop.getAppraise());
        viewHolder.score.setBackgroundResource(starResIds.get(appraise));
        // Always shown in kilometres with floating division: 1500 shows as 1.5km and 800 as 0.8km.
        viewHolder.distance.setText(shop.getDistance() / 1000.0 + "km");
        // firstTag needs both reserve 1 and category code 10, thirdTag follows tuan and secondTag
        // follows combo. Each icon is explicitly shown or hidden, so a recycled row does not keep
        // another shop's flags.
        if (shop.getReserve().equals("1")
                && shop.getCatecode().equals("10"))
            viewHolder.firstTag.setVisibility(View.VISIBLE);
        else
            viewHolder.firstTag.setVisibility(View.GONE);
        if (shop.getTuan().equals("1"))
            viewHolder.thirdTag.setVisibility(View.VISIBLE);
        else
            viewHolder.thirdTag.setVisibility(View.GONE);
        if (shop.getCombo().equals("1"))
            viewHolder.secondTag.setVisibility(View.VISIBLE);
        else
            viewHolder.secondTag.setVisibility(View.GONE);
        // When offline, the stub is set directly, so a recycled row does not keep another shop's
        // image.
        if (BaseApp.getInstance().isNetworkAvailable()) {
            String imgUrl = DisplayUtils.getSizedImageUrl(shop.getImg_url(), imageSize);
            imageLoader.displayImage(imgUrl, viewHolder.saleImage, displayOptions,
                    imageListener);
        }
        else {
            viewHolder.saleImage.setImageResource(R.drawable.ic_stub);
        }

        // In edit mode a selected shop gets list_content and the others get whole_background.
        // Outside edit mode the press selector is used and the shop's click flag is reset on every
        // bind.
        if (editMode) {
            if (shop.isClick()) {
                convertView.setBackgroundResource(R.color.list_content);
            }
            else {
                convertView.setBackgroundResource(R.color.whole_background);
            }
        }
        else {
            convertView
                    .setBackgroundResource(R.drawable.on_click_background_selector);
            shop.setClick(false);
        }

        return convertView;
    }

    /**
     * 清除所有选中项
     */
    public void clearSelection()
    {
        // Only resets the flags; backgrounds change after the caller triggers a redraw.
        for (ShopCollection shop : shops) {
            shop.setClick(false);
        }
    }

    /**
     * 图片加载监听，首次显示时播放动画
     */
    private static class ShopImageListener extends SimpleImageLoadingListener
    {
        /**
         * Static, so one list of shown URLs is shared by every adapter for the life of the
         * process. A URL that has been shown once never triggers the fade-in again.
         */
        static final List<String> displayedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        /**
         * Runs after each load and ignores a null bitmap. The cast holds because this listener is
         * only passed with the saleImage ImageView. On a URI's first display the image fades in
         * over 500 ms and the URI is recorded.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (loadedImage != null) {
                // 是否首次显示
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }

    /**
     * Holds one row's child views, kept as the row's tag for reuse.
     */
    class ShopViewHolder
    {
        TextView title;
        ImageView score;
        TextView address;
        TextView distance;
        ImageView saleImage;
        ImageView thirdTag;
        ImageView secondTag;
        ImageView firstTag;
    }

}
