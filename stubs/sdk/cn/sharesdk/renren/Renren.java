// Stand-in for ShareSDK's Renren platform (Renren): a Platform named "Renren" with its share parameters.
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {

    public static final String NAME = "Renren";

    public static class ShareParams extends Platform.ShareParams {
    }

    public Renren(Context context) {
        super(context);
    }
}
