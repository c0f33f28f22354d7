/*
 * Wraps the UmsAgent tracker: it holds event key strings and title arrays, and passes onEvent
 * calls straight through. initUms configures the agent in a fixed order: the URL from ApiConfig,
 * one of two app names, REALTIME send policy, and then the user id if the Session is logged in.
 * bindUser repeats that last step for logins made after start-up. The getters return values from
 * the tracker's own classes, and getClientInfo combines them with device fields into JSON.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.api.ApiConfig;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.wbtech.ums.UmsAgent;

public class UmsAnalytics {

    /**
     * Tab keys, each being "tab_" followed by the tab's name.
     */
    public static String homeTabKey = "tab_home";
    public static String jiujiuTabKey = "tab_jiujiu";
    public static String shopTabKey = "tab_shop";
    public static String findTabKey = "tab_find";
    public static String myTabKey = "tab_my";
    public static String quasaliaToolTabKey = "tab_fanhuantool";
    public static String brandTabKey = "tab_pinpaitemai";

    public static String homeSignIn = "home_signin";
    public static String homeBanner = "home_banner";
    public static String homeCategory = "home-category";
    public static String clickItem = "click_item";

    public static String clickHotShop = "click_hotshop";
    public static String clickShop = "click_shop";
    public static String myMenuEvent = "my_memu";
    /** Taps on the head area of the "my" page (account, unconfirmed amount); MyActivity. */
    public static String myHeadEvent = "my_head";
    public static String myAccount = "my_account";
    public static String findMenu = "find_menu";

    public static String search = "search";

public static String homeMenuNew = "home_menu_new";
public static String homeMenuTool = "home_menu_tool";
public static String jiujiuMenu = "jiujiu_menu";
public static String favorite = "shoucang";
public static String cancelFavorite = "取消收藏";
public static String addFavorite = "添加收藏";
public static String noResult = "无结果";

public static String searchHistory = "search_history";
public static String searchHotLabel = "search_hotlabel";
public static String searchClipboard = "search_clipboard";
    /**
     * Public and not final, so any caller can replace the arrays or their elements; the titles are
     * kept in the order listed.
     */
    public static String[] toolItemTitles = {"扫一扫","积分竞拍", "开抢提醒", "天天领钱"};
    public static String[] myItemTitles = {"我的订单", "我的红包", "邀请好友", "客服", "设置"};

    public static void onEvent(Context context, String key) {
        UmsAgent.onEvent(context, key);
    }

    public static void onEvent(Context context, String key, String label) {
        UmsAgent.onEvent(context, key, label);
    }

    /**
     * Passes channelName and value through unchanged; no null check is made here.
     */
    public static void onEvent(Context context, String key, String channelName, int value) {
        UmsAgent.onEvent(context, key, channelName, value);
    }

    /**
     * The URL is taken from ApiConfig at call time, so ApiConfig must already return the right URL
     * when this runs.
     */
    public static void initUms(Context context) {
        UmsAgent.a(context, ApiConfig.getInstance().getUmsUrl());
        // Exactly one of the two names is passed, chosen by isQuasaliaApp.
        if (AppSettingUtil.getInstance().isQuasaliaApp())
            UmsAgent.a("quasalia");
        else
            UmsAgent.a("fanliangkuai");
        // Done before the user-binding step, after the URL and app name calls.
        UmsAgent.a(context, UmsAgent.SendPolicy.REALTIME);

        //初始化时判断登录状态，如果已经登录则绑定用户
        Session session = Session.newInstance(context);
        // Only a logged-in session gets its user id passed at start-up; a login that happens later
        // needs bindUser.
        if (session.isLogin()) {
            UmsAgent.b(context, session.getUserId());
        }
    }

    /**
     * The same binding step as the end of initUms, for use after a login; it does nothing while
     * logged out.
     */
    public static void bindUser(Context context) {
        Session session = Session.newInstance(context);
        if (session.isLogin()) {
            UmsAgent.b(context, session.getUserId());
        }
    }

    public static String getUmsDeviceId() {
        return com.wbtech.ums.g.p();
    }

    public static String getUmsDeviceToken(Context context) {
        return com.wbtech.ums.e.j(context);
    }

    public static String getUmsAppKey() {
        return com.wbtech.ums.e.b();
    }

    public static String getUmsChannel() {
        return com.wbtech.ums.g.i();
    }

    /**
     * The tracker's description of this client, as a JSON object string: appkey, channel, device id,
     * platform, OS version, device model, language. MainActivity.signIn sends it, encrypted together
     * with the device id.
     */
    public static String getClientInfo() {
        // If a getter returns null, JSONObject.put removes that key instead of storing it, so the
        // key is missing from the output string.
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            info.put("appkey", getUmsAppKey());
            info.put("channel", getUmsChannel());
            info.put("deviceid", getUmsDeviceId());
            info.put("platform", "android");
            info.put("os_version", android.os.Build.VERSION.RELEASE);
            info.put("devicename", android.os.Build.MODEL);
            info.put("language", java.util.Locale.getDefault().getLanguage());
        } catch (org.json.JSONException e) {
            // Values are plain strings; put only fails for non-finite numbers.
        }
        return info.toString();
    }
}
