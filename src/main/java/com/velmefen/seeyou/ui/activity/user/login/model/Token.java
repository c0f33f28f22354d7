package com.velmefen.seeyou.ui.activity.user.login.model;

import java.io.Serializable;

/**
 * 第三方平台授权得到的 Token。type：1 新浪微博，2 微信，4 QQ
 */
public class Token implements Serializable {
    public int type;
    public String uid;
    public String token;
    public String nickName;
    public String avatar;
    public String unionid;
    public String gender;

    public Token(int type, String uid, String token, String nickName, String avatar) {
        this.type = type;
        this.uid = uid;
        this.token = token;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    /**
     * 平台编号对应的登录方式名称
     */
    public static String getUserType(int type) {
        switch (type) {
            case 1:
                return "sina";
            case 2:
                return "weixin";
            case 4:
                return "qq";
            default:
                return "phone";
        }
    }
}
