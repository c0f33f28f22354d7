package com.oblatia.framework.biz.ui.traveler;

/**
 * How a family account was signed in: phone/email (normal), or through QQ, WeChat or Weibo.
 */
public enum AccountType {
    NORMAL(0),
    QQ(1),
    WECHAT(2),
    SINA(3);

    private final int value;

    AccountType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static AccountType valueOf(int value) {
        for (AccountType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL;
    }

    public static boolean isNormal(TravelerInfo info) {
        return info != null && info.getAccountType() == NORMAL.value;
    }
}
