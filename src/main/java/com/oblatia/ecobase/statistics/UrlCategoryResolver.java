/*
 * Maps a jump link, or a fallback page URL or numeric page type, to a category string for
 * statistics, mostly a nine-character code. resolveCategory picks which input to use.
 * resolveCategoryFromUrl runs an ordered chain of substring rules over oblatia links.
 * resolveTaobaoCategory classifies http links and the decoded target of oblatia web-container
 * links. Each method first asks PatchProxy whether a patch handles the call, and returns that
 * patch result if so.
 */
package com.oblatia.ecobase.statistics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;

/**
 * 根据跳转链接解析统计用的页面分类编码
 */
public class UrlCategoryResolver {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; its value decides whether a
     * patch replaces a method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String SCHEME_OBLATIA = "oblatia"; // Scheme 协议头
    public static final String SCHEME_HTTP = "http";
    public static final String PATH_WEBVIEW = "/webview";
    public static final String PATH_OPEN = "/open";
    public static final String PATH_EBWEB = "/ebweb";
    public static final String PATH_TAE_ITEM_DETAIL = "/tae/item/detail";
    public static final String PATH_TAE_TAOKE_DETAIL = "/tae/taoke/detail";
    public static final String PATH_TAE_WEB = "/tae/web";
    public static final String WORD_DETAIL = "detail";

    public UrlCategoryResolver() {
    }

    /**
     * Picks the first usable input: url if non-empty, else pageUrl only when it starts with
     * "oblatia" or "http" ("https" also matches), else pageType as a decimal string, e.g. 3 gives
     * "3".
     */
    public static String resolveCategory(String url, String pageUrl, int pageType) {
        String category = null;
        // The Object array and the Class array must list the parameters in signature order;
        // pageType is boxed so it can travel in the Object array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, pageUrl, new Integer(pageType)}, null, patchRedirect, true, 8534, new Class[]{String.class, String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            category = (String) proxy.result;
        } else if (!TextUtils.isEmpty(url)) {
            category = resolveCategoryFromUrl(url);
        } else if (!TextUtils.isEmpty(pageUrl) && (pageUrl.startsWith(SCHEME_OBLATIA) || pageUrl.startsWith(SCHEME_HTTP))) {
            category = resolveCategoryFromUrl(pageUrl);
        } else {
            category = String.valueOf(pageType);
        }

        return category;
    }

    /**
     * Empty or null input gives "". Any other string not starting with "oblatia" or "http" is
     * returned unchanged as the category. A oblatia URL that matches no rule also gives "".
     */
    public static String resolveCategoryFromUrl(String url) {
        String category = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 8535, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            category = (String) proxy.result;
        } else if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith(SCHEME_OBLATIA) && !url.startsWith(SCHEME_HTTP)) {
                category = url;
            } else if (url.startsWith(SCHEME_OBLATIA)) {
                // All rules are plain substring tests, and the first match wins. A oblatia URL
                // containing both "/ebweb" and "sale/snapup" takes this branch, not the snapup
                // code.
                if (!url.contains(PATH_EBWEB) && !url.contains(PATH_TAE_WEB)) {
                    // Reached only without "/ebweb" and "/tae/web". Links with "/open" or
                    // "/webview" map straight to 012000000 without decoding any target.
                    if (!url.contains(PATH_OPEN) && !url.contains(PATH_WEBVIEW)) {
                        // Item and taoke detail paths give 007000000, the same code
                        // resolveTaobaoCategory gives to targets containing "detail".
                        if (!url.contains(PATH_TAE_ITEM_DETAIL) && !url.contains(PATH_TAE_TAOKE_DETAIL)) {
                            if (!url.contains("circles/group") && !url.contains("/circles")) {
                                if (!url.contains("sale/session") && !url.contains("youbi/session")) {
                                    // The specific sale sub-pages are tested before the general
                                    // check below. That check gives 002000000 to any remaining
                                    // link containing sale/home, sale/channel, sale/sign or /sale.
                                    if (url.contains("sale/snapup")) {
                                        category = "044000000";
                                    } else if (url.contains("sale/activity")) {
                                        category = "004000000";
                                    } else if (url.contains("sale/classify")) {
                                        category = "024000000";
                                    } else if (url.contains("sale/searchResults")) {
                                        category = "026000000";
                                    } else if (url.contains("sale/ecoClassify")) {
                                        category = "005000000";
                                    } else if (!url.contains("sale/home") && !url.contains("sale/channel") && !url.contains("sale/sign") && !url.contains("/sale")) {
                                        if (!url.contains("/ebcollection") && !url.contains("/sale/collection")) {
                                            if (url.contains("search")) {
                                                category = "025000000";
                                            } else if (url.contains("youbi")) {
                                                category = "017000000";
                                            } else if (!url.contains("my/order") && !url.contains("tae/my/order")) {
                                                // Order links were already matched above, so a link
                                                // containing both my/order and my/cart gives
                                                // 010000000.
                                                if (!url.contains("my/cart") && !url.contains("tae/my/cart")) {
                                                    if (url.contains("/tae/coupon")) {
                                                        category = "039000000";
                                                    }
                                                } else {
                                                    category = "009000000";
                                                }
                                            } else {
                                                category = "010000000";
                                            }
                                        } else {
                                            category = "049000000";
                                        }
                                    } else {
                                        category = "002000000";
                                    }
                                } else {
                                    category = "003000000";
                                }
                            } else {
                                category = "015000000";
                            }
                        } else {
                            category = "007000000";
                        }
                    } else {
                        category = "012000000";
                    }
                } else {
                    String[] mPathList = url.split("=");
                    if (mPathList != null && mPathList.length > 1) {
                        // An empty or null decode result falls back to 012000000, the same code as
                        // a plain /open or /webview link.
                        String mItemPath = WebViewUrlUitl.base64UrlDecode(mPathList[1]);
                        if (TextUtils.isEmpty(mItemPath)) {
                            category = "012000000";
                        } else {
                            category = resolveTaobaoCategory(mItemPath);
                        }
                    } else {
                        category = "012000000";
                    }
                }
            } else {
                category = resolveTaobaoCategory(url);
            }
        }

        return category;
    }

    /**
     * Classifies by ordered substring tests where the first match wins. Null or empty input gives
     * "", and any other input that matches no test gives 012000000.
     */
    public static String resolveTaobaoCategory(String itemPath) {
        String category = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemPath}, null, patchRedirect, true, 8536, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            category = (String) proxy.result;
        } else if (!TextUtils.isEmpty(itemPath)) {
            // Any input containing "detail" gives 007000000 here, with or without the host test,
            // before the list checks run. For example, "activity_list/detail" gives 007000000, not
            // 004000000.
            if ((itemPath.contains(".taobao.com") || itemPath.contains(".tmail.com")) && itemPath.contains("detail")) {
                category = "007000000";
            } else if (itemPath.contains("detail")) {
                category = "007000000";
            } else if (itemPath.contains("activity_list")) {
                category = "004000000";
            } else if (itemPath.contains("category_item_list")) {
                category = "005000000";
            } else if (itemPath.contains("topic_info")) {
                category = "013000000";
            } else if (!itemPath.contains("lucky_draw_view") && !itemPath.contains("prizes_list")) {
                if (itemPath.contains("coupon/h5/searchIndex")) {
                    category = "045000000";
                } else if (itemPath.contains("user_info/collect")) {
                    category = "048000000";
                } else {
                    category = "012000000";
                }
            } else {
                category = "042001001";
            }
        }

        return category;
    }
}
