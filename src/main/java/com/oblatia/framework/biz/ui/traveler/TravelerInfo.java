package com.oblatia.framework.biz.ui.traveler;

import java.io.Serializable;

/**
 * An account of an app of the family, as sent between the apps: who is signed in there (name,
 * avatar, user id, token, how), which app sent it and whether it wants an answer.
 */
public class TravelerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appName;
    private int accountType;
    private String accountName;
    private String avatar;
    private String userId;
    private String token;
    private boolean needReply;
    private boolean isLastLoginData;
    private long lastLoginTime;
    private String pacakgeName;
    private String signature;

    public TravelerInfo() {
    }

    public TravelerInfo(String appName, int accountType, String accountName, String avatar, String userId, String token) {
        this.appName = appName;
        this.accountType = accountType;
        this.accountName = accountName;
        this.avatar = avatar;
        this.userId = userId;
        this.token = token;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNeedReply() {
        return needReply;
    }

    public void setNeedReply(boolean needReply) {
        this.needReply = needReply;
    }

    public boolean isLastLoginData() {
        return isLastLoginData;
    }

    public void setIsLastLoginData(boolean lastLoginData) {
        isLastLoginData = lastLoginData;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getPacakgeName() {
        return pacakgeName;
    }

    public void setPacakgeName(String pacakgeName) {
        this.pacakgeName = pacakgeName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
