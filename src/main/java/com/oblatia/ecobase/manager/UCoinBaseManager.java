/*
 * Adapts FrameworkManager's request path for the coin services: the protocol comes from
 * AppHttpClient, and each request URL is rebuilt before the superclass sends it. buildUrl appends
 * the web URL parameters that WebViewController or a new WebViewManager supply for the current
 * user, then adds the protocol's params as a query string built by toQueryString.
 * requestWithoutParse instead hands the joined params to EcoApiClient.requestWebUrl. The two parse
 * methods pass the rebuilt URL to the superclass and leave the other arguments as given.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.app.common.http.AppHttpClient;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.core.StringUtils2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class UCoinBaseManager extends FrameworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a new AppHttpClient and protocol on every call, both from the application context.
     */
    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8319, new Class[0], HttpBizProtocol.class);
        if (proxyResult.isSupported) {
            return (HttpBizProtocol) proxyResult.result;
        }
        Context mContext = ApplicationHolder.getContext();
        return AppHttpClient.createBizProtocol(mContext, new AppHttpClient(mContext).build());
    }

    /**
     * Sends through EcoApiClient.requestWebUrl, passing the protocol params as a separate joined
     * key=value string. They are not appended to url, and the user parameters from buildUrl are
     * not added.
     */
    @Override
    public HttpResult requestWithoutParse(HttpHelper httpHelper, String url, int mothod, Protocol2 protocol) throws ParseException, IOException, HttpException {
        HttpResult result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpHelper, url, new Integer(mothod), protocol}, this, changeQuickRedirect, false, 8320, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        Context mContext = ApplicationHolder.getContext();
        String webUrl = toQueryString(protocol.getParams());
        result = EcoApiClient.getInstance().requestWebUrl(httpHelper, mContext, url, webUrl);
        return result;
    }

    @Override
    public <T> HttpResult<T> requestWithinParseJson(HttpHelper httpHelper, String url, int mothod, Protocol2 protocol, Class<T> cls) throws ParseException, IOException, HttpException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpHelper, url, new Integer(mothod), protocol, cls}, this, changeQuickRedirect, false, 8321, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, Class.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        // Only the URL is rebuilt; mothod, protocol and cls reach the superclass as given.
        String realUrl = buildUrl(url, protocol);
        return super.requestWithinParseJson(httpHelper, realUrl, mothod, protocol, cls);
    }

    @Override
    public <T> HttpResult<List<T>> requestWithinParseJsonArray(HttpHelper httpHelper, String url, int mothod, Protocol2 protocol, Class<T> cls) throws ParseException, IOException, HttpException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpHelper, url, new Integer(mothod), protocol, cls}, this, changeQuickRedirect, false, 8322, new Class[]{HttpHelper.class, String.class, Integer.TYPE, Protocol2.class, Class.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        // Same URL rebuilding as requestWithinParseJson, for responses parsed into a list.
        String realUrl = buildUrl(url, protocol);
        return super.requestWithinParseJsonArray(httpHelper, realUrl, mothod, protocol, cls);
    }

    /**
     * Example: with url base, appended web params ?x=1 and protocol params {a=2}, the result is
     * base?x=1&a=2. If neither url nor the web params hold a '?', the query string is joined with
     * '?' instead.
     */
    public String buildUrl(String url, Protocol2 protocol) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, protocol}, this, changeQuickRedirect, false, 8323, new Class[]{String.class, Protocol2.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Context mContext = ApplicationHolder.getContext();
        StringBuffer sb = new StringBuffer(url);
        String appendParam = "";
        // When WebViewController has no manager yet, a new WebViewManager built on the application
        // context supplies the parameters; both paths receive the user identify from
        // AccountManager2.
        if (WebViewController.getInstance().getWebViewManager() == null) {
            appendParam = new WebViewManager(mContext).getWebUrlParams(url, AccountManager2.getInstance().getUserIdentify(mContext));
        } else {
            appendParam = WebViewController.getInstance().getWebUrlParams(url, AccountManager2.getInstance().getUserIdentify(mContext));
        }
        sb.append(appendParam);
        String webUrl = toQueryString(protocol.getParams());
        // An empty params map leaves the URL as built. The '?' test runs on the whole buffer, so
        // it sees a '?' coming from either url or the appended parameters.
        if (!StringUtils2.isEmpty(webUrl)) {
            if (sb.toString().contains("?")) {
                sb.append("&");
                sb.append(webUrl);
            } else {
                sb.append("?");
                sb.append(webUrl);
            }
        }
        return sb.toString();
    }

    /**
     * Joins entries as key=value with '&' between them in the map's iteration order, with keys and
     * values taken as they are. {a=1, b=2} in that order gives a=1&b=2, and an empty map gives an
     * empty string. A null map fails at entrySet.
     */
    public String toQueryString(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8324, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String queryString = "";
        // Suppresses the separator before the first pair only.
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) {
                first = false;
            } else {
                queryString = queryString + "&";
            }
            queryString = queryString + entry.getKey() + "=" + entry.getValue();
        }
        return queryString;
    }
}
