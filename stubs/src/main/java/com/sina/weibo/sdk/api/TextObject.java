// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): text part of a share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String description;
    public String actionUrl;
}
