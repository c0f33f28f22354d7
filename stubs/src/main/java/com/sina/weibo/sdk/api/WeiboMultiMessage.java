// Stand-in for the Sina Weibo SDK 4.x (not served by any registry in this API): a share message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public VideoSourceObject videoSourceObject;
}
