package com.oblatia.framework.share;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;

/**
 * The share and sign-in platforms. Each has its code, its icon and title (resources named
 * share_icon_* and share_title_* of the app, else the other names given after "|"; 0 when the
 * app has none of them).
 */
public enum ShareType {
    SINA(1, "share_icon_sina|land_icon_weibo", "share_title_sina"),
    WX_FRIENDS(2, "share_icon_wx_friends", "share_title_wx_friends|eco_share_weixin_friend"),
    WX_CIRCLES(3, "share_icon_wx_circles", "share_title_wx_circles|eco_share_weixin_circle"),
    QQ_ZONE(4, "share_icon_qq_zone", "share_title_qqzone|eco_share_qq_zone"),
    QQ_FRIENDS(5, "share_icon_qq_friends|land_icon_qq", "share_title_qq_friends|eco_share_qq_friend"),
    SMS(6, "share_icon_sms", "share_title_sms"),
    COPY_URL(7, "share_icon_copy_url", "share_title_copy_url|eco_share_copy"),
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

    private static int resourceId(String names, String type) {
        Context context = ApplicationHolder.getContext();
        if (context == null) {
            return 0;
        }
        for (String name : names.split("\\|")) {
            int id = context.getResources().getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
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
