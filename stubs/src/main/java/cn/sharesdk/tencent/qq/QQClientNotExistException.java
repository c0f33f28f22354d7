// Stand-in for ShareSDK by Mob (not served by any registry): reported when the QQ app is not installed.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends RuntimeException {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
