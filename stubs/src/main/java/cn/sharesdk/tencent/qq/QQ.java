// Stand-in for ShareSDK by Mob (not served by any registry): the QQ platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    protected Throwable clientMissing() {
        return new QQClientNotExistException();
    }
}
