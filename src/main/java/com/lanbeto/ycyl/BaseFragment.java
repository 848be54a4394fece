/*
 * Base class for home tab fragments that adds an unanimated startActivityForResult.
 */
package com.lanbeto.ycyl;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 首页各标签Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    // 不带切换动画的startActivityForResult
    public void startForResult(Intent intent, int requestCode, int options) {
        startActivityForResult(intent, requestCode);
        // Zero for both animations removes the launch transition.
        getActivity().overridePendingTransition(0, 0);
    }

}
