// Stand-in for ShareSDK's KaiXin platform (Kaixin): a Platform named "KaiXin" with its share parameters.
package cn.sharesdk.kaixin;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class KaiXin extends Platform {

    public static final String NAME = "KaiXin";

    public static class ShareParams extends Platform.ShareParams {
    }

    public KaiXin(Context context) {
        super(context);
    }
}
