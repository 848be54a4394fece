/*
 * Loading dialog that counts outstanding requests, so it stays open until each request has called
 * hideLoading. showLoading opens it, and hideLoading closes it once the count reaches zero.
 */
package com.lanbeto.ycyl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbeto.ycyl.R;

public class LoadingDialog extends Dialog {
    private TextView textView;
    private int loadingCount = 0;

    public int getLoadingCount() {
        return loadingCount;
    }

    public void setLoadingCount(int loadingCount) {
        this.loadingCount = loadingCount;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        initView();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Zero adds one to the count, a positive value replaces the count, and a negative value leaves
     * it as it is; the dialog is shown in every case. For example, two calls of showLoading(0)
     * give a count of 2, and two hideLoading calls are then needed to close it.
     */
    public void showLoading(int countInt) {
        if(countInt == 0){
            loadingCount++;
        }else if(countInt > 0){
            loadingCount = countInt;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        // When the count is already zero or below, the dialog is dismissed directly.
        if (loadingCount > 0) {
            loadingCount--;
            if (loadingCount == 0 && isShowing()) {
                dismiss();
            }
        } else
            dismiss();

    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_dialog,
                null);
        setContentView(view);
        ImageView loadingImageView = (ImageView)view.findViewById(R.id.loading_imageView);
        loadingImageView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
        setCancelable(true);
        textView = (TextView) findViewById(R.id.textView_loading);
    }

    public void setMessage(String message) {
        textView.setText(message);

    }
}
