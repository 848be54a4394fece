// Stand-in for ShareSDK's ShortMessage platform (short message): a Platform named "ShortMessage" with its share parameters.
package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    public static class ShareParams extends Platform.ShareParams {
    }

    public ShortMessage(Context context) {
        super(context);
    }
}
