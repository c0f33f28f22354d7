/*
 * Bridges scripts running in a WebView page to native app features. Each @JavascriptInterface
 * method takes string arguments from the page and does one native job, such as navigation, login,
 * storage, calendar, location, saving images or HTTP calls. It answers by loading a
 * "javascript:callback(json)" URL into webView. Bridge calls arrive off the UI thread, so most
 * methods post their real work to webView or the activity before touching views. activity and
 * webView are the shared state, and webView must be set with setWebView before any reply can reach
 * the page. Optional listeners for closing views, search config, topbar changes, goods collection
 * and pushFetchData are injected through setters.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.db.WebSmallDataDao;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BindTbEntity;
import com.quasalia.entity.BindTbInfo;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.H5SearchEntity;
import com.quasalia.entity.JSConfig;
import com.quasalia.entity.LocationCoords;
import com.quasalia.entity.LocationDataEntity;
import com.quasalia.entity.LocationPosition;
import com.quasalia.entity.LoginH5Entity;
import com.quasalia.entity.NeedRefreshPrePageData;
import com.quasalia.entity.OpenAppEntity;
import com.quasalia.entity.OrderDetail;
import com.quasalia.entity.WebCallBackData;
import com.quasalia.entity.WebSmallData;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.ndk.needlib.MD5Utils;
import com.quasalia.notify.BrandNotifier;
import com.quasalia.notify.NpnNotifier;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.NativeTabNinePointNineActivity;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.ui.account.activity.LoginActivity;
import com.quasalia.ui.account.auth.AuthenticationSyncer;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.LabelResolver;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.LocationHelper;
import com.quasalia.utils.MallJumpUtil;
import com.quasalia.utils.NotificationUtil2;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PopTypeUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.RedPacketExpUtil;
import com.quasalia.utils.SignUtil;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.PushFetchDataCallBack;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.velmefen.seeyou.ui.activity.user.controller.UserSessionController;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.statistics.GaConfigManager;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.permission.request.PermissionRequester;
import com.qiyu.CustomerServiceManager;
import com.qiyu.R;
import com.dalvatia.callback.TopbarChangeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface
{

    public static final String JS_INTERFACE_NAME = "AndroidApi";

    /**
     * The activity every native action runs against. Toasts, intents, sessions, permission
     * requests and content resolver queries all go through it. It is assigned once in the
     * constructor and never replaced.
     */
    Activity activity;
    /**
     * Target of every javascript: reply. It stays null until setWebView is called. Methods that
     * check it drop their reply while it is null; the helpers that call loadUrl directly assume it
     * is already set.
     */
    WebView webView;

    /**
     * 待加载URL
     */
    String pendingLink;

    /**
     * 原始URL
     */
    String originalLink;

    /**
     * 隐藏视图
     */
    private ViewCloseListener viewCloseListener;

    /**
     * pushFetchData回调
     */
    PushFetchDataCallBack pushFetchCallback;

    /**
     * 日历账号id
     */
    private String calendarId = "";

    /**
     * Last string produced by JSHelper.deviceInfo. deviceInfo returns this cached value when the
     * activity is missing or finishing, so it can be stale, or empty if no lookup has run yet.
     */
    String deviceInfoResult = "";

    /**
     * Fetch界面上下文
     */
    static Activity fetchActivity;

    /**
     * FetchWebView
     */
    static WebView fetchWebView;

    /**
     * FetchCallbackName
     */
    static String callbackName;

    /**
     * Receives setTopbar requests. While it is null, setTopbar parses the request and then drops
     * it.
     */
    private TopbarChangeCallback topbarChangeCallback;

    /**
     * Prefix for the debug logs written by statistics, setTopbar, bindTB and sendBindTbResult.
     */
    String TAG = "JsInterface";

    /**
     * 底部弹层工具类
     */
    private BottomPopUpsUtil popUpsUtil;

    /**
     * Must be called before the page expects replies, because every reply path loads its script
     * into this view.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Builds a fresh bridge for the activity and stores it in the static instance, replacing any
     * earlier one. The constructor is private, so this is the only way to obtain a JsInterface.
     */
    public static JsInterface create(Activity activity)
    {
        instance = new JsInterface(activity);
        return instance;
    }

    /**
     * Most recently created bridge, written by each create call. volatile makes the new reference
     * visible to other threads.
     */
    private static volatile JsInterface instance;
    /**
     * Receives the settings parsed from a "nativeSearchConfig" request. While it is null,
     * searchConfig does nothing.
     */
    private SearchConfigListener searchConfigListener;

    /**
     * Creates the MallJumpUtil used by navigateTip. webView, popUpsUtil and all listeners are left
     * for their setters.
     */
    private JsInterface(Activity activity)
    {
        this.activity=activity;
        bottomTipNavigator = new MallJumpUtil();
    }
    /**
     * 页面跳转
     *
     * @param pageName 页面名称
     * @param pageParam 页面参数
     */
    @Keep
    @JavascriptInterface
    public void gotoPage(final String pageName, String pageParam) {
        // Cleared first so a link left over from an earlier call does not carry over into this
        // one. The branches below assign it again before they use it.
        pendingLink = null;
        Logger.debug("param :" + pageParam);
        Logger.debug("pagename :" + pageName);
        Logger.debug("before gotoPage");
        // Every page name requires a JSON payload. A non-JSON pageParam ends the call with no
        // toast and no reply, even for "message" and "fetchDataResult".
        if (!JsonUtil.isJson(pageParam)) {
            return;
        }
        // The detail branch turns a BottomTip into a destination. The data source picks which
        // fields hold the mall and link. Then the channel, enter type and mall name decide how a
        // user id, unid or token is put into the link. Finally a product page, a pop-up, a mall
        // page or the login screen opens.
        if ("detail".equals(pageName)) {
            // 检查网络
            if (!NetUtil.isNetworkAvailable(activity)) {
                // Without a network the user only gets a short toast and no navigation is
                // attempted.
                showToast(activity.getResources().getString(R.string.show_not_network_tip), Toast.LENGTH_SHORT);
                return;
            }
            // The payload is URL-decoded before parsing. A null parse result ends the call
            // silently.
            BottomTip tip = JsonUtil.fromJson(Uri.decode(pageParam), BottomTip.class);
            if (tip == null) {
                return;
            }
            String channel = tip.getChannel();
            //商城名称
            String sourceMall = "";
            // Tips from the new data source keep the mall in mallIdentifier and the link in
            // appPromotionUrl. Older tips use sourceMall and link. Whichever link is chosen
            // becomes originalLink, the base that every later branch rewrites into pendingLink.
            if (tip.getNewDataSource()) {
                sourceMall = tip.getMallIdentifier();
                originalLink = tip.getAppPromotionUrl();
            }else{
                sourceMall = tip.getSourceMall();
                originalLink = tip.getLink();
            }
            String sourceMallName = sourceMall;
            //京东唤醒相关统计
            if(PriceUtil.isValidString(originalLink)&&originalLink.contains("360buy")&&tip.getWakeUpClientType()==2) {
                originalLink = AdJumpHandler.getInstance().appendOpenJdStat(originalLink, 1);
                tip.setLink(originalLink);
                tip.setAppPromotionUrl(originalLink);
                if (AdJumpHandler.getInstance().isJdWakeUpEnabled(1)) {
                    //设置京东比价数据不显示
                    tip.setShow(0);
                }
            }
            //处理tip为本地打开方式
            if (PriceUtil.isValidString(channel)) {
                // A non-empty channel selects the channel branch, and every path in it returns
                // before the enter-type logic. Login comes first; logged-out users go to the login
                // screen with the tip passed along. After that, local mall handling gets a chance,
                // and then the mall name decides how an id goes into the link.
                if (!Session.newInstance(activity).isLogin()) {
                    PageNavigator.openLoginWithSerializable(activity, false, 316, "come_from", "ninepointnine_from_tab", tip, 7);
                    return;
                }
                // handleTipByLocal returns true when AdJumpHandler opened the tip with its own
                // mall logic. In that case nothing else is opened.
                if (handleTipByLocal(tip, originalLink)) {
                    return;
                }
                if (PriceUtil.isValidString(sourceMallName)) {
                    // These three mall names need the encrypted unid, which AppFileUtil.fetchUnid
                    // fetches asynchronously. The link is rewritten and opened only inside
                    // onSuccess. onFail is empty, so when the fetch fails no page opens.
                    if ("天猫".equals(sourceMallName) || "淘宝".equals(sourceMallName) || "淘宝网".equals(sourceMallName)) {
                        AppFileUtil.fetchUnid(activity, new EncryptyUnidCallBack() {
                            @Override
                            public void onSuccess(String encryptUnid) {
                                // The unid sent on is encryptUnid followed by the channel's
                                // typeCode1 label. For example, unid "abc" with label "01" gives
                                // "abc01". That value goes into the tip, and unless popType is 66
                                // it also replaces the unid token in the link.
                                String typeCode1 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode1);
                                tip.setUnidWithChannel(encryptUnid+typeCode1);
                                int popType = PopTypeUtil.getPopType(tip, true);
                                // For pop type 66 the link is left exactly as it was and only the
                                // tip carries the unid.
                                if (popType == 66){
                                    pendingLink = originalLink;
                                }else{
                                    pendingLink= StringUtils.replaceTokenRegWithChannel(originalLink, "unid", encryptUnid+typeCode1);
                                }
                                tip.setUnidWithChannel(encryptUnid+typeCode1);
                                tip.setLink(pendingLink);
                                tip.setAppPromotionUrl(pendingLink);
                                // openSearchResult gets the untouched originalLink, which it uses
                                // only to test for two URL fragments. The rewritten pendingLink
                                // travels inside the tip's link fields.
                                openSearchResult(activity, originalLink, tip);
                            }

                            @Override
                            public void onFail(String e) {

                            }
                        });
                    } else if ("淘宝搜索".equals(sourceMallName) || "天猫搜索".equals(sourceMallName)) {
                        // The two search mall names use the typeCode3 label. A channel id is built
                        // from that label and the unid, then replaceEncyptUserId writes it into
                        // the link's unid token, again unless popType is 66.
                        AppFileUtil.fetchUnid(activity, new EncryptyUnidCallBack() {
                            @Override
                            public void onSuccess(String encryptUnid) {
                                String typeCode3 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode3);
                                String destUrl=StringUtils.getQuasaliaChannelId(typeCode3, encryptUnid);
                                int popType = PopTypeUtil.getPopType(tip, true);
                                if (popType == 66){
                                    pendingLink = originalLink;
                                }else{
                                    pendingLink=StringUtils.replaceEncyptUserId(originalLink, "unid", destUrl, encryptUnid,typeCode3);
                                }
                                tip.setUnidWithChannel(encryptUnid+typeCode3);
                                tip.setLink(pendingLink);
                                tip.setAppPromotionUrl(pendingLink);
                                openSearchResult(activity, originalLink, tip);

                            }

                            @Override
                            public void onFail(String e) {

                            }
                        });
                    } else {
                        // Any other named mall is keyed by the app's own user id rather than the
                        // unid. No asynchronous fetch is needed, so the page opens immediately.
                        String typeCode3 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode3);
                        String destUrl=StringUtils.getQuasaliaChannelId(typeCode3, Session.newInstance(activity).getUserId());
                        pendingLink=StringUtils.replaceUserId(originalLink, destUrl);
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                        openSearchResult(activity, originalLink, tip);
                    }
                } else {
                    // Without a mall name, a link containing the literal "UserID" gets the channel
                    // user id substituted in. Any other link has the session token appended
                    // instead.
                    if (originalLink.contains("UserID")) {
                        String typeCode3 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode3);
                        String destUrl=StringUtils.getQuasaliaChannelId(typeCode3, Session.newInstance(activity).getUserId());
                        pendingLink=StringUtils.replaceUserId(originalLink, destUrl);
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                    } else {
                        String destLink=StringUtils.addToken(originalLink, Session.newInstance(activity).getToken());
                        pendingLink=destLink;
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                    }
                    openSearchResult(activity, originalLink, tip);
                }
                return;
            }
            tip.isActiveTb();
            // Tips without a channel branch on enterType. Values 2, 5 and 40 share the login-gated
            // rewrite below; 7, 8, 10000 and 11111 each have their own opener; any other value
            // goes to openTipDefault.
            int page = tip.getEnterType();
            if ((page == 2 || page == 5||page== 40)) {
                if (Session.newInstance(activity).isLogin()){
                    if (handleTipByLocal(tip, originalLink)) {
                        return;
                    }
                // Same mall-name rewrite as the channel branch, except the unid is read from the
                // session synchronously instead of being fetched.
                if (PriceUtil.isValidString(sourceMallName)) {
                    if ("天猫".equals(sourceMallName) || "淘宝".equals(sourceMallName) || "淘宝网".equals(sourceMallName)) {
                        // With no unid cached in the session, fetchUnidAndBroadcastTip is started
                        // and this call ends, so nothing opens for this tap.
                        if (!PriceUtil.isValidString(Session.newInstance(activity).getUnidString())) {
                            AppFileUtil.fetchUnidAndBroadcastTip(activity, 1, null);
                            return;
                        }
                        String typeCode1 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode1);
                        tip.setUnidWithChannel(Session.newInstance(activity).getUnidString()+typeCode1);
                        int popType = PopTypeUtil.getPopType(tip, true);
                        if (popType == 66){
                            pendingLink =originalLink;
                        }else{
                            pendingLink= StringUtils.replaceTokenReg(originalLink, "unid", Session.newInstance(activity).getUnidString()+typeCode1);
                        }
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                    } else if ("淘宝搜索".equals(sourceMallName) || "天猫搜索".equals(sourceMallName)) {
                        String typeCode3 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode3);
                        String destUrl=StringUtils.getQuasaliaChannelId(typeCode3, Session.newInstance(activity).getUnidString());
                        pendingLink=StringUtils.replaceUserId(originalLink, destUrl);
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                    } else {
                        String typeCode3 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode3);
                        String destUrl=StringUtils.getQuasaliaChannelId(typeCode3, Session.newInstance(activity).getUserId());
                        pendingLink=StringUtils.replaceUserId(originalLink, destUrl);
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                    }
                } else {
                    if (originalLink.contains("UserID")) {
                        String typeCode3 = LabelResolver.resolveLabel(tip.getChannel(), LabelResolver.typeCode3);
                        String destUrl=StringUtils.getQuasaliaChannelId(typeCode3, Session.newInstance(activity).getUserId());
                        pendingLink=StringUtils.replaceUserId(originalLink, destUrl);
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                    } else {
                        String destLink=StringUtils.addToken(originalLink, Session.newInstance(activity).getToken());
                        pendingLink=destLink;
                        tip.setLink(pendingLink);
                        tip.setAppPromotionUrl(pendingLink);
                    }
                }
                tip.getPosition();
                tip.getLink();
                openSearchResult(activity, originalLink, tip);

                }else{
                    PageNavigator.openLoginWithSerializable(activity, false, 316, "come_from", "ninepointnine_from_tab", tip, 7);
                    return;
                }
            }else{
                if(page == 7){ //刷新前置页面
                    int needRefreshPrePage = tip.getNeedRefreshPrePage();//页面来源
                    String needRefreshPrePageURL = originalLink;//用于区分哪个页面需要被刷新
                    // Only a BaseBrowerActivity can remember which earlier page to refresh. For
                    // any other activity those two values are dropped, but the tip still opens
                    // through openBasicTip.
                    if(activity instanceof BaseBrowerActivity){
                        ((BaseBrowerActivity) activity).setNeedRefreshPrePage(needRefreshPrePage);
                        ((BaseBrowerActivity) activity).setNeedRefreshPrePageURL(needRefreshPrePageURL);
                    }
                    openBasicTip(tip);
                }else if(page == 8){
                    navigateTip(tip);
                }else if(page == 10000){
                    // For enter type 10000 the local handler gets the first chance. The generic
                    // product page opens only if the handler declines.
                    if(!handleTipByLocal(tip,originalLink)){
                        openTipDirect(tip);
                    }
                }else if(page == 11111){
                    openTipWithBasicUrl(tip);
                }else{
                    openTipDefault(tip);
                }
            }
        }else if ("message".equals(pageName)) {
            // "message" stores the data field as the session product id. An absent or blank field
            // stores an empty string, so an old id does not outlive a message that lacks one.
            Logger.debug("message:" + pageParam);
            try {
                JSONObject object = new JSONObject(pageParam);
                String productId = object.optString("data");
                if (PriceUtil.isValidString(productId)) {
                    Session.newInstance(activity).setProductId(productId);
                } else {
                    Session.newInstance(activity).setProductId("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("fetchDataResult".equals(pageName)) {
            // "fetchDataResult" forwards the data field to the same upload the page could call
            // directly through fetchDataResult.
            try {
                JSONObject object = new JSONObject(pageParam);
                String result = object.optString("data");
                fetchDataResult(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any other page name only prompts login when logged out. A logged-in user sees
            // nothing happen.
            if (!Session.newInstance(activity).isLogin()) {
                PageNavigator.openLoginWithSerializable(activity, false, 316, "come_from", "new_allstore_search_chick", null, 7);
            }
        }
    }

    /**
     * 打开淘宝详情
     * @param tip
     * @param mallName
     */
    private boolean openTaobaoItem(BottomTip tip, boolean isTb, String mallName) {
        boolean isTaobao = TaobaoUtil.getInstance().openTaobaoDetail(activity, tip, isTb);
        if (isTaobao) {
            if (tip.getCollect() == 1) {
                TrackingHelper.reportClick(
                        mallName,
                        Session.getInstance().getUserId(),
                        tip.getID(),
                        "",
                        tip.getPosition(),
                        String.valueOf(tip.getIndex() + 1),
                        tip.getLabel());
            }
        }
        return isTaobao;
    }

    /**
     * Webview页面跳转原生
     *
     * @param pageType 页面类型
     * @param param 参数
     */
    @Keep
    @JavascriptInterface
    public void gotoNative(String pageType, String param) {
        // Only page type "1" is handled. The param is parsed as an OrderDetail, and its link opens
        // in a browser with the detail's topbar right type. Other types, invalid JSON and a null
        // parse are ignored.
        if ("1".equals(pageType)) {
            Logger.debug("gotoNativie:" + param);
            if (JsonUtil.isJson(param)) {
                OrderDetail orderDetail = JsonUtil.fromJson(param, OrderDetail.class);
                if (orderDetail != null) {
                    PageNavigator.openBrowserWithTopbarAndRefresh(activity, false, orderDetail.getLink(),orderDetail.getTopbarRightType(), null);
                }
            }
        }
    }

    @Keep
    @JavascriptInterface
    public void myGoback(String type) {
        // type is only logged. Two broadcasts are sent in order: the first asks receivers to
        // refresh the order list, the second to close the order detail.
        Logger.debug("String type" + type);
        Intent intent = new Intent("com.quasalia.android.REFRESH_ORDER_LIST");
        activity.sendBroadcast(intent);
        Intent closeintent = new Intent("com.quasalia.android.ORDER_DETAIL_CLOSE");
        activity.sendBroadcast(closeintent);
    }

    /**
     * H5数据存取
     *
     * @param type         1：数据库存储，其它：缓存
     * @param operateType  1：写入，2：读取，3：删除
     */
    @Keep
    @JavascriptInterface
    public void dealWithData(int type, int operateType, String key, String data, String callBackName) {
        // Every path for operateType 1 to 3 ends in exactly one sendWebCallback, with rt 1 for
        // success and 0 for failure plus a message. Any other operateType sends no reply at all.
        String msg = "";
        if (operateType == 1) {
            // Writes go to one store only: type 1 saves through WebSmallDataDao, any other type
            // writes the AppStorageUtils cache. An empty key or empty data is rejected before
            // either store is touched.
            if (type == 1) {
                if (PriceUtil.isValidString(key) && PriceUtil.isValidString(data)) {
                    WebSmallData webSmallData = new WebSmallData();
                    webSmallData.setKey(key);
                    webSmallData.setData(data);
                    if (WebSmallDataDao.saveWebSmallData(webSmallData)) {
                        msg = "成功";
                        sendWebCallback(1, msg, "", callBackName);
                    } else {
                        msg = "数据写入失败";
                        sendWebCallback(0, msg, "", callBackName);
                    }
                } else {
                    msg = "key或data为空";
                    sendWebCallback(0, msg, "", callBackName);
                }
            } else {
                if (PriceUtil.isValidString(key) && PriceUtil.isValidString(data)) {
                    if (AppStorageUtils.writeCache(key, data)) {
                        msg = "成功";
                        sendWebCallback(1, msg, "", callBackName);
                    } else {
                        msg = "数据写入失败";
                        sendWebCallback(0, msg, "", callBackName);
                    }
                } else {
                    msg = "key或data为空";
                    sendWebCallback(0, msg, "", callBackName);
                }
            }
        } else if (operateType == 2) {
            // Reads ignore type and look in both stores. The database value wins when both exist.
            // For example, database "a" with cache "b" returns "a", while an empty database value
            // with cache "b" returns "b".
            if (PriceUtil.isValidString(key)) {
                String dbData = "";
                String cacheData = "";
                WebSmallData webSmallData = WebSmallDataDao.findWebSmallDataById(key);
                if (webSmallData != null) {
                    dbData = webSmallData.getData();
                }
                cacheData = AppStorageUtils.readCache(key);
                if (!PriceUtil.isValidString(dbData) && !PriceUtil.isValidString(cacheData)) {
                    msg = "未查询到数据";
                    sendWebCallback(0, msg, "", callBackName);
                } else {
                    if (PriceUtil.isValidString(dbData)) {
                        msg = "成功";
                        sendWebCallback(1, msg, dbData, callBackName);
                    } else if (PriceUtil.isValidString(cacheData)) {
                        msg = "成功";
                        sendWebCallback(1, msg, cacheData, callBackName);
                    }
                }
            } else {
                msg = "key为空";
                sendWebCallback(0, msg, "", callBackName);
            }
        } else if (operateType == 3) {
            // Deletes try both stores, and both calls run every time. The operation counts as a
            // success if either store removed the key.
            if (PriceUtil.isValidString(key)) {
                boolean deletedFromDb = WebSmallDataDao.deleteWebSmallDataById(key);
                boolean deletedFromCache = AppStorageUtils.deleteCache(key);
                if (deletedFromDb || deletedFromCache) {
                    msg = "成功";
                    sendWebCallback(1, msg, "", callBackName);
                } else {
                    msg = "数据删除失败";
                    sendWebCallback(0, msg, "", callBackName);
                }
            } else {
                msg = "key为空";
                sendWebCallback(0, msg, "", callBackName);
            }
        }
    }

    //小黄条跳转工具
    private MallJumpUtil bottomTipNavigator;

    /**
     * Gives AdJumpHandler the first chance to open the tip with its own mall logic. A true result
     * means it did, and every caller stops there.
     */
    private boolean handleTipByLocal(BottomTip tip, String originalLink) {
        return AdJumpHandler.getInstance().openBottomTip(activity,tip,originalLink);
    }

    /**
     * 打开商城
     *
     * @param tip
     */
    private void openBasicTip(BottomTip tip) {
        // Login-gated. The link is reduced with StringUtils.getBasicUrl and written back into
        // whichever field the data source uses. The reduced link goes to the local handler, and
        // then the tip is shown as a pop-up or opened in the browser with the tip as its bottom
        // bar.
        if (Session.newInstance(activity).isLogin()) {
            String baseUrl = null;
            if(tip.getNewDataSource()){
                baseUrl = StringUtils.getBasicUrl(activity, tip.getAppPromotionUrl());
                tip.setAppPromotionUrl(baseUrl);
            }else{
                baseUrl = StringUtils.getBasicUrl(activity, tip.getLink());
                tip.setLink(baseUrl);
            }
            //本地商城跳转逻辑
            if (handleTipByLocal(tip, baseUrl)) return;
            //是否关闭比价数据
            boolean isClosePop = tip.isClosePop();
            // The pop-up is used only when popUpsUtil is set, it says this tip needs one, and the
            // tip does not close comparison data. Otherwise the match is reported before the page
            // opens. Mode 1 is passed here, while the product-page openers pass 0.
            if (popUpsUtil != null && popUpsUtil.isNeedShowPop(tip) && !isClosePop) {
                popUpsUtil.showPop(tip, null, 1);
            } else {
                PersonMatchOrderReporter.reportMatchOrder(activity, tip);
                PageNavigator.openBrowserWithBottomTip(activity, baseUrl, null, tip);
            }
        } else {
            //简单登录
            PageNavigator.openLoginWithSerializable(activity, false, 316, "come_from", "brand_fan", tip, 7);
        }
    }


    /**
     * Enter type 8 hands the whole jump to MallJumpUtil, with no login check or link rewrite here.
     */
    private void navigateTip(BottomTip tip) {
        if (bottomTipNavigator != null) {
            bottomTipNavigator.jumpWithTip(activity,tip);
        }
    }

    /**
     * 打开通用商品页
     *
     * @param tip
     */
    private void openTipDirect(BottomTip tip) {
        // Opens the generic product page without any login check or link rewrite. checkUrl is
        // given the link from whichever field the data source uses, and then the pop-up or direct
        // open follows the same rule as the other openers.
        String link = null;
        if (tip.getNewDataSource()) {
            link = tip.getAppPromotionUrl();
            StringUtils.checkUrl(activity, link);
        } else {
            link = tip.getLink();
            StringUtils.checkUrl(activity, link);
        }

        //是否关闭比价数据
        boolean isClosePop = tip.isClosePop();
        if (popUpsUtil != null && popUpsUtil.isNeedShowPop(tip) && !isClosePop) {
            popUpsUtil.showPop(tip, null, 0);
        } else {
            PersonMatchOrderReporter.reportMatchOrder(activity, tip);
            PageNavigator.openCommonProduct(activity, tip, null, null, null, null);
        }
    }

    /**
     * 打开通用商品页至商城首页
     *
     * @param tip
     */
    private void openTipWithBasicUrl(BottomTip tip) {
        // Like openBasicTip, but it ends on the generic product page and passes the reduced base
        // URL along. Logged-out users are sent to login with the "h5_common" source.
        if (Session.newInstance(activity).isLogin()) {
            String baseUrl = null;
            if (tip.getNewDataSource()) {
                baseUrl = StringUtils.getBasicUrl(activity, tip.getAppPromotionUrl());
                tip.setAppPromotionUrl(baseUrl);
            } else {
                baseUrl = StringUtils.getBasicUrl(activity, tip.getLink());
                tip.setLink(baseUrl);
            }
            //本地商城跳转逻辑
            if (handleTipByLocal(tip, baseUrl)) return;
            //是否关闭比价数据
            boolean isClosePop = tip.isClosePop();
            if (popUpsUtil != null && popUpsUtil.isNeedShowPop(tip) && !isClosePop) {
                popUpsUtil.showPop(tip, null, 0);
            } else {
                PersonMatchOrderReporter.reportMatchOrder(activity, tip);
                PageNavigator.openCommonProduct(activity, tip, null, null, baseUrl, null);
            }
        } else {
            //简单登录
            PageNavigator.openLoginWithSerializable(activity, false, 316, "come_from", "h5_common", tip, 7);
        }
    }

    /**
     * 打开默认
     *
     * @param tip
     */
    private void openTipDefault(BottomTip tip) {
        // Default opener for enter types without a dedicated handler. It takes the link and mall
        // name from the data source's fields, drops links to the login path, and enforces
        // isNeedLogin. It then lets the local handler try, and finally chooses the destination
        // from the tip's numeric page field.
        String link = null;
        boolean isClosePop = tip.isClosePop();
        String mallName = "";
        if (tip.getNewDataSource()) {
            link = tip.getAppPromotionUrl();
            mallName = tip.getMallIdentifier();
        }else{
            link = tip.getLink();
            mallName = tip.getSourceMall();
        }
        //登录拦截 登录页
        if (PriceUtil.isValidString(link) && link.contains("/quasalia/login")) {
            // A link containing the app's own login path ends the call without opening anything.
            return;
        }
        // Login is demanded only when isNeedLogin is exactly "1" and no session exists. Any other
        // value opens without login.
        if (PriceUtil.isValidString(tip.getIsNeedLogin()) && "1".equals(tip.getIsNeedLogin()) && !Session.newInstance(activity).isLogin()) {
            //简单登录
            PageNavigator.openLoginWithSerializable(activity, false, 316, "come_from", "h5_common", tip, 7);
        } else {
            //本地商城跳转逻辑
            if (handleTipByLocal(tip, link)) return;
            // A missing or non-numeric page string falls back to 0, which the switch sends to the
            // built-in browser case. For example, "1" opens the product page, "2" the native open
            // with a token, and "abc" the default.
            int pageType = 0;
            if (PriceUtil.isValidString(tip.getPage()) && StringUtils.isNumeric(tip.getPage())) {
                pageType = Integer.valueOf(tip.getPage());
            }
            switch (pageType) {
                case 1: //通用商品页
                    StringUtils.checkUrl(activity, link);
                    if(popUpsUtil!=null&&popUpsUtil.isNeedShowPop(tip)&&!isClosePop){
                        popUpsUtil.showPop(tip,null,0);
                    }else{
                        PersonMatchOrderReporter.reportMatchOrder(activity, tip);
                        PageNavigator.openCommonProduct(activity,tip,null,"come_from_h5",null,null);
                    }
                    break;
                case 2: //原生打开
                    // Page 2 appends the session token and basic parameters, then writes the
                    // result into both link fields before opening, so the pop-up and the browser
                    // see the same URL.
                    String newLink = StringUtils.addTokenBasic(link, Session.newInstance(activity).getToken(), StringUtils.getBasic(activity));
                    tip.setAppPromotionUrl(newLink);
                    tip.setLink(newLink);
                    if(popUpsUtil!=null&&popUpsUtil.isNeedShowPop(tip)&&!isClosePop){
                        popUpsUtil.showPop(tip,mallName,1);
                    }else{
                        PersonMatchOrderReporter.reportMatchOrder(activity, tip);
                        PageNavigator.openBrowserWithTip(activity, tip, newLink, mallName);
                    }
                    break;
                default:  //内置浏览器
                    StringUtils.checkUrl(activity, link);
                    if(popUpsUtil!=null&&popUpsUtil.isNeedShowPop(tip)&&!isClosePop){
                        popUpsUtil.showPop(tip,mallName,1);
                    }else{
                        PersonMatchOrderReporter.reportMatchOrder(activity, tip);
                        PageNavigator.openBrowserWithTip(activity, tip, link, mallName);
                    }
                    break;
            }
        }
    }

    /**
     * 简单登录
     */
    @Keep
    @JavascriptInterface
    public void gotoLogin(String param) {
        // param is ignored. When logged out, the login screen opens with the same source as
        // gotoPage's fallback; when logged in, nothing happens.
        if (!Session.newInstance(activity).isLogin()) {
            PageNavigator.openLoginWithSerializable(activity, false, 316, "come_from", "new_allstore_search_chick", null, 7);
        }
    }

    /**
     * js回调
     * @param rt
     * @param msg
     * @param data
     * @param callBackName
     */
    private void sendWebCallback(int rt, String msg, String data, String callBackName) {
        // Wraps rt, msg and data in a WebCallBackData and serialises it with Gson. Delivery is
        // posted to webView's thread because bridge calls arrive on another thread. Without a
        // webView the result is dropped.
        WebCallBackData webCallBackData = new WebCallBackData();
        webCallBackData.setRt(rt);
        webCallBackData.setMsg(msg);
        webCallBackData.setData(data);
        String json = new Gson().toJson(webCallBackData);
        if (webView != null) {
            webView.post(() -> evaluateJsCallback(callBackName, json));
        }
    }

    /**
     * Delivers json by loading a javascript: URL that calls callBackName with it as the argument.
     * Each % is escaped as %25 because WebView percent-decodes javascript: URLs; for example, a
     * message containing "50%" would otherwise be read as an escape sequence. This must run on the
     * UI thread with webView set.
     */
    final void evaluateJsCallback(String callBackName, String json) {
        webView.loadUrl("javascript:"+callBackName+"("+json.replace("%", "%25")+")");
    }



    /**
     * 返回剪切板的值
     *
     * @param text
     */
    @Keep
    @JavascriptInterface
    public void clipBoardCallBack(String text) {
        // Stores the page's text as the session clipboard text. Nothing is sent back.
        Session.newInstance(activity).setClipBoardText(text);
    }

    /**
     * 小红点推送回调
     *
     * @param action
     */
    @Keep
    @JavascriptInterface
    public void redPointCallBack(String action) {
        // Two action strings are recognised, and each notifies the listeners of its own notifier.
        // Any other action is ignored.
        if ("redPoint:double9".equals(action)) {
            NpnNotifier.getInstance().notifyListeners();
        } else if ("redPoint:brand".equals(action)) {
            //品牌小红点
            BrandNotifier.getInstance().notifyListeners();
        }
    }

    /**
     * 加密方法
     *
     * @param keys
     * @param callBackName
     */
    @Keep
    @JavascriptInterface
    public void gotoEncrypt(String keys, String callBackName) {
        // keys must be a JSON array of strings. A fixed prefix plus the app version name is
        // appended as the last element, and the whole list is signed; for example, ["a","b"] is
        // signed as ["a","b", prefix+version]. An empty array or invalid JSON sends no reply.
        List<String> kets = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(keys);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    kets.add(jsonArray.getString(i));
                }
                String gKey = SignUtil.getSignPrefix() + Session.newInstance(activity).getVersionName();
                kets.add(gKey);
                String value = SignUtil.signList(kets);
                sendWebCallbackResult(callBackName, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * js加密回调
     *
     * @param callBackName
     * @param value
     */
    private void sendWebCallbackResult(String callBackName, String value) {
        // rt is 1 only when the signature is non-empty. Unlike sendWebCallback, no message is set.
        WebCallBackData webCallBackData = new WebCallBackData();
        webCallBackData.setRt(PriceUtil.isValidString(value) ? 1 : 0);
        webCallBackData.setData(value);
        String json = new Gson().toJson(webCallBackData);
        if (webView != null) {
            webView.post(() -> evaluateJsCallbackAlt(callBackName, json));
        }
    }

    /**
     * Loads the reply script with json inserted as it is, without the % escaping of
     * evaluateJsCallback.
     */
    final void evaluateJsCallbackAlt(String callBackName, String json) {
        webView.loadUrl("javascript:"+callBackName+"("+json+")");
    }

    /**
     * 获取设备信息
     *
     * @return
     */
    @Keep
    @JavascriptInterface
    public String deviceInfo(String refreshUrl) {
        // The page calls this synchronously and waits for the return value. The lookup runs as a
        // FutureTask on the UI thread, and task.get blocks this bridge thread until it finishes. A
        // missing or finishing activity returns the last cached value; any exception returns an
        // empty string.
        String result = "";
        try {
            if (activity != null && !activity.isFinishing()) {
                FutureTask<String> task = new FutureTask<>(() -> JSHelper.deviceInfo(activity, refreshUrl));
                activity.runOnUiThread(task);
                deviceInfoResult = task.get();
            }
            result = deviceInfoResult;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 添加日历提醒
     */
    @Keep
    @JavascriptInterface
    public void schedule(long beginMills, long endMills, String title, String dec, int remindMinutes, String callback) {
        // Both calendar permissions are requested first. The subscriber receives whether they were
        // granted, and addCalendarEvent either inserts the event or reports the refusal.
        new PermissionRequester(activity).request(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR)
                .subscribe(granted -> addCalendarEvent(beginMills, endMills, title, dec, remindMinutes, callback, granted));
    }

    /**
     * Finds a calendar id, creating an app calendar when none exists. It then validates the
     * arguments, inserts the event and its reminder through the calendar provider, and reports rt
     * 1 or 0 to the page's callback.
     */
    final void addCalendarEvent(long beginMills, long endMills, String title, String dec, int remindTime, String callback, Boolean canCalendar) {
        if (canCalendar) {
            // The first row of the calendars query supplies the id. When several accounts exist,
            // the first one in query order receives the event.
            Cursor cursor = activity.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                calendarId = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {//如果没有日历账号，就添加一个
                // With no calendar at all, addAppCalendar creates one and the query runs again. If
                // it still finds none, calendarId keeps its previous value, which is an empty
                // string on the first call.
                AppFileUtil.addAppCalendar(activity);
                Cursor cursor1 = activity.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    calendarId = cursor1.getString(cursor1.getColumnIndex(CalendarContract.Calendars._ID));
                }
                cursor1.close();
            }
            cursor.close();

            // Arguments are checked only after the calendar lookup. A zero time, zero reminder
            // minutes or null text is reported as empty parameters, so a reminder of 0 minutes is
            // rejected.
            if (beginMills == 0 || endMills == 0 || title == null || dec == null || remindTime == 0) {
                sendCalendarResult("参数为空", 0, callback);
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, dec);
            event.put(CalendarContract.Events.DTSTART, beginMills);
            event.put(CalendarContract.Events.DTEND, endMills);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The event is stored with the device's default time zone id. Start and end are epoch
            // milliseconds as the page sent them.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID().toString());

            Uri newEvent = activity.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);
            // The new event id is the last path segment of the returned URI. The reminder row is
            // linked to the event by that EVENT_ID and fires remindTime minutes before the start.
            long id = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            values.put(CalendarContract.Reminders.MINUTES, remindTime);
            activity.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
            sendCalendarResult("添加成功", 1, callback);
        } else {
            sendCalendarResult("用户未授权", 0, callback);
        }
    }

    /**
     * 将添加日历的执行结果返回给web
     *
     * @param msg
     * @param rt
     * @param callback
     */
    private void sendCalendarResult(String msg, int rt, String callback) {
        // Posts delivery to webView's thread. The reply is dropped when there is no webView.
        if (webView != null) {
            webView.post(() -> sendBaseH5Result(msg, rt, callback));
        }
    }

    /**
     * 发送Json至H5
     *
     * @param msg
     * @param rt
     * @param callback
     */
    final void sendBaseH5Result(String msg, int rt, String callback) {
        // Sends only msg and rt, with no data. It loads into webView without a null check, so it
        // relies on the caller having checked.
        BaseH5Entity baseH5Entity = new BaseH5Entity();
        baseH5Entity.setMsg(msg);
        baseH5Entity.setRt(rt);
        String json = new Gson().toJson(baseH5Entity);
        webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    /**
     * 获取地理位置
     *
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void geoLocation(String callback) {
        // Location is started from webView's thread by posting. Without a webView the page gets no
        // answer.
        if (webView != null) {
            webView.post(() -> requestGeoLocation(callback));
        }
    }

    /**
     * Converts a location fix into LocationDataEntity JSON for the callback. rt is 1 when the
     * error code is 0 and 2 otherwise, with the error info as msg. Coordinates and address fields
     * are copied even for a failed fix. If locate itself throws, a fixed rt 2 message with no
     * position is sent instead.
     */
    final void requestGeoLocation(final String callback) {
        try {
            LocationHelper.getInstance().locate(new LocationHelper.LocationListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(AMapLocation location) {
                    LocationDataEntity locationDataEntity = new LocationDataEntity();
                    LocationPosition locationPosition = new LocationPosition();
                    LocationCoords coords = new LocationCoords();
                    coords.setLatitude(location.getLatitude());
                    coords.setLongitude(location.getLongitude());
                    coords.setAccuracy(location.getAccuracy());
                    coords.setProvider(location.getProvider());
                    coords.setCountry(location.getCountry());
                    coords.setProvince(location.getProvince());
                    coords.setCity(location.getCity());
                    coords.setCityCode(location.getCityCode());
                    coords.setDistrict(location.getDistrict());
                    coords.setAdCode(location.getAdCode());
                    coords.setAddress(location.getAddress());
                    coords.setPoiName(location.getPoiName());
                    locationPosition.setCoords(coords);
                    locationDataEntity.setPosition(locationPosition);
                    locationDataEntity.setRt(location.getErrorCode() == 0 ? 1 : 2);
                    locationDataEntity.setMsg(location.getErrorInfo());
                    String json = new Gson().toJson(locationDataEntity);
                    evaluateJsCallback(callback, json);
                }

                @Override
                public void onStop() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LocationDataEntity locationDataEntity = new LocationDataEntity();
            locationDataEntity.setRt(2);
            locationDataEntity.setMsg("获取地理位置失败");
            String json = new Gson().toJson(locationDataEntity);
            webView.loadUrl("javascript:" + callback + "(" + json + ")");
        }
    }

    /**
     * 获取基础参数及token（未登录则先进行登录操作）
     *
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void nativeLogin(String callback) {
        if (webView != null) {
            webView.post(() -> performNativeLogin(callback));
        }
    }

    /**
     * Replies with user id, token and basic parameters. A logged-in user gets them immediately
     * with "已经登录". Otherwise the login screen opens and the reply comes from its callbacks; a
     * failed login sends rt 2 and no credentials.
     */
    final void performNativeLogin(final String nativeLoginCallback) {
        final Session session = Session.newInstance(activity);
        if (!session.isLogin()) {
            LoginActivity.enterActivity(activity, new LoginActivity.ILoginResult() {
                // One entity per login attempt, filled in by whichever callback fires.
                LoginH5Entity entity = new LoginH5Entity();

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(String message) {
                    entity.setRt(1);
                    entity.setMsg("登录成功");
                    entity.setUserid(session.getUserId());
                    entity.setToken(session.getToken());
                    entity.setBasic(StringUtils.getBasic(activity));
                    String json = new Gson().toJson(entity);
                    evaluateJsCallback(nativeLoginCallback, json);
                }

                @Override
                public void onFail() {
                    entity.setRt(2);
                    entity.setMsg("登录失败");
                    String json = new Gson().toJson(entity);
                    webView.loadUrl("javascript:" + nativeLoginCallback + "(" + json + ")");
                }
            }, "login_come_from_h5");
        } else {
            LoginH5Entity entity = new LoginH5Entity();
            entity.setRt(1);
            entity.setMsg("已经登录");
            entity.setUserid(session.getUserId());
            entity.setToken(session.getToken());
            entity.setBasic(StringUtils.getBasic(activity));
            String json = new Gson().toJson(entity);
            evaluateJsCallback(nativeLoginCallback, json);
        }
    }

    /**
     * 跳转原生界面
     *
     * @param nativePage
     * @param needLogin  是否需要登录
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void nativePage(final String nativePage, final String needLogin, final String callback) {
        // Three-argument form. needLogin "0" skips login, and any other value requires a session,
        // logging in first when needed. A failed login replies rt 2; a completed navigation
        // replies rt 1.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(needLogin)) {
                        navigate();
                    } else {
                        Session session = Session.newInstance(activity);
                        if (session.isLogin()) {
                            navigate();
                        } else {
                            LoginActivity.enterActivity(activity, new LoginActivity.ILoginResult() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFinish(String message) {
                                    navigate();
                                }

                                @Override
                                public void onFail() {
                                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                                    baseH5Entity.setRt(2);
                                    baseH5Entity.setMsg("跳转失败");
                                    String json = new Gson().toJson(baseH5Entity);
                                    webView.loadUrl("javascript:" + callback + "(" + json + ")");
                                }
                            }, "login_come_from_h5");
                        }
                    }
                }

                /**
                 * 跳转
                 */
                private void navigate() {
                    // The customer-service route opens the support screen. Any other string is
                    // used as an intent action limited to this app's package.
                    if ("quasalia://native/customer".equals(nativePage)) {
                        CustomerServiceManager.getInstance().openCustomerService(activity, "", "");
                    } else {
                        // a page's action opens only the app's own screens; one the app lacks opens nothing
                        Intent intent = new Intent(nativePage).setPackage(activity.getPackageName());
                        // When nothing in the app resolves the action, the method returns before
                        // the reply below, so the page's callback is never called.
                        if (intent.resolveActivity(activity.getPackageManager()) == null) {
                            return;
                        }
                        activity.startActivity(intent);
                    }
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    baseH5Entity.setRt(1);
                    baseH5Entity.setMsg("跳转成功");
                    String json = new Gson().toJson(baseH5Entity);
                    webView.loadUrl("javascript:" + callback + "(" + json + ")");
                }
            });
        }
    }

    @Keep
    @JavascriptInterface
    public void nativePage(final String page, final String needLogin, final String callback, final String jumptype, final String content, final String extra) {
        // Extended form that also carries a MIME type, a data URI and extras. Login handling is
        // the same as in the three-argument form, and navigateTo does the routing.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(needLogin)) {
                        navigateTo(page, jumptype, content, extra);
                    } else {
                        Session session = Session.newInstance(activity);
                        if (session.isLogin()) {
                            navigateTo(page, jumptype, content, extra);
                        } else {
                            LoginActivity.enterActivity(activity, new LoginActivity.ILoginResult() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFinish(String message) {
                                    navigateTo(page, jumptype, content, extra);
                                }

                                @Override
                                public void onFail() {
                                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                                    baseH5Entity.setRt(2);
                                    baseH5Entity.setMsg("跳转失败");
                                    String json = new Gson().toJson(baseH5Entity);
                                    webView.loadUrl("javascript:" + callback + "(" + json + ")");
                                }
                            }, "login_come_from_h5");
                        }
                    }
                }

                /**
                 * 跳转
                 */
                private void navigateTo(String nativePage, String jumptype, String content, String extra) {
                    if (nativePage != null) {
                        try {
                            Intent intent = null;
                            if ("quasalia://native/customer".equals(nativePage)) {
                                CustomerServiceManager.getInstance().openCustomerService(activity, "", "");
                            } else if ("quasalia://native/home".equals(nativePage)) {
                                intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("goto_main_home", "native_home");
                                activity.startActivity(intent);
                            } else if(nativePage.startsWith("oblatia:///")){
                                UiInterpreter.getInstance().dispatch(nativePage);
                            } else {
                                if ("quasalia://native/searchlist".equals(nativePage)) {
                                    //去到原生版分类
                                    intent = new Intent(activity, NativeSearchResultCategoryActivity.class);
                                } else if ("quasalia://native/double9".equals(nativePage)) {
                                    intent = new Intent(activity, NativeTabNinePointNineActivity.class);
                                    intent.putExtra("comeFrom", "redirect");
                                } else {
                                    // a page's action opens only the app's own screens
                                    intent = new Intent(nativePage).setPackage(activity.getPackageName());
                                }
                                if (PriceUtil.isValidString(jumptype)) {
                                    intent.setType(jumptype);
                                }
                                if (PriceUtil.isValidString(content)) {
                                    intent.setData(Uri.parse(content));
                                }
                                // extra must be a JSON object, and each key becomes a string
                                // extra; for example, {"id":"5"} adds extra id="5". Invalid JSON
                                // throws, the exception is caught below, and no reply is sent.
                                if (PriceUtil.isValidString(extra)) {
                                    JSONObject json = new JSONObject(extra);
                                    if (json != null) {
                                        Iterator<String> it = json.keys();
                                        for (; it.hasNext(); ) {
                                            String key = it.next();
                                            intent.putExtra(key, json.getString(key));
                                            System.out.println(json.getString(key));
                                        }
                                    }
                                }
                                activity.startActivity(intent);
                            }
                            // Reached after every route that does not throw, including the
                            // customer-service, home and UiInterpreter routes.
                            BaseH5Entity baseH5Entity = new BaseH5Entity();
                            baseH5Entity.setRt(1);
                            baseH5Entity.setMsg("跳转成功");
                            String json = new Gson().toJson(baseH5Entity);
                            webView.loadUrl("javascript:" + callback + "(" + json + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开H5链接
     * @param aboutBlankUrl 链接
     * @param needLogin     是否需要登录
     * @param appendParams  链接附加参数类型
     * @param matchUrl
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void aboutBlank(final String aboutBlankUrl, final int needLogin, final int appendParams, String matchUrl, final String callback) {
        // Opens a URL in the in-app browser. needLogin 0 opens it unchanged; otherwise login is
        // ensured and openWithToken adds the parameters chosen by appendParams. Offline calls only
        // show a toast, and any exception is swallowed without a reply.
        try {
            if (NetUtil.isNetworkAvailable(activity)) {
                if (webView != null && PriceUtil.isValidString(aboutBlankUrl)) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (needLogin == 0) {
                                PageNavigator.openBrowser(activity, aboutBlankUrl, null);
                            } else {
                                if (Session.newInstance(activity).isLogin()) {
                                    openWithToken(aboutBlankUrl);
                                } else {
                                    LoginActivity.enterActivity(activity, new LoginActivity.ILoginResult() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onFinish(String message) {
                                            String destUrl = aboutBlankUrl;
                                                openWithToken(destUrl);
                                        }

                                        @Override
                                        public void onFail() {
                                            BaseH5Entity baseH5Entity = new BaseH5Entity();
                                            baseH5Entity.setRt(2);
                                            baseH5Entity.setMsg("跳转失败");
                                            String json = new Gson().toJson(baseH5Entity);
                                            webView.loadUrl("javascript:" + callback + "(" + json + ")");
                                        }
                                    }, "login_come_from_h5");
                                }
                            }
                        }

                        /**
                         * 按附加参数类型处理url后打开
                         * @param aboutBlankUrl
                         */
                        private void openWithToken(String aboutBlankUrl) {
                            String destUrl = null;
                            // appendParams 1 adds the token, 2 the unid, 4 the URL from
                            // GendanManager with "41", and 5 the basic parameters. Any other value
                            // opens nothing, even after a successful login.
                            if (appendParams == 1) {//附加token
                                destUrl = StringUtils.getUrlWithToken(activity, aboutBlankUrl);
                            } else if (appendParams == 2) {//附加unid
                                destUrl = StringUtils.getUrlWithUnid(activity, aboutBlankUrl);
                            } else if (appendParams == 4) {
                                destUrl = GendanManager.getInstance(activity).getGendanUrlWithUserId("41", aboutBlankUrl);
                            } else if (appendParams == 5) {//附加basic
                                destUrl = StringUtils.getUrlWithBasic(activity, aboutBlankUrl);
                            } else {
                                return;
                            }
                            PageNavigator.openBrowser(activity, destUrl, null);
                        }
                    });
                }
            } else {
                showToast(activity.getResources().getString(R.string.show_not_network_tip), ToastUtil.SHORT);
            }
        } catch (Exception e) {

        }
    }

    /**
     *
     * 隐藏视图
     *
     */
    public interface ViewCloseListener {

        /**
         * Receives the close type and the page's callback name. viewClose passes the type parsed
         * from the page; handleOpenAppResult passes 2.
         */
        void onViewClose(int type, String callback);

    }

    /**
     * 简单搜索接口
     */
    public interface SearchConfigListener {

        /**
         * Called on webView's thread with the settings parsed by handleSearchConfig.
         */
        void onSearchConfig(H5NativeSearchConfig config);

    }

    /**
     * 采集好评接收
     *
     */
    public interface GoodsCollectListener {

        /**
         * Called by goodsCollect on the bridge call's own thread with the parsed GoodsCollection.
         */
        void onGoodsCollect(GoodsCollection goodsCollection);

    }

    /**
     * 设置隐藏视图接收
     *
     * @param viewCloseListener
     */
    public void setViewCloseListener(ViewCloseListener viewCloseListener) {
        // Without a listener, viewClose is ignored and an open-app result of type 1 closes
        // nothing.
        this.viewCloseListener = viewCloseListener;
    }

    /**
     * 隐藏页面
     *
     * @param type
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void viewClose(String type, String callback) {
        // type must be a decimal integer string. Anything else makes Integer.valueOf throw, and
        // the exception is logged and reported. Without a listener the call does nothing.
        try {
            if (viewCloseListener != null) {
                viewCloseListener.onViewClose(Integer.valueOf(type), callback);
                Logger.debug("viewCloseListener:viewClose");
            }
        } catch (Exception e) {
            Logger.debug("viewCloseListener:" + e.getMessage());
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(activity, e);
        }
    }

    /**
     * 通知前一个页面刷新
     *
     * @param msg
     * @param url
     */
    public void notifyNeedRefreshPrePage(int msg, String url) {
        // Calls the page's fixed needRefreshPrePage function with rt 1, msg as text and the url.
        // It calls evaluateJsCallback directly, so it must run on the UI thread with webView set.
        try {
            NeedRefreshPrePageData needRefreshPrePageData = new NeedRefreshPrePageData();
            needRefreshPrePageData.setRt(1);
            needRefreshPrePageData.setMsg(msg + "");
            needRefreshPrePageData.setUrl(url);
            String json = new Gson().toJson(needRefreshPrePageData);
            evaluateJsCallback("needRefreshPrePage", json);
        } catch (Exception e) {
            Logger.debug("needRefreshPrePage:" + e.getMessage());
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(activity, e);
        }
    }

    @Keep
    @JavascriptInterface
    public void goodsTrack(String goodsTrackJson) {
        JSONObject object;
        String proId = null, unid = null, channel = null, sign = "";
        try {
            // ProId, Unid and Channel are read from the JSON. Invalid JSON leaves them null, and
            // any missing value stops the call before a request is sent.
            object = new JSONObject(goodsTrackJson);
            proId = object.optString("ProId");
            unid = object.optString("Unid");
            channel = object.optString("Channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (NetUtil.isNetworkAvailable(activity)) {
            if (!PriceUtil.isValidString(proId) || !PriceUtil.isValidString(unid) || !PriceUtil.isValidString(channel)) {
                return;
            }
            // The sign is an MD5 of "unid&channel&proId"; for example, unid u1, channel c and
            // product 9 sign "u1&c&9".
            StringBuffer signBuffer = new StringBuffer();
            signBuffer.append(unid).append("&").append(channel).append("&").append(proId);
            sign = MD5Utils.getTrackCartSign(signBuffer.toString());
            RequestParams getParams = new RequestParams();
            getParams.put("Unid", unid);
            getParams.put("Channel", channel);
            getParams.put("ProId", proId);
            getParams.put("Sign", sign);
            // The response is only logged, and only when its rt is 1. The page receives no reply
            // either way.
            HttpClientUtil.getInstance().post(activity, ApiConfig.getInstance().getTrackCartUrl(), getParams, Session.newInstance(activity).getToken(), new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (PriceUtil.hasBytes(bytes)) {
                        String json = new String(bytes);
                        if (JsonUtil.isJson(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int rt = jsonObject.optInt("rt");
                                if (rt == 1) {
                                    Logger.debug("onSuccess:" + jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });

        } else {
            Logger.debug("AddTrackCartChannel+无网络");
        }
    }

    @Keep
    @JavascriptInterface
    public void fetchData(String moduleId, String callback) {
        // Blank module ids are ignored. Otherwise registration runs on webView's thread.
        if (webView != null && PriceUtil.isValidString(moduleId)) {
            webView.post(() -> registerFetchData(moduleId, callback));
        }
    }

    /**
     * Opens a browser for the module. When that browser reports a result, its activity, this
     * bridge's webView and the callback name go into the static fields, where fetchDataResult
     * later reads them.
     */
    final void registerFetchData(String moduleId, final String callBackName) {
        PageNavigator.openBrowserWithFetchCallback(activity, moduleId, "", 0, new FetchDataCallBack() {
            @Override
            public void onResult(Activity activity, String callbackUrl) {
                fetchActivity = activity;
                callbackName = callBackName;
                fetchWebView = webView;
            }
        });
    }

    /**
     * 获取数据结果
     *
     * @param data
     */
    @Keep
    @JavascriptInterface
    public void fetchDataResult(String data) {
        // Uploads data with the session token. On success, when a fetch activity is registered and
        // alive, it replies rt 1 to the stored callback on the stored WebView and finishes that
        // activity. A failed upload sends nothing. The static fields are read but not cleared, so
        // a later success reuses them.
        RequestParams getParams = new RequestParams();
        getParams.put("Data", data);
        HttpClientUtil.getInstance().post(activity, ApiConfig.getInstance().getFetchDataResultUrl(), getParams, Session.newInstance(activity).getToken(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (fetchActivity != null && !fetchActivity.isFinishing()) {
                    fetchActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseH5Entity baseH5Entity = new BaseH5Entity();
                            baseH5Entity.setRt(1);
                            baseH5Entity.setMsg("成功");
                            String json = new Gson().toJson(baseH5Entity);
                            fetchWebView.loadUrl("javascript:" + callbackName + "(" + json + ")");
                            fetchActivity.finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 保存图片
     *
     * @param imgUrl
     * @param callBackName
     */
    @Keep
    @JavascriptInterface
    public void saveImage(String imgUrl, String callBackName) {
        // Empty image URLs and a missing webView end the call with no reply.
        if (webView != null && PriceUtil.isValidString(imgUrl)) {
            webView.post(() -> requestStoragePermission(imgUrl, callBackName));
        }
    }

    /**
     * 请求存储权限
     *
     * @param imgUrl
     * @param callBackName
     */
    final void requestStoragePermission(final String imgUrl, final String callBackName) {
        // Requests the Wi-Fi state and external storage permissions. JsBooleanCallback receives
        // the grant result together with this image URL and callback.
        new PermissionRequester(activity).request(android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(JsBooleanCallback.create(JsInterface.this, imgUrl, callBackName));
    }

    /**
     * 将图片保存至相册
     *
     * @param imgUrl
     * @param callBackName
     */
    void saveImageToAlbum(final String imgUrl, final String callBackName, Boolean canExternal) {
        // With permission, the image is loaded through ImageLoader with disk and memory caching
        // and inserted into the media store, and a toast plus rt 1 or 2 reports the result.
        // Without permission only a toast is shown and the page gets no reply.
        if (canExternal) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true).build();
            ImageLoader.getInstance().loadImage(imgUrl, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String uri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    showToast("保存失败",ToastUtil.LONG);
                    baseH5Entity.setRt(2);
                    String json = new Gson().toJson(baseH5Entity);
                    webView.loadUrl("javascript:" + callBackName + "(" + json + ")");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    HashCodeFileNameGenerator fileNameGenerator = new HashCodeFileNameGenerator();
                    // The file name is the URL's hash code plus ".jpeg", so the same URL always
                    // produces the same name.
                    String name = fileNameGenerator.generate(imageUri) + ".jpeg";

                    MediaStore.Images.Media
                            .insertImage(activity.getContentResolver(),
                                    loadedImage, name, "");
                    loadedImage.recycle();
                    showToast("已保存到相册",ToastUtil.LONG);
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    baseH5Entity.setRt(1);
                    String json = new Gson().toJson(baseH5Entity);
                    webView.loadUrl("javascript:" + callBackName + "(" + json + ")");
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            showToast("保存失败，未获取写入文件权限",ToastUtil.LONG);
        }
    }


    /**
     * 曝光上报
     *
     * @param proId
     * @param title
     * @param position
     * @param via
     */
    private void reportExposure(String proId, String title, int position, String via) {
        String origin = "";
        if (PriceUtil.isValidString(proId)) {
            origin = GendanManager.getParaNameValue(via, "origin");
            ApiConfig.getInstance().reportGoodsExposure(ApiConfig.EXPOSURE_EVENT, Session.newInstance(activity).getUserId(), title, Session.newInstance(activity).getUnidString(), proId, String.valueOf(position + 1), origin);
        }
    }

    /**
     * 打开系统设置的通知设置
     */
    @Keep
    @JavascriptInterface
    public void commonFunc(String fun) {
        // Only "openSystermMessagePushSetting" does anything. Any other name is ignored.
        switch (fun) {
            case "openSystermMessagePushSetting"://打开系统设置的通知设置
                if (activity != null) {
                    NotificationUtil2.openNotificationSettings(activity);
                }
                break;
        }
    }

    /**
     * 通用方法（带参数）
     */
    @Keep
    @JavascriptInterface
    public void commonFunc(String fun, String param) {
        // The two-argument form passes param unchanged. For the push check and both clipboard
        // reads it is a callback name; for the search and app-opening cases it is JSON.
        // "pushKeywordToNative" is accepted but does nothing here.
        switch (fun) {
            case "systermMessagePushUseable"://检测系统消息推送是否可用
                checkPushPermission(param);
                break;
            case "openThirdApp"://启动app
                openThirdApp(param);
                break;
            case "clipboardPaste"://获取剪切板内容
                copyClipboardText(param);
                break;
            case "lastClipboardPaste"://获取剪切板内容
                copyClipboardToWeb(param);
                break;
            case "nativeSearch"://跳转到原生搜索界面
                nativeSearch(param);
                break;
            case "openMarket"://跳转到应用市场
                openMarket();
                break;
            case "pushKeywordToNative":
                break;
            case "nativeSearchConfig":
                searchConfig(param);
                break;
        }
    }

    /**
     * 读取剪切板内容，为空时使用弹窗搜索关键字
     *
     * @param callback 回调方法
     */
    private void copyClipboardToWeb(String callback) {
        // Falls back to the session's pop-up search keyword when the clipboard is empty. rt is 1
        // with the text when either source had a value, and 2 with the empty text otherwise.
        BaseH5Entity baseH5Entity = new BaseH5Entity();
        String popSearchKeyWord = StringUtils.getClipBoardText(activity);
        if (activity != null && !PriceUtil.isValidString(popSearchKeyWord)) {
            Session instance = Session.getInstance();
            popSearchKeyWord = instance.getPopSearchKeyWord();
        }
        if (PriceUtil.isValidString(popSearchKeyWord)) {
            baseH5Entity.setRt(1);
            baseH5Entity.setMsg("成功");
        } else {
            baseH5Entity.setRt(2);
            baseH5Entity.setMsg("失败");
        }
        baseH5Entity.setText(popSearchKeyWord);
        String json = new Gson().toJson(baseH5Entity);
        if (webView != null) {
            webView.post(() -> evaluateJsCallbackH(callback, json));
        }
    }

    /**
     * 处理回调
     *
     * @param callback 回调方法
     * @param json     结果
     */
    final void evaluateJsCallbackH(String callback, String json) {
        // Same delivery as evaluateJsCallback, including the % escaping.
        evaluateJsCallback(callback, json);
    }

    /**
     * 读取剪切板内容
     *
     * @param callback 回调方法
     */
    private void copyClipboardText(String callback) {
        // Reads only the clipboard, without the keyword fallback of copyClipboardToWeb. rt is 1
        // when the text is non-empty and 2 otherwise.
        String content = "";
        BaseH5Entity entity = new BaseH5Entity();
        if (activity != null)
            content = StringUtils.getClipBoardText(activity);
        if (PriceUtil.isValidString(content)) {
            entity.setRt(1);
            entity.setMsg("成功");
        } else {
            entity.setRt(2);
            entity.setMsg("失败");
        }
        entity.setText(content);
        String json = new Gson().toJson(entity);
        if (webView != null) {
            webView.post(NotifyJsCallbackTask.of(JsInterface.this, callback, json));
        }
    }

    /**
     * Same delivery as evaluateJsCallback, including the % escaping.
     */
    final void evaluateJsCallbackG(String callback, String json) {
        evaluateJsCallback(callback, json);
    }

    @Keep
    @JavascriptInterface
    public void openApp(String openAppJson, String callback) {
        // Parses the app-opening request and continues on the UI thread. Empty or unparsable JSON,
        // or a missing activity, ends the call without a reply.
        if (PriceUtil.isValidString(openAppJson)) {
            OpenAppEntity openAppEntity = JsonUtil.fromJson(openAppJson, OpenAppEntity.class);
            if (openAppEntity != null && activity != null) {
                activity.runOnUiThread(OpenAppTask.of(JsInterface.this, openAppEntity, callback));
            }
        }
    }

    void openAppWithCallback(OpenAppEntity openAppEntity, String callback) {
        // Hands link, user id, mall code, commission rate and icon to AdJumpHandler. It then
        // registers a callback that routes AdJumpHandler's result type through
        // handleOpenAppResult.
        AdJumpHandler.getInstance().openAdWithSource(activity, openAppEntity.getLink(), openAppEntity.getUserId(), openAppEntity.getMallCode(), openAppEntity.getYongjinRate(), openAppEntity.getMallIcon());
        AdJumpHandler.getInstance().addAdCallback(type -> handleOpenAppResult(callback, type));
    }

    /**
     * 打开app结果处理：1 关闭页面，其它回调H5
     */
    private void handleOpenAppResult(String callback, int type) {
        // Result type 1 closes the view through the listener with type 2. Any other type posts a
        // reply to the page when a webView exists.
        if (type == 1) {
            if (viewCloseListener != null) {
                viewCloseListener.onViewClose(2, callback);
                Logger.debug("viewCloseListener:viewClose");
            }
        } else if (webView != null) {
            webView.post(JsSingleTask.create(JsInterface.this, callback));
        }
    }

    final void notifyOpenAppResult(String callback) {
        // Calls the page's function with the literal argument 1 instead of a JSON object.
        webView.loadUrl("javascript:" + callback + "(1)");
    }

    @Keep
    @JavascriptInterface
    public void commonFunc(String fun, String params, String callback) {
        // params is URL-decoded first, so every handler below receives plain text; for example,
        // "%7B%7D" becomes "{}".
        if (PriceUtil.isValidString(params))
        params = Uri.decode(params);
        // Unlike the two-argument form, "pushKeywordToNative" forwards the keyword with the
        // callback, and "clipboardCopy" is handled. The push check and the clipboard reads are not
        // handled here.
        switch (fun) {
            case "nativeSearch"://跳转到原生搜索界面
                nativeSearch(params);
                break;
            case "openMarket"://跳转到应用市场
                openMarket();
                break;
            case "pushKeywordToNative":
                submitH5Search(params, callback);
                break;
            case "nativeSearchConfig":
                searchConfig(params);
                break;

            case "clipboardCopy": //点击复制搜索关键字
                copyTextToClipboard(params, callback);
                break;
        }
    }

    /**
     * 复制到剪切板
     *
     * @param copyText
     * @param callback
     */
    private void copyTextToClipboard(String copyText, String callback) {
        // rt is 1 when non-empty text was copied and 2 otherwise. The reply is posted to webView's
        // thread.
        BaseH5Entity entity = new BaseH5Entity();
        if (PriceUtil.isValidString(copyText) && activity != null) {
            StringUtils.copy(copyText, activity);
            entity.setRt(1);
            entity.setMsg("成功");
        } else {
            entity.setRt(2);
            entity.setMsg("失败");
        }
        String json = new Gson().toJson(entity);
        if (webView != null) {
            webView.post(HandleJsCallbackTask.of(JsInterface.this, callback, json));
        }
    }

    final void evaluateJsCallbackF(String callback, String json) {
        webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    /**
     * 设置简单搜索接口
     *
     * @param sl
     */
    public void setSearchConfigListener(SearchConfigListener sl) {
        searchConfigListener = sl;
    }

    private void searchConfig(final String param) {
        // Nothing happens without both a webView and a listener. Parsing is posted so the listener
        // runs on webView's thread.
        if (webView != null && searchConfigListener != null) {
            webView.post(() -> handleSearchConfig(param));
        }
    }

    /**
     * 解析h5传递过来的简单搜索参数
     *
     * @param param json参数
     */
    final void handleSearchConfig(String param) {
        // Missing fields take the opt defaults: false, an empty string or 0. Any exception,
        // including invalid JSON, is printed and the listener is not called.
        try {
            JSONObject json = new JSONObject(param);
            boolean h5First = json.optBoolean("h5First");
            String resultPage = json.optString("resultPage");
            String userInfo = json.optString("userInfo");
            String placeholder = json.optString("placeholder");
            int tabIndex = json.optInt("tabIndex");
            H5NativeSearchConfig config = new H5NativeSearchConfig();
            config.setH5First(h5First);
            config.setResultPage(resultPage);
            config.setUserInfo(userInfo);
            config.setTabIndex(tabIndex);
            config.setPlaceHolder(placeholder);
            searchConfigListener.onSearchConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到应用市场
     */
    private void openMarket() {
        // Opens the store page for this package. When no app handles market: URIs, startActivity
        // throws ActivityNotFoundException and a toast says no market app is installed.
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goToMarket);
        } catch (Exception e) {
            Toast.makeText(activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 启动搜索页面
     *
     * @param hint         编辑框提示文字
     * @param keyword      默认填充的关键字
     * @param resultPage   搜索返回的列表类型
     * @param userInfo     userInfo值
     * @param h5First      H5首页是否网页优先展示
     * @param tabIndex     tab位置
     */
    private void startSearchActivity(String hint, String keyword, String resultPage, String userInfo, boolean h5First, int tabIndex) {
        // Extras are written under these keys; note "h5first" is lower-case here although the JSON
        // field is "h5First".
        Intent intent = new Intent(activity, SearchTaobaoActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("keyword", keyword);
        intent.putExtra("resultPage", resultPage);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("h5first", h5First);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("search_come_from", "h5_js_interface");
        activity.startActivity(intent);
    }

    /**
     * 将H5搜索关键字推送给原生
     *
     * @param keyword  搜索关键字
     * @param callback 回执方法
     */
    private void submitH5Search(String keyword, String callback) {
        // Sends the keyword and callback name over the event bus. No reply is sent from here.
        H5SearchEntity h5SearchEntity = new H5SearchEntity();
        h5SearchEntity.setKeyword(keyword);
        h5SearchEntity.setCallback(callback);
        EventBusHelper.getInstance().postSearchKeyword(h5SearchEntity);
    }

    /**
     * 解析h5传递过来的简单搜索参数
     *
     * @param param json参数
     */
    private void nativeSearch(final String param) {
        try {
            // The JSON field placeholder becomes the hint. Absent fields become an empty string,
            // false or 0, and invalid JSON opens nothing.
            JSONObject json = new JSONObject(param);
            String hint = json.optString("placeholder");
            String keyword = json.optString("keyword");
            String resultPage = json.optString("resultPage");
            String userInfo = json.optString("userInfo");
            boolean h5First = json.optBoolean("h5First");
            int tabIndex = json.optInt("tabIndex");
            startSearchActivity(hint, keyword, resultPage, userInfo, h5First, tabIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析简单搜索参数（结果未使用）
     *
     * @param param json参数
     */
    private void parseSearchParams(String param) {
        try {
            JSONObject json = new JSONObject(param);
            json.optString("resultPage");
            json.optString("userInfo");
            json.optBoolean("h5First");
            json.optInt("tabIndex");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测系统消息推送是否可用
     */
    private void checkPushPermission(String callback) {
        // rt is 1 when notifications are enabled and 0 when they are disabled, with msg "成功" in
        // both cases. The reply is posted to webView's thread.
        try {
            boolean areNotificationsEnabled = NotificationUtil2.areNotificationsEnabled(activity);
            BaseH5Entity entity = new BaseH5Entity();
            if (areNotificationsEnabled) {
                entity.setRt(1);
                entity.setMsg("成功");
            } else {
                entity.setRt(0);
                entity.setMsg("成功");
            }
            String json = new Gson().toJson(entity);
            if (webView != null) {
                webView.post(JsDispatchTask.create(JsInterface.this, callback, json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void evaluateJsCallbackE(String callback, String json) {
        webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    /**
     * web与native的跳转链接
     * @param name
     * @param param
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void gotoPage(final String name, final String param, final String callback) {
        // Only "pushFetchData" is handled. param holds url, type and params. The request carries
        // uid, a signature and the page's own params, and the page's callback receives rt and msg
        // taken from the response body.
        Logger.debug("gotopage:name: " + name + " params: " + param + " CallBack: " + callback);
        if ("pushFetchData".equals(name)) {
            if (JsonUtil.isJson(param)) {
                JSConfig jsConfig = JsonUtil.fromJson(param, JSConfig.class);
                String parms = "";
                try {
                    JSONObject json = new JSONObject(param);//json解析
                    if (jsConfig != null) {
                        // params is read as a JSON string and later converted to a map. Entries
                        // with non-empty keys are added to the request parameters after uid and
                        // sign.
                        parms = json.optString("params");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestParams params = new RequestParams();
                String uid = Session.getInstance().getUserId();
                params.put("uid", uid);
                // sign is the upper-case MD5 hex of the user id followed by a fixed suffix.
                String key = uid + "YOUR_SIGN_SALT";
                String pass = RedPacketExpUtil.getMD5(key);
                params.put("sign", pass.toUpperCase());
                Map<String, Object> p = JsonUtil.toMap(parms);
                for (Map.Entry<String, Object> entry : p.entrySet()) {
                    if(PriceUtil.isValidString(entry.getKey())){
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
                // the uid, its sign and the token go only to the app's own hosts
                if (!DomainManager.getInstance().isTrustedDomain(jsConfig.getUrl())) {
                    return;
                }
                // type is compared after lower-casing, so "POST" and "post" both match. Only post
                // and get are sent; any other value sends nothing and the page gets no reply.
                if("post".equals(jsConfig.getType().toLowerCase())){
                    HttpClientUtil.getInstance().post(activity, jsConfig.getUrl(), params, Session.newInstance(activity).getToken(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            // On success the pushFetchData listener is scheduled on the UI thread,
                            // then the body is parsed for the page's callback.
                            if (!(activity == null || activity.isFinishing())) {
                                activity.runOnUiThread(JsConfigTask.create(JsInterface.this, jsConfig));
                            }
                            if(PriceUtil.hasBytes(bytes)) {
                                handleFetchResponse(bytes, callback);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            // Error responses that have a body also reach the page, so the
                            // server's rt and msg are passed on even for HTTP failures. Failures
                            // without a body send nothing.
                            if(bytes!=null&&bytes.length>0)
                                handleFetchResponse(bytes, callback);
                        }
                    });
                }else if("get".equals(jsConfig.getType().toLowerCase())){
                    HttpClientUtil.getInstance().get(activity, jsConfig.getUrl(), params, Session.newInstance(activity).getToken(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                            if (!(activity == null || activity.isFinishing())) {
                                activity.runOnUiThread(JsConfigTask.create(JsInterface.this, jsConfig));
                            }
                            if(PriceUtil.hasBytes(bytes)) {
                                handleFetchResponse(bytes, callback);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                            if(bytes!=null&&bytes.length>0)
                                handleFetchResponse(bytes, callback);
                        }
                    });
                }
            }
        }
    }

    /**
     * Tells the pushFetchData listener (the cart page's hook) the url of the request that succeeded.
     */
    final void notifyConfigReady(JSConfig jSConfig) {
        if (pushFetchCallback != null) {
            pushFetchCallback.onSuccess(jSConfig.getUrl());
        }
    }

    /**
     * 请求数据返回
     * @param bytes
     * @param callback
     */
    private void handleFetchResponse(byte[] bytes, final String callback) {
        // Maps server rt 1 to 1 and anything else to 2, and a blank msg becomes a default that
        // matches the rt. For example, {"rt":0} gives rt 2 with msg "失败". A non-JSON body sends
        // nothing.
        BaseH5Entity entity = new BaseH5Entity();
        try {
            String json = new String(bytes);
            JSONObject object = new JSONObject(json);
            int rt = object.optInt("rt");
            String msg = object.optString("msg");
            entity.setRt(rt == 1 ? 1 : 2);
            msg = PriceUtil.isValidString(msg) ? msg : (rt == 1 ? "成功" : "失败");
            entity.setMsg(msg);
            final String destJson = new Gson().toJson(entity);
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJsCallback(callback, destJson);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过applicationId包名以及路由名称启动第三方app
     *
     * @param applicationId 包名
     * @param name          路由名称
     * @param appName       应用名称
     */
    @Keep
    @JavascriptInterface
    public void startApp(String applicationId, String name, String appName) {
        // Launches an explicit component of another package as a new task with the launcher
        // action. If the package is not installed, a toast names appName when one is given;
        // otherwise nothing is shown.
        if (activity != null && PriceUtil.isValidString(applicationId) && PriceUtil.isValidString(name)) {
            try {
                boolean appInstalled = LauncherHelper.isAppInstalled(activity, applicationId);
                if (appInstalled) {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName(applicationId, name);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    activity.startActivity(intent);
                } else {
                    if(PriceUtil.isValidString(appName)){
                        showToast(String.format("您未安装%s", appName),ToastUtil.SHORT);
                    }
                }
            } catch (Exception e) {
                AnalyticsUtil.reportTryCatchException(activity, e);
            }
        }
    }

    /**
     * 显示toast
     *
     * @param toast
     */
    private void showToast(String toast,int length) {
        // Only a length equal to Toast.LENGTH_SHORT selects the short toast; any other value shows
        // the long one. Toasts are skipped when the activity is missing or finishing.
        if (activity != null && !activity.isFinishing()) {
            if(length==Toast.LENGTH_SHORT)
                activity.runOnUiThread(() -> showShortToast(toast));
            else
                activity.runOnUiThread(() -> showLongToast(toast));
        }
    }

    final void showShortToast(String msg) {
        // msg + "" turns a null message into the text "null" instead of passing null on.
        ToastUtil.getInstance(activity).showShort(msg + "");
    }

    final void showLongToast(String msg) {
        ToastUtil.getInstance(activity).showLong(msg + "");
    }

    /**
     * 设置底部弹层工具类
     *
     * @param popUpsUtil
     */
    public void setPopUpsUtil(BottomPopUpsUtil popUpsUtil) {
        // Without it, every tip opens its page directly and never as a pop-up.
        this.popUpsUtil = popUpsUtil;
    }

    /**
     *  立即授权
     * @param callback 回调
     */
    @Keep
    @JavascriptInterface
    public void quavolixAuth(String callback) {
        if (webView != null) {
            webView.post(() -> requestAuth(callback));
        }
    }

    /**
     * A user who already has a user token gets rt 1 immediately. Otherwise AuthenticationSyncer
     * runs, and its result becomes rt 1 or 2.
     */
    final void requestAuth(final String callback) {
        if (UserSessionController.getInstance().hasUserToken(activity)) {//如果是授权用户，返回授权成功
            BaseH5Entity baseH5Entity = new BaseH5Entity();
            baseH5Entity.setRt(1);
            baseH5Entity.setMsg("已授权");
            String json = new Gson().toJson(baseH5Entity);
            webView.loadUrl("javascript:" + callback + "(" + json + ")");
        } else {
            AuthenticationSyncer.getInstance().syncAuthentication(activity, new AuthenticationSyncer.AuthSyncCallback() {
                @Override
                public void onResult(boolean success) {
                    BaseH5Entity baseH5Entity = new BaseH5Entity();
                    baseH5Entity.setRt(success ? 1 : 2);
                    baseH5Entity.setMsg(success ? "授权成功" : "授权失败");
                    String json = new Gson().toJson(baseH5Entity);
                    webView.loadUrl("javascript:" + callback + "(" + json + ")");
                }
            });
        }
    }

    /**
     * H5统计打点
     * @param params
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void statistics(String params,String callback) {
        // Instrumentation hook. When AnnaReceiver.onMethodEnter returns true, onIntercept runs and
        // the method returns without doing its own work. Every other return path calls
        // onMethodExit with the same arguments, so any new early return must call it too.
        if (AnnaReceiver.onMethodEnter("com.dalvatia.JsInterface", this, "statistics", new Object[]{params, callback}, "V")) {
            AnnaReceiver.onIntercept("com.dalvatia.JsInterface", this, "statistics", new Object[]{params, callback}, "V");
            return;
        }
        Logger.debug(TAG+ "==setQuavolixEvent==params:" + params+",callback:"+callback);
        if (!PriceUtil.isValidString(params)) {
            AnnaReceiver.onMethodExit("com.dalvatia.JsInterface", this, "statistics", new Object[]{params, callback}, "V");
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            String path = json.optString("path");
            // The params field is itself a JSON string converted to a HashMap, and path names the
            // event. Any parse failure is printed and no event or reply is sent.
            HashMap<String,Object> params1 = JsonUtil.toHashMap(json.optString("params"));
            if(activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> sendStatisticsEvent(path, params1, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnnaReceiver.onMethodExit("com.dalvatia.JsInterface", this, "statistics", new Object[]{params, callback}, "V");
    }

    /**
     * Records the event, then replies rt 1 without waiting for the upload. Without a webView,
     * nothing is recorded or sent.
     */
    private void sendStatisticsEvent(String path, HashMap params1, String callback){
        if(webView != null){
            sendBiEvent(webView,path,params1,0);
            BaseH5Entity entity = new BaseH5Entity();
            entity.setRt(1);
            entity.setMsg("成功");
            String json = new Gson().toJson(entity);
            webView.post(JsPairTask.create(JsInterface.this, callback, json));
        }
    }

    final void evaluateStatisticsCallback(String callback, String json) {
        webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    /**
     * bi打点
     * @param view
     */
    private void sendBiEvent(View view, String path, HashMap<String, Object> params1,int position){
        // Sends the BI event with post-handling and the given position. The exposure listener
        // never intercepts and only logs completion.
        QuavolixBiAgent.onEvent(view, QuavolixBiConfig.newBuilder()
                .withActivity(activity)
                .withIsPostHandle(true)
                .withEventname(path)
                .withDatamap(params1)
                .withPosition(position)
                .withListener(new OnBiExposureListener()
                {
                    @Override
                    public boolean onInterpectExposure(
                            String viewPath, QuavolixBiEntity entity)
                    {
                        return false;
                    }

                    @Override
                    public void onExposureCompelete(
                            boolean isSuccess, String viewPath, QuavolixBiEntity entity)
                    {
                        Logger.debug("onExposureCompelete,b:"+isSuccess+",s:"+viewPath);
                    }
                })
                .build());
        // path is added to params1 as viewPath after the BI event is built, and the same map then
        // goes to the GA event "/bi_fh_information".
        params1.put("viewPath",path);
        //ga打点
        GaConfigManager.getInstance(activity).onEvent("/bi_fh_information",params1);
    }

    /**
     * 设置Topbar
     * @param params
     * @param callback
     */
    @Keep
    @JavascriptInterface
    public void setTopbar(String params, String callback) {
        // Reads scrollpos and topbarType, both defaulting to 0, and forwards them with the
        // callback name. Empty params, invalid JSON or a missing callback listener leave the
        // topbar unchanged.
        if (!PriceUtil.isValidString(params)) return;
        Logger.debug(TAG+ "==setTopbar==params:" + params+",callback:"+callback);
        try {
            JSONObject json = new JSONObject(params);
            int scrollpos = json.optInt("scrollpos");
            int topbarType = json.optInt("topbarType");
            if(topbarChangeCallback != null){
                topbarChangeCallback.changeTopbar(scrollpos,topbarType,callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置topbar接口
     *
     * @param callback
     */
    public void setTopbarChangeCallback(TopbarChangeCallback callback) {
        topbarChangeCallback = callback;
    }

    /**
     *H5绑定淘宝账号
     * @param params 类型 1：绑定 2：解绑
     */
    @Keep
    @JavascriptInterface
    public void bindTB(String params,String callback) {
        // type 1 logs in and 2 logs out; any other type replies success at once. Empty params or
        // invalid JSON send nothing.
        Logger.debug(TAG+ "===bindTB===param:" + params+",callback:"+callback);
        if(PriceUtil.isValidString(params)){
            try {
                JSONObject json = new JSONObject(params);
                int type = json.optInt("type");
                if(type==1){//绑定
                    loginTaobao(callback);
                }else if(type==2){//解绑
                    logoutTaobao(callback);
                }else{//回调H5
                    postBindResult(callback,1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loginTaobao(final String callback){
        // The result type is ignored. Success replies 1 and failure replies 0.
        TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int type) {
                postBindResult(callback,1);
            }

            @Override
            public void onFailure(int i, String s) {
                postBindResult(callback,0);
            }
        });
    }

    private void logoutTaobao(final String callback){
        // Same reply rule as loginTaobao: success 1, failure 0.
        TaobaoUtil.getInstance().logout(new FhAlibcLoginCallback() {
            @Override
            public void onSuccess(int type) {
                postBindResult(callback,1);
            }

            @Override
            public void onFailure(int i, String s) {
                postBindResult(callback,0);
            }
        });
    }

    private void postBindResult(final String callback,final int rt){
        // Moves the reply to the UI thread through the activity and skips it when the activity is
        // missing or finishing.
        if(activity != null && !activity.isFinishing()){
            activity.runOnUiThread(JsCallTask.create(JsInterface.this, rt, callback));
        }
    }

    void sendBindTbResult(int rt,String callback){
        // rt reflects the last operation, while the login flag and account fields reflect the
        // current state. For example, a failed logout sends rt 0 with login true and the account
        // still filled in. The session token is included either way.
        if(webView != null){
            BindTbInfo tbInfo = new BindTbInfo();
            BindTbEntity entity = new BindTbEntity();
            //判断是否登录淘宝
            boolean islogin = isTaobaoLoggedIn();
            tbInfo.setRt(rt);
            if(rt == 0){
                tbInfo.setMsg("失败");
            }else{
                tbInfo.setMsg("成功");
            }
            entity.setLogin(islogin);
            if(islogin){
                entity.setTbUserId(TaobaoUtil.getInstance().getTbUserId());
                entity.setTbUserName(TaobaoUtil.getInstance().getTbUserName());
                entity.setTbAvatarUrl(TaobaoUtil.getInstance().getTbUserAvatarUrl());
            }
            entity.setToken(Session.getInstance().getToken());
            tbInfo.setData(entity);
            String json = new Gson().toJson(tbInfo);
            Logger.debug(TAG + "===bindTbJson===rt:" + rt + ",login:" + islogin);
            webView.post(DispatchJsCallbackTask.of(JsInterface.this, callback, json));
        }
    }

    final void evaluateJsCallbackD(String callback, String json) {
        evaluateJsCallback(callback, json);
    }

    /**
     * 是否绑定过淘宝
     *
     * @return true 已绑定，false 未绑定
     */
    private boolean isTaobaoLoggedIn(){
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    public void setPushFetchDataCallBack(PushFetchDataCallBack callBack) {
        // Listener told by notifyConfigReady after a pushFetchData request succeeds.
        pushFetchCallback = callBack;
    }

    /**
     * 设置好评接收
     * @param gcl
     */
    public void setGoodsCollectListener(GoodsCollectListener gcl){
        goodsCollectListener = gcl;
    }

    /**
     * 好评采集接收
     */
    private GoodsCollectListener goodsCollectListener;

    /**
     * 采集好评
     * @param json
     */
    @Keep
    @JavascriptInterface
    public void goodsCollect(String json) {
        // Invalid JSON or a missing listener drops the data without a reply.
        if(PriceUtil.isValidString(json)){
            GoodsCollection collection = JsonUtil.fromJson(json,GoodsCollection.class);
            //采集好评
            if(collection != null && goodsCollectListener != null){
                goodsCollectListener.onGoodsCollect(collection);
            }
        }
    }

    /**
     * 跳转到webview
     * @param activity
     * @param link
     * @param bottomTip
     */
    private void openSearchResult(final Activity activity, String link, BottomTip bottomTip) {
        // link is the original link, and it is only tested for two URL fragments. A match marks
        // the tip and sets a result-page title. Unlike the other openers, the pop-up here also
        // requires a webView.
        String title = null;
        if (link.contains("rebate.example/home/loading") || link.contains("ai.m.taobao.com")) {
            bottomTip.setAiTaobao(true);
            title = "搜索结果-淘宝网";
        }

        //是否关闭比价数据
        boolean isClosePop = bottomTip.isClosePop();
        //如果有弹框则显示底部弹出框
        if (popUpsUtil != null && popUpsUtil.isNeedShowPop(bottomTip) && webView != null && !isClosePop) {
            popUpsUtil.showPop(bottomTip, title, 0);
        } else {
            PersonMatchOrderReporter.reportMatchOrder(activity, bottomTip);  //上报个人比对订单
            PageNavigator.openCommonProduct(activity, bottomTip, null, "come_from_h5", null, title);
        }
    }

    /**
     * 启动第三方APP
     *
     * @param params 包名、路由名称、应用名称
     */
    private void openThirdApp(final String params) {
        // Maps the JSON fields package, route and name onto startApp's application id, component
        // name and app name. Any exception is swallowed.
        try {
            if (PriceUtil.isValidString(params)) {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject != null) {
                    String applicationId = jsonObject.optString("package");
                    String appName = jsonObject.optString("name");
                    String route = jsonObject.optString("route");
                    startApp(applicationId, route, appName);
                }
            }
        } catch (Exception e) {

        }
    }

}
