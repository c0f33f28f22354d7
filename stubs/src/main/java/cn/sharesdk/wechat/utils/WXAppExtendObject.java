// Stand-in for ShareSDK by Mob (not served by any registry): app-extension payload of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public static final int TYPE_APPDATA = 7;
    public String extInfo;
    public String filePath;
    public byte[] fileData;

    @Override
    public int type() {
        return TYPE_APPDATA;
    }
}
