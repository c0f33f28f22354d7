/*
 * Builds full banner endpoint URLs by putting the gateway host in front of fixed paths, through a
 * lazily created singleton.
 */
package com.braribex.url;

import com.talvotix.common.ApiUrlBuilder;

public class BannerUrls {
    private static BannerUrls instance;
    public static String nextRemindPath = "/chaogao/GetNextRemindInfo";
    /**
     * Ends in "?", so callers can add query parameters straight after the returned URL.
     */
    public static String homeBannersPath = "/chaogao/GetHomeBanners460?";

    private BannerUrls() {
    }

    public static BannerUrls getInstance() {
        // The lock is taken on every call, so only one instance is ever created even under
        // concurrent first calls.
        synchronized (BannerUrls.class) {
            if (instance == null) {
                instance = new BannerUrls();
            }
        }
        return instance;
    }

    /**
     * 获取下次提醒信息的接口地址
     */
    public String getNextRemindUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        // The host is read on every call, so a host change shows up in the next URL built.
        stringBuilder.append(ApiUrlBuilder.getInstance().getGatewayHost())
                .append(nextRemindPath);
        return stringBuilder.toString();
    }
    public String getHomeBannersUrl() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(ApiUrlBuilder.getInstance().getGatewayHost()).append(homeBannersPath);
        return sBuffer.toString();
    }

}
