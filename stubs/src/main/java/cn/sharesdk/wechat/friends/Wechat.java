// Stand-in for ShareSDK by Mob (not served by any registry): the WeChat (friends) platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }

    @Override
    protected Throwable clientMissing() {
        return new WechatClientNotExistException();
    }
}
