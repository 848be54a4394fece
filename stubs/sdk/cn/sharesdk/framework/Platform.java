// Stand-in for ShareSDK's Platform, a sign-in and share service. An account exists only when a test's own call
// sets one (Platform.setAccount); without one, authorize and showUser report onError. share reports onComplete
// with what was shared. Outcomes reach the listener set at the time they are delivered, posted on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    /** Accounts by platform name. */
    private static final Map<String, PlatformDb> accounts = new HashMap<String, PlatformDb>();

    /**
     * Test hook: signs an account in on the platform of this name (e.g. QZone.NAME), as if its owner had
     * authorised the app.
     */
    public static void setAccount(String platformName, String userId, String userName, String userGender,
            String userIcon) {
        synchronized (accounts) {
            accounts.put(platformName, new PlatformDb(userId, userName, userGender, userIcon));
        }
    }

    /** What a share sends: the fields the app fills. */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String url;
        public String site;
        public String siteUrl;
        public String comment;
        public String address;
        public float latitude;
        public float longitude;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            put(map, "title", title);
            put(map, "titleUrl", titleUrl);
            put(map, "text", text);
            put(map, "imageUrl", imageUrl);
            put(map, "url", url);
            put(map, "site", site);
            put(map, "siteUrl", siteUrl);
            put(map, "comment", comment);
            put(map, "address", address);
            if (latitude != 0 || longitude != 0) {
                map.put("latitude", latitude);
                map.put("longitude", longitude);
            }
            if (shareType != 0) {
                map.put("shareType", shareType);
            }
            return map;
        }

        private static void put(Map<String, Object> map, String key, String value) {
            if (value != null) {
                map.put(key, value);
            }
        }
    }

    private final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    /** Each platform's name (its NAME) is its class's simple name. */
    public String getName() {
        return getClass().getSimpleName();
    }

    private PlatformDb account() {
        synchronized (accounts) {
            return accounts.get(getName());
        }
    }

    public boolean isValid() {
        return account() != null;
    }

    public PlatformDb getDb() {
        PlatformDb db = account();
        return db != null ? db : new PlatformDb(null, null, null, null);
    }

    public void removeAccount() {
        synchronized (accounts) {
            accounts.remove(getName());
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Sign-in here never goes through a platform's client app, so turning single sign-on off changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        deliverAccount(ACTION_AUTHORIZING);
    }

    /** Reads the signed-in user's profile (account is unused: the signed-in account is the one read). */
    public void showUser(String account) {
        deliverAccount(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> shared = params.toMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, shared);
                }
            }
        });
    }

    private void deliverAccount(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                PlatformDb db = account();
                if (db == null) {
                    listener.onError(Platform.this, action,
                            new Throwable(getName() + " has no signed-in account"));
                    return;
                }
                HashMap<String, Object> user = new HashMap<String, Object>();
                user.put("id", db.getUserId());
                user.put("nickname", db.getUserName());
                user.put("gender", db.getUserGender());
                user.put("icon", db.getUserIcon());
                listener.onComplete(Platform.this, action, user);
            }
        });
    }
}
