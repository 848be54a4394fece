/*
 * Shows a one-button notice dialog that closes itself when its TextViewButton is tapped.
 */
package com.lanbeto.ycyl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeto.ycyl.R;

/**
 * 清除缓存成功提示dialog
 */
public class ClearCacheDialog extends Dialog {
    public ClearCacheDialog(Context context) {
        super(context, R.style.version_update_dalog);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clear_cache_hint, null);
        setContentView(view);
        TextViewButton textViewButton = (TextViewButton) view.findViewById(R.id.i_know_it);
        // The listener keeps a reference to this dialog, and its only action on a tap is to
        // dismiss it.
        textViewButton.setListener(new ClearCacheDismissListener(this));
    }
}
