package com.velmefen.seeyou.ui.activity.user.login.model;

/**
 * 第三方平台上的用户资料（昵称、头像、原始应答）
 */
public class UserInfo2 {
    public String nickname;
    public String avatarUrl;
    public String rawJson;
}
