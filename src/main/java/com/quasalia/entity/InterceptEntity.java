/*
 * Pairs a mall code with an intercept URL in a serializable bean; toString prints both quoted, URL
 * first.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class InterceptEntity implements Serializable {

    private static final long serialVersionUID = 7863494899030525980L;
    private String MallCode;
    private String InterceptUrl;

    /**
     * Setters store the strings as given, null included, and getters return them unchanged.
     */
    public void setInterceptUrl(String mInterceptUrl) {
        this.InterceptUrl = mInterceptUrl;
    }

    public void setMallCode(String mMallCode) {
        this.MallCode = mMallCode;
    }

    public String getInterceptUrl() {
        return InterceptUrl;
    }

    public String getMallCode() {
        return MallCode;
    }

    @Override
    public String toString() {
        return "InterceptEntity{" +
                "InterceptUrl='" + InterceptUrl + '\'' +
                ", MallCode='" + MallCode + '\'' +
                '}';
    }
}
