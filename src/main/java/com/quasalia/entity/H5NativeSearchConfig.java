/*
 * Holds search settings, namely an h5First flag, a result page, user info, a tab index and
 * placeholder text, as a serializable bean with no logic.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * h5 native 搜索配置
 */
public class H5NativeSearchConfig implements Serializable {
    /**
     * The explicit serialVersionUID keeps the serialized class id fixed, so compatible field
     * changes do not break reading older data.
     */
    private static final long serialVersionUID = 7733661296052075757L;

    /**
     * Reads false until set, and tabIndex likewise reads 0.
     */
    private boolean h5First;
    private String resultPage;
    private String userInfo;
    private int tabIndex;
    private String placeHolder;

    public boolean isH5First() {
        return h5First;
    }

    public void setH5First(boolean h5First) {
        this.h5First = h5First;
    }

    public String getResultPage() {
        return resultPage;
    }

    public void setResultPage(String resultPage) {
        this.resultPage = resultPage;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

}
