/*
 * Holds the options LoginActivity reads from its static params field, including animation,
 * closability, forced identification, prefill and extras; loginChecked makes checkLoginState skip
 * the traveler login.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.os.Bundle;

public class LoginParams {
    /**
     * 是否使用自定义的页面切换动画
     */
    public boolean customAnimation = false;
    /**
     * LoginActivity是否已登录账号，默认false
     */
    public boolean loginChecked = false;
    /**
     * 是否强制跳转到身份验证页面，默认false
     */
    public boolean forceIdentify = false;
    /**
     * 登录页是否可关闭，默认true
     */
    public boolean closable = true;
    /**
     * 预留字段，暂时没用
     */
    public String pendingMessage = "";
    /**
     * 可以携带的额外数据
     */
    public Bundle extras = new Bundle();

    /**
     * 跳转到登录页面时，是否需要预填用户名和密码
     */
    public boolean prefilled = false;



    public LoginParams() {
    }
    
    public LoginParams(boolean closable) {
        this.closable = closable;
    }     
    
    /**
     * Sets closability and custom animation; every other option keeps its default.
     */
    public LoginParams(boolean closable, boolean cusAnimation) {
        this.closable = closable;
        this.customAnimation = cusAnimation;
    }    
}
