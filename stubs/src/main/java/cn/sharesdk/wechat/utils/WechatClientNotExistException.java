// Stand-in for ShareSDK by Mob (not served by any registry): reported when the WeChat app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends RuntimeException {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
