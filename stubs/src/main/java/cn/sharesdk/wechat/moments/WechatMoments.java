// Stand-in for ShareSDK by Mob (not served by any registry): the WeChat Moments platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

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
