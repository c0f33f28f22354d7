/*
 * Classifies URL strings with plain prefix and substring tests: a fixed scheme list, Android's
 * general web-URL pattern, and whether a URL points at Taobao, Tmall, Alipay or JD hosts, item and
 * product pages, login pages, click links, images or app schemes. Most host checks search only the
 * text before the first '?', and some fall back to the first '#', so text in a query string does
 * not count toward the match. The composite checks isTaobaoItemUrl, isTaobaoOrTmallUrl,
 * isTaobaoLoginUrl and isProductUrl each OR together two narrower checks. Every method first calls
 * Robust's PatchProxy and, when the returned result reports isSupported, returns that result
 * instead of running its own body. The String tests are case-sensitive.
 */
package com.oblatia.ecobase.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UrlUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String[] schemes = {"http:", "https:", "oblatia:", "file:"};

    /**
     * Returns true as soon as url starts with any entry of schemes. Null returns false, and an
     * empty string matches no entry.
     */
    private static boolean hasKnownScheme(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9103, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (url == null) {
            return false;
        }
        for (int i = 0; i < schemes.length; i++) {
            if (url.startsWith(schemes[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * The whole string must match Patterns.WEB_URL; a string that merely contains a URL fails.
     * Null or empty input returns false. This is an instance method, so callers need a UrlUtils
     * object.
     */
    public boolean isWebUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 9104, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Both narrower checks require a '?' after the path, so an item link with no query string
     * returns false here.
     */
    public static boolean isTaobaoItemUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9105, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isTmallDetailUrl(url) || isTaobaoDetailHtm(url)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTmallDetailUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9106, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            // 63 is '?'. With no '?' indexOf gives -1, and a leading '?' gives 0; both fail
            // pathEnd > 0. Whenever '?' is found, pathEnd < length holds.
            int pathEnd = url.indexOf(63);
            return pathEnd > 0 && pathEnd < url.length() && (url.substring(0, pathEnd).contains("detail.m.tmall.com") || url.substring(0, pathEnd).contains("detail.tmall.com"));
        } else {
            return false;
        }
    }

    public static boolean isTaobaoDetailHtm(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9107, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            if (pathEnd <= 0 || pathEnd >= url.length()) {
                return false;
            }
            String urlPath = url.substring(0, pathEnd);
            if (urlPath.contains(".taobao.com") && urlPath.endsWith("/detail.htm")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isTaobaoClickUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9108, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            if (pathEnd <= 0 || pathEnd >= url.length()) {
                return false;
            }
            String urlPath = url.substring(0, pathEnd);
            if (urlPath.contains("click.taobao.com") && urlPath.endsWith("t")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True when either host check matches. Each of them can cut at '#' when there is no '?'.
     */
    public static boolean isTaobaoOrTmallUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9109, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isTaobaoUrl(url) || isTmallUrl(url)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTaobaoUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9110, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            if (pathEnd <= 0) {
                pathEnd = url.indexOf(35);
            }
            return pathEnd > 0 && pathEnd < url.length() && url.substring(0, pathEnd).contains(".taobao.com");
        } else {
            return false;
        }
    }

    /**
     * Uses the same '?'-then-'#' cut as isTaobaoUrl, tested against '.tmall.com'.
     */
    public static boolean isTmallUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9111, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            if (pathEnd <= 0) {
                pathEnd = url.indexOf(35);
            }
            return pathEnd > 0 && pathEnd < url.length() && url.substring(0, pathEnd).contains(".tmall.com");
        } else {
            return false;
        }
    }

    /**
     * Uses the same '?'-then-'#' cut as isTaobaoUrl, tested against '.alipay.com'.
     */
    public static boolean isAlipayUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9112, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            if (pathEnd <= 0) {
                pathEnd = url.indexOf(35);
            }
            return pathEnd > 0 && pathEnd < url.length() && url.substring(0, pathEnd).contains(".alipay.com");
        } else {
            return false;
        }
    }

    /**
     * Both narrower checks cut only at '?', so a login URL with no query string returns false.
     */
    public static boolean isTaobaoLoginUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9113, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isTaobaoLoginMobileUrl(url) || isTmallLoginUrl(url)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTaobaoLoginMobileUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9114, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            return pathEnd > 0 && pathEnd < url.length() && url.substring(0, pathEnd).contains("login.m.taobao.com");
        } else {
            return false;
        }
    }

    public static boolean isTmallLoginUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9115, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            // Same rule as isTaobaoLoginMobileUrl: the host must appear before a '?' that is
            // present.
            return pathEnd > 0 && pathEnd < url.length() && url.substring(0, pathEnd).contains("login.tmall.com");
        } else {
            return false;
        }
    }

    /**
     * True when either JD check matches. isJdProductUrl can match without a query string, but
     * isJdUnionClickUrl cannot.
     */
    public static boolean isProductUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9116, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isJdProductUrl(url) || isJdUnionClickUrl(url)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isJdProductUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9117, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            // A missing '?' does not fail here. The whole URL is kept and searched.
            if (pathEnd > 0 && pathEnd < url.length()) {
                url = url.substring(0, pathEnd);
            }
            if (url.contains("item.m.jd.com/product") || (url.contains("jd") && url.contains("product")) || url.contains("ware/view.action")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isJdUnionClickUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9118, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            if (pathEnd <= 0 || pathEnd >= url.length()) {
                return false;
            }
            String urlPath = url.substring(0, pathEnd);
            if (urlPath.contains("union-click.jd.com") && urlPath.contains("/jdc")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isJdUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9119, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url)) {
            int pathEnd = url.indexOf(63);
            if (pathEnd <= 0) {
                pathEnd = url.indexOf(35);
            }
            if (pathEnd > 0 && pathEnd < url.length()) {
                url = url.substring(0, pathEnd);
            }
            return url.contains(".jd.com");
        } else {
            return false;
        }
    }

    public static boolean isImageUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9120, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(url) && (url.contains(".jpg") || url.contains(".png") || url.contains(".gif") || url.contains(".jpeg") || url.contains(".ico") || url.contains(".webp") || url.contains(".bmp"))) {
            return true;
        }
        return false;
    }

    public static boolean isTaobaoSchemeUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 9121, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(url) || (!url.startsWith("taobao:") && !url.startsWith("tbopen:"))) {
            return false;
        } else {
            return true;
        }
    }
}
