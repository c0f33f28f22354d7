/*
 * Carries the reply of an account-binding request: a login flag, the bound user's id, name and
 * avatar URL, and a token. Each is a private field with plain accessors, and the class has no
 * logic of its own.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Description:绑定淘宝账号返回
 */

public class BindTbEntity implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Under JavaBeans naming, the accessors isLogin and setLogin expose this as a property named
     * login, not isLogin.
     */
    private boolean isLogin;//是否登录
    private String tbUserId;//淘宝用户Id
    private String tbUserName;//淘宝用户名
    private String tbAvatarUrl;//用户头像
    /**
     * Stays null until set, so callers reading the token must handle null.
     */
    private String token;//token 

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(String tbUserId) {
        this.tbUserId = tbUserId;
    }

    public String getTbUserName() {
        return tbUserName;
    }

    public void setTbUserName(String tbUserName) {
        this.tbUserName = tbUserName;
    }

    public String getTbAvatarUrl() {
        return tbAvatarUrl;
    }

    public void setTbAvatarUrl(String tbAvatarUrl) {
        this.tbAvatarUrl = tbAvatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
