package com.oblatia.framework.ui.toast;

import android.text.TextUtils;

/**
 * 淘宝URL校验
 */

public class TaobaoUrlChecker {
    public static boolean isTmallOrTaobaoUrl(String url) {
        // A plain contains test, so the domain text matches anywhere in the string, including
        // inside the query.
        return !TextUtils.isEmpty(url) && (url.contains(".tmall.com") || url.contains(".taobao.com"));
    }

    public static boolean isTaobaoDetailUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(".taobao.com")) {
            int sepIndex = url.indexOf('?');
            if (sepIndex > 0) {
                if (url.substring(0, sepIndex).contains("/detail.")) {
                    return true;
                }
                if (url.substring(0, sepIndex).contains("http://detail.")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTmallDetailUrl(String url) {
        // Same rules as the Taobao check, applied to the Tmall domain.
        if (!TextUtils.isEmpty(url) && url.contains(".tmall.com")) {
            int sepIndex = url.indexOf('?');
            if (sepIndex > 0) {
                if (url.substring(0, sepIndex).contains("/detail.")) {
                    return true;
                }
                if (url.substring(0, sepIndex).contains("http://detail.")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTaobaoUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains(".taobao.com");
    }

    /**
     * A Taobao item page (as isTaobaoDetailUrl).
     */
    public static boolean isTaobaoItemUrl(String url) {
        return isTaobaoDetailUrl(url);
    }

    /**
     * A Tmall item page (as isTmallDetailUrl).
     */
    public static boolean isTmallItemUrl(String url) {
        return isTmallDetailUrl(url);
    }

    /**
     * An item page of Taobao or Tmall, whose share the page's own script handles.
     */
    public static boolean isValidCpsUrl(String url) {
        // True when either the Taobao or the Tmall detail test passes.
        return isTaobaoDetailUrl(url) || isTmallDetailUrl(url);
    }
}
