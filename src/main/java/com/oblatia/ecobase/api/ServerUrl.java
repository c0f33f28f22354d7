/*
 * Declares fixed endpoints, each pairing a host and a path with an int that is passed on to
 * ApiBase, and registers per-environment hosts with HostConfig. getUrl prefers the URL that
 * ApiBase builds. Otherwise it falls back to the host given here, which the quasalia.server system
 * property can override, plus the path. configureServers reads the environment from ConfigManager,
 * picks product, data and explain hosts for it, and merges them into HostConfig under the
 * ServerKeys names.
 */
package com.oblatia.ecobase.api;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.api.ApiBase;
import com.oblatia.framework.http.api.HostConfig;

import java.util.HashMap;
import java.util.Map;

public class ServerUrl extends ApiBase{
    /**
     * The third argument is handed to ApiBase as is.
     */
    public static ServerUrl coinMall = new ServerUrl("http://coin.appserver.example", "/coin_mall", 0);
    public static ServerUrl myCoin = new ServerUrl("https://data.appserver.example", "/users/me/my_coin", 0);
    public static ServerUrl ubRules = new ServerUrl("http://view.appserver.example/help", "/ub-rules.html", 0);
    public static ServerUrl currencyTasks = new ServerUrl("https://data.appserver.example", "/currency-tasks", 0);
    public static ServerUrl currencyLog = new ServerUrl("https://data.appserver.example", "/currency-log", 1);
    public static ServerUrl checkIn = new ServerUrl("https://data.appserver.example", "/check_in", 0);
    public static ServerUrl totalCurrency = new ServerUrl("https://data.appserver.example", "/users_total_currency", 0);
    public static ServerUrl commerceHome = new ServerUrl("https://data.appserver.example", "/commerce_home", 1);
    public static ServerUrl coinProductDetail = new ServerUrl("http://coin.appserver.example", "/coin_product_detail", 0);

    // 赠送活动接口的 host，去掉末尾的 "/"
    public static String baseUrl = EcoApiConfig.activeYliboHost.substring(0, EcoApiConfig.activeYliboHost.length() - 1);
    public static ServerUrl presentActivity = new ServerUrl(baseUrl, "/present_coin/activity", 0);
    public static ServerUrl presentExchange = new ServerUrl(baseUrl, "/present_coin/exchange_by_order", 0);
    public static ServerUrl presentRewardList = new ServerUrl(baseUrl, "/present_coin/reward_list", 0);
    public static ServerUrl presentCallbackPrompt = new ServerUrl(baseUrl, "/present_coin/callback_prompt", 0);

    /**
     * Keeps its own copies of host and path for the fallback in getUrl.
     */
    public ServerUrl(String host, String path, int method) {
        super(host, path, method);
        this.host = host;
        this.path = path;
    }

    private String host;
    private String path;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String url = super.getUrl();
            // Falls back when ApiBase yields an empty or non-http URL. A set quasalia.server
            // property replaces the host, so coinMall becomes that value plus /coin_mall.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) url = System.getProperty("quasalia.server", host) + path;
            return url;
        }
    }

    public static void configureServers(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8125, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Map<String, String> urlMap = new HashMap<>();
            // PRE_PRODUCT and any unlisted environment map to the same hosts; only TEST switches
            // to the test hosts.
            ConfigManager.Environment environment = ConfigManager.getInstance(context).getEnvironment();
            if (environment == ConfigManager.Environment.PRE_PRODUCT) {
                //预发环境
                urlMap.put(ServerKeys.productKey, "http://coin.appserver.example");
                urlMap.put(ServerKeys.dataKey, "http://data.appserver.example");
                urlMap.put(ServerKeys.explainKey, "http://view.appserver.example/help");
            } else if (environment == ConfigManager.Environment.TEST) {
                //测试环境
                urlMap.put(ServerKeys.productKey, "http://test.coin.appserver.example");
                urlMap.put(ServerKeys.dataKey, "http://test.data.appserver.example");
                urlMap.put(ServerKeys.explainKey, "http://test.view.appserver.example/help");
            } else {
                // 其他环境
                urlMap.put(ServerKeys.productKey, "http://coin.appserver.example");
                urlMap.put(ServerKeys.dataKey, "http://data.appserver.example");
                urlMap.put(ServerKeys.explainKey, "http://view.appserver.example/help");
            }
            // The three hosts are merged into HostConfig under the ServerKeys names.
            HostConfig.getInstance(context).mergeHosts(urlMap);
        }
    }
}
