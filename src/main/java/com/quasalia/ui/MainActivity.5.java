package com.quasalia.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.jump.wakeup.WakeUpManager;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UserTabManager;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.LogUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qiyu.CustomerServiceManager;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mLlTabImg;
    SparseArray<View> spareseArray;// 存放图片数组
    private TabHost mTabHost;// TabHost
    private int fromRg;// 显示引导页
    private boolean isshowPopAd;
    private String comFrom;
    private String fullgreenad;
    private String messageUrl;
    private String pushUrl;
    private int curTab = 0;
    private boolean isNeedClickShow = false;
    private Session mSession;
    @SuppressLint("HandlerLeak")
    Handler mHandler;
    private Dialog[] adDialogs;


    boolean isOpenApp;// 是否跳转到外部应用


    private String userId;

    private ArrayList<TabDetailedInfo> tabList;


    private boolean umengMsgMyPageTag = false;// 友盟反馈是否收到开发者回复


    /**
     * 创建动态TabView
     *
     * @param context   上下文
     * @param tabDetail 活动信息
     * @param nNumId 顺序数
     */
    private View createDynamicTabView(Context context, TabDetailedInfo tabDetail, int nNumId) {
        View v = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null);
        v.setBackgroundResource(R.color.transparent);
        ImageView iv = new ImageView(this);

        // 适配不同的手机尺寸
        tabScreenMatch(iv, tabDetail.getHeight());
        spareseArray.put(tabDetail.getTagType(), iv);
        mLlTabImg.addView(iv);
        if (nNumId == 0) {
            if (tabDetail.getTagType() == 1) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 18,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 2) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 12,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());


            } else if (tabDetail.getTagType() == 3) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 10,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 4) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 11,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 5) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 26,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 6) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 22,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 7) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 30,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 8) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 20,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 9) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl2(), iv, 28,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            }
        } else {
            if (tabDetail.getTagType() == 1) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 17,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 2) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 9,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());


            } else if (tabDetail.getTagType() == 3) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 7,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 4) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 8,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 5) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 25,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 6) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 21,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 7) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 29,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 8) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 19,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 9) {
                ImageLoaderUtils.displayImage(tabDetail.getImgUrl1(), iv, 27,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            }
        }


        return v;
    }

    private void skipByIntent(Intent intent) {
        Logger.debug("skipByIntent intent:" + intent.toString());
        fromRg = intent.getIntExtra("REGISTER_GUIDE", -1);
        comFrom = intent.getStringExtra("come_from");
        if (intent.getExtras() != null) {
            String pushMsg = intent.getStringExtra("push_msg");// 获取推送消息的内容(自定义)
            fullgreenad = intent.getStringExtra("fullgreenad");
            String pushNotificationContent = intent.getStringExtra("push_notification_content");
            Logger.debug("skipByIntent fullgreenad:" + fullgreenad);
            if (PriceUtil.isValidString(pushNotificationContent) && (pushNotificationContent.startsWith("http:")
                    || pushNotificationContent.startsWith("https:"))) {
                // 通知栏的推送的通知处理,需要在跳转前先判断用户是否登录
                if (pushNotificationContent.toLowerCase().contains("isneedlogin")) {
                    String isNeedLogin = GendanManager.getParaNameValue(pushNotificationContent, "isNeedLogin");
                    if (PriceUtil.isValidString(isNeedLogin)) {
                        switch (isNeedLogin) {
                            case "1":
                                dealPushSwitch(pushNotificationContent);
                                break;
                            case "0":
                                GendanManager.getInstance(this).goToGendangLink(this, pushNotificationContent, "");
                                break;
                            default:
                                dealPushSwitch(pushNotificationContent);
                                break;
                        }
                    } else {
                        dealPushSwitch(pushNotificationContent);
                    }
                } else {
                    // isNeedLogin为1时：点击跳转，如果用户没有登录，需要先登录再跳转。
                    // isNeedLogin为0时：点击不论是否登录都可以进入。
                    GendanManager.getInstance(this).goToGendangLink(this, pushNotificationContent, "");
                }
            }


            if (PriceUtil.isValidString(fullgreenad) && "fullgreenad".equals(fullgreenad)) {
                if (!Session.newInstance(this).isLogin() && (adDialogs != null) && (adDialogs[0] != null)) {
                    adDialogs[0].cancel();
                }
                String fullgreenAdHrefUrl = mSession.getFullGreenAdHrefUrl();
                String fullgreenAdIsNeedLogin = mSession.getFullGreenAdIsNeedLogin() + "";
                // 全屏广告指向商城更多页时直接切到商城tab
                if (PriceUtil.isValidString(fullgreenAdHrefUrl) && fullgreenAdHrefUrl.contains("/quasalia/mallmore")) {
                    setCurAllMallTab(this);
                    return;
                }
                boolean fullScreenWakeUpTb = mSession.getFullScreenWakeUpTb();
                final int fullScreenWakeUpType = mSession.getFullScreenWakeUpType();
                final int fullScreenWakeUpClient = mSession.getFullScreenWakeUpClient();
                if(fullScreenWakeUpClient == 1){
                    isshowPopAd = false;
                    isOpenApp = false;
                }
                mHandler.postDelayed(() -> {
                    isOpenApp = WakeUpManager.getInstance().openFullAdLink(this, fullgreenAdIsNeedLogin,
                            fullgreenAdHrefUrl, "fullAd", 4, fullScreenWakeUpTb, fullScreenWakeUpType,
                            fullScreenWakeUpClient);
                    Logger.debug("Main:isOpenApp1:" + isOpenApp);
                    if (!isOpenApp) {
                        isOpenApp = true;
                        if (curTab == 0) {
                            showAdDialog();
                            Logger.debug("Main:isOpenApp:" + isOpenApp);
                        } else {
                            isNeedClickShow = true;
                        }
                    }
                }, 2000);

            }


            if (PriceUtil.isValidString(pushMsg)) {
                Logger.debug("pushContent:" + pushMsg);
                JumpTo(pushMsg);
            } else {
                String welcome = intent.getStringExtra("welcome");
                String splashPic = intent.getStringExtra("splash");
                String registerGuide = intent.getStringExtra("register_guide");
                boolean isRestart = intent.getBooleanExtra("restart_app", false);
                if (!isRestart) {// 非重新打开app
                    if (PriceUtil.isValidString(welcome)) {

                    } else if (PriceUtil.isValidString(splashPic)) {

                    } else if (PriceUtil.isValidString(registerGuide)) {

                    }

                }
            }
        }

    }

    /**
     * 处理是否需要登录推送逻辑
     */
    private void dealPushSwitch(String content) {
        if (!mSession.isLogin()) {
            PageNavigator.gotoLoginThenOpen(MainActivity.this, true, 456, null, null, content, 9);//登录之后直接跳转
        } else {
            GendanManager.getInstance(this).goToGendangLink(this, content, "");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        skipByIntent(intent);
        parseUriFromMessage();
        if (PriceUtil.isValidString(comFrom) && "my-home".equals(comFrom)) {
            if (PriceUtil.isCollectionNotEmpty(tabList)) {
                setCurMyTab();
                initTabImg(5, this, tabList);
            } else {
                setCurMyTab();
                initLocalTabImg(4);
            }
            UserTabManager.getInstance().syncUserInfo(this);
        }
        if ("native_home".equals(intent.getStringExtra("goto_main_home"))) {
            setCurHomeTab();
        }

        CustomerServiceManager.getInstance().update(this);
    }

    private void JumpTo(String extraJson) {
        String messageType = null;
        JSONObject extraObject = null;
        String messageAction = null;
        if (JsonUtil.isJson(extraJson)) {
            try {
                extraObject = new JSONObject(extraJson);
                messageType = extraObject.optString("messageType");
                messageAction = extraObject.optString("actionId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String gendanUrl = "";
        String gendanTitle = "";
        if (PriceUtil.isValidString(messageType)) {
            int nMessageType = Integer.parseInt(messageType);
            switch (nMessageType) {
                case 1:// 自定义方式的URL以及action响应
                    gendanTitle = extraObject.optString("title");
                    pushUrl = extraObject.optString("urlString");
                    if (PriceUtil.isValidString(pushUrl)) {

                        Logger.debug("url:", pushUrl);
                        String isNeedLogin = "0";
                        if (pushUrl.contains("isNeedLogin")) {
                            isNeedLogin = "1";
                        }
                        GendanManager.getInstance(this).openGendangLink(this, isNeedLogin, pushUrl, "消息推送", 6);

                    }
                    break;
                case 2:// 打开最新商家
                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        String name = extraObject.optString("BusinessName");
                        String href = extraObject.optString("IdentityCode");
                        String url = extraObject.optString("LinkUrl");
                        String img = extraObject.optString("RoughlyFh");
                        String name2 = extraObject.optString("Icon");
                        int nStart = extraObject.optInt("Status");
                        int nJifen = extraObject.optBoolean("IsJifen") ? 1 : 0;
                        int typeId = 41;
                        String shopUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrl(typeId + "", url);
                        String gendangUrl = ApiConfig.getInstance().getMallJumpUrl(href, name2, img, nStart, shopUrl, name, nJifen);
                        if (PriceUtil.isValidString(shopUrl) || PriceUtil.isValidString(gendangUrl)) {
                            PageNavigator.gotoMall(MainActivity.this, gendangUrl, shopUrl, name, img, name2);
                        }
                    } else {
                        PageNavigator.gotoLogin(MainActivity.this, true, 0, null, null, null);
                    }

                    break;
                case 3:// 跳转商城
                    if (Session.newInstance(MainActivity.this).isLogin()) {

                        gendanTitle = extraObject.optString("title");
                        boolean isIntegral = extraObject.optBoolean("IsJifen") ? true : false;
                        String unid = Session.newInstance(MainActivity.this).getUserId();
                        String taobaoUrl = ApiConfig.getInstance().getTaobaoUrl() + "unid=" + unid + "&isJifen=" + (isIntegral ? "1" : "0");
                        PageNavigator.gotoWeb(MainActivity.this, taobaoUrl, "淘宝网", "");
                        Logger.debug("taobaoUrl:" + taobaoUrl);
                    } else {
                        PageNavigator.gotoLogin(MainActivity.this, true, 0, null, null, null);

                    }
                    break;
                case 4:// 打开购买通知页

                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        String userID = Session.newInstance(MainActivity.this).getUserId();
                        String quasaliaID = StringUtils.getQuasaliaChannelId("43", userID);
                        gendanUrl = ApiConfig.getInstance().getNoticeBuyUrl(userID, messageAction + "", quasaliaID);
                        Logger.debug("noticeBuyUrl:" + gendanUrl);
                    } else {
                        gendanUrl = ApiConfig.getInstance().getNoticeBuyUrl("0", messageAction + "", "");
                        Logger.debug("noticeBuyUrl:" + gendanUrl);
                    }
                    PageNavigator.gotoNoticeBuy(MainActivity.this, gendanUrl, "");

                    break;
                case 5:// 打开订单
                    mTabHost.setCurrentTab(3);
                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        String orderUrl = ApiConfig.getInstance().getOrderUrl(MainActivity.this);
                        PageNavigator.gotoOrder(MainActivity.this, orderUrl, "我的订单");
                    } else {
                        PageNavigator.gotoLogin(MainActivity.this, true, 2, null, null, null);
                    }
                    break;
                case 6:// 进入客服
                    CustomerServiceManager.getInstance().openCustomerService(this, null, "通知栏");
                    break;
                case 7: // 签到赚积分
                    zhuanjifen();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 签到赚积分：已登录时打开积分页，否则先登录
     */
    private void zhuanjifen() {
        if (mSession.isLogin()) {
            String url1 = ApiConfig.getInstance().getSignPointsUrl(Session.newInstance(this).getToken(),
                    Session.newInstance(this).getUserId());
            PageNavigator.gotoSignPoints(MainActivity.this, url1, "");
        } else {
            PageNavigator.gotoLogin(this, true, 305, "umeng_come_from", "推送-签到赚积分", null);
        }

    }

    private void parseUriFromMessage() {
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String scheme = AppSettingUtil.getInstance().getScheme();// 获取网页默认scheme，用于适配跳转页面
            if (uri != null && uri.toString().contains(scheme)) {
                LogUtils.info("ApplicationInit", "parseUriFromMessage: uri = " + uri);
                if (!"m.shop.example".equals(uri.getHost())) {
                    String url = uri.toString().replace(scheme, "oblatia");
                    LogUtils.info("ApplicationInit", "parseUriFromMessage: url = " + url);
                    EventSender.send(ApplicationHolder.getContext(), url);
                } else {
                    String finalUrl = StringUtils.getFirstCharSequence(uri.toString(), "=");
                    if (PriceUtil.isValidString(finalUrl)) {
                        messageUrl = "http://" + finalUrl;
                        if (messageUrl != null) {
                            if (Session.newInstance(MainActivity.this).isLogin()) {
                                openMessageUrl(messageUrl);

                            } else {
                                if (messageUrl.contains("IsNeedLogin=")) {
                                    PageNavigator.gotoLogin(MainActivity.this, true, 1, null, null, null);
                                } else {
                                    openMessageUrl(messageUrl);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(this, e);
        }
    }

    private void openMessageUrl(String url) {
        String gendanUrl = "";
        int hrefIndex = url.indexOf("?");
        if (hrefIndex > 0) {
            String noParemUrl = url.substring(0, hrefIndex);
        }
        if (url.contains("home/tbsearch") || url.contains("zt02") || url.contains("taobao")) {
            gendanUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("", url);
            if (gendanUrl.contains("home/tbsearch")) {
                gendanUrl = gendanUrl.replace("/home/tbsearch?", "/home/tbsearchi270?");
                PageNavigator.gotoWeb(MainActivity.this, gendanUrl, "", "");
                return;
            }
        } else if (url.contains("shop.example/home/index")) {
            return;
        } else if (url.contains("usertype")) {
            GendanManager.getInstance(this).goToGendangLink(this, url, "");
            return;
        } else {
            gendanUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("45", url);
        }
        PageNavigator.gotoGendanWeb(MainActivity.this, null, null, "", gendanUrl, "");
    }

    private Conversation.SyncListener umengSyncListener() {

        return new Conversation.SyncListener() {

            @Override
            public void onSendUserReply(List<Reply> arg0) {
            }

            @Override
            public void onReceiveDevReply(List<DevReply> arg0) {
                if (PriceUtil.isCollectionNotEmpty(arg0)) {
                    if (arg0.size() > 0) {
                        umengMsgMyPageTag = true;
                    } else {
                        umengMsgMyPageTag = false;
                    }
                }
                Message msg = new Message();
                msg.what = 1;

            }
        };
    }

    class AdWebViewClient extends BaseWebViewClient {

        public AdWebViewClient(Activity context, ArrayList<WebAdJsInfo> webAdJsList, LoadingView loadingView) {
            super(context, webAdJsList, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
