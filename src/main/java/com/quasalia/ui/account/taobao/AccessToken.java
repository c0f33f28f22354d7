package com.quasalia.ui.account.taobao;

import java.io.Serializable;
import java.util.Date;

/**
 * Taobao OAuth access token as answered by oauth.taobao.com/token. It expires expiresIn seconds
 * after startDate.
 */
public class AccessToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private long expiresIn;
    private Date startDate;
    private long userId;
    private String userName;
    private String tokenType;
    private RefreshToken refreshToken;

    /**
     * True when the token has no start date or its lifetime has passed.
     */
    public boolean isExpire() {
        if (startDate == null) {
            return true;
        }
        return System.currentTimeMillis() >= startDate.getTime() + expiresIn * 1000L;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public RefreshToken getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(RefreshToken refreshToken) {
        this.refreshToken = refreshToken;
    }
}
