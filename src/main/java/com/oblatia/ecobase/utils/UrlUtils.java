package com.oblatia.ecobase.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every method first hands the call to Robust's PatchProxy; if a patch reports isSupported, its
 * result is returned and the body below does not run. Host checks are plain substring tests on the
 * part before the query, not real URL parsing.
 */
public class UrlUtils {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Prefixes are compared case-sensitively, so "HTTP:" is not recognised.
     */
    private static final String[] schemes = {"http:", "https:", "oblatia:", "file:"};

    /**
     * Null yields false. Any string starting with one of the schemes yields true, with no check of
     * what follows.
     */
    private static boolean hasKnownScheme(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9103, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (str == null) {
            return false;
        }
        for (int i = 0; i < schemes.length; i++) {
            if (str.startsWith(schemes[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the rest, this is an instance method. The whole string must match Patterns.WEB_URL,
     * so leading or trailing spaces make it fail.
     */
    public boolean isWebUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 9104, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(str) || !Patterns.WEB_URL.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * True for a Tmall detail page or a Taobao detail.htm page; both checks need a '?' in the URL.
     */
    public static boolean isTaobaoItemUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9105, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isTmallDetailUrl(str) || isTaobaoDetailHtm(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTmallDetailUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9106, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            // 63 is '?'. A URL with no query, or one starting with '?', is never treated as a
            // Tmall detail page.
            int indexOf = str.indexOf(63);
            return indexOf > 0 && indexOf < str.length() && (str.substring(0, indexOf).contains("detail.m.tmall.com") || str.substring(0, indexOf).contains("detail.tmall.com"));
        } else {
            return false;
        }
    }

    public static boolean isTaobaoDetailHtm(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9107, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(63);
            if (indexOf <= 0 || indexOf >= str.length()) {
                return false;
            }
            String substring = str.substring(0, indexOf);
            if (substring.contains(".taobao.com") && substring.endsWith("/detail.htm")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isTaobaoClickUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9108, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(63);
            if (indexOf <= 0 || indexOf >= str.length()) {
                return false;
            }
            String substring = str.substring(0, indexOf);
            // The path before '?' must contain click.taobao.com and end with 't', as in
            // ".../t?e=..."; anything after the 't' makes it fail.
            if (substring.contains("click.taobao.com") && substring.endsWith("t")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isTaobaoOrTmallUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9109, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isTaobaoUrl(str) || isTmallUrl(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTaobaoUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9110, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(63);
            if (indexOf <= 0) {
                indexOf = str.indexOf(35);
            }
            return indexOf > 0 && indexOf < str.length() && str.substring(0, indexOf).contains(".taobao.com");
        } else {
            return false;
        }
    }

    /**
     * Same '?' then '#' cut rule as isTaobaoUrl, testing for ".tmall.com".
     */
    public static boolean isTmallUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9111, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(63);
            if (indexOf <= 0) {
                indexOf = str.indexOf(35);
            }
            return indexOf > 0 && indexOf < str.length() && str.substring(0, indexOf).contains(".tmall.com");
        } else {
            return false;
        }
    }

    /**
     * Same '?' then '#' cut rule as isTaobaoUrl, testing for ".alipay.com".
     */
    public static boolean isAlipayUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9112, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(63);
            if (indexOf <= 0) {
                indexOf = str.indexOf(35);
            }
            return indexOf > 0 && indexOf < str.length() && str.substring(0, indexOf).contains(".alipay.com");
        } else {
            return false;
        }
    }

    public static boolean isTaobaoLoginUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9113, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isTaobaoLoginMobileUrl(str) || isTmallLoginUrl(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the host login.m.taobao.com is tested, and only when a '?' appears after index 0.
     */
    public static boolean isTaobaoLoginMobileUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9114, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(63);
            return indexOf > 0 && indexOf < str.length() && str.substring(0, indexOf).contains("login.m.taobao.com");
        } else {
            return false;
        }
    }

    public static boolean isTmallLoginUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9115, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(63);
            return indexOf > 0 && indexOf < str.length() && str.substring(0, indexOf).contains("login.tmall.com");
        } else {
            return false;
        }
    }

    public static boolean isProductUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9116, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isJdProductUrl(str) || isJdUnionClickUrl(str)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isJdProductUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9117, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            // Unlike the Taobao checks, a missing '?' keeps the whole string, so links without a
            // query can still qualify.
            int indexOf = str.indexOf(63);
            if (indexOf > 0 && indexOf < str.length()) {
                str = str.substring(0, indexOf);
            }
            // The middle test accepts any text with both "jd" and "product" before the query, so
            // it matches more than the item.m.jd.com host.
            if (str.contains("item.m.jd.com/product") || (str.contains("jd") && str.contains("product")) || str.contains("ware/view.action")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isJdUnionClickUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9118, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            // A union-click link without a query is rejected.
            int indexOf = str.indexOf(63);
            if (indexOf <= 0 || indexOf >= str.length()) {
                return false;
            }
            String substring = str.substring(0, indexOf);
            if (substring.contains("union-click.jd.com") && substring.contains("/jdc")) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean isJdUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9119, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str)) {
            // Same '?' then '#' cut as isTaobaoUrl, but with neither separator the whole string is
            // searched for ".jd.com".
            int indexOf = str.indexOf(63);
            if (indexOf <= 0) {
                indexOf = str.indexOf(35);
            }
            if (indexOf > 0 && indexOf < str.length()) {
                str = str.substring(0, indexOf);
            }
            return str.contains(".jd.com");
        } else {
            return false;
        }
    }

    public static boolean isImageUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9120, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            // Extensions are found anywhere in the string, query included, so "a.com/x?icon=.png"
            // counts as an image. Matching is case-sensitive, so ".JPG" does not count.
            return ((Boolean) result.result).booleanValue();
        } else if (!TextUtils.isEmpty(str) && (str.contains(".jpg") || str.contains(".png") || str.contains(".gif") || str.contains(".jpeg") || str.contains(".ico") || str.contains(".webp") || str.contains(".bmp"))) {
            return true;
        }
        return false;
    }

    public static boolean isTaobaoSchemeUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 9121, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(str) || (!str.startsWith("taobao:") && !str.startsWith("tbopen:"))) {
            return false;
        } else {
            return true;
        }
    }
}
