// Stand-in for the Baidu Push SDK's CustomPushNotificationBuilder: keeps the layout, ids, flags and icons the
// app gives for its push notifications.
package com.baidu.android.pushservice;

import android.content.Context;

/**
 * This stub only stores the values it is given and never reads them, unlike the Baidu Push SDK,
 * which builds its push notifications from them.
 */
public class CustomPushNotificationBuilder {

    private final Context context;
    private final int layoutId;
    private final int layoutIconId;
    private final int layoutTitleId;
    private final int layoutTextId;
    private int notificationFlags;
    private int notificationDefaults;
    private int statusbarIcon;
    private int layoutDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId, int layoutTitleId,
            int layoutTextId) {
        this.context = context;
        this.layoutId = layoutId;
        this.layoutIconId = layoutIconId;
        this.layoutTitleId = layoutTitleId;
        this.layoutTextId = layoutTextId;
    }

    public void setNotificationFlags(int flags) {
        this.notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        this.notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        this.statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
        this.layoutDrawable = drawable;
    }
}
