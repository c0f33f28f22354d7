package com.oblatia.framework.share.sdk;

import com.oblatia.framework.share.ShareType;

/**
 * The platforms the share sdk hands content to, each with the app-level ShareType whose keys it
 * uses.
 */
public enum SHARE_MEDIA {
    SINA(ShareType.SINA),
    QZONE(ShareType.QQ_ZONE),
    QQ(ShareType.QQ_FRIENDS),
    WEIXIN(ShareType.WX_FRIENDS),
    WEIXIN_CIRCLE(ShareType.WX_CIRCLES),
    SMS(ShareType.SMS);

    private final ShareType shareType;

    SHARE_MEDIA(ShareType shareType) {
        this.shareType = shareType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    /**
     * The platform for an app-level ShareType; null for types without one (copy link, talk).
     */
    public static SHARE_MEDIA from(ShareType type) {
        if (type == null) {
            return null;
        }
        for (SHARE_MEDIA media : values()) {
            if (media.shareType == type) {
                return media;
            }
        }
        return null;
    }
}
