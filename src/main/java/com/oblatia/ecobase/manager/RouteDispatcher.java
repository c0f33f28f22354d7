/*
 * Turns incoming route URLs and numbered account-page actions into screen opens, statistics codes
 * and events. dispatchRoute branches on the URL path: react-native URLs are mapped to native paths
 * by module name using parseReactModel, order and web paths record statistics first, and anything
 * else goes straight to EcoRouter.open. parseReactModel decodes the URL's parameters into a
 * ReactModel, and dispatchMineAction maps an action code to a fixed destination, with some
 * destinations gated on login.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.event.AppEventRecorder;
import com.oblatia.ecobase.model.ReactModel;
import com.oblatia.ecobase.router.EcoRouter;
import com.oblatia.ecobase.statistics.EcoStatistics;
import com.oblatia.ecobase.utils.EventReporter;
import com.oblatia.ecobase.utils.MapUtils;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ProxyReporter;
import com.oblatia.ecobase.utils.UrlParamUtils;
import com.oblatia.framework.storage.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteDispatcher {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = RouteDispatcher.class.getSimpleName();

    public static void dispatchRoute(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, patchRedirect, true, 8278, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = UrlParamUtils.getUrlPath(url);
        if ("/ebreactnative".equals(path)) {
            ReactModel model = parseReactModel(url);
            // If neither decoding yields a model, nothing is opened for this URL.
            if (model != null) {
                // replace swaps every occurrence of /ebreactnative in the URL, not only the path;
                // an unlisted module name, e.g. Home, opens the URL unchanged.
                if ("Search".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/sale/search");
                } else if ("OrderConfirm".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/recharge/orderConfirm");
                } else if ("PayResult".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/recharge/payResult");
                } else if ("GoodsCategory".equals(model.moduleName)) {
                    url = url.replace("/ebreactnative", "/sale/ecoClassify");
                }
                EcoRouter.open(context, url);
            }
        } else if ("/myOrder".equals(path)) {
            EcoStatistics.getInstance().setEntranceCode("033000000");
            ProxyReporter.getInstance().openOrders(context, null);
        } else if ("/ebweb".equals(path)) {
            JSONObject param = ParamUtils.getParamsObject(url);
            String source = "";
            // getString throws when sourceID is missing; source then stays empty and is still
            // recorded in the catch, so the web URL records a source, empty if absent, before it
            // opens.
            try {
                source = param.getString("sourceID");
                EcoStatistics.getInstance().recordSource(context, source);
            } catch (JSONException e) {
                e.printStackTrace();
                EcoStatistics.getInstance().recordSource(context, source);
            }
            EcoRouter.open(context, url);
        } else {
            EcoRouter.open(context, url);
        }
    }

    public static ReactModel parseReactModel(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 8279, new Class[]{String.class}, ReactModel.class);
        if (proxyResult.isSupported) {
            return (ReactModel) proxyResult.result;
        }
        // Tries decodeBase64Params first and falls back to decodeBase64UrlParams only when that
        // parse gives null; returns null when both do.
        ReactModel model = MapUtils.fromJson(UrlParamUtils.decodeBase64Params(url), ReactModel.class);
        if (model == null) {
            model = MapUtils.fromJson(UrlParamUtils.decodeBase64UrlParams(url), ReactModel.class);
        }
        return model;
    }

    public static void dispatchMineAction(ReactApplicationContext context, int actionType, String dataUrl) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(actionType), dataUrl}, null, patchRedirect, true, 8280, new Class[]{ReactApplicationContext.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Action codes: 1 profile, 2 orders, 3 youbi page, 4 my topic, 5 feedback, 6 settings, 7
        // community; 100 and any other code open dataUrl when it is non-empty and otherwise do
        // nothing.
        switch (actionType) {
            case 1:
                // Logged-out users are sent to login instead of the profile; the profile is not
                // opened after login here.
                if (EcoUserManager.getInstance().isLoggedIn()) {
                    EcoRouter.open(context, "oblatia:///sale/myProfile");
                } else {
                    EcoUserManager.getInstance().login();
                }
                break;
            case 2:
                EventReporter.onEvent("mine-wddd");
                ProxyReporter.getInstance().openOrders(context, null);
                break;
            case 3:
                EventReporter.onEvent("mine-wdyb");
                EcoStatistics.getInstance().setPageCode("021");
                // The page code is set before the page view is reported with an empty map, then
                // the page opens with come_from set to 0.
                EcoStatistics.getInstance().reportPage("002000", 0, new HashMap());
                EcoRouter.open(context, "oblatia:///youbi?params=" + MapUtils.buildParams("come_from", "0"));
                break;
            case 4:
                EcoStatistics.getInstance().setEntranceCode("015000000");
                EventReporter.onEvent("mine-wdht");
                // Logged-out users get a labelled dl event and the login flow instead of the topic
                // page.
                if (EcoUserManager.getInstance().isLoggedIn()) {
                    EcoRouter.open(context, "oblatia:///circles/myTopic");
                } else {
                    EventReporter.reportEventWithLabel("dl", -323, "我-我的话题");
                    EcoUserManager.getInstance().login();
                }
                break;
            case 5:
                EventReporter.onEvent("mine-bzyfk");
                FeedbackLauncher.openFeedback(context);
                break;
            case 6:
                EventReporter.onEvent("mine-sz");
                EcoStatistics.getInstance().setEntranceCode("");
                AppEventRecorder.getInstance().recordEvent(context, "sz", -323, "我-设置");
                EcoRouter.open(context, "oblatia:///sale/setting");
                break;
            case 7:
                EcoStatistics.getInstance().setEntranceCode("015000000");
                SharedPreferencesUtil.putBoolean3(context, "item_new_circle", true);
                EcoRouter.open(context, "oblatia:///circles/community");
                break;
            // Behaves exactly like default; 100 is just one explicit code that takes the dataUrl
            // path.
            case 100:
                if (!TextUtils.isEmpty(dataUrl)) {
                    EcoRouter.open(context, dataUrl);
                    break;
                }
                break;
            default:
                if (!TextUtils.isEmpty(dataUrl)) {
                    EcoRouter.open(context, dataUrl);
                    break;
                }
                break;
        }
    }
}
