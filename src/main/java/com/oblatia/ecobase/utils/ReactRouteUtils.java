/*
 * Rewrites a React Native route URL to a native page route when its module name is one of four
 * known pages, and returns every other URL unchanged.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;

import com.oblatia.ecobase.manager.RouteDispatcher;
import com.oblatia.ecobase.model.ReactModel;

public class ReactRouteUtils {
    /**
     * 将RN页面路由转换为对应的原生页面路由
     */
    public static String redirectReactRoute(Context context, String url) {
        String tempUrl = url;
        if ("/ebreactnative".equals(UrlParamUtils.getUrlPath(url))) {
            ReactModel model = RouteDispatcher.parseReactModel(tempUrl);
            if (model != null) {
                if ("Search".equals(model.moduleName)) {
                    // String.replace swaps every occurrence of "/ebreactnative" in the whole URL
                    // and leaves the query as given; e.g. module Search turns path /ebreactnative
                    // into /sale/search.
                    return url.replace("/ebreactnative", "/sale/search");
                }
                if ("OrderConfirm".equals(model.moduleName)) {
                    return url.replace("/ebreactnative", "/recharge/orderConfirm");
                }
                if ("PayResult".equals(model.moduleName)) {
                    return url.replace("/ebreactnative", "/recharge/payResult");
                }
                if ("GoodsCategory".equals(model.moduleName)) {
                    return url.replace("/ebreactnative", "/sale/ecoClassify");
                }
            }
        }
        return url;
    }


}
