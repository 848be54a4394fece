/*
 * Confirmation dialog for one order. Confirm sends the order request through
 * OrderEnsureClickListener, and cancel is wired to a DismissClickListener built with this dialog.
 */
package com.lanbeto.ycyl.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeto.ycyl.R;

/**
 * 确认订单Dialog
 */
public class OrderEnsureDialog extends Dialog {
    public OrderEnsureDialog(Activity activity, int theme, String orderInfo) {
        super(activity, theme);
        // orderInfo is stored before initView runs. The confirm listener reads this field when
        // clicked, so it sees the value.
        this.orderInfo = orderInfo;
        initView(activity);
    }

    private void initView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.order_ensure,
                null);
        setContentView(view);
        // 确定点击事件
        view.findViewById(R.id.ensure).setOnClickListener(new OrderEnsureClickListener(this, activity));
        // 取消点击事件
        view.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this));
    }

    String orderInfo;
}
