/*
 * Holds the identity and token values of one authentication result as plain Serializable fields
 * with getters and setters. No method checks or derives anything, so expires_at and current_at are
 * stored exactly as given.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * @Description: 花海认证表
 */
public class MYAuthenticationData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed id, so copies serialized earlier stay readable after compatible changes to the class;
     * changing it makes those copies fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 5339737917061083664L;
    private String nick;
    private String refresh_token;
    /**
     * Held as an int, so values outside the int range cannot be stored here; the same limit
     * applies to current_at.
     */
    private int expires_at;
    private String myid;
    /**
     * user_id is a long while myid and accountId are Strings; the three are separate fields and
     * none is filled from another.
     */
    private long user_id;
    private String authentication_token;
    private int current_at;
    private String accountId;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(int expires_at) {
        this.expires_at = expires_at;
    }

    public String getMyid() {
        return myid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }

    public void setAuthentication_token(String authentication_token) {
        this.authentication_token = authentication_token;
    }

    public int getCurrent_at() {
        return current_at;
    }

    public void setCurrent_at(int current_at) {
        this.current_at = current_at;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
