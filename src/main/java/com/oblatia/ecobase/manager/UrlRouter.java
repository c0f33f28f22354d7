/*
 * Rewrites react-native route URLs to native paths and turns path-statistics URLs into calls on
 * EcoStatistics. rewriteUrl reuses RouteDispatcher.parseReactModel and the same module-name
 * mapping as dispatchRoute, but returns the URL instead of opening it. The two report methods
 * decode the URL's base64 parameters into JSON, read source, model and position ids plus a string
 * map of extra params, and then either pick an action from the URL path or always add a path.
 */
package com.oblatia.ecobase.manager;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.ReactModel;
import com.oblatia.ecobase.statistics.EcoStatistics;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.UrlParamUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlRouter {
    public static ChangeQuickRedirect patchRedirect;

    public static String rewriteUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 8266, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Non-react-native paths, a URL whose model can't be decoded, and unlisted module names
        // all return the input unchanged.
        if ("/ebreactnative".equals(UrlParamUtils.getUrlPath(url))) {
            ReactModel model = RouteDispatcher.parseReactModel(url);
            if (model != null) {
                if ("Search".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/sale/search");
                } else if ("OrderConfirm".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/recharge/orderConfirm");
                } else if ("PayResult".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/recharge/payResult");
                } else if ("GoodsCategory".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/sale/ecoClassify");
                }
            }
        }
        return url;
    }

    /**
     * 上报路径
     *
     * @param url
     */
    public static void reportMobPath(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 8267, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String decryptUrl = UrlParamUtils.decodeBase64UrlParams(url);
        try {
            JSONObject jsonObject = new JSONObject(decryptUrl);
            // optInt gives 0 for a missing or non-numeric key, so absent ids are reported as 0
            // rather than failing.
            int sourceId = jsonObject.optInt("source_id");
            int modelId = jsonObject.optInt("model_id");
            int positionId = jsonObject.optInt("position_id");

            JSONObject jsonParam = jsonObject.optJSONObject("param");
            Map<String, String> params = new HashMap<>();
            if (jsonParam != null) {
                for (Iterator<String> iter = jsonParam.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    // Every param value is stored as its toString form, e.g. a number 5 becomes
                    // "5" and a nested object becomes its JSON text.
                    Object value = jsonParam.get(key);
                    params.put(key, value.toString());
                }
            }

            String scheme = Uri.parse(url).getPath();
            // Defaults to 3, so a path not listed below falls through to recordPath just like
            // /ebMobPath.
            int schemeType = 3;
            switch (scheme) {
                case "/ebMobPathAdd":
                    schemeType = 0;
                    break;
                case "/ebMobPathRemove":
                    schemeType = 1;
                    break;
                case "/ebMobPathClear":
                    schemeType = 2;
                    break;
                case "/ebMobPath":
                    schemeType = 3;
                    break;
            }
            switch (schemeType) {
                case 0:
                    EcoStatistics.getInstance().addPath(sourceId, modelId, positionId, params);
                    break;
                case 1:
                    // Removal uses only the source id, formatted by padNumber with width 3; model,
                    // position and params are ignored.
                    String path = ParamUtils.padNumber(sourceId, 3);
                    EcoStatistics.getInstance().removePath(path);
                    break;
                case 2:
                    // Clear always passes the fixed key 001, whatever ids the URL carried.
                    EcoStatistics.getInstance().clearPath("001");
                    break;
                case 3:
                    EcoStatistics.getInstance().recordPath(sourceId, modelId, positionId, params);
                    break;
                default:
                    EcoStatistics.getInstance().recordPath(sourceId, modelId, positionId, params);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportMobPathBasic(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 8268, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same parsing as reportMobPath, but the URL path is not inspected and the result always
        // goes to addPath.
        String decryptUrl = UrlParamUtils.decodeBase64UrlParams(url);
        try {
            JSONObject jsonObject = new JSONObject(decryptUrl);
            int sourceId = jsonObject.optInt("source_id");
            int modelId = jsonObject.optInt("model_id");
            int positionId = jsonObject.optInt("position_id");

            JSONObject jsonParam = jsonObject.optJSONObject("param");
            Map<String, String> params = new HashMap<>();
            if (jsonParam != null) {
                for (Iterator<String> iter = jsonParam.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    Object value = jsonParam.get(key);
                    params.put(key, value.toString());
                }
            }
            EcoStatistics.getInstance().addPath(sourceId, modelId, positionId, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
