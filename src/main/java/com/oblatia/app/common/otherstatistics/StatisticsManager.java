/*
 * Sends one statistics request. requestStatistics appends the web URL parameters that
 * WebViewController builds for the current user identity, adds an optional extra query string, and
 * passes the result to the inherited requestWithoutParse with a non-cacheable Protocol2.
 * getHttpBizProtocol supplies the protocol built from the client's request parameters.
 * AppStatisticsController.init creates one instance per call.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.http.AppHttpClient;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Protocol2;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 互动统计
 */
public class StatisticsManager extends VelmefenManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built from the constructor's context. getHttpBizProtocol reads its request parameters each
     * time it is called.
     */
    protected AppHttpClient bizHelper;
    private Context mContext;

    public StatisticsManager(Context context) {
        mContext = context;
        bizHelper = new AppHttpClient(context);
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6556, new Class[0], HttpBizProtocol.class);
        if (proxyResult.isSupported) {
            return (HttpBizProtocol) proxyResult.result;
        }
        return AppHttpClient.createBizProtocol(mContext, bizHelper.getRequestParams());
    }

    /**
     * The mContext parameter shadows the field, so the user identity comes from the caller's
     * context, not the constructor's.
     */
    public HttpResult requestStatistics(HttpHelper httpHelper, Context mContext, String url, String param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpHelper, mContext, url, param}, this, changeQuickRedirect, false, 6557, new Class[]{HttpHelper.class, Context.class, String.class, String.class}, HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        HttpResult result = new HttpResult();
        StringBuffer sb = new StringBuffer(url);
        sb.append(WebViewController.getInstance().getWebUrlParams(url, AccountManager2.getInstance().getUserIdentify(mContext)));
        // An extra param is joined with "&" when the URL already has "?", and with "?" otherwise.
        // AppStatisticsController passes "", so its requests skip this step.
        if (!StringUtils2.isNull(param)) {
            if (sb.toString().contains("?")) {
                sb.append("&");
                sb.append(param);
            } else {
                sb.append("?");
                sb.append(param);
            }
        }
        String urlex = sb.toString();
        try {
            Protocol2 protocol = new Protocol2(null);
            // Turning caching off means each hit goes out as its own request.
            protocol.setCacheable(false);
            result = requestWithoutParse(httpHelper, urlex, 1, protocol);
        } catch (Exception e) {
            result = new HttpResult();
        }
        return result;
    }

}
