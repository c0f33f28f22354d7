// Stand-in for ShareSDK by Mob (not served by any registry): a message exchanged with WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** Payload kinds of a message. */
    public interface IMediaObject {
        int type();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
