/*
 * Holds two substring blacklists read from stored JSON settings, and builds the extra query string
 * and request headers a WebView attaches to pages on trusted domains. handleParseBlackList fills
 * both lists from DoorPrefs, after which isInOpenAppBlackList and isInBlackList test a URI against
 * them. Before it runs, both lists are empty and every check returns false. getWebUrlParams and
 * getWebRequestHeader share the device and user fields from getUrlCommomParams and add the account
 * tokens: the first as URL-encoded query parameters, the second as authorization headers. A schema
 * list is only stored and returned.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.oblatia.app.common.door.DoorPrefs;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * webview操作类
 */
public class WebViewManager {

    private static final String TAG = "WebViewManager";
    private List<String> mListSchema = new ArrayList();
    //webview打开应用黑名单
    private List<String> mOpenAppBlackList = new ArrayList();
    //webview拼接url参数黑名单
    private List<String> mUrlBlackList = new ArrayList();

    private Context mContext;
    /**
     * Null when the one-argument constructor is used, in which case no themeid parameter is ever
     * added.
     */
    private WebViewConfig mWebViewConfig;

    public WebViewManager(Context context) {
        mContext = context;
    }

    public WebViewManager(Context context, WebViewConfig mWebViewConfig) {
        this.mContext = context;
        this.mWebViewConfig = mWebViewConfig;
    }

    public boolean isInOpenAppBlackList(String uri) {
        // A match is a plain substring test: the uri is blocked if it contains any entry, so the
        // entry "abc" matches "xabcx". A null or empty uri returns false.
        boolean mIsInBlackList = false;
        if (StringUtils2.isEmpty(uri)) {
            return mIsInBlackList;
        }
        for (String url : mOpenAppBlackList) {
            if (uri.contains(url)) {//在黑名单中
                mIsInBlackList = true;
                break;
            }
        }
        return mIsInBlackList;
    }

    public boolean isInBlackList(String uri) {
        // Same substring rule as isInOpenAppBlackList, but checked against mUrlBlackList instead.
        boolean mIsInBlackList = false;
        if (StringUtils2.isEmpty(uri)) {
            return mIsInBlackList;
        }
        for (String url : mUrlBlackList) {
            if (uri.contains(url)) {//在黑名单中
                mIsInBlackList = true;
                break;
            }
        }
        return mIsInBlackList;
    }

    /**
     * 解析黑名单
     */
    public void handleParseBlackList() {
        //解析接口配置的黑名单
        parseOpenAppBlackList();
        //解析拼接参数的黑名单
        parseURLBlackList();
    }

