package com.oblatia.framework.share;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;

/**
 * The share and sign-in platforms. Each has its code, its icon and title (resources named
 * share_icon_* and share_title_* of the app; 0 when the app has no such resource).
 */
public enum ShareType {
    SINA(1, "share_icon_sina", "share_title_sina"),
    WX_FRIENDS(2, "share_icon_wx_friends", "share_title_wx_friends"),
    WX_CIRCLES(3, "share_icon_wx_circles", "share_title_wx_circles"),
    QQ_ZONE(4, "share_icon_qq_zone", "share_title_qqzone"),
    QQ_FRIENDS(5, "share_icon_qq_friends", "share_title_qq_friends"),
    SMS(6, "share_icon_sms", "share_title_sms"),
    COPY_URL(7, "share_icon_copy_url", "share_title_copy_url"),
    SHARE_TALK(8, "share_icon_talk", "share_title_talk");

    private final int shareType;
    private final String iconName;
    private final String titleName;

    ShareType(int shareType, String iconName, String titleName) {
        this.shareType = shareType;
        this.iconName = iconName;
        this.titleName = titleName;
    }

    public int getShareType() {
        return shareType;
    }

    public int getIconId() {
        return resourceId(iconName, "drawable");
    }

    public int getTitleId() {
        return resourceId(titleName, "string");
    }

    private static int resourceId(String name, String type) {
        Context context = ApplicationHolder.getContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static ShareType valueOf(int shareType) {
        for (ShareType type : values()) {
            if (type.shareType == shareType) {
                return type;
            }
        }
        return null;
    }

    /**
     * The platforms a share dialog offers by default.
     */
    public static ShareType[] getDefaultShareTypeValues() {
        return new ShareType[]{WX_FRIENDS, WX_CIRCLES, QQ_FRIENDS, QQ_ZONE, SINA, SMS};
    }
}
