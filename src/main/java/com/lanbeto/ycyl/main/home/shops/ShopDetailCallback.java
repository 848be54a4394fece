/*
 * Handles the shop detail request for ShopDetailActivity. On success it stores the detail and its
 * pictures with the main image prepended, saves the detail on a background thread unless opened
 * from the look record, renders it, and starts the page-1 comment request. A null payload only
 * shows a toast. A failure shows a toast and switches the flipper to child 2. Either way,
 * firstLoad is set true afterward.
 */
package com.lanbeto.ycyl.main.home.shops;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.main.home.shops.model.ShopDetailData;
import com.lanbeto.ycyl.main.home.shops.model.ShopDetails;
import com.lanbeto.ycyl.main.model.PictureData;

// 读取商家详情请求回调
class ShopDetailCallback implements RequestManager.RequestCallback {
    final ShopDetailActivity activity;

    ShopDetailCallback(final ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The loading child (index 3) is shown only when firstLoad is true. Both onSuccess and
        // onError set it true.
        if (activity.firstLoad) {
            activity.viewFlipper.setDisplayedChild(3);
            ViewUtil.showLoading(activity.self, null);
        }
    }

    @Override
    public void onSuccess(final Object data) {
        // Child 0 is shown before the payload is checked, so a null detail still leaves the
        // loading child.
        activity.viewFlipper.setDisplayedChild(0);
        ShopDetailData shopDetails = ((ShopDetails) data).getData();
        if (shopDetails != null) {
            activity.shopDetail = shopDetails;
            activity.pictures = shopDetails.getImages();

            PictureData shopImage = new PictureData(shopDetails.getImg_url(),
                    "商家图片");
            // Inserted at index 0, so pictures holds the shop image followed by the gallery
            // images. getImages() must return a non-null list.
            activity.pictures.add(0, shopImage);
            // The save is skipped only when the intent carries from_shop_look_record set to true.
            // With no extras at all, the save runs.
            if ((activity.getIntent().getExtras() == null)
                    || (!activity.getIntent().getBooleanExtra(
                    "from_shop_look_record", false))) {
                new Thread(new PreloadRunnable(this)).start();
            }

            activity.renderDetail();
            activity.findViewById(R.id.svload).setVisibility(View.VISIBLE);
            String commentUrl = UrlBuilder.getCommentListShopUrl(activity.shopIdText,
                    1);
            ShopDetailActivity.loadComments(activity, commentUrl);
        } else {
            Toast.makeText(activity.getApplicationContext(), "获取数据失败",
                    Toast.LENGTH_LONG).show();
        }

        ((ScrollView) activity.findViewById(R.id.svload)).smoothScrollTo(0, 0);
        activity.beginRefresh();
        activity.firstLoad = true;
    }

    @Override
    public void onError(String errorString) {
        Toast.makeText(activity.getApplicationContext(), errorString,
                Toast.LENGTH_LONG).show();
        activity.viewFlipper.setDisplayedChild(2);
        activity.firstLoad = true;
    }
}
