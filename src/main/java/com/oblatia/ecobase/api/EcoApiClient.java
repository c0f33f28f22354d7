/*
 * Builds query strings for a set of app server endpoints, sends them through CommonManager and
 * returns the raw HttpResult. Every method first offers its arguments to PatchProxy, and when a
 * patch reports the call as supported, the patch's result is returned and the body is skipped.
 * Endpoint methods collect parameters in a TreeMap and turn it into a key=value query with
 * buildQuery. They then hand it to requestWebUrl (mode 0, no body) or postWebUrl (mode 1 with a
 * BodyProtocol body). Those helpers prepend the endpoint URL and the web-url parameters for the
 * current user identity, and requestWebUrl also strips the platform and v parameters. Exceptions
 * inside the request helpers end in an empty HttpResult rather than propagating.
 */
package com.oblatia.ecobase.api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.app.common.imanager.CommonManager;
import com.oblatia.app.common.util.UrlConstants;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewManager;
import com.oblatia.framework.util.Base64Encoder;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class EcoApiClient {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; PatchProxy consults it
     * to decide whether a patched body replaces the method being called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance handed out by getInstance; stays null until the first call.
     */
    private static EcoApiClient instance;

    /**
     * Returns the one shared client, creating it on the first call; the null check and the
     * assignment take no lock.
     */
    public static EcoApiClient getInstance() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8150, new Class[0], EcoApiClient.class);
        // When the proxy reports the call as supported, the patch's result stands in for this
        // method and nothing below runs; the same guard opens each method in the class.
        if (patchResult.isSupported) {
            return (EcoApiClient) patchResult.result;
        }
        if (instance == null) {
            instance = new EcoApiClient();
        }
        return instance;
    }

    /**
     * Application-wide Context from ApplicationHolder. Methods that take no Context parameter
     * (getCurrencyTasks, getPagedTypeOne, getPagedTypeTwo, getCoinMallItems, sendCurrencyLog,
     * getMapList, requestUrlWithMap) use this one.
     */
    public Context getContext() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8151, new Class[0], Context.class);
        if (patchResult.isSupported) {
            return (Context) patchResult.result;
        }
        return ApplicationHolder.getContext();
    }

    /**
     * Item list for a brand area: fixed parameters from the arguments, plus optional extras taken
     * from the JSON object text in params.
     */
    public HttpResult getBrandAreaItems(HttpHelper httpHelper, Context context, long brand_area_id, long activity_id, long item_id, int page, int is_coin, String source, String tab, String params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Long(brand_area_id), new Long(activity_id), new Long(item_id), new Integer(page), new Integer(is_coin), source, tab, params}, this, changeQuickRedirect, false, 8152, new Class[]{HttpHelper.class, Context.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            // The TreeMap keeps keys sorted, so buildQuery emits them alphabetically whatever the
            // put order, e.g.
            // activity_id=5&brand_area_id=3&is_coin=0&item_id=7&page=1&source=s&tab=t.
            TreeMap<String, String> temp_params = new TreeMap<>();
            temp_params.put("brand_area_id", brand_area_id + "");
            temp_params.put("activity_id", activity_id + "");
            temp_params.put("item_id", item_id + "");
            temp_params.put("source", source);
            temp_params.put("page", page + "");
            // tab + "" turns a null tab into the text "null"; source is stored as given, and
            // buildQuery also prints a null value as "null".
            temp_params.put("tab", tab + "");
            temp_params.put("is_coin", is_coin + "");
            String result = null;
            // Top-level pairs of the JSON object become a second query, e.g. {"a":"1","b":2} gives
            // a=1&b=2; text that fails to parse gives an empty map and so an empty query.
            if (!StringUtils2.isNull(params)) {
                result = buildQuery(parseJsonToMap(params));
            }
            StringBuffer sb = new StringBuffer(buildQuery(temp_params));
            // Joins the extra query with one '&' unless the fixed part already ends in one. Extra
            // keys that repeat a fixed key are sent twice instead of replacing it.
            if (!StringUtils2.isNull(result)) {
                if (sb.toString().endsWith("&")) {
                    sb.append(result);
                } else {
                    sb.append("&");
                    sb.append(result);
                }
            }
            // The endpoint comes from the same-package com.oblatia.ecobase.api.UrlConstants,
            // written out in full because the bare name UrlConstants refers to the imported
            // app-common class.
            return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.itemListUrl, sb.toString());
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * Today's sale list, keyed by the timestamp saved in shared preferences under
     * "today_sale_timestamp_str"; getSalePathList reads the same key.
     */
    public HttpResult getTodaySaleList(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8153, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        String timestamp = SharedPreferencesUtil.getString("today_sale_timestamp_str", context);
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("timestamp", timestamp);
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.coinUrl, buildQuery(temp_params));
    }

    /**
     * null params means the url carries only the endpoint and its web-url parameters.
     */
    public HttpResult getCheckIn(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8154, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, ServerUrl.checkIn.getUrl(), null);
    }

    /**
     * Uses the application Context from getContext because the caller supplies none.
     */
    public HttpResult getCurrencyTasks(HttpHelper httpHelper) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper}, this, changeQuickRedirect, false, 8155, new Class[]{HttpHelper.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, getContext(), ServerUrl.currencyTasks.getUrl(), null);
    }

    /**
     * Starts with an empty HttpResult that is returned only if the request throws; otherwise the
     * request's own result comes back.
     */
    public HttpResult getTotalCurrency(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8156, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        HttpResult result = new HttpResult();
        if (result != null) {
            try {
                return requestWebUrl(httpHelper, context, ServerUrl.totalCurrency.getUrl(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * This method and getPagedTypeTwo both hit myCoin and differ only in type; page 3 here sends
     * page=3&type=1 after sorting.
     */
    public HttpResult getPagedTypeOne(HttpHelper httpHelper, int page) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, new Integer(page)}, this, changeQuickRedirect, false, 8157, new Class[]{HttpHelper.class, Integer.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("type", String.valueOf(1));
        temp_params.put("page", String.valueOf(page));
        return requestWebUrl(httpHelper, getContext(), ServerUrl.myCoin.getUrl(), buildQuery(temp_params));
    }

    /**
     * Same request as getPagedTypeOne but with type=2; the put order differs, yet the TreeMap
     * yields the same key order.
     */
    public HttpResult getPagedTypeTwo(HttpHelper httpHelper, int page) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, new Integer(page)}, this, changeQuickRedirect, false, 8158, new Class[]{HttpHelper.class, Integer.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("page", String.valueOf(page));
        temp_params.put("type", String.valueOf(2));
        return requestWebUrl(httpHelper, getContext(), ServerUrl.myCoin.getUrl(), buildQuery(temp_params));
    }

    public HttpResult getCoinMallItems(HttpHelper httpHelper, int page) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, new Integer(page)}, this, changeQuickRedirect, false, 8159, new Class[]{HttpHelper.class, Integer.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("page", String.valueOf(page));
        return requestWebUrl(httpHelper, getContext(), ServerUrl.coinMall.getUrl(), buildQuery(temp_params));
    }

    /**
     * Posts commitTxt as the body with no extra query. The HttpResult from postWebUrl is
     * discarded, so the caller learns nothing of the outcome.
     */
    public void sendCurrencyLog(HttpHelper httpHelper, String commitTxt) {
        if (!PatchProxy.proxy(new Object[]{httpHelper, commitTxt}, this, changeQuickRedirect, false, 8160, new Class[]{HttpHelper.class, String.class}, Void.TYPE).isSupported) {
            postWebUrl(httpHelper, getContext(), ServerUrl.currencyLog.getUrl(), null, commitTxt);
        }
    }

    /**
     * A null map is replaced by an empty one, so buildQuery returns "" and only the endpoint's own
     * parameters go out.
     */
    public HttpResult getMapList(TreeMap<String, String> map, HttpHelper httpHelper) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{map, httpHelper}, this, changeQuickRedirect, false, 8161, new Class[]{TreeMap.class, HttpHelper.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        if (map == null) {
            map = new TreeMap<>();
        }
        return requestWebUrl(httpHelper, getContext(), ServerUrl.presentActivity.getUrl(), buildQuery(map));
    }

    /**
     * Generic GET for a caller-chosen url, with the same null-map handling as getMapList.
     */
    public HttpResult requestUrlWithMap(@NonNull String url, TreeMap<String, String> map, HttpHelper httpHelper) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url, map, httpHelper}, this, changeQuickRedirect, false, 8162, new Class[]{String.class, TreeMap.class, HttpHelper.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        if (map == null) {
            map = new TreeMap<>();
        }
        return requestWebUrl(httpHelper, getContext(), url, buildQuery(map));
    }

    /**
     * An empty params string adds nothing after the web-url parameters; any exception gives an
     * empty HttpResult.
     */
    public HttpResult getTipsList(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8163, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.tipsListUrl, "");
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * The header entries are copied in last, so a header key named "timestamp" or "path" overrides
     * the values set just above. header must be non-null, since putAll needs a map.
     */
    public HttpResult getSalePathList(HttpHelper httpHelper, Context context, String path, Map<String, String> header) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, path, header}, this, changeQuickRedirect, false, 8164, new Class[]{HttpHelper.class, Context.class, String.class, Map.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        String timestamp = SharedPreferencesUtil.getString("today_sale_timestamp_str", context);
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("timestamp", timestamp);
        temp_params.put("path", path);
        temp_params.putAll(header);
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.brandListUrl, buildQuery(temp_params));
    }

    /**
     * brand_area_id is always sent. no_next_brand is added only when StringUtils2.isNull rejects
     * next_brand as null.
     */
    public HttpResult getBrandAreaWithNext(HttpHelper httpHelper, Context context, String brand_area_id, String next_brand) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, brand_area_id, next_brand}, this, changeQuickRedirect, false, 8165, new Class[]{HttpHelper.class, Context.class, String.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("brand_area_id", brand_area_id);
        if (!StringUtils2.isNull(next_brand)) {
            temp_params.put("no_next_brand", next_brand);
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.itemListCommonUrl, buildQuery(temp_params));
    }

    /**
     * The map goes straight to buildQuery, so it must be non-null, unlike getMapList, which
     * substitutes an empty map.
     */
    public HttpResult getNewItemList(HttpHelper httpHelper, Context context, TreeMap map) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, map}, this, changeQuickRedirect, false, 8166, new Class[]{HttpHelper.class, Context.class, TreeMap.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.newItemListUrl, buildQuery(map));
    }

    /**
     * No parameters of its own: the empty map yields "", so only the web-url parameters are sent.
     */
    public HttpResult getFlashsaleBrandCommon(Context context, HttpHelper httpHelper) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, httpHelper}, this, changeQuickRedirect, false, 8167, new Class[]{Context.class, HttpHelper.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.flashsaleBrandCommonUrl, buildQuery(temp_params));
    }

    /**
     * For example, page 2 and dateId 15 send date_id=15&page=2.
     */
    public HttpResult getPagedDateList(Context context, HttpHelper httpHelper, int page, int dateId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, httpHelper, new Integer(page), new Integer(dateId)}, this, changeQuickRedirect, false, 8168, new Class[]{Context.class, HttpHelper.class, Integer.TYPE, Integer.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("page", page + "");
        temp_params.put("date_id", dateId + "");
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.flashsaleBrandListUrl, buildQuery(temp_params));
    }

    /**
     * Sends date_id and brand_area_id, e.g. dateid 4 and brandId 90 give
     * brand_area_id=90&date_id=4.
     */
    public HttpResult getDateBrandList(Context context, HttpHelper httpHelper, int dateid, long brandId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, httpHelper, new Integer(dateid), new Long(brandId)}, this, changeQuickRedirect, false, 8169, new Class[]{Context.class, HttpHelper.class, Integer.TYPE, Long.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("date_id", dateid + "");
        temp_params.put("brand_area_id", brandId + "");
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.flashsaleBrandCheckUrl, buildQuery(temp_params));
    }

    /**
     * Same merge of fixed parameters and JSON extras as getBrandAreaItems, with activity_id, page
     * and source as the fixed part.
     */
    public HttpResult getActivityListWithSource(HttpHelper httpHelper, Context context, long activity_id, int page, String source, String params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Long(activity_id), new Integer(page), source, params}, this, changeQuickRedirect, false, 8170, new Class[]{HttpHelper.class, Context.class, Long.TYPE, Integer.TYPE, String.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            TreeMap<String, String> temp_params = new TreeMap<>();
            temp_params.put("activity_id", activity_id + "");
            temp_params.put("page", page + "");
            temp_params.put("source", source);
            String extraQuery = null;
            if (!StringUtils2.isNull(params)) {
                extraQuery = buildQuery(parseJsonToMap(params));
            }
            StringBuffer sb = new StringBuffer(buildQuery(temp_params));
            // The same '&' join as in getBrandAreaItems: a separator is added only when the fixed
            // query does not already end with one.
            if (!StringUtils2.isNull(extraQuery)) {
                if (sb.toString().endsWith("&")) {
                    sb.append(extraQuery);
                } else {
                    sb.append("&");
                    sb.append(extraQuery);
                }
            }
            return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.activityListUrl, sb.toString());
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * Category page request; keys sort to category_id, page, source, and any exception gives an
     * empty HttpResult.
     */
    public HttpResult getCategoryList(HttpHelper httpHelper, Context context, long category_id, int page, String source) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Long(category_id), new Integer(page), source}, this, changeQuickRedirect, false, 8171, new Class[]{HttpHelper.class, Context.class, Long.TYPE, Integer.TYPE, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            TreeMap<String, String> temp_params = new TreeMap<>();
            temp_params.put("category_id", category_id + "");
            temp_params.put("page", page + "");
            temp_params.put("source", source);
            return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.categoryItemListUrl, buildQuery(temp_params));
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * Sends no query of its own; the url is the endpoint plus the web-url parameters.
     */
    public HttpResult getHomeList(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8172, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.topNotifyUrl, null);
    }

    /**
     * Sends params to the click-stats endpoint as URL-safe Base64. params must be non-null, since
     * getBytes is called on it outside any try.
     */
    public HttpResult getEncodedParamsList(HttpHelper httpHelper, Context context, String params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, params}, this, changeQuickRedirect, false, 8173, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        String endParams;
        // From API level FROYO up, android.util.Base64 with URL_SAFE | NO_WRAP gives one line
        // using '-' and '_' instead of '+' and '/'; this branch prefixes the result with
        // "&params=".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            endParams = "&params=" + new String(Base64.encode(params.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
        } else {
            // URL-safe form of the standard Base64 output
            endParams = Base64Encoder.encode(params);
            // String.replace(char, char) swaps every occurrence in one call, so each loop ends
            // after at most one pass.
            while (endParams.indexOf('+') != -1) {
                endParams = endParams.replace('+', '-');
            }
            while (endParams.indexOf('/') != -1) {
                endParams = endParams.replace('/', '_');
            }
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.clickStatsUrl, endParams);
    }

    /**
     * Like getBottomTab and getAdvertise below, parama is passed through unchanged as a ready-made
     * query string.
     */
    public HttpResult getConfig(HttpHelper httpHelper, Context context, String parama) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, parama}, this, changeQuickRedirect, false, 8174, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.configUrl, parama);
    }

    public HttpResult getBottomTab(HttpHelper httpHelper, Context context, String parama) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, parama}, this, changeQuickRedirect, false, 8175, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.bottomTabUrl, parama);
    }

    public HttpResult getAdvertise(HttpHelper httpHelper, Context context, String parama) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, parama}, this, changeQuickRedirect, false, 8176, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.advertiseUrl, parama);
    }

    /**
     * Keys sort to category_ids, keyword, page, sort_type. keyword goes in as given, with no URL
     * encoding applied here.
     */
    public HttpResult getCategorySearch(HttpHelper httpHelper, Context context, int page, String category, int type, String keyword) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Integer(page), category, new Integer(type), keyword}, this, changeQuickRedirect, false, 8177, new Class[]{HttpHelper.class, Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("page", page + "");
        temp_params.put("category_ids", category);
        temp_params.put("sort_type", type + "");
        temp_params.put("keyword", keyword);
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.searchItemListUrl, buildQuery(temp_params));
    }

    /**
     * Same endpoint as getCategorySearch, but the caller supplies the whole non-null map.
     */
    public HttpResult getSearchList(HttpHelper httpHelper, Context context, TreeMap map) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, map}, this, changeQuickRedirect, false, 8178, new Class[]{HttpHelper.class, Context.class, TreeMap.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.searchItemListUrl, buildQuery(map));
    }

    /**
     * Empty map, so only the web-url parameters are sent.
     */
    public HttpResult getSearchKeywordList(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8179, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.searchKeywordListUrl, buildQuery(temp_params));
    }

    /**
     * Suggestion request: for example, keyword "tea" and count 10 send count=10&keyword=tea.
     */
    public HttpResult getKeywordCount(HttpHelper httpHelper, Context context, String keyword, int count) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, keyword, new Integer(count)}, this, changeQuickRedirect, false, 8180, new Class[]{HttpHelper.class, Context.class, String.class, Integer.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("keyword", keyword);
        temp_params.put("count", String.valueOf(count));
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.suggestItemListUrl, buildQuery(temp_params));
    }

    /**
     * parama is sent as a ready-made query; getMappedSearchTbItemList reaches the same endpoint
     * from a map.
     */
    public HttpResult getSearchTbItemList(HttpHelper httpHelper, Context context, String parama) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, parama}, this, changeQuickRedirect, false, 8181, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.searchTbItemListUrl, parama);
    }

    /**
     * The map must be non-null; it goes straight to buildQuery.
     */
    public HttpResult getMappedSearchTbItemList(HttpHelper httpHelper, Context context, TreeMap map) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, map}, this, changeQuickRedirect, false, 8182, new Class[]{HttpHelper.class, Context.class, TreeMap.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.searchTbItemListUrl, buildQuery(map));
    }

    /**
     * parama is sent unchanged as the query.
     */
    public HttpResult getCategoryClientItemList(HttpHelper httpHelper, Context context, String parama) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, parama}, this, changeQuickRedirect, false, 8183, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.categoryClientItemListUrl, parama);
    }

    /**
     * Empty map, so only the web-url parameters are sent.
     */
    public HttpResult getAllChannels(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8184, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.channelListUrl, buildQuery(temp_params));
    }

    /**
     * Both ids are always sent, as channel_id=..&channel_type=.. after sorting; compare
     * getPagedChannelList, which sends only one of them.
     */
    public HttpResult getChannelList(HttpHelper httpHelper, Context context, long channel_id, long channel_type) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Long(channel_id), new Long(channel_type)}, this, changeQuickRedirect, false, 8185, new Class[]{HttpHelper.class, Context.class, Long.TYPE, Long.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("channel_type", String.valueOf(channel_type));
        temp_params.put("channel_id", String.valueOf(channel_id));
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.channelMarketUrl, buildQuery(temp_params));
    }

    /**
     * Sends item_id as its decimal text.
     */
    public HttpResult getItemList(HttpHelper httpHelper, Context context, long itemId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Long(itemId)}, this, changeQuickRedirect, false, 8186, new Class[]{HttpHelper.class, Context.class, Long.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("item_id", itemId + "");
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.recommendItemCustomUrl, buildQuery(temp_params));
    }

    /**
     * item_id is already text and is stored as given, so a null becomes "item_id=null" in
     * buildQuery.
     */
    public HttpResult getChannelItem(HttpHelper httpHelper, Context context, String item_id) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, item_id}, this, changeQuickRedirect, false, 8187, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("item_id", item_id);
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.channelItemUrl, buildQuery(temp_params));
    }

    /**
     * Same endpoint as getChannelItem but takes the whole map; a null map becomes empty.
     */
    public HttpResult getItemListMapped(HttpHelper httpHelper, Context context, TreeMap<String, String> map) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, map}, this, changeQuickRedirect, false, 8188, new Class[]{HttpHelper.class, Context.class, TreeMap.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        if (map == null) {
            map = new TreeMap<>();
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.channelItemUrl, buildQuery(map));
    }

    /**
     * Sends item_id as decimal text through the GET path, mode 0.
     */
    public HttpResult addItemFavorite(HttpHelper httpHelper, Context context, long item_id) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Long(item_id)}, this, changeQuickRedirect, false, 8189, new Class[]{HttpHelper.class, Context.class, Long.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("item_id", item_id + "");
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.addItemFavoriteUrl, buildQuery(temp_params));
    }

    /**
     * Sends item_id as decimal text, like addItemFavorite.
     */
    public HttpResult delItemFavorite(HttpHelper httpHelper, Context context, long itemId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Long(itemId)}, this, changeQuickRedirect, false, 8190, new Class[]{HttpHelper.class, Context.class, Long.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("item_id", itemId + "");
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.delItemFavoriteUrl, buildQuery(temp_params));
    }

    /**
     * item_id is added only when StringUtils2.isEmpty rejects it; otherwise the request carries no
     * parameters of its own.
     */
    public HttpResult getOptionalItemList(HttpHelper httpHelper, Context context, String item_id) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, item_id}, this, changeQuickRedirect, false, 8191, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        if (!StringUtils2.isEmpty(item_id)) {
            temp_params.put("item_id", item_id);
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.delItemFavoriteUrl, buildQuery(temp_params));
    }

    /**
     * Favorite item list, optionally tagged with a pushed item id parsed from itemid.
     */
    public HttpResult getPushItem(HttpHelper httpHelper, Context context, String itemid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, itemid}, this, changeQuickRedirect, false, 8192, new Class[]{HttpHelper.class, Context.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        if (!StringUtils2.isEmpty(itemid)) {
            try {
                // "42" adds push_item_id=42, while "0" or "-3" add nothing. "abc" throws
                // NumberFormatException, which is caught and printed, so the list is still
                // requested without the id.
                long item_id = Long.parseLong(itemid);
                if (item_id > 0) {
                    temp_params.put("push_item_id", item_id + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.itemFavoriteListUrl, buildQuery(temp_params));
    }

    public HttpResult getSpecialTabCategory(HttpHelper httpHelper, Context context, @NonNull Map<String, String> header) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, header}, this, changeQuickRedirect, false, 8193, new Class[]{HttpHelper.class, Context.class, Map.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.putAll(header);
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.specialTabCategoryUrl, buildQuery(temp_params));
    }

    /**
     * Channel brand page: sends page plus exactly one channel field.
     */
    public HttpResult getPagedChannelList(HttpHelper httpHelper, Context context, int page, long channel_id, long channel_type) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, new Integer(page), new Long(channel_id), new Long(channel_type)}, this, changeQuickRedirect, false, 8194, new Class[]{HttpHelper.class, Context.class, Integer.TYPE, Long.TYPE, Long.TYPE}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        temp_params.put("page", String.valueOf(page));
        // A channel_type above 1 sends channel_type, e.g. page=1 and type 2 give
        // channel_type=2&page=1. A type of 1 or less sends channel_id instead.
        if (channel_type > 1) {
            temp_params.put("channel_type", String.valueOf(channel_type));
        } else {
            temp_params.put("channel_id", String.valueOf(channel_id));
        }
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.channelBrandUrl, buildQuery(temp_params));
    }

    /**
     * Empty map, so only the web-url parameters are sent.
     */
    public HttpResult getChannelCommon(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8195, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        TreeMap<String, String> temp_params = new TreeMap<>();
        return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.channelCommonUrl, buildQuery(temp_params));
    }

    /**
     * Empty params; any exception gives an empty HttpResult.
     */
    public HttpResult getSignPopupWindow(HttpHelper httpHelper, Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context}, this, changeQuickRedirect, false, 8196, new Class[]{HttpHelper.class, Context.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            return requestWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.signPopupWindowUrl, "");
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * The params map becomes the query and must be non-null, while suffix becomes the request
     * body; a null suffix is sent as an empty body.
     */
    public HttpResult getListWithSuffix(HttpHelper httpHelper, Context context, TreeMap<String, String> params, String suffix) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, params, suffix}, this, changeQuickRedirect, false, 8197, new Class[]{HttpHelper.class, Context.class, TreeMap.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        if (suffix == null) {
            suffix = "";
        }
        return postWebUrl(httpHelper, context, com.oblatia.ecobase.api.UrlConstants.postCommitUrl, buildQuery(params), suffix);
    }

    /**
     * Core GET path: appends the web-url parameters and params to urlSource, strips platform and
     * v, logs the url and calls CommonManager in mode 0 with no body.
     */
    public HttpResult requestWebUrl(HttpHelper httpHelper, Context context, String urlSource, String params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, urlSource, params}, this, changeQuickRedirect, false, 8198, new Class[]{HttpHelper.class, Context.class, String.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            StringBuffer sb = new StringBuffer(urlSource);
            // If WebViewController has no manager yet, a WebViewManager built on this context
            // supplies the parameters; otherwise the controller does. Both are keyed by urlSource
            // and the user identity.
            if (WebViewController.getInstance().getWebViewManager() == null) {
                sb.append(new WebViewManager(context).getWebUrlParams(urlSource, AccountManager2.getInstance().getUserIdentify(context)));
            } else {
                sb.append(WebViewController.getInstance().getWebUrlParams(urlSource, AccountManager2.getInstance().getUserIdentify(context)));
            }
            if (!StringUtils2.isNull(params)) {
                if (sb.toString().contains("?")) {
                    sb.append("&");
                    sb.append(params);
                } else {
                    sb.append("?");
                    sb.append(params);
                }
            }
            // Only this GET path strips; the logged url is the stripped one that is actually sent.
            String tempUrl = stripParams(sb.toString());
            Logger.debug(EcoApiClient.class.getSimpleName(), "httpGetForEco  url = " + tempUrl);
            // Mode 0 with a null body, unlike the post helpers, which use mode 1 with a
            // BodyProtocol.
            return new CommonManager(context).requestWithoutParse(httpHelper, tempUrl, 0, null);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    // Removes the "platform" and "v" query parameters from the url
    private String stripParams(String url) {
        // Each removal finds only a parameter preceded by '&', so one placed directly after '?'
        // stays.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8199, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (!TextUtils.isEmpty(url)) {
            int pos_platform = url.indexOf("&platform=");
            if (pos_platform != -1) {
                int pos_del_start = url.indexOf("&", pos_platform + 1);
                int pos_del_end = url.length();
                // The cut runs from this '&' up to the next '&', so
                // "p?a=1&platform=android&v=3&b=2" becomes "p?a=1&v=3&b=2".
                url = url.substring(0, pos_platform) + url.substring(pos_del_start, pos_del_end);
            }
            // The same cut for v is made on the already-shortened string, turning the example into
            // "p?a=1&b=2". "&v=" does not match a key such as "&version=", and only the first
            // occurrence of each key is removed.
            int pos_v = url.indexOf("&v=");
            if (pos_v != -1) {
                int pos_del_start2 = url.indexOf("&", pos_v + 1);
                int pos_del_end2 = url.length();
                return url.substring(0, pos_v) + url.substring(pos_del_start2, pos_del_end2);
            }
        }
        return url;
    }

    /**
     * Builds the url the same way as requestWebUrl, but with no WebViewManager fallback and no
     * stripping of platform or v. It then sends commitTxt as a body in mode 1.
     */
    public HttpResult postWebUrl(HttpHelper httpHelper, Context context, String urlSource, String params, String commitTxt) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, urlSource, params, commitTxt}, this, changeQuickRedirect, false, 8200, new Class[]{HttpHelper.class, Context.class, String.class, String.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            StringBuffer sb = new StringBuffer(urlSource);
            sb.append(WebViewController.getInstance().getWebUrlParams(urlSource, AccountManager2.getInstance().getUserIdentify(context)));
            if (!StringUtils2.isNull(params)) {
                if (sb.toString().contains("?")) {
                    sb.append("&");
                    sb.append(params);
                } else {
                    sb.append("?");
                    sb.append(params);
                }
            }
            // The body uses the two-argument BodyProtocol constructor with null as its second
            // argument; postWebUrlNoTag uses the one-argument form.
            BodyProtocol bodyProtocol = new BodyProtocol(commitTxt, null);
            String url = sb.toString();
            return new CommonManager(context).requestWithoutParse(httpHelper, url, 1, bodyProtocol);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * Identical to postWebUrl except that the body is built with the one-argument BodyProtocol
     * constructor.
     */
    public HttpResult postWebUrlNoTag(HttpHelper httpHelper, Context context, String urlSource, String params, String commitTxt) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, urlSource, params, commitTxt}, this, changeQuickRedirect, false, 8201, new Class[]{HttpHelper.class, Context.class, String.class, String.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        try {
            StringBuffer sb = new StringBuffer(urlSource);
            sb.append(WebViewController.getInstance().getWebUrlParams(urlSource, AccountManager2.getInstance().getUserIdentify(context)));
            if (!StringUtils2.isNull(params)) {
                if (sb.toString().contains("?")) {
                    sb.append("&");
                    sb.append(params);
                } else {
                    sb.append("?");
                    sb.append(params);
                }
            }
            BodyProtocol bodyProtocol = new BodyProtocol(commitTxt);
            return new CommonManager(context).requestWithoutParse(httpHelper, sb.toString(), 1, bodyProtocol);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    /**
     * Joins the entries as key=value pairs with '&', in sorted key order. {page=2, type=1} gives
     * "page=2&type=1", an empty map gives "", and a null value prints as "null". Keys and values
     * are not URL-encoded, and params must be non-null.
     */
    private String buildQuery(TreeMap<String, String> params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8202, new Class[]{TreeMap.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String query = "";
        boolean isFirstParams = true;
        // The flag puts '&' before every pair except the first, so the result has no leading or
        // trailing separator.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirstParams) {
                isFirstParams = false;
            } else {
                query = query + "&";
            }
            query = query + entry.getKey() + "=" + entry.getValue();
        }
        return query;
    }

    /**
     * Posts commitTxt in mode 1 to urlSource with buildCommonParams appended directly; those
     * parameters become "" if building them failed.
     */
    private HttpResult requestWithSuffix(HttpHelper httpHelper, Context context, String urlSource, String commitTxt) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{httpHelper, context, urlSource, commitTxt}, this, changeQuickRedirect, false, 8203, new Class[]{HttpHelper.class, Context.class, String.class, String.class}, HttpResult.class);
        if (patchResult.isSupported) {
            return (HttpResult) patchResult.result;
        }
        String commonParams = buildCommonParams(context, urlSource);
        String urlname = urlSource + commonParams;
        try {
            BodyProtocol bodyProtocol = new BodyProtocol(commitTxt, null);
            String url = urlname;
            return new CommonManager(context).requestWithoutParse(httpHelper, url, 1, bodyProtocol);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    // Builds the common query string; extra user parameters are added only for eco urls
    private String buildCommonParams(Context context, String urlSource) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, urlSource}, this, changeQuickRedirect, false, 8204, new Class[]{Context.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        try {
            int userId;
            // A positive real user id is used if there is one, otherwise the virtual id; userId
            // appears only in the ECO_HOST branch as myuid.
            if (AccountManager2.getInstance().getUserId(context) > 0) {
                userId = AccountManager2.getInstance().getUserId(context);
            } else {
                userId = AccountManager2.getInstance().getUserVirtualId(context);
            }
            String bundleId = context.getPackageName();
            // The base string always holds v, platform, device_id, bundleid and mode, in that
            // order.
            String commonParams = "v=" + PackageUtil.getPackageInfo(context).versionName + "&platform=" + "android" + "&device_id=" + DeviceUtils2.getDeviceId(context) + "&bundleid=" + bundleId + "&mode=" + AccountManager2.getInstance().getUserIdentify(context);
            // The two literal hosts are checked first, so a url containing one of them and
            // ECO_HOST gets only the base string.
            if (urlSource.contains("app-main.example") || urlSource.contains("app-alt.example")) {
                if (urlSource.contains("?")) {
                    commonParams = "&" + commonParams;
                } else {
                    commonParams = "?" + commonParams;
                }
            } else if (urlSource.contains(UrlConstants.ECO_HOST)) {
                if (urlSource.contains("?")) {
                    commonParams = "&" + commonParams + "&myuid=" + userId + "&tbuid=" + AccountManager2.getInstance().getTbUserId(context) + "&app_id=" + AccountManager2.getInstance().getPlatFormAppId() + "&bundleid=" + bundleId;
                } else {
                    commonParams = "?" + commonParams + "&myuid=" + userId + "&tbuid=" + AccountManager2.getInstance().getTbUserId(context) + "&app_id=" + AccountManager2.getInstance().getPlatFormAppId() + "&bundleid=" + bundleId;
                }
            }
            // For any other url the base string comes back with no '?' or '&' in front, so it is
            // joined straight onto urlSource.
            return commonParams;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Turns a JSON object's top-level keys into a sorted map of strings. optString stringifies
     * numbers and nested objects, e.g. {"a":1,"b":{"c":2}} gives a=1 and b={"c":2}. Text that is
     * not a JSON object yields an empty map.
     */
    private TreeMap<String, String> parseJsonToMap(String params) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8205, new Class[]{String.class}, TreeMap.class);
        if (patchResult.isSupported) {
            return (TreeMap) patchResult.result;
        }
        TreeMap<String, String> result = new TreeMap<>();
        try {
            JSONObject json = new JSONObject(params);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                result.put(key, json.optString(key));
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }
}
