// Stand-in for ShareSDK by Mob (not served by any registry): platform registry.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Holds one platform object per name and the developer info set for it. */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static volatile Context appContext;
    private static volatile boolean removeCookieOnAuthorize;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Application context: the one given to initSDK, else the running application. */
    static Context context() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // no running application
            }
        }
        return appContext;
    }

    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = create(name);
            if (platform != null) {
                PLATFORMS.put(name, platform);
            }
        }
        return platform;
    }

    private static Platform create(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }

    public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
        Platform platform = getPlatform(name);
        if (platform != null) {
            platform.setDevInfo(devInfo);
        }
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }
}
