/*
 * Builds GET URLs for account requests and sends them through the inherited requestWithoutParse,
 * returning the unparsed HttpResult. getWithQuery appends a raw query string, while getWithParams
 * URL-encodes a list of pairs through joinParams and urlEncode. Both then append common device and
 * app parameters from buildCommonQuery, whose separator and extra fields depend on the host in the
 * URL, and escape spaces as %20. Exceptions are swallowed, so callers get a default HttpResult
 * rather than an exception.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.oblatia.app.common.util.UrlConstants;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录中心网络访问
 */
public class LoginManager extends AccountHttpManager {
    private static final String TAG = "LoginManager";

    public LoginManager(Context context) {
        super(context);
    }

    /**
     * 使用queryString请求接口
     */
    public HttpResult getWithQuery(HttpHelper lintener, String url,
                                   String query) {
        // Starts as a default HttpResult so that a thrown exception returns this object instead of
        // null.
        HttpResult httpResult = new HttpResult();
        try {
            // Example: url path?a=1 with query b=2 becomes path?a=1&b=2, while path with the same
            // query becomes path?b=2.
            if (!StringUtils2.isEmpty(query)) {// 如果传入的参数不空
                if (url.contains("?")) {
                    url += "&" + query;
                } else {
                    url += "?" + query;
                }
            }
            // buildCommonQuery sees the URL after the caller's query was added, so its special
            // branches prefix & rather than ? whenever that query introduced one.
            String commonQuery = buildCommonQuery(mContext, url);
            // The extra & is only needed when the common query came back without a leading
            // separator, which happens for hosts matched by neither special branch.
            if (!StringUtils2.isEmpty(query) && !StringUtils2.isEmpty(commonQuery)
                    && !commonQuery.startsWith("?") && !commonQuery.startsWith("&")) {
                url += "&";
            }
            url += commonQuery;
            // Only spaces are escaped here; other characters in a raw query are sent as given.
            url = url.replaceAll(" ", "%20");// 处理参数中的空格
            httpResult = requestWithoutParse(lintener, url,
                    0, null);
        } catch (Exception e) {

        }

        return httpResult;
    }

    /**
     * 使用“请求参数列表”方式请求接口
     */
    public HttpResult getWithParams(HttpHelper lintener, String url,
                                    List<BasicNameValuePair> nameValuePairs, String token) {
        HttpResult httpResult = new HttpResult();
        try {
            String query = null;
            // An empty list leaves query null; a null list throws and the default result is
            // returned.
            if (nameValuePairs.size() > 0) {
                query = joinParams(nameValuePairs);
            }
            // Example: pairs openid=o and lang=zh_CN give url?openid=o&lang=zh_CN& before the
            // common query is appended; with no pairs the URL is passed on unchanged.
            String resultUrl = url + (query == null ? "" : "?" + query + "&");
            resultUrl += buildCommonQuery(mContext, resultUrl);
            resultUrl = resultUrl.replaceAll(" ", "%20");// 处理参数中的空格
            httpResult = requestWithoutParse(lintener, resultUrl,
                    0, null);
        } catch (Exception e) {

        }
        return httpResult;
    }

    /**
     * 生成公共请求参数
     */
    private String buildCommonQuery(Context context, String url) {
        // Any failure while collecting package or device values yields an empty string, so the
        // request goes out without common parameters.
        String query = "";
        try {
            BizHelper bizHelper = BizHelper.getInstance3();
            long loginUserId = bizHelper.getUserId();
            String bundleId = ChannelUtil.getChannelCode(context);
            String apiSign = String.valueOf(bizHelper.getMode());
            StringBuffer buffer = new StringBuffer();
            // The base set holds the version name, the android platform, the device id, the
            // channel code as bundleid and the BizHelper mode.
            buffer.append("v=" + PackageUtil.getPackageInfo(context).versionName
                    + "&platform=android&device_id="
                    + DeviceUtils2.getImeiFromMap(context) + "&bundleid="
                    + bundleId + "&mode=" + apiSign);
            // 其它域名原样返回公共参数，不加连接符
            query = buffer.toString();
            // For the two hard-coded hosts the base set gets a leading ? or &, chosen by whether
            // the URL already contains a query.
            if (url.contains("seeyouyima.com") || url.contains("xixiaoyou.com")) {
                query = buffer.toString();
                if (!url.contains("?")) {
                    query = "?" + query;
                } else {
                    query = "&" + query;
                }
            } else {
                // URLs on UrlConstants.UID_HOST also carry the login user id, tbuid and app_id.
                // bundleid is sent twice there.
                if (url.contains(UrlConstants.UID_HOST)) {
                    String yunAppId = bizHelper.getTbUserId2();
                    String tb_app_id = bizHelper.getChannelId() + "";
                    buffer.append("&myuid=" + loginUserId + "&tbuid=" + yunAppId
                            + "&app_id=" + tb_app_id + "&bundleid=" + bundleId);
                    // The separator is chosen the same way as above, after the user and app values
                    // are appended.
                    query = buffer.toString();
                    if (!url.contains("?")) {
                        query = "?" + query;
                    } else {
                        query = "&" + query;
                    }
                }
            }
        } catch (Exception e) {
            query = "";
        }
        return query;
    }

    /**
     * Each pair is written as &name=value with only the value encoded, and substring(1) drops the
     * first &; an empty list would make substring throw, which getWithParams avoids by checking
     * the size first.
     */
    private static String joinParams(List<BasicNameValuePair> params) {
        StringBuilder paramsUrlSB = new StringBuilder();
        for (NameValuePair pair : params) {
            paramsUrlSB.append('&');
            paramsUrlSB.append(pair.getName());
            paramsUrlSB.append('=');
            paramsUrlSB.append(urlEncode(pair.getValue()));
        }
        return paramsUrlSB.toString().substring(1);
    }

    /**
     * Null or empty values encode to an empty string; otherwise URLEncoder's form encoding is
     * adjusted, so "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
     */
    private static String urlEncode(String value) {
        String encoded = "";
        if (isNotEmpty(value)) {
            try {
                encoded = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
                        .replace("*", "%2A").replace("%7E", "~")
                        .replace("#", "%23");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return encoded;
    }

    private static boolean isNotEmpty(String value) {
        return value != null && !"".equals(value);
    }
}
