/*
 * Helpers for push setup: reading a string from the app manifest's meta-data, reading saved log
 * text from default shared preferences, and assembling the manual bind URL sent to the app's
 * server.
 */
package com.lanbeto.ycyl.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lanbeto.ycyl.config.UrlBuilder;

public class PushUtils {
    public static String defaultValue = "";

    /**
     * 从AndroidManifest.xml的meta-data中读取指定键的值
     */
    public static String getMetaDataValue(Context context, String apiKey) {
        // Returns null when the context or key is null, when the package cannot be found, or when
        // the key is absent from the meta-data.
        String value = null;
        if (context == null || apiKey == null) {
            return value;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle;
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            } else {
                bundle = null;
            }

            if (bundle != null) {
                value = bundle.getString(apiKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }

        return value;
    }

    /**
     * Returns an empty string when nothing has been stored under "log_text".
     */
    public static String getLogText(Context context) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.getString("log_text", "");
    }

    /**
     * Parameters are joined into the query as given; the receiver passes the whole URL through
     * CryptoUtils.encodeUrl afterwards. The tag argument fills the type parameter.
     */
    public static String buildManualBindUrl(String userid, String channelid,
                                            String tag, String identifier_id, String cityname) {
        return UrlBuilder.userHost
                + "ver3.1/UserInfo/manualbind?uid="
                + userid
                + "&channel_id="
                + channelid
                + "&type="
                + tag
                + "&identifier_id="
                + identifier_id + "&cityname=" + cityname;
    }

}
