package com.quasalia.ui.account.taobao;

import java.io.Serializable;

/**
 * Taobao OAuth refresh token and its lifetime in seconds ("re_expires_in").
 */
public class RefreshToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private long reExpiresIn;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getReExpiresIn() {
        return reExpiresIn;
    }

    public void setReExpiresIn(long reExpiresIn) {
        this.reExpiresIn = reExpiresIn;
    }
}
