// Stand-in for ShareSDK's ShareSDK: hands out one Platform per name (the platforms the app names).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.kaixin.KaiXin;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static Map<String, Platform> platforms;

    /**
     * Unlike ShareSDK, whose initSDK loads the app's key and platform configuration, this stub
     * reads no configuration and only builds its fixed nine platforms once.
     */
    public static synchronized void initSDK(Context context) {
        if (platforms != null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Platform[] all = { new SinaWeibo(app), new TencentWeibo(app), new QZone(app), new QQ(app),
                new Renren(app), new KaiXin(app), new Wechat(app), new WechatMoments(app), new ShortMessage(app) };
        platforms = new LinkedHashMap<String, Platform>();
        for (Platform p : all) {
            platforms.put(p.getName(), p);
        }
    }

    public static Platform getPlatform(Context context, String name) {
        initSDK(context);
        return platforms.get(name);
    }

    public static Platform[] getPlatformList(Context context) {
        initSDK(context);
        return platforms.values().toArray(new Platform[0]);
    }
}
