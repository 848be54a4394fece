/*
 * Handles the sale detail request. On a load where firstLoad is set, it shows the loading page. On
 * success it binds the product, requests page 1 of comments, scrolls to the top and restores
 * scrolling. On error it shows the error page.
 */
package com.lanbeto.ycyl.main.sale;

import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.main.sale.model.SaleDetailData;
import com.lanbeto.ycyl.util.RequestManager;
import com.lanbeto.ycyl.util.ViewUtil;

/**
 * 请求商品详情回调
 */
class SaleDetailLoadCallback implements RequestManager.RequestCallback {

    final SaleDetailActivity activity;

    SaleDetailLoadCallback(SaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The loading page appears only when firstLoad is true, and both onSuccess and onError set
        // it to true after any response.
        if (activity.firstLoad) {
            activity.viewFlipper.setDisplayedChild(3);
            ViewUtil.showLoading(activity, null);
        }
    }

    @Override
    public void onSuccess(Object response) {
        // ViewFlipper child 0 is shown on success, child 2 on error and child 3 while loading.
        activity.viewFlipper.setDisplayedChild(0);

        activity.saleDetail = ((SaleDetailData) response).getData();
        activity.pictures = activity.saleDetail.getImages();
        activity.bindDetail();  //刷新商品信息显示
        //请求评论列表
        activity.commentParam = activity.saleDetail.getProduct_contrast_id();
        String url2 = UrlBuilder.getCommentListProductUrl(activity.commentParam, 1);
        activity.findViewById(R.id.rlload).setVisibility(View.VISIBLE);
        activity.loadComments(url2);
        //滚动到页面顶部
        ScrollView svProduct = (ScrollView) activity.findViewById(R.id.sv_product);
        svProduct.smoothScrollTo(0, 0);

        activity.enableScroll();  //恢复页面滚动
        activity.firstLoad = true;
    }

    @Override
    public void onError(String errorInfo) {
        activity.firstLoad = true;
        activity.viewFlipper.setDisplayedChild(2);
        Log.e("***2014.04.16***", "errorInfo=" + errorInfo);
    }
}
