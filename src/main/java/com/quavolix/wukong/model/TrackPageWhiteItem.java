package com.quavolix.wukong.model;

/**
 * 开启自动埋点的页面
 */
public class TrackPageWhiteItem {
    private String pageName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
