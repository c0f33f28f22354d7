/*
 * Fetches a remote list of typed configuration entries in a dispatched task and turns each
 * recognized entry into stored preferences, static flags, singleton fields or an EventBus post.
 * fetchConfig schedules a task that calls the config API, records HTTP success in the singleton's
 * ready flag, and hands a string result to parseConfig. parseConfig first indexes the JSON array
 * by each entry's "type", then handles the known types in a fixed sequence. It passes bottom-tab,
 * RN bundle and style entries to helper methods. Many types write an explicit default when absent,
 * while others leave the previously stored value untouched.
 */
package com.oblatia.ecobase.api;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.ecobase.common.ConfigHolder;
import com.oblatia.ecobase.model.ConfigModel;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.RnBundleUtils;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Process-wide holder for the parsed configuration. Instance fields are reached through
 * getInstance, while the brand-dot flags and the fetch and parse methods are static.
 */
public class AppConfigManager {
    /**
     * Set from the HTTP success of the latest fetch before parsing starts, so it can already be
     * true while parseConfig is still writing values.
     */
    private boolean ready = false;
    private static AppConfigManager instance;
    /**
     * Image URL from the bottom_tab entry's data.bottom_tab_img, filled by saveBottomTab; null
     * until such an entry has been parsed in this process.
     */
    private String paopaoUrl;
    /**
     * Title from data.bottom_tab_title, filled by saveBottomTab next to the persisted copy under
     * bottom_tab_home_title.
     */
    private String bottomTabTitle;

    /**
     * Overwritten with the brand_special_dot_config status on each parse that contains that entry;
     * otherwise it keeps its last value.
     */
    public static boolean brandSpecialDotOn = false;
    /**
     * Acts as a gate: parseConfig stores brand_special_dot_config as this AND brandSpecialDotOn,
     * so while this is false the stored flag is false whatever the server sends.
     */
    public static boolean brandSpecialDotAllowed = false;


    /**
     * Robust hook; when a redirect is installed, each method's PatchProxy.proxy call can answer in
     * place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls from
     * different threads share one object.
     */
    public static AppConfigManager getInstance() {
        // A supported proxy result replaces the whole lookup, including the lazy creation below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8212, new Class[0], AppConfigManager.class);
        if (patchProxyResult.isSupported) {
            return (AppConfigManager) patchProxyResult.result;
        }
        synchronized (AppConfigManager.class) {
            if (instance == null) {
                instance = new AppConfigManager();
            }
            return instance;
        }
    }

    public String getPaopaoUrl() {
        return paopaoUrl;
    }

    public void setPaopaoUrl(String paopaoUrl) {
        this.paopaoUrl = paopaoUrl;
    }

    public String getBottomTabTitle() {
        return this.bottomTabTitle;
    }

    public void setBottomTabTitle(String bottomTabTitle) {
        this.bottomTabTitle = bottomTabTitle;
    }


