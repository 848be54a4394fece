/*
 * Raises the order quantity by one, refusing once count reaches productStock and clamping it to
 * limitNum. It then refreshes the quantity button and the total price the same way the decrease
 * listener does.
 */
package com.lanbeto.ycyl.main.sale;

import android.view.View;

import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.util.NumberUtils;

/**
 * 购买数量+
 */
class QuantityIncreaseListener implements View.OnClickListener {

    final SubmitOrderActivity activity;

    QuantityIncreaseListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //如果当前购买件数大于等于库存量，则仍然为库存量
        if (activity.count >= activity.productStock && activity.productStock != -9) {
            BaseApp.getInstance().showShortToast("超过库存量");
        } else {
            activity.count++;
            // A limitNum of 0 or below means no cap. With limitNum 3 and count 3, a tap makes
            // count 4, which is pulled back to 3 and the limit toast is shown.
            if (activity.count > activity.limitNum && activity.limitNum > 0) {
                activity.count = activity.limitNum;
                BaseApp.getInstance().showShortToast("该商品最多抢购" + activity.limitNum + "件");
            }
            activity.numButton.setText("" + activity.count);
            String totalPrice = NumberUtils.multiplyDecimal(activity.unitPrice + "", activity.count + "");
            activity.totalPriceView.setText("￥" + NumberUtils.toIntegerString(totalPrice));
        }
    }
}
