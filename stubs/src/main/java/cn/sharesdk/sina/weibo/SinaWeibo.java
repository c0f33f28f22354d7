// Stand-in for ShareSDK by Mob (not served by any registry): the Sina Weibo platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.sina.weibo";
    }

    @Override
    protected Throwable clientMissing() {
        return new IllegalStateException("Weibo client is not installed");
    }
}
