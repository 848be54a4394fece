/*
 * Loading dialog with the same layout and animation as LoadingDialog, but with no request counting
 * and a theme chosen by the caller. Callers show and dismiss it directly.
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

public class SimpleLoadingDialog extends Dialog {
    private TextView textView;

    public SimpleLoadingDialog(Context context, int theme) {
        super(context, theme);
        initView();
        // Called after initView, so taps outside the dialog cannot close it. The
        // setCancelable(true) call made in initView still lets the back key cancel it.
        setCanceledOnTouchOutside(false);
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