    /**
     * 解析webview接口黑名单
     */
    private void parseOpenAppBlackList() {
        try {
            // The expected shape is an object with a boolean "status" and a "data" object whose
            // "list" array holds strings. A missing status reads as false and clears the list.
            // Parsing twice only adds new entries, because existing ones are kept.
            String openAppObject = DoorPrefs.getString("OpenAppUrlBlackList", mContext);
            if (!StringUtils2.isEmpty(openAppObject)) {
                JSONObject object = new JSONObject(openAppObject);
                boolean status = object.optBoolean("status");
                if (!status) {
                    Log.d(TAG, "OpenAppUrlBlackList 关闭了状态");
                    mOpenAppBlackList.clear();
                } else {
                    JSONObject obj = object.optJSONObject("data");
                    if (obj != null) {
                        JSONArray array = obj.optJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String url = array.optString(i);
                                // Empty strings are skipped, since contains("") is true for every
                                // uri and such an entry would block everything. Duplicates are
                                // skipped so that repeated parses do not grow the list.
                                if (!StringUtils2.isEmpty(url) && !mOpenAppBlackList.contains(url)) {
                                    mOpenAppBlackList.add(url);
                                    Log.d(TAG, "OpenAppUrlBlackList add url:" + url);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON lands here, and entries added before the failure stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * 解析webview拼接参数黑名单
     */
    private void parseURLBlackList() {
        try {
            // Same format as OpenAppUrlBlackList, stored under WebBlackList and read into
            // mUrlBlackList.
            String urlBlackList = DoorPrefs.getString("WebBlackList", mContext);
            if (!StringUtils2.isEmpty(urlBlackList)) {
                JSONObject object = new JSONObject(urlBlackList);
                boolean status = object.optBoolean("status");
                if (!status) {
                    Log.d(TAG, "WebBlackList 关闭了状态");
                    mUrlBlackList.clear();
                } else {
                    JSONObject obj = object.optJSONObject("data");
                    if (obj != null) {
                        JSONArray array = obj.optJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                String url = array.optString(i);
                                if (!StringUtils2.isEmpty(url) && !mUrlBlackList.contains(url)) {
                                    mUrlBlackList.add(url);
                                    Log.d(TAG, "OpenAppUrlBlackList add url:" + url);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 拼接请求的参数
     */
    public String getWebUrlParams(String url, int mThemeId) {
        // The result is "" for the opt-out marker, an untrusted domain or any exception. Otherwise
        // it starts with ? or & and can be appended directly to url.
        String params = "";
        try {
            if (url != null && url.contains("my_normal_url=1")) {//判断用户是否需要原始的url
                return params;
            }
            HashMap<String, String> map = new HashMap<>();
            // Only trusted domains get parameters. For any other domain, map stays empty and the
            // result is "".
            if (DomainManager.getInstance().isTrustedDomain(url)) {
                HashMap<String, String> commonParams = getUrlCommomParams(mContext);
                // statinfo is dropped from the query string, though getWebRequestHeader keeps it
                // as a header.
                if (commonParams != null && commonParams.containsKey("statinfo")) {
                    commonParams.remove("statinfo");
                }

                BizHelper helper = BizHelper.getInstance3();
                String auth = helper.getRealToken();
                String v_auth = helper.getVirtualToken();

                if (!StringUtils2.isEmpty(auth)) {
                    // Tokens are URL-encoded as UTF-8 because they go into the query.
                    // getWebRequestHeader puts them into its header values without encoding.
                    commonParams.put("auth", URLEncoder.encode(auth, "utf-8"));
                }
                if (!StringUtils2.isEmpty(v_auth)) {
                    commonParams.put("v_auth", URLEncoder.encode(v_auth, "utf-8"));
                }

                if (mWebViewConfig != null && mWebViewConfig.getThemeId() > 0) {
                    commonParams.put("themeid", "" + mWebViewConfig.getThemeId());
                }

                Uri uri = Uri.parse(url);
                Map<String, String> oldParams = WebViewUrlUitl.getParamMapByUri(uri);
                if (oldParams == null) {
                    oldParams = new HashMap<>();
                }

                // Keys already in the URL's query take precedence: if url has v=1, the common v is
                // not appended. Both branches give the same result when the URL has no query.
                if (oldParams.size() == 0) {
                    map.putAll(commonParams);
                } else {
                    for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!oldParams.containsKey(key)) {
                            map.put(key, value);
                        }
                    }
                }

            }

            StringBuilder paramsBuilder = new StringBuilder();
            if (map.size() > 0) {
                // The separator depends on whether a query already exists: "page" with a=1 and b=2
                // gives "?a=1&b=2", while "page?x=1" gives "&a=1&b=2".
                if (!url.contains("?")) {
                    paramsBuilder.append("?");
                } else {
                    paramsBuilder.append("&");
                }
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // The first pair follows the leading ? or & directly, and each later pair is
                    // preceded by an &. Pair order follows HashMap iteration, so it is not fixed.
                    if (paramsBuilder.toString().endsWith("?")) {
                        paramsBuilder.append(key).append("=")
                                .append(value);
                    } else if (paramsBuilder.toString().endsWith("&")) {
                        paramsBuilder.append(key).append("=")
                                .append(value);
                    } else {
                        paramsBuilder.append("&");
                        paramsBuilder.append(key).append("=")
                                .append(value);
                    }
                }
            }
            return paramsBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static HashMap<String, String> getUrlCommomParams(Context mContext) {
        // Any exception stops filling and returns the entries put so far, so the map is never null
        // but may be partial.
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("device_id", DeviceUtils2.getImeiFromMap(mContext));
            map.put("platform", "android");
            map.put("v", PackageUtil.getPackageInfo(mContext).versionName);
            map.put("imei", DeviceUtils2.getImei(mContext));
            map.put("bundleid", ChannelUtil.getChannelCode(mContext));
            BizHelper helper = BizHelper.getInstance3();
            map.put("mode", "" + helper.getMode());
            map.put("app_id", "" + helper.getChannelId());
            map.put("statinfo", ChannelUtil.getRequestParams(mContext));
            map.put("myclient", ChannelUtil.getChannel(mContext));
            map.put("myuid", "" + BizHelper.getInstance3().getUserId());
            map.put("tbuid", helper.getTbUserId2());
            map.put("sdkversion", "" + Build.VERSION.SDK_INT);
            map.put("resolution", DeviceUtils2.getScreenWidth(mContext) + "," + DeviceUtils2.getScreenHeight(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取自定义的请求头部
     */
    @NonNull
    public static HashMap<String, String> getWebRequestHeader(Context context, String url) {
        // Never null, and empty for untrusted domains or on failure. Unlike the query string it
        // keeps statinfo, and the tokens go in as values prefixed with "XDS " and "VDS ".
        HashMap<String, String> map = new HashMap<>();
        try {
            if (DomainManager.getInstance().isTrustedDomain(url)) {
                HashMap<String, String> commonParams = getUrlCommomParams(context);
                map.putAll(commonParams);
                BizHelper helper = BizHelper.getInstance3();
                String auth = helper.getRealToken();
                String v_auth = helper.getVirtualToken();
                if (!StringUtils2.isEmpty(auth)) {
                    map.put("Authorization", "XDS " + auth);
                }
                if (!StringUtils2.isEmpty(v_auth)) {
                    map.put("Authorization-Virtual", "VDS " + v_auth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public List<String> getListSchema() {
        return mListSchema;
    }

    public void setListSchema(List<String> listSchema) {
        // Stores the given list itself, so later changes made by the caller show through
        // getListSchema.
        this.mListSchema = listSchema;
    }
}
