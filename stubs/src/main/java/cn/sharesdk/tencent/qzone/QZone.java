// Stand-in for ShareSDK by Mob (not served by any registry): the QZone platform's name, under which its settings
// are registered.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
