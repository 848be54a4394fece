/*
 * Builds a confirmation dialog as wide as the screen minus CommonUtil.dp2px(context, 50), with a
 * height that wraps its content. Callers attach their own actions through the cancel, confirm and
 * title views that the getters expose.
 */
package com.lanbeto.ycyl.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.util.CommonUtil;

/**
 * 清除所有历史记录Dialog
 */
public class ClearAllDialog extends Dialog {
    private Context context;

    /**
     * The context must be an Activity, because initView casts it to read the display metrics.
     */
    public ClearAllDialog(Context context) {
        super(context, R.style.version_update_dalog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clear_all_dialog, null);
        setContentView(view);
        // 以下两行用来修改Dialog尺寸
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, if the screen is 1080 pixels wide and the margin converts to 150 pixels,
        // the dialog is 930 pixels wide.
        int dialogWidth = displayMetrics.widthPixels - CommonUtil.dp2px(context, 50);
        p.width = dialogWidth;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Dialog.findViewById searches the content view, so these lookups must come after
        // setContentView.
        cancelButton = (TextView) findViewById(R.id.cancle);
        sureButton = (TextView) findViewById(R.id.sure);
        titleView = (TextView) findViewById(R.id.title);
    }

    private TextView cancelButton;
    public TextView getCancelButton() {
        return cancelButton;
    }

    private TextView sureButton;
    public TextView getSureButton() {
        return sureButton;
    }

    private TextView titleView;
    public TextView getTitleView() {
        return titleView;
    }
}
