package com.oblatia.framework.biz.ui.traveler;

import java.io.Serializable;

/**
 * This app's signed-in account as offered to the other apps of the family.
 */
public class TravelerConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appName;
    private AccountType accountType = AccountType.NORMAL;
    private String accountName;
    private String avatar;
    private String userId;
    private String token;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType == null ? AccountType.NORMAL : accountType;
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
}
