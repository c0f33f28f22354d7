package com.talvotix.utils;

import android.app.Activity;

import com.library.util.StringHelper;

/**
 * Opens banner and ad links: in Taobao (through Baichuan) when the link is a Taobao one and the
 * app is installed, otherwise in the app's own browser through the rebate-tracking flow.
 */
public class BannerToTbUtil {
    private static BannerToTbUtil instance;

    public static synchronized BannerToTbUtil getInstance() {
        if (instance == null) {
            instance = new BannerToTbUtil();
        }
        return instance;
    }

    /** Opens the url in Taobao. */
    public void gotoTb(Activity activity, String url) {
        if (activity == null || !StringHelper.isNotEmpty(url)) {
            return;
        }
        TaobaoUtil.getInstance().showTb4Url(activity, url, 0, "", "");
    }

    /**
     * Opens an ad link. When the ad asks to wake Taobao up (and it is installed), weakupType is the
     * open type handed to the tracking flow; otherwise the link opens as H5 (type 6).
     */
    public void gotoCommonAd(Activity activity, String url, boolean isWeakup, int weakupType) {
        if (activity == null || !StringHelper.isNotEmpty(url)) {
            return;
        }
        int type = 6;
        if (isWeakup && TaobaoUtil.getInstance().checkIsInstallTb(activity)) {
            type = weakupType;
        }
        GendanManager.getInstance().comonAd(activity, url, "", type);
    }

    /** Opens a banner (com.quasalia.entity.Banner) through the app's rebate-tracking jump. */
    public void gotoBannerGenDan(Activity activity, Object banner, String from, int requestCode) {
        if (activity == null || banner == null) {
            return;
        }
        GendanManager.getInstance().openGendangLink(activity, banner, from, requestCode);
    }
}