    /**
     * 请求 ListK 配置接口并解析保存
     */
    public static void fetchConfig(final Context context) {
        // If a redirect handles the call, no fetch task is scheduled.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8213, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request and the parsing run inside the dispatched task rather than in the caller;
        // the context is captured by the callback and used when the task runs.
        TaskDispatcher.addTodaySaleIoTask(context, false, null, new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8218, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                HttpHelper httpHelper = new HttpHelper();
                HttpResult listK = EcoApiClient.getInstance().getConfig(httpHelper, context, null);

                // ready mirrors only the HTTP outcome, not whether parsing succeeded; a failed
                // fetch resets it to false.
                AppConfigManager.getInstance().setReady(listK.isSuccess());
                if (listK.isSuccess()) {
                    Object result = listK.getResult();

                    // Only a string result is parsed; any other result type leaves every stored
                    // setting as it was.
                    if (result instanceof String) {

                        parseConfig((String) result, context) ;

                    }
                }
                return null;
            }

            @Override
            public void onFinish(Object obj) {
            }
        });

    }



    /**
     * Applies one config payload: a JSON array of objects, each carrying a "type". Entries are
     * looked up by type, so array order matters only for duplicates. A parse error partway through
     * the array keeps the entries indexed so far. The handling below still runs, so types after
     * the bad element fall back to their absent-entry behaviour.
     */
    private static void parseConfig(String result, Context context) {
           // 获取各个配置的状态码
        if (PatchProxy.proxy(new Object[]{result, context}, null, changeQuickRedirect, true, 8214, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty payload returns before any default is written, so stored settings
        // survive an empty response.
        if (TextUtils.isEmpty(result)) return;

        // Keyed by type string; put on an existing type overwrites, e.g. two "kepler_switch"
        // entries leave only the second.
        ArrayMap<String, JSONObject> map = new ArrayMap<>();

        try {
            JSONArray array = new JSONArray(result);
            if (array == null) {
                return;
            }
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws on a non-object element, which ends indexing at that index.
                JSONObject object = array.getJSONObject(i);


                String type = ParamUtils.getStringValue(object, "type");

                // Entries without a type cannot be looked up later and are dropped.
                if (!StringUtils2.isEmpty(type)) {
                    map.put(type, object);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed so the partial map still drives the sections below.
            e.printStackTrace();
        }


        //===================更多活动开关===================
        if (map.containsKey("more_item_switch")) {
            // Status is read through ParamUtils; when the type is missing, the switch is stored
            // false instead of being kept.
            JSONObject jsonObject = map.get("more_item_switch");
            SharedPreferencesUtil.putBoolean3(context, "more_item_switch", ParamUtils.getBooleanValue(jsonObject, "status"));
        } else {
            SharedPreferencesUtil.putBoolean3(context, "more_item_switch", false);
        }


        //===================kepler 开关===================
        if (map.containsKey("kepler_switch")) {
            JSONObject jsonObject = map.get("kepler_switch");
            SharedPreferencesUtil.putBoolean3(context, "kepler_switch", ParamUtils.getBooleanValue(jsonObject, "status"));
        } else {
            SharedPreferencesUtil.putBoolean3(context, "kepler_switch", false);
        }

        //---- brand_special_dot_config 开关 START
        if (map.containsKey("brand_special_dot_config")) {
            // brandSpecialDotOn changes only when this entry exists; display_time is rewritten
            // only when data holds a non-empty array.
            JSONObject o = map.get("brand_special_dot_config");
            brandSpecialDotOn = ParamUtils.getBooleanValue(o, "status");
            if (o.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(o, "data");
                // If data has no display_time array, or an empty one, the stored display_time
                // keeps its old value.
                JSONArray display_times = ParamUtils.getJsonArray(data, "display_time");
                if (display_times != null && display_times.length() > 0) {
                    int size = display_times.length();
                    StringBuilder sb = new StringBuilder();

                    // Joins the non-empty times with "_": ["10:00","20:00"] gives i=0 → "10:00_",
                    // then i=1 → "10:00_20:00".
                    for (int i = 0; i < size; i++) {
                        String t = ParamUtils.getStringAt(display_times, i);
                        if (!TextUtils.isEmpty(t)) {
                            sb.append(t);
                            if (i < size - 1) {
                                sb.append("_");
                            }
                        }
                    }
                    SharedPreferencesUtil.putString3("display_time", sb.toString(), context);
                }
            }

        }
        // Runs on every parse, even without the entry, using the current static values; e.g.
        // allowed=true and on=false stores false.
        SharedPreferencesUtil.putBoolean3(context, "brand_special_dot_config", brandSpecialDotAllowed && brandSpecialDotOn);
        //---- brand_special_dot_config 开关 END


        //底部导航配置
        if (map.containsKey("bottom_tab")) {
            JSONObject jsonObject = map.get("bottom_tab");
            // Without data, the tab title and image stay unchanged in memory, in AccountManager2
            // and in preferences.
            if (jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                saveBottomTab(data, context);
            }

        }

        //===================fh-jspatch===================
        if (map.containsKey("fh-jspatch")) {

            try {
                JSONObject jsonObject = map.get("fh-jspatch");

                // The raw entry JSON is persisted before the model mapping, so it is saved even if
                // Gson then throws.
                SharedPreferencesUtil.putString3("fh-jspatch", jsonObject.toString(), context);

                // Gson maps the entry's fields onto ConfigModel; a mapping failure falls to the
                // catch, which still posts a holder.
                ConfigModel configModel = new Gson().fromJson(jsonObject.toString(), ConfigModel.class);
                ConfigHolder configHolder = new ConfigHolder(configModel);
                EventBus.getDefault().post(configHolder);

            } catch (Exception e) {
                // Each branch of this section posts exactly one ConfigHolder, with null meaning no
                // usable model, so subscribers get one answer per parse.
                ConfigHolder configHolder = new ConfigHolder(null);
                EventBus.getDefault().post(configHolder);

                Logger.error("----", e);
            }


        } else {
            ConfigHolder configHolder = new ConfigHolder(null);
            EventBus.getDefault().post(configHolder);
        }


        //===================分类开关===================
        if (map.containsKey("category_switch")) {
            JSONObject jsonObject = map.get("category_switch");
            if (jsonObject != null) {
                // Stored under an "eco_"-prefixed key rather than the type name; optBoolean yields
                // false for a missing status.
                SharedPreferencesUtil.putBoolean3(context, "eco_category_switch", jsonObject.optBoolean("status"));

            }

        } else {
            //默认打开

            SharedPreferencesUtil.putBoolean3(context, "eco_category_switch", true);
        }

        //===================分享开关===================
        if (map.containsKey("share_switch")) {
            JSONObject jsonObject = map.get("share_switch");
            if (jsonObject != null) {
                SharedPreferencesUtil.putBoolean3(context, "eco_share_switch", jsonObject.optBoolean("status"));

            }

        } else {
            //默认关闭
            SharedPreferencesUtil.putBoolean3(context, "eco_share_switch", false);
        }
        //===================积分H5地址===================

        if (map.containsKey("coin_order_list_h5_switch")) {
            // The three coin H5 sections write only when their type is present: an entry without
            // data clears the URL to "", while a missing entry keeps the old URL.
            JSONObject jsonObject = map.get("coin_order_list_h5_switch");
            if (jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                SharedPreferencesUtil.putString3("coin_exchange_h5_url", ParamUtils.getStringValue(data, "url"), context);
            } else {
                SharedPreferencesUtil.putString3("coin_exchange_h5_url", "", context);
            }
        }


        if (map.containsKey("coin_task_h5_url")) {
            JSONObject jsonObject = map.get("coin_task_h5_url");
            if (jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                SharedPreferencesUtil.putString3("coin_task_h5_url", ParamUtils.getStringValue(data, "url"), context);
            } else {
                SharedPreferencesUtil.putString3("coin_task_h5_url", "", context);
            }
        }

        if (map.containsKey("coin_detail_h5_url")) {
            JSONObject jsonObject = map.get("coin_detail_h5_url");
            if (jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                SharedPreferencesUtil.putString3("coin_detail_h5_url", ParamUtils.getStringValue(data, "url"), context);
            } else {
                SharedPreferencesUtil.putString3("coin_detail_h5_url", "", context);
            }
        }

        //===================收货地址===================

        if (map.containsKey("shipping_address")) {
            // Without data, or without the entry, the stored shipping address URL is not touched.
            JSONObject jsonObject = map.get("shipping_address");
            if (jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                SharedPreferencesUtil.putString3("shipping_address_url", ParamUtils.getStringValue(data, "shipping_address_url"), context);
            }
        }


        //---------------------顶部标题开关------------------------------

        if (map.containsKey("brand_top_title")) {
            JSONObject jsonObject = map.get("brand_top_title");
            // top_title is set only when status is true and data exists; any other present entry
            // clears it to "".
            if (ParamUtils.getBooleanValue(jsonObject, "status") && jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");

                SharedPreferencesUtil.putString3("top_title", ParamUtils.getStringValue(data, "top_title"), context);

            } else {
                SharedPreferencesUtil.putString3("top_title", "", context);
            }
        }

        //商品详情是否显示原价和显示title的handcut字段
        if (map.containsKey("item_detail_conf")) {
            JSONObject jsonObject = map.get("item_detail_conf");
            if (ParamUtils.getBooleanValue(jsonObject, "status") && jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                // Both flags default to false when missing inside data, and both are reset to
                // false when status is off or data is absent.
                boolean showRawPrice = ParamUtils.getBooleanValueOrDefault(data, "price_type", false);
                boolean showHandCut = ParamUtils.getBooleanValueOrDefault(data, "title_cut", false);
                SharedPreferencesUtil.putBoolean3(context, "price_type", showRawPrice);
                SharedPreferencesUtil.putBoolean3(context, "title_cut", showHandCut);
            } else {
                SharedPreferencesUtil.putBoolean3(context, "price_type", false);
                SharedPreferencesUtil.putBoolean3(context, "title_cut", false);
            }
        }

        //==================粉丝券原生开关=============================================

        if (map.containsKey("fans_coupon_native")) {
            JSONObject jsonObject = map.get("fans_coupon_native");
            SharedPreferencesUtil.putBoolean3(context, "fans_coupon_native", ParamUtils.getBooleanValue(jsonObject, "status"));
        } else {
            SharedPreferencesUtil.putBoolean3(context, "fans_coupon_native", false);
        }

        //==================淘客pid=============================================
        if (map.containsKey("taokepid")) {
            // A missing entry and a missing data object both clear taokepid to "".
            JSONObject jsonObject = map.get("taokepid");
            if (jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                SharedPreferencesUtil.putString3("taokepid", data.optString("id"), context);
            } else {
                SharedPreferencesUtil.putString3("taokepid", "", context);
            }
        } else {
            SharedPreferencesUtil.putString3("taokepid", "", context);

        }

        //分类导航购物车开关
        if (map.containsKey("category_cart_switch")) {
            // This section and the four after it write only when the type is present; an omitted
            // type leaves its previous stored value.
            JSONObject jsonObject = map.get("category_cart_switch");
            SharedPreferencesUtil.putBoolean3(context, "category_cart_switch", jsonObject.optBoolean("status"));
        }

        //首页分类导航开关
        if (map.containsKey("index_category_switch")) {
            JSONObject jsonObject = map.get("index_category_switch");
            SharedPreferencesUtil.putBoolean3(context, "index_category_switch", jsonObject.optBoolean("status"));
        }

        //分类导航搜索框开关
        if (map.containsKey("category_search_switch")) {
            JSONObject jsonObject = map.get("category_search_switch");
            SharedPreferencesUtil.putBoolean3(context, "category_search_switch", jsonObject.optBoolean("status"));
        }

        //子分类搜索开关
        if (map.containsKey("sub_category_search_switch")) {
            JSONObject jsonObject = map.get("sub_category_search_switch");
            SharedPreferencesUtil.putBoolean3(context, "sub_category_search_switch", jsonObject.optBoolean("status"));
        }


        //淘宝找相似搜索开关
        if (map.containsKey("taobao_related_item_search_switch")) {
            JSONObject jsonObject = map.get("taobao_related_item_search_switch");
            SharedPreferencesUtil.putBoolean3(context, "taobao_related_item_search_switch", jsonObject.optBoolean("status"));
        }

        //rn bundle
        if (map.containsKey("IMYRNView")) {
            JSONObject jsonObject = map.get("IMYRNView");

            // The switch is persisted first; bundles are updated only when it is true and data
            // exists.
            boolean status = jsonObject.optBoolean("status");
            SharedPreferencesUtil.putBoolean3(context, "rn_bundle_switch", status);

            if (jsonObject.has("data") && status) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                saveRnBundles(context, data);
            }
        } else {
            //默认关闭
            SharedPreferencesUtil.putBoolean3(context, "rn_bundle_switch", false);
        }


        //搜索页配置
        if (map.containsKey("search_config")) {
            JSONObject jsonObject = map.get("search_config");
            boolean status = ParamUtils.getBooleanValue(jsonObject, "status");
            // search_display is written only when the entry is enabled and has data; otherwise the
            // stored int is kept.
            if (jsonObject.has("data") && status) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                SharedPreferencesUtil.putInt2("search_display", ParamUtils.getIntValue(data, "search_display"), context);
            }
        }


        //banner开关
        if (map.containsKey("banner_switch")) {
            JSONObject jsonObject = map.get("banner_switch");
            // Written only when present, so an omitted banner_switch keeps its earlier value.
            SharedPreferencesUtil.putBoolean3(context, "banner_switch", jsonObject.optBoolean("status"));
        }


        //===================是否允许淘宝的原生容器 Begin===================
        if (map.containsKey("taobao_native")) {
            JSONObject jsonObject = map.get("taobao_native");
            SharedPreferencesUtil.putBoolean3(context, "taobao_native", jsonObject.optBoolean("status"));
        } else {
            //默认打开
            SharedPreferencesUtil.putBoolean3(context, "taobao_native", true);
        }
        //===================是否允许淘宝的原生容器 End===================

        //===================isv_code 配置 Begin===================
        if (map.containsKey("isv_code")) {
            JSONObject jsonObject = map.get("isv_code");
            // data.compress_string is stored as it is; nothing is written without data or without
            // the entry.
            if (jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                SharedPreferencesUtil.putString3("isv_code", data.optString("compress_string"), context);
            }
        }
        //===================isv_code 配置 End===================


        //===================通知栏状态提示开关 Begin===================
        //是否显示自动通知提示
        if (map.containsKey("auto_notification_switch")) {
            JSONObject jsonObject = map.get("auto_notification_switch");
            SharedPreferencesUtil.putBoolean3(context, "auto_notification_switch", ParamUtils.getBooleanValue(jsonObject, "status"));
        }
        //===================通知栏状态提示开关 End=======================


        //是否显示佣金
        if (map.containsKey("commission_switch")) {
            JSONObject jsonObject = map.get("commission_switch");
            SharedPreferencesUtil.putBoolean3(context, "commission_switch", jsonObject.optBoolean("status"));
        } else {
            SharedPreferencesUtil.putBoolean3(context, "commission_switch", false);
        }

        // 商品详情领券开关数据
        if (map.containsKey("item_detail_coupon")) {
            JSONObject jsonObject = map.get("item_detail_coupon");
            if (jsonObject != null) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");
                if (data != null) {
                    // Data is keyed "1" and "2"; each window_height is stored separately, and a
                    // sub-object that is absent keeps its old height.
                    JSONObject taoConfig = ParamUtils.getJsonObject(data, "1");

                    if (taoConfig != null) {
                        SharedPreferencesUtil.putInt2("item_detail_coupontao", ParamUtils.getIntValue(taoConfig, "window_height"), context);
                    }


                    JSONObject fansConfig = ParamUtils.getJsonObject(data, "2");

                    if (fansConfig != null) {
                        SharedPreferencesUtil.putInt2("item_detail_couponfans", ParamUtils.getIntValue(fansConfig, "window_height"), context);
                    }
                }
            }


        }else{
            // When the entry is missing, a boolean is written under the type name; the two stored
            // heights are not reset.
            SharedPreferencesUtil.putBoolean3(context,"item_detail_coupon",false) ;
        }

        //logo_change 开关，默认为关闭
        if (map.containsKey("logo_change")) {
            JSONObject jsonObject = map.get("logo_change");
            SharedPreferencesUtil.putBoolean3(context, "logo_change", jsonObject.optBoolean("status"));
        } else {
            SharedPreferencesUtil.putBoolean3(context, "logo_change", false);
        }


        //推送通知内容配置
        if (map.containsKey("notice_open_config")) {
            JSONObject jsonObject = map.get("notice_open_config");

            // The data value is stored as a string only when status is true; otherwise the config
            // is cleared.
            if (ParamUtils.getBooleanValue(jsonObject, "status") && jsonObject.has("data")) {
                String config = ParamUtils.getStringValue(jsonObject, "data");
                SharedPreferencesUtil.putString3("notice_open_config", config, context);
            } else {
                SharedPreferencesUtil.putString3("notice_open_config", "", context);

                // Clearing also resets this user's notification counters, whose keys join the user
                // id and a suffix, e.g. id 42 gives "42notify_first_show_time".
                SharedPreferencesUtil.putLong2(AccountManager2.getInstance().getUserId(context) + "notify_first_show_time", context, 0);
                SharedPreferencesUtil.putInt2(AccountManager2.getInstance().getUserId(context) + "notify_show_at_times", 0, context);
            }


        } else {
            SharedPreferencesUtil.putString3("notice_open_config", "", context);

            SharedPreferencesUtil.putLong2(AccountManager2.getInstance().getUserId(context) + "notify_first_show_time", context, 0);
            SharedPreferencesUtil.putInt2(AccountManager2.getInstance().getUserId(context) + "notify_show_at_times", 0, context);
        }


        //ab_test_style 风格配置
        if (map.containsKey("ab_test_style")) {
            JSONObject jsonObject = map.get("ab_test_style");
            boolean status = ParamUtils.getBooleanValue(jsonObject, "status");
            // Status is persisted whenever the entry is present; the raw data and the style ints
            // are written only when status is true and data exists.
            SharedPreferencesUtil.putBoolean3(context, "ab_test_style_status", status);

            if (status && jsonObject.has("data")) {
                JSONObject data = ParamUtils.getJsonObject(jsonObject, "data");

                SharedPreferencesUtil.putString3("ab_test_style_data", data.toString(), context);

                // Each style key becomes an int preference of the same name, 0 when missing or not
                // convertible.
                saveIntSwitch(context, data, "channel_index_style");
                saveIntSwitch(context, data, "channel_special_style");
                saveIntSwitch(context, data, "channel_search_style");


            }
        } else {
            SharedPreferencesUtil.putBoolean3(context, "ab_test_style_status", false);
        }

    }

    /**
     * 保存整型值
     */
    private static void saveIntSwitch(Context context, JSONObject data, String key) {
        if (PatchProxy.proxy(new Object[]{context, data, key}, null, changeQuickRedirect, true, 8215, new Class[]{Context.class, JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes data[key] under the same preference key. A missing key stores 0, and so does a
        // value getInt cannot convert (e.g. "abc"); a numeric string like "3" stores 3.
        try {
            if (data.has(key)) {
                int v = data.getInt(key);
                SharedPreferencesUtil.putInt2(key, v, context);

            } else {
                SharedPreferencesUtil.putInt2(key, 0, context);
            }

        } catch (Exception e) {

            SharedPreferencesUtil.putInt2(key, 0, context);
        }

    }


    private static void saveRnBundles(Context context, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{context, data}, null, changeQuickRedirect, true, 8216, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }


        if (data == null) return;


        try {
            // A missing or non-array "list" throws JSONException, caught below, so no bundle is
            // updated and the youzibuy flag keeps its old value.
            JSONArray list = data.getJSONArray("list");
            List<String> rnNameList = new ArrayList<String>();
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObj = (JSONObject) list.get(i);
                    String rnname = jsonObj.optString("rnname");
                    // Only non-empty names are collected for the membership check below.
                    if (!StringUtils2.isEmpty(rnname)) {
                        rnNameList.add(rnname);
                    }
                    // updateBundle runs for every entry, including one with an empty rnname;
                    // optString gives "" for an absent version or URL.
                    RnBundleUtils.updateBundle(context, jsonObj.optString("rnversion"), rnname, jsonObj.optString("rnurl"));
                }
                // The flag reflects only this list: true if any entry is named youzibuy, otherwise
                // false.
                if (rnNameList.contains("youzibuy")) {
                    SharedPreferencesUtil.putBoolean3(context, "eco_bundle_nameyouzibuy", true);
                } else {
                    SharedPreferencesUtil.putBoolean3(context, "eco_bundle_nameyouzibuy", false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies bottom tab data in three places: AccountManager2's tab name, this singleton's two
     * fields, and two preferences. Values are passed on exactly as ParamUtils returns them.
     */
    private static void saveBottomTab(JSONObject data, Context context) {
        if (PatchProxy.proxy(new Object[]{data, context}, null, changeQuickRedirect, true, 8217, new Class[]{JSONObject.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }

        String bottom_tab_title = ParamUtils.getStringValue(data, "bottom_tab_title");
        String bottom_tab_img = ParamUtils.getStringValue(data, "bottom_tab_img");

        AccountManager2.getInstance().setEBTabName(context, bottom_tab_title);
        getInstance().setBottomTabTitle(bottom_tab_title);
        getInstance().setPaopaoUrl(bottom_tab_img);

        SharedPreferencesUtil.putString3("bottom_tab_home_title", bottom_tab_title, context);
        SharedPreferencesUtil.putString3("eco_paopao_url", bottom_tab_img, context);


    }


    /**
     * False before the first fetch completes, then the HTTP result of the most recent one.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * fetchConfig's task calls this with the HTTP success flag.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }


}
