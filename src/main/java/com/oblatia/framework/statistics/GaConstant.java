package com.oblatia.framework.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.ui.header.HostUrls;

/**
 * GA server address, and how the app was entered (from-type and from-params, e.g. a push or a
 * link) with the page that referred to it.
 */
public class GaConstant {
    private static volatile String sBaseUrl;
    private static volatile int sFromType;
    private static volatile String sFromParams = "";
    private static volatile String sReferrer = "";

    public static void init(Context context) {
        if (sBaseUrl == null) {
            sBaseUrl = System.getProperty("quasalia.server", HostUrls.getGaUrl());
        }
    }

    public static String getBaseUrl(Context context) {
        init(context);
        return sBaseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    /**
     * The GA url of path ("page" and "/page" give the same).
     */
    public static String buildUrl(Context context, String path) {
        String base = getBaseUrl(context);
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    public static int getFromType() {
        return sFromType;
    }

    public static String getFromParams() {
        return sFromParams;
    }

    /**
     * How the app was entered: type 0 is a plain start.
     */
    public static void setFrom(int fromType, String fromParams) {
        sFromType = fromType;
        sFromParams = fromParams == null ? "" : fromParams;
    }

    public static String getReferrer() {
        return sReferrer;
    }

    public static void setReferrer(String referrer) {
        sReferrer = referrer == null ? "" : referrer;
    }
}
