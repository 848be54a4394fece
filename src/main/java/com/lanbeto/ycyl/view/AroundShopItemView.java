/*
 * Builds one nearby-shop list item. It inflates its layout into itself, fills in the picture and
 * the name from an AroundShop, and makes the whole item open that shop's detail screen when
 * tapped.
 */
package com.lanbeto.ycyl.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.main.home.shops.model.AroundShop;
import com.lanbeto.ycyl.util.DisplayUtils;

/**
 * 周边店铺列表内容项自定义组件
 */
public class AroundShopItemView extends LinearLayout {

    public AroundShopItemView(Context context, AroundShop shop) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot set to true, the layout becomes this view's child, and the returned
        // view is this item itself.
        View view = inflater.inflate(R.layout.shop_around_item, this, true);

        // 设置图片
        if(BaseApp.getInstance().isNetworkAvailable()){
            String imgUrl = shop.getImg_url();
            // The URL goes through getSizedImageUrl with 200 before it is loaded. Without a
            // network connection, no load is tried and the stub drawable is shown instead.
            imgUrl = DisplayUtils.getSizedImageUrl(imgUrl, 200);
            ApiConstants.imageLoader.displayImage(imgUrl, (ImageView) view.findViewById(R.id.iv_aroud_shop), ApiConstants.displayOptions);
        }else{
            ImageView aroundShopView = (ImageView) view.findViewById(R.id.iv_aroud_shop);
            aroundShopView.setImageResource(R.drawable.ic_stub);
        }

        // 设置店铺名称
        TextView shopNameTextView = (TextView) view.findViewById(R.id.tv_shop_name);
        shopNameTextView.setText(shop.getShop_name());

        setOnClickListener(new AroundShopClickListener(this, shop, context));
    }
}
