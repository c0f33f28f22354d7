/*
 * Runs the app's main screen, a TabHost whose tabs are built from a server tab list, from a cached
 * copy of it, or from four built-in tabs, each tab running its own activity. Start-up, new intents
 * and returns to the foreground share flags such as isshowPopAd, isOpenApp, isCheckingClipborad,
 * isNeedClickShow and curTab, and these decide when the pop-up ad, the sign-in dialog and the
 * clipboard search prompt may appear. While the terms dialog is showing, intent, clipboard and
 * deep-link handling wait until the user accepts. Login detours come back through onActivityResult
 * by request code, and two extra WebViews load the order and cart pages.
 */
package com.quasalia.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import com.common.view.ShadowLine;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.door.InformationTracker;
import com.quasalia.entity.AdData;
import com.quasalia.entity.FindTabRedCircle;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.receiver.MiPushManager;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.ScreenAdaptUtil;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.searchpop.BottomSearchPopUpsUtil;
import com.quasalia.utils.searchpop.callback.ClipboardResultCallback;
import com.quasalia.utils.share.ShareHelper2;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.kepler.jd.sdk.bean.KeplerGlobalParameter;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.oblatia.app.common.notification.NotificationsHelper;
import com.qiyu.CustomerServiceManager;
import com.umeng.fb.FeedbackAgent;
import com.dalvatia.BrowserDownloadListener;
import com.dalvatia.JsInterface;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.util.ArrayList;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.android.update.UpdateChecker;
import com.quasalia.entity.HomeTabEntity;
import com.quasalia.entity.HomeTabEntityResult;
import com.quasalia.entity.HomeTabEntityResultHomePlan;
import com.quasalia.entity.TabBarSetting;
import com.quasalia.patch.PatchManipulator;
import com.quasalia.ui.assistant.NativeSaveMoneyAssistantActivity;
import com.quasalia.ui.cart.CartActivity;
import com.quasalia.ui.main.HomeHybridFeedstActivity;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.PageNavigator;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.StringUtils;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;
import com.oblatia.ecomain.ui.sale.SaleActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvatia.TabCommonActivity;
import com.dalvatia.TabNinePointNineActivity;
import java.io.File;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import com.quasalia.api.TrackingHelper;
import com.quasalia.notify.ActivityNotifier;
import com.quasalia.notify.BrandNotifier;
import com.quasalia.notify.CommonNotifier;
import com.quasalia.notify.NpnNativeNotifier;
import com.quasalia.notify.NpnNotifier;
import com.quasalia.utils.UserTabManager;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import android.view.LayoutInflater;
import java.util.Map;
import android.net.Uri;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.LogUtils;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.quasalia.db.FindTabRedCircleDao;
import com.quasalia.entity.SignHistory;
import com.quasalia.entity.SignResult;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.callback.NetTimeCallback;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.utils.AppStorageUtils;
import com.quasalia.utils.CreditToastHelper;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EncryptUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.TimeUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.util.Date;
import android.view.KeyEvent;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.PopAdManager;
import com.quasalia.utils.RedPacketExpUtil;

public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {


    /**
     * Robust redirect read by the PatchProxy.proxy calls in this class. When a loaded patch
     * reports a call as supported, the patch's result stands and the method body after the check
     * is skipped. Nested classes keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ApplicationInit";

    /**
     * Tab-spec tags. initView passes the same strings to newTabSpec as literals, and
     * TAB_QUASALIA's value is used as the tag for both tag type 3 and tag type 6 tabs.
     */
    private static final String TAB_BRAND = "brand";
    private static final String TAB_CART = "cart";
    private static final String TAB_COMMON = "common";
    private static final String TAB_ECO = "eco";
    private static final String TAB_QUASALIA = "quanzhanfanhuan";
    private static final String TAB_FIND = "find";
    private static final String TAB_HOME = "chaogaofan";
    private static final String TAB_MINE = "mine";
    private static final String TAB_NEWFLASH = "newflash";
    private static final String TAB_NINEPOINTNINE = "ninepointnine";

    /**
     * Stays null until initView first runs. setCurTab and the other tab setters check it and do
     * nothing before then, so a call made too early is silently lost.
     */
    private TabHost mTabHost;
    private ImageView mImgBubble, mImgTabBg;
    private ShadowLine mShadow;
    private LinearLayout mLlTabImg;
    private Context mContext;
    /**
     * Stub for the cart WebView. Only initViewStubHook inflates it, and only for a user who is
     * logged in when the activity is created.
     */
    private ViewStub mVsCar;
    private Session mSession;
    /**
     * Set in onCreate and returned by getInstance, so code outside this class can reach the most
     * recently created main screen.
     */
    private static MainActivity instance;

    /**
     * Becomes true in the feedback listener when developer replies arrive. Other code reads it
     * through getUmengMsgMyPageTag and may reset it with the setter.
     */
    private boolean umengMsgMyPageTag;

    /**
     * Lifecycle marker exposed by getActivityStatus: 17 after onCreate, 18 after onStart, 19 after
     * onResume, 20 after onPause, 21 after onStop and 22 after onDestroy.
     */
    private int activityStatus;


    /**
     * 状态码对应的浮层点击跳达页
     */
    private final int MESSAGELOGIN = 0x01;
    /**
     * These values equal the literal request codes 1 to 6 that onActivityResult switches on, so a
     * change to one side has to be made on the other as well.
     */
    private final int MYORDERLOGIN = 0x02;
    private final int SIGNLOGIN = 0x03;
    private final int FULLGREENLOGIN = 0x04;
    private final int POPLOGIN = 0x05;
    private final int PUSHLOGIN = 0x06;

    private FeedbackAgent agent;

    /**
     * Snapshot of the session token, taken again at the end of every onResume.
     */
    private String mToken;

    /**
     * Link from a type 1 push message, kept so request code 6 in onActivityResult can reopen it
     * after a login.
     */
    private String pushUrl;

    /**
     * Server value for the find-tab red dot. getFindingTabRedCircle compares it with
     * timestampLocal and shows the dot when both are present and differ.
     */
    private String timestamp;

    /**
     * Stored value read from FindTabRedCircleDao; reset to null before each lookup so an earlier
     * value is never compared again.
     */
    private String timestampLocal;

    /**
     * Key of the find-tab record: the user ID for a logged-in user, otherwise the device ID.
     */
    private String userId;

    /**
     * Deep-link target built by parseUriFromMessage. Request code 1 in onActivityResult opens it
     * once the user has logged in.
     */
    private String messageUrl;

    private String taobaoUrl;

    /**
     * Bubble image URL from the tab-bar settings, or null when homePlan is 0 or 1. Clicks on the
     * assistant tab or on position 2 store it in the session as seen and hide the bubble.
     */
    private String bubbleImgUrl;

    /**
     * Server tab list, taken from the network response or from the cached JSON. When it is null or
     * empty the local four-tab layout is built instead, so callers check it before indexing.
     */
    private ArrayList<TabDetailedInfo> tabList;

    /**
     * Terms dialog built in createProtocolDialog; isShowProtocolDialog tests whether it is showing
     * and onDestroy dismisses it.
     */
    private Dialog protocolDialog;
    private Dialog showCreditDialog;
    private Dialog singleDialog;
    /**
     * Dialogs returned by DialogUtil.showPopAdDialogs. Code here cancels index 0 when something
     * else takes the ad's place and dismisses index 1 on every resume, so both slots are checked
     * for null first.
     */
    private Dialog[] adDialogs;

    /**
     * Bottom pop-up helper; onBackgroundToForeground checks whether it is showing before starting
     * a clipboard check, and getBottomPopUpsUtil hands it out.
     */
    private BottomPopUpsUtil bottomPopUpsUtil;

    /**
     * Sign marker inside the brand tab indicator. setShowTabSign reads it, so each build looks it
     * up before calling that method.
     */
    ImageView ivBrandSign;

    /**
     * Tab indicator views: v1 to v9 and v520 for server tabs, one per tag type, and the views
     * ending in _l for the four local tabs. A later build replaces them.
     */
    View v1;
    View v1_l;
    View v2;
    View v2_l;
    View v3;
    View v3_l;
    View v4;
    View v4_l;
    View v5;
    View v520;
    View v6;
    View v7;
    View v8;
    View v9;

    /**
     * Intent extra that equals "fullgreenad" when the app was opened through the full-screen ad.
     * It changes how MainAdReceiver and onCreate treat ads, and cleanMark resets it to an empty
     * string.
     */
    private String fullgreenad;

    /**
     * Tab images in the bottom image row. The first array is keyed by tag type for server tabs,
     * the second by position 0 to 3 for local tabs; put replaces by key, so a rebuild overwrites
     * older entries.
     */
    SparseArray<View> spareseArray = new SparseArray<View>();
    SparseArray<View> spareseArrayLocal = new SparseArray<View>();
    /**
     * Time of the last back press that showed the exit toast, or 0 before the first one; onKeyDown
     * compares against it.
     */
    long mLastBackTime = 0;

    /**
     * TabHost position this class last selected. Several click paths choose their transition event
     * name from it before setting it to the new position.
     */
    private int curTab = 0;
    /**
     * Position of the last tag type 6 tab, recorded by initView.
     */
    private int BackInsect;

    /**
     * Position of the last tag type 2 tab, recorded by initView.
     */
    private int NpnInsect;

    /**
     * Position of the last tag type 7 tab, recorded by initView.
     */
    private int BrandInsect;

    /**
     * Ad data returned with request code 5; its link and wake-up settings drive the jump in
     * onActivityResult.
     */
    private AdData adData;

    /**
     * Gate for the pop-up ad. It is cleared once an ad or sign dialog has taken the slot and set
     * again by cleanMark, by the reload broadcast and on a return to the foreground.
     */
    private boolean isshowPopAd = true;

    /**
     * Read and cleared only in onCreate, where a true value makes start-up skip jugleDialog once.
     * MainAdReceiver sets it just before calling jugleDialog itself.
     */
    private boolean fromBroadcast = false;//判断是否要从广播接收器中弹出对话框
    private MainAdReceiver mMAReceiver;

    /**
     * Makes initView sync the user info only on its first build; the cache build and the network
     * build that follow skip it.
     */
    private boolean isFirstOnCreate = true;
    /**
     * True when the last tag type 2 tab uses the native activity rather than the web page.
     */
    private boolean isNativeNpn = false;
    /**
     * Lets the first clipboard result, when it is not 1, start the silent clipboard check; it is
     * cleared after that first result so the check runs once.
     */
    private boolean isNeedSilentClipBoardText = true;
    /**
     * showAdDialog returns early while this is false. The full-screen ad path sets it false while
     * an outside app may be opened and sets it true again when none was.
     */
    boolean isOpenApp = false;

    /**
     * 获取当前实例
     */
    public static MainActivity getInstance() {
        return instance;
    }

    public boolean getUmengMsgMyPageTag() {
        return umengMsgMyPageTag;
    }

    public void setUmengMsgMyPageTag(boolean umengMsgMyPageTag) {
        this.umengMsgMyPageTag = umengMsgMyPageTag;
    }


    /**
     * Dispatches on msg.arg1 with msg.arg2 as a sub-code, not on msg.what. Tag 1201 with sub-code
     * 2 marks the app as opened and shows the ad at once on the home tab, or defers it to the next
     * home-tab click through isNeedClickShow. Tag 1101 does nothing. signIn and skipByIntent also
     * post delayed runnables to this handler.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When a Robust patch handles this call, its result stands and the code below is
            // skipped; the other PatchProxy checks in this class work the same way.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1815, new Class[]{Message.class}, Void.TYPE).isSupported)
                return;
            super.handleMessage(msg);
            int tag = msg.arg1;
            int what = msg.arg2;
            switch (tag) {
                case 1101:
                    break;
                case 1201:
                    Logger.debug("Main:isOpenApp1:" + isOpenApp);
                    // Any other sub-code leaves isOpenApp and the ad untouched.
                    if (what == 2) {
                        isOpenApp = true;
                        if (curTab == 0) {
                            showAdDialog();
                            Logger.debug("Main:isOpenApp:" + isOpenApp);
                        } else {
                            isNeedClickShow = true;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 设置当前处于主界面哪个tab
     *
     * @param curTab
     */
    public void setCurTab(int curTab) {
        if (PatchProxy.proxy(new Object[]{curTab}, this, changeQuickRedirect, false, 1720, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        // curTab changes only when the TabHost exists, so before initView both the selection and
        // the field stay as they were and the call has no effect.
        if (mTabHost != null) {
            mTabHost.setCurrentTab(curTab);
            this.curTab = curTab;
        }
    }

    private int curCategoryTab = -1;

    /**
     * 设置当前处于主界面哪个tab
     *
     * @param context
     */
    public void setCurCategoryTab(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1721, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // curCategoryTab stays -1 unless initView found a tab whose target URL contains
        // "/home/catetory", and with -1 nothing happens at all.
        if (curCategoryTab != -1) {
            if (mTabHost != null) {
                mTabHost.setCurrentTab(curCategoryTab);
                curTab = curCategoryTab;
            }
            // tabList must be non-null here, because the highlighted image is chosen from the tag
            // type of tabList.get(curTab).
            initTabImg(tabList.get(curTab).getTagType(), context, tabList);
        }
    }

    /**
     * Defaults 2 and 3 hold only until initView sets them: to the last tag type 3 or 6 tab in a
     * server list, or to position 1 in the local layout.
     */
    private int curAllMallTab = 2;
    private int AllMallType = 3;

    /**
     * 设置当前处于主界面哪个tab
     *
     * @param context
     */
    public void setCurAllMallTab(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1722, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        if (mTabHost != null) {
            mTabHost.setCurrentTab(curAllMallTab);
            curTab = curAllMallTab;
        }
        // Highlights by AllMallType, which is 3 or 6 depending on which tag type set curAllMallTab
        // last; the images refresh even if the TabHost does not exist yet.
        initTabImg(AllMallType, context, tabList);
    }

    /**
     * Position of the my tab: 3 by default and in the local layout, otherwise the index of the tag
     * type 5 tab in the server list.
     */
    private int curMyTab = 3;

    /**
     * 设置当前处于主界面哪个tab
     */
    public void setCurMyTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1723, new Class[0], Void.TYPE).isSupported)
            return;
        // Unlike the other tab setters this one leaves the tab images alone, so each caller
        // refreshes them with initTabImg or initLocalTabImg.
        if (mTabHost != null) {
            mTabHost.setCurrentTab(curMyTab);
            curTab = curMyTab;
        }
    }

    /**
     * 设置当前处于主界面哪个tab
     */
    public void setCurHomeTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1724, new Class[0], Void.TYPE).isSupported)
            return;
        if (mTabHost != null) {
            mTabHost.setCurrentTab(0);
            curTab = 0;
            // Server tabs are highlighted by the home tab's tag type through initTabImg; without a
            // server list the local icons are refreshed by position 0.
            if (PriceUtil.isCollectionNotEmpty(tabList)) {
                initTabImg(tabList.get(curTab).getTagType(), this, tabList);
            } else {
                initLocalTabImg(curTab);
            }
        }
    }


    /**
     * Red-dot and count badges found inside the tab indicator views. Each stays null when no tab
     * of its type was built, so every reader checks for null first.
     */
    private ImageView ivMyCircleTip, ivHomeCircleTip, ivNineCircleTip, ivBrandCircleTip, ivCommonCircleTip, ivFindCircleTip, ivEcoCircleTip;
    private TextView tvMyCircleNum, tvHomeCircleNum, tvNineCircleNum, tvBrandCircleNum, tvEcoCircleNum;

    public ImageView getIvMyCircleTip() {
        return ivMyCircleTip;
    }

    public ImageView getIvHomeCircleTip() {
        return ivHomeCircleTip;
    }

    public ImageView getIvNineCircleTip() {
        return ivNineCircleTip;
    }

    public ImageView getIvBrandCircleTip() {
        return ivBrandCircleTip;
    }

    public ImageView getIvCommonCircleTip() {
        return ivCommonCircleTip;
    }

    public void setIvTvCircleNum(int number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 1725, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        // A count replaces the plain dot, so the dot is hidden first. A negative number returns
        // straight after that and leaves the count badge as it was.
        if (ivMyCircleTip != null && ivMyCircleTip.getVisibility() == View.VISIBLE) {
            if (null != ivMyCircleTip) {
                ivMyCircleTip.setVisibility(View.GONE);
            }
        }
        if (tvMyCircleNum != null) {
            // The background grows with the digit count: 7 shows "7" on the single background, 42
            // shows "42" on the double one, and 150 shows "99+" on the third.
            if (number < 0) {
                return;
            } else {
                if (number < 10) {
                    tvMyCircleNum.setBackgroundResource(R.drawable.background_red_round_single);
                    tvMyCircleNum.setVisibility(View.VISIBLE);
                    tvMyCircleNum.setText(number + "");
                } else if (number >= 10 && number < 100) {
                    tvMyCircleNum.setBackgroundResource(R.drawable.background_red_round_double);
                    tvMyCircleNum.setVisibility(View.VISIBLE);
                    tvMyCircleNum.setText(number + "");
                } else if (number >= 100) {
                    tvMyCircleNum.setBackgroundResource(R.drawable.background_red_round_third);
                    tvMyCircleNum.setVisibility(View.VISIBLE);
                    tvMyCircleNum.setText("99+");
                }
            }

        }
    }

    public TextView getIvCircleNum() {
        return tvMyCircleNum;
    }

    /**
     * 清除标记
     */
    public void cleanMark() {
        // Resets the register-guide marker and the full-screen ad marker, and allows the pop-up ad
        // again.
        fromRg = -1;
        fullgreenad = "";
        isshowPopAd = true;
    }

    /**
     * Set when an ad was due while another tab was showing. The next home-tab click clears it and
     * shows the ad if isshowPopAd still allows.
     */
    private boolean isNeedClickShow = false;
    /**
     * REGISTER_GUIDE extra from the launching intent, -1 when absent. A value of 1 makes onCreate
     * wait one second before jugleDialog and is then reset to -1.
     */
    private int fromRg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1726, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        // Marks the activity as created for getActivityStatus.
        activityStatus = 17;
        mContext = this;
        mSession = Session.getInstance();

        // Created first so isShowProtocolDialog can hold back the intent, clipboard and deep-link
        // steps further down until the user accepts the terms.
        createProtocolDialog();
        KeplerGlobalParameter.getSingleton().setJDappBackTagID(AppSettingUtil.getInstance().getJDBackTagID());
        /**
         * 初始化云客服Manager
         */
        CustomerServiceManager.getInstance().setup(this, true);
        // Set before any other code can ask for the instance through getInstance during the rest
        // of start-up.
        instance = this;
        // Storage permission is requested with code 1001, the code doNext checks in the permission
        // result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1001);
        }
        // MainAdReceiver is registered here and unregistered unconditionally in onDestroy; the
        // event bus registration makes the onEventMainThread methods receive posts.
        registerReceiver();
        EventBusHelper.register(this);
        setContentView(R.layout.activity_main);
        // Both pop-up helpers must exist before the clipboard check and showAdDialog run, since
        // both call bottomSearchPopUpsUtil.
        bottomPopUpsUtil = new BottomPopUpsUtil(this);
        bottomSearchPopUpsUtil = new BottomSearchPopUpsUtil(this);
        bottomSearchPopUpsUtil.setBottomSearchPopUpsCallback(this);
        // Views the tab builders and the skin code write into; they must be found before initData
        // and getTabListFromCache build any tab.
        mLlTabImg = (LinearLayout) findViewById(R.id.ll_tab_img);
        mShadow = (ShadowLine) findViewById(R.id.tab_shadow);
        mImgTabBg = (ImageView) findViewById(R.id.img_tab_bg);
        mImgBubble = (ImageView) findViewById(R.id.img_bubble);
        mVsCar = (ViewStub) findViewById(R.id.vs_web_hook_car);
        // initData starts the network tab request, and getTabListFromCache then builds tabs from
        // the cached list, or the local four, so the screen has tabs before the response; a
        // successful response rebuilds them.
        initData();
        getTabListFromCache();
        AnalyticsUtil.onEvent(MainActivity.this, "home");
        UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.homeTabKey);
        // This step and the two checks below run only when no terms dialog is showing; otherwise
        // the dialog's accept button runs the same steps later.
        if (!isShowProtocolDialog()) {
            skipByIntent(getIntent());
        }
        // The clipboard check is skipped when the intent carried a full-screen ad marker.
        if (!PriceUtil.isValidString(fullgreenad) && !isShowProtocolDialog()) {
            checkClipboradSearchKeyword();
        }
        // Set true before jugleDialog so showAdDialog is not blocked by the opened-app check at
        // start-up.
        isOpenApp = true;
        if (!isShowProtocolDialog()) {
            parseUriFromMessage();

        }
        /**
         * 绑定云客服
         */
        CustomerServiceManager.getInstance().bind(this);
        // A register-guide start, by extra or by come_from "new_register_guide", waits one second
        // before jugleDialog; any other start calls it now. A pending fromBroadcast makes either
        // path skip it once and clear the flag.
        if (fromRg == 1 || (PriceUtil.isValidString(comFrom) && comFrom.equals("new_register_guide"))) {
            fromRg = -1;
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1826, new Class[0], Void.TYPE).isSupported)
                        return;
                    if (!fromBroadcast) {
                        jugleDialog();
                    } else {
                        fromBroadcast = false;
                    }
                }
            }, 1000);
        } else {
            if (!fromBroadcast) {
                jugleDialog();
            } else {
                fromBroadcast = false;
            }
        }

        // Runs after setContentView because it finds both WebViews in the inflated layout.
        initWebHook();
        InformationTracker.getInstance().trackInformation(this);
        uploadStartAppInfo();
        NotificationsHelper.getInstance().onAppStart(this);
        // onAppStart is called before tryShowOnStart for the notifications helper.
        NotificationsHelper.getInstance().tryShowOnStart(this);
    }

    /**
     * 启动APP上报信息
     */
    private void uploadStartAppInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1727, new Class[0], Void.TYPE).isSupported)
            return;
        // Posts to the upload URL with no parameters; both callbacks ignore the reply, so a
        // failure changes nothing here.
        String url = ApiConfig.getInstance().getUploadAppInfoUrl();
        HttpClientUtil.getInstance().post(this, url, new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawJsonData, Throwable throwable) {
            }
        });
    }

    private boolean isCheckingClipborad = true;
    private BottomSearchPopUpsUtil bottomSearchPopUpsUtil;

    /**
     * 检查剪切板搜索关键词
     */
    private void checkClipboradSearchKeyword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1728, new Class[0], Void.TYPE).isSupported)
            return;
        // Set before the check so showAdDialog stays quiet until checkClipboradResult clears it;
        // the field also starts true, so no ad shows before the first result.
        isCheckingClipborad = true;
        bottomSearchPopUpsUtil.checkClipboradSearchKeyword();
    }

    @Override
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 1729, new Class[]{TaskStackBuilder.class}, Void.TYPE).isSupported)
            return;
        super.onCreateNavigateUpTaskStack(builder);
    }

    private WebView mWebView;
    WebChromeClient mOrderWebChromeClient;
    AdWebViewClient mOrderWebViewClient;

    private void initWebHook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1730, new Class[0], Void.TYPE).isSupported)
            return;
        // The order WebView from the layout; its download listener and JavaScript bridge
        // "AndroidApi" are attached before any page loads.
        mWebView = (WebView) findViewById(R.id.web_hook);
        ArrayList<WebAdJsInfo> webAdJsInfos = WebViewUtil.getJavaScript(MainActivity.this);
        mWebView.setDownloadListener(new BrowserDownloadListener(MainActivity.this));
        // The WebView returned by configWebViewSetting is the one used from here on.
        mWebView = WebViewUtil.configWebViewSetting(MainActivity.this, mWebView);
        JsInterface jsInterface = JsInterface.create(MainActivity.this);
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        mOrderWebViewClient = new AdWebViewClient(MainActivity.this, webAdJsInfos, null);
        // AspectWebView is told about the setWebViewClient call, through the join point built in
        // initJoinPoints, before the client is actually set.
        AspectWebView.getInstance().beforeSetWebViewClient(Factory.makeJP(webHookJoinPoint, this, mWebView, mOrderWebViewClient));
        mWebView.setWebViewClient(mOrderWebViewClient);
        mOrderWebChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(mOrderWebChromeClient);
        // openTbOrderUrl needs mWebView and both clients, so it can only run after they are set;
        // the cart WebView is built last.
        openTbOrderUrl();
        initViewStubHook();
    }

    private void initViewStubHook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1731, new Class[0], Void.TYPE).isSupported)
            return;
        // Runs only from initWebHook during onCreate. A ViewStub can be inflated once, and a user
        // who is logged out at start never gets a cart WebView.
        if (!mSession.isLogin() || mVsCar == null)
            return;

        // After inflation the cart WebView is set up the same way as the order one, but its client
        // has no JavaScript list.
        mVsCar.inflate();
        mWebViewCar = (WebView) findViewById(R.id.web_hook_car);
        mWebViewCar = WebViewUtil.configWebViewSetting(MainActivity.this, mWebViewCar);
        mWebViewCar.setDownloadListener(new BrowserDownloadListener(MainActivity.this));
        JsInterface jsInterface = JsInterface.create(MainActivity.this);
        mWebViewCar.addJavascriptInterface(jsInterface, "AndroidApi");
        mCarWebViewClient = new AdWebViewClient(MainActivity.this, null, null);
        AspectWebView.getInstance().beforeSetWebViewClient(Factory.makeJP(webHookCarJoinPoint, this, mWebViewCar, mCarWebViewClient));
        mWebViewCar.setWebViewClient(mCarWebViewClient);
        mCarWebChromeClient = new WebChromeClient();
        mWebViewCar.setWebChromeClient(mCarWebChromeClient);

        // The cart page loads only when the session's cart switch is on and isAlibcLogin passes;
        // otherwise the WebView stays empty.
        if (mSession.isOpenTBCartSwitch() && TaobaoUtil.getInstance().isAlibcLogin()) {
            TaobaoUtil.getInstance().showCart(MainActivity.this, mWebViewCar, mCarWebViewClient, mCarWebChromeClient);
        }
    }

    private WebView mWebViewCar;
    private WebChromeClient mCarWebChromeClient;
    private AdWebViewClient mCarWebViewClient;

    private void webHookClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1732, new Class[0], Void.TYPE).isSupported)
            return;
        // Needs the cart WebView built by initViewStubHook; before that, or after a logged-out
        // start, it returns without loading anything.
        if (mWebViewCar == null || mCarWebViewClient == null || mCarWebChromeClient == null)
            return;

        // With isAlibcLogin the cart URL opens through showH5Page; otherwise LoadUrlManager loads
        // it plainly in the same WebView.
        if (TaobaoUtil.getInstance().isAlibcLogin()) {
            TaobaoUtil.getInstance().showH5Page(MainActivity.this, mWebViewCar, mCarWebViewClient, mCarWebChromeClient, ApiConfig.getInstance().getCartPageUrl(), null, 1, "taobao");
        } else {
            LoadUrlManager.getInstance(mContext).loadUrl(mWebViewCar, null, ApiConfig.getInstance().getCartPageUrl());
        }
    }

    /**
     * Adds only the patch check to BaseWebViewClient; URL handling, the JavaScript list and the
     * loading view all stay with the base class.
     */
    class AdWebViewClient extends BaseWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfoList, LoadingView loadingView) {
            super(activity, jsInfoList, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A supported patch result is returned as the override decision; otherwise the base
            // class decides.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 1855, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (result.isSupported)
                return ((Boolean) result.result).booleanValue();
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 适配各个TAB
     */
    private void tabScreenMatch(ImageView imageView, int baseHeight) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(baseHeight)}, this, changeQuickRedirect, false, 1733, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The height scales the server-given base height to the device width from the session.
        int height = ScreenAdaptUtil.getAdaptHeight(this, mSession.getDevWidth(), baseHeight);
        // The width wraps while weight 1 shares leftover row width equally between tab images, and
        // each image sits on the row's bottom edge.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        layout.gravity = Gravity.BOTTOM;
        layout.weight = 1;
        imageView.setLayoutParams(layout);
    }

    /**
     * 初始化基本数据
     */

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1734, new Class[0], Void.TYPE).isSupported)
            return;
        // Share platforms are set up before the three network requests below start.
        ShareHelper2.getInstance(this).initPlatforms();

        //注册网络变化广播
        networkListenerReceiver = new NetworkListenerReceiver();
        // The action is an app-defined string rather than a system one, so only broadcasts that
        // send it reach this receiver; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("network_change_available");
        registerReceiver(networkListenerReceiver, filter);

        // Each of these starts its own asynchronous request, and none of them waits for another;
        // their callbacks arrive later on their own schedule.
        checkUpdateVersion();
        getWebIntercept();
        getTabInfos();
        // A "my-home" start selects the my tab here only if a TabHost already exists;
        // setTabHomeDelayed repeats the same selection after the tabs are built.
        if (getIntent() != null) {
            comFrom = getIntent().getStringExtra("come_from");
            if (PriceUtil.isValidString(comFrom) && "my-home".equals(comFrom)) {
                setCurMyTab();
                initTabImg(5, this, tabList);
            }
        }
    }

    /**
     * come_from extra: "my-home" starts on the my tab, and "new_register_guide" delays jugleDialog
     * in onCreate.
     */
    private String comFrom;

    /**
     * 网络监听广播接收器
     */
    private NetworkListenerReceiver networkListenerReceiver;

    /**
     * 网络监听接收器
     */
    class NetworkListenerReceiver extends BroadcastReceiver {
        /**
         * Reacts only to the app's own network action, checks real connectivity itself, and then
         * restores push registration.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1858, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                return;
            String action = intent.getAction();
            if ("network_change_available".equals(action)) {
                boolean isNetworkAvailable = NetUtil.isNetworkAvailable(MainActivity.this);
                if (isNetworkAvailable) {
                    // With the session's save-native setting on, push is enabled again; for a
                    // non-empty user ID the alias becomes "push-v1-" plus the ID, e.g.
                    // "push-v1-123" for ID 123.
                    if (mSession.isSaveNative()) {
                        MiPushManager.getInstance(getApplicationContext()).enablePush();
                        String userId = mSession.getUserId();
                        if (PriceUtil.isValidString(userId)) {
                            //设置推送别名为用户ID
                            MiPushClient.setAlias(MainActivity.this, "push-v1-" + userId, null);
                        }
                    }
                }
            }
        }
    }


    /**
     * Stored find-tab record for userId, kept between lookups and saved again by
     * updateFinddingTabRedCircleToDB.
     */
    private FindTabRedCircle findTabRedCircleFromDB;


    /**
     * Static join-point descriptions for the two setWebViewClient calls, built once by the static
     * block and passed to AspectWebView by initWebHook and initViewStubHook.
     */
    private static JoinPoint.StaticPart webHookJoinPoint = null;
    private static JoinPoint.StaticPart webHookCarJoinPoint = null;

    private static void initJoinPoints() {
        // Both describe the same public WebView.setWebViewClient(WebViewClient) call; only the
        // last argument of makeSJP differs.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        webHookJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 581);
        webHookCarJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 604);
    }

    static {
        // Runs at class load, so both join points exist before initWebHook first needs them.
        initJoinPoints();
    }





    private void initPatch() {
        // Starts Robust's PatchExecutor with PatchManipulator. Each callback only logs or prints,
        // so fetching and applying patches is left to the executor itself.
        new PatchExecutor(mContext, new PatchManipulator(), new RobustCallBack() {
            @Override
            public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                //all patches have received, you can download or install patches yourself by the interface
                Logger.debug("ApplicationInit:RobustCallBack:onPatchListFetched result: " + result);
            }

            @Override
            public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                Logger.debug("ApplicationInit:RobustCallBack:onPatchFetched result: " + result);
                Logger.debug("ApplicationInit:RobustCallBack:onPatchFetched isNet: " + isNet);
                Logger.debug("ApplicationInit:RobustCallBack:onPatchFetched patch: " + patch.getName());
            }

            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                Logger.debug("ApplicationInit:RobustCallBack:onPatchApplied result: " + result);
                Logger.debug("ApplicationInit:RobustCallBack:onPatchApplied patch: " + patch.getName());
            }

            @Override
            public void logNotify(String log, String where) {
                //log required,recommend to upload to server
                Logger.debug("ApplicationInit:RobustCallBack:logNotify log: " + log);
                Logger.debug("ApplicationInit:RobustCallBack:logNotify where: " + where);
            }

            @Override
            public void exceptionNotify(Throwable throwable, String where) {
                //exception catched,recommend to upload to server
                Logger.debug("ApplicationInit:RobustCallBackexceptionNotify where: " + where
                        + ",throwable:" + throwable.getMessage());
                throwable.printStackTrace();
            }
        }).start();
    }


    //获取web拦截字符串
    private void getWebIntercept() {
        // Runs only when online. The raw response text is stored in the session as the web
        // intercept links without parsing; a failure leaves the earlier value in place.
        if (NetUtil.isNetworkAvailable(MainActivity.this)) {
            HttpClientUtil.getInstance().get(MainActivity.this,
                    ApiConfig.getInstance().getWebInterceptUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int responseCode, Header[] headers, byte[] bytes) {
                    if (PriceUtil.hasBytes(bytes)) {
                        String jsonStr = new String(bytes);
                        if (jsonStr != null) {
                            Session.newInstance(MainActivity.this).setWebInterceptLinks(jsonStr);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }


    private void checkUpdateVersion() {
        if (!NetUtil.isNetworkConnected(this)) {
            return;
        }
        // The checker is set up before the request so both callbacks can use it; offline, nothing
        // is requested and no checker is made.
        final UpdateChecker updateChecker = new UpdateChecker();
        updateChecker.init(this);

        HttpClientUtil.getInstance().get(MainActivity.this, AppSettingUtil.getInstance().getUpdateInfomation(),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] content) {
                        if (PriceUtil.hasBytes(content)) {
                            String jsonStr = new String(content);
                            try {
                                JSONObject json = new JSONObject(jsonStr);
                                // Only rt 1 shows the update, with msg and the Url of result. Any
                                // other rt does nothing, while malformed JSON or a failed request
                                // goes to handleFailure.
                                int rt = json.optInt("rt");
                                if (rt == 1) {
                                    String msg = json.optString("msg");
                                    JSONObject jsonObj = json.optJSONObject("result");
                                    String UrlStr = jsonObj.optString("Url");
                                    updateChecker.showUpdate(msg,UrlStr);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                updateChecker.handleFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        updateChecker.handleFailure();
                    }
                });
    }

    private void getTabInfos() {
        // checkNetwork is called with true; offline, the cached list is used at once and no
        // request is made.
        if (NetUtil.checkNetwork(MainActivity.this, true)) {
                HttpClientUtil.getInstance().get(MainActivity.this, ApiConfig.getInstance().getTabInfosUrl(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        if (PriceUtil.hasBytes(bytes)) {
                            String jsonStr = new String(bytes);
                            // A null entity or null result falls back to the cached list further
                            // down.
                            HomeTabEntity homeTabEntity = JsonUtil.fromJson(jsonStr, HomeTabEntity.class);
                            HomeTabEntityResult result = null;
                            if (homeTabEntity != null) {
                                result = homeTabEntity.getResult();
                            }
                            if (result != null) {
                                // tabList takes the server value even when it is empty; the cache
                                // path below then replaces it if the cached JSON has a result.
                                tabList = result.getTabInfo();
                                TabBarSetting tabBarSetting = result.getTabBarSetting();
                                // homePlan stays 0 without a goods-news plan; otherwise
                                // NewConfigUtil resolves it from the plan serialised back to JSON.
                                int homePlan = 0;
                                HomeTabEntityResultHomePlan goodsNewsABPlan = result.getGoodsNewsABPlan();
                                if (goodsNewsABPlan!=null) {
                                    String homePlanJson = new Gson().toJson(goodsNewsABPlan);
                                    homePlan = NewConfigUtil.getInstance().resolveHomePlan(homePlanJson, mSession);
                                }
                                if (PriceUtil.isCollectionNotEmpty(tabList)) {
                                    // Only a non-empty list is cached, as the raw response body,
                                    // so getTabListFromCache can parse the same shape on the next
                                    // start.
                                    Session.getInstance().setTabInfos(new String(bytes));
                                    initView(tabList,homePlan);
                                    preLoadingSetting(tabList);
                                } else {
                                    getTabListFromCache();
                                }
                                //皮肤：tab栏背景图，气泡图，tab栏阴影线
                                if (tabBarSetting != null) {
                                    String img = tabBarSetting.getBackGroundImg();
                                    String color = tabBarSetting.getTopBorderColor();
                                    String alpha = tabBarSetting.getTopBorderAlpha();
                                    // Shadow settings go through the session because initTabSkin
                                    // reads only the session, which also lets later rebuilds apply
                                    // them.
                                    mSession.setShadowColor(color);
                                    mSession.setShadowAlpha(alpha);
                                    initTabSkin();
                                    // The background image is saved as the internal file TabBgImg,
                                    // and initTabSkinBG runs on the UI thread after a successful
                                    // download.
                                    if (PriceUtil.isValidString(img)) {
                                        AppFileUtil.downloadFileToInternalWithCallback(img, "TabBgImg", MainActivity.this,
                                                new AppFileUtil.ResultCallback() {
                                                    @Override
                                                    public void onResult(boolean isSuccess) {
                                                        if (isSuccess) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    initTabSkinBG();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                    } else {
                                        // With no image URL the old background file is deleted so
                                        // a later build does not load it.
                                        new File(getFilesDir(), "TabBgImg").delete();
                                    }
                                    //底部气泡图标
                                    bubbleImgUrl = tabBarSetting.getBubbleImgUrl();
                                    String btnLink = tabBarSetting.getBubbleTargetUrl();
                                    // Bubble login flag: 1 means the bubble link needs a logged-in
                                    // user; see onClickImgBubble.
                                    final int login = tabBarSetting.getBubbleLogin();
                                    //homePlan 为 0 或 1 时直接隐藏气泡，其余情况再判断是否展示
                                    if(homePlan == 0 || homePlan == 1){
                                        // homePlan 0 or 1 hides the bubble and clears
                                        // bubbleImgUrl, so tab clicks have nothing to mark as
                                        // seen.
                                        mImgBubble.setVisibility(View.GONE);
                                        bubbleImgUrl = null;
                                    }else{
                                        //气泡发生变化时重载图片
                                        if (bubbleImgUrl != null && !bubbleImgUrl.equals(mSession.getBubbleImgUrl())) {
                                            // The bubble shows only when its URL differs from the
                                            // one in the session. Clicking stores the URL, so a
                                            // clicked bubble stays hidden until the server sends a
                                            // new one.
                                            if (mImgBubble != null) {
                                                ImageLoaderUtils.displayImageScaled(bubbleImgUrl, mImgBubble, 13, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.ARGB_8888, getApplicationContext());
                                                AnalyticsUtil.onEvent(MainActivity.this, AnalyticsUtil.imgBubblePuguang);
                                                DisplayUtils2.adjustBubbleImage(MainActivity.this, mImgBubble, tabBarSetting);
                                                mImgBubble.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // login and btnLink are captured when the bubble is
                                                        // set up, while the login state is read at click
                                                        // time.
                                                        onClickImgBubble(login, btnLink, mSession.isLogin());
                                                        mSession.setBubbleImgUrl(bubbleImgUrl);
                                                        mImgBubble.setVisibility(View.GONE);
                                                        AnalyticsUtil.onEvent(MainActivity.this, AnalyticsUtil.imgBubbleClick);
                                                    }
                                                });
                                            }
                                        }
                                    }


                                } else {
                                    // Without tab-bar settings the background file is removed, so
                                    // no earlier skin image is loaded again.
                                    new File(getFilesDir(), "TabBgImg").delete();
                                }

                            } else {
                                // A response without a result uses the cache.
                                getTabListFromCache();
                            }
                        } else {
                            // An empty body uses the cache too.
                            getTabListFromCache();
                        }
                        Logger.debug("UseTime Main:" + System.currentTimeMillis());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Any failure logs the body and uses the cache.
                        PriceUtil.logBytes("onFailure:", bytes);
                        getTabListFromCache();
                    }
                });
        } else {
            getTabListFromCache();
        }
    }

    public static int[] getARGB(int color) {
        // Returns two values, alpha then red. For 0x80FF3300 the result is 128 and 255; the
        // unsigned shift keeps alpha positive when the top bit is set.
        int[] rgb = new int[2];
        rgb[0] = (color & 0xff000000) >>> 24;// 透明度
        rgb[1] = (0xffffff & color) >> 16;// 红色分量

        return rgb;
    }

    private void initTabSkin() {
        // Nothing happens before the shadow view has been found in onCreate.
        if (mShadow != null) {
            int colorInt = 0;
            float alphaFloat = 0;
            String color = mSession.getShadowColor();
            String alpha = mSession.getShadowAlpha();
            // Both strings must be present to be used. A color Color.parseColor rejects stays 0
            // and an alpha that fails to parse stays 0, each independently of the other.
            if (PriceUtil.isValidString(color) && PriceUtil.isValidString(alpha)) {
                try {
                    colorInt = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    alphaFloat = Float.valueOf(alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShadow.setColorAndAlpha(colorInt, alphaFloat);
            } else {
                // Missing values fall back to the shadow_color resource at alpha 0.04.
                mShadow.setColorAndAlpha(getResources().getColor(R.color.shadow_color), 0.04f);
            }
        }
    }

    private void initTabSkinBG() {
        // Loads internal image 7 through BitmapUtil; a missing file keeps the current background.
        Bitmap bm = BitmapUtil.loadInternalImage(this, 7);
        if (bm != null && mImgTabBg != null) {
            mImgTabBg.setImageBitmap(bm);
        }
    }

    private void setPreLoadTab(int index) {
        try {
            // Selecting a tab whose content is an intent starts its activity, which is what
            // preloads it. Indexes beyond the tab count are ignored and errors only printed.
            if (mTabHost != null && mTabHost.getTabWidget() != null && index < mTabHost.getTabWidget().getTabCount()) {
                mTabHost.setCurrentTab(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 预加载设置
     */

    private void preLoadingSetting(ArrayList<TabDetailedInfo> tabList) {
        try {
            // A null or empty list preloads nothing, but the starting tab is still selected below.
            if (tabList != null && tabList.size() > 0) {
                // Tabs are selected in list order, so the last preloaded tab stays selected until
                // setTabHomeDelayed runs.
                for (int i = 0; i < tabList.size(); i++) {
                    TabDetailedInfo info = tabList.get(i);
                    if (info != null) {
                        if (info.getIsPreLoad() == 1) {
                            setPreLoadTab(i);
                        }
                    }
                }
            }
            // The starting tab is reselected after preloading, and also when preloading throws, so
            // a starting tab always ends up shown.
            setTabHomeDelayed();
        } catch (Exception e) {
            e.printStackTrace();
            // The starting tab is scheduled even after an error.
            setTabHomeDelayed();
        }
    }

    private void setTabHomeDelayed() {
        // Does nothing before initView has created the TabHost.
        if (mTabHost != null) {
            // Posting with a short delay lets the tab switches made during preloading finish
            // before the starting tab is selected. A come_from of "my-home" starts on the mine tab.
            mTabHost.postDelayed(() -> {
                // The my tab is highlighted by tag type 5 with a server list, or by local position
                // curMyTab without one.
                if ("my-home".equals(comFrom)) {
                    setCurMyTab();
                    if (PriceUtil.isCollectionNotEmpty(tabList)) {
                        initTabImg(5, this, tabList);
                    } else {
                        initLocalTabImg(curMyTab);
                    }
                } else {
                    // Only the TabHost selection changes here; curTab and the tab images keep
                    // their earlier values.
                    mTabHost.setCurrentTab(0);
                }
            }, 1L);
        }
    }


    public void onClickImgBubble(int isLogin, String btnLink, boolean isUserLogin) {
        // isLogin 1 means the link needs a login. A logged-in user opens a valid link at once; a
        // logged-out one goes to login with request 318 carrying btnLink.
        if (isLogin == 1) {
            if (isUserLogin) {
                if (PriceUtil.isValidString(btnLink)) {
                    GendanManager gendanManager = new GendanManager(this);
                    gendanManager.openBubbleGendanLink(this, btnLink, AnalyticsUtil.imgBubbleClick);
                }
            } else {
                // onActivityResult reads the link back from cgfData for request 318 and opens it
                // if valid.
                PageNavigator.openLoginWithSerializable(this, true, 318, null, null, btnLink, 9);
            }
        } else {
            // Any other isLogin value opens a valid link directly, whatever the login state.
            if(PriceUtil.isValidString(btnLink)){
                GendanManager gendanManager = new GendanManager(this);
                gendanManager.openBubbleGendanLink(this, btnLink, AnalyticsUtil.imgBubbleClick);
            }
        }
    }

    private void getTabListFromCache() {
        // homePlan comes from the session here, whereas getTabInfos resolves it from the response.
        int homePlan = Session.getInstance().getHomePlan();
        String tabInfos = Session.getInstance().getTabInfos();
        if (PriceUtil.isValidString(tabInfos)) {
            HomeTabEntity homeTabEntity = JsonUtil.fromJson(tabInfos, HomeTabEntity.class);
            if (homeTabEntity != null) {
                if (homeTabEntity.getResult() != null) {
                    // When the cached entity has no result, tabList keeps its earlier value, and
                    // that list is built if it is non-empty.
                    tabList = homeTabEntity.getResult().getTabInfo();
                }
                if (PriceUtil.isCollectionNotEmpty(tabList)) {
                    initView(tabList,homePlan);
                    preLoadingSetting(tabList);
                } else {
                    // null makes initView build the four local tabs and preloads nothing.
                    initView(null,homePlan);
                    preLoadingSetting(null);
                }

            } else {
                initView(null,homePlan);
                preLoadingSetting(null);
            }

        } else {

            initView(null,homePlan);
            preLoadingSetting(null);
        }

    }


    private Intent getTabIntent(int tabType, String link, int tabId, int isNative) {
        // Maps a tag type to its activity; tabId is not read. Any type outside 1 to 9, such as the
        // 520 that initView passes, opens TabCommonActivity with the link.
        Intent intent = null;
        if (tabType == 1) {
            intent = new Intent(MainActivity.this, HomeHybridFeedstActivity.class);
        } else if (tabType == 2) {
            if (isNative == 1) {//判断原生还是h5
                intent = new Intent(MainActivity.this, NativeTabNinePointNineActivity.class);
            } else {
                intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
                // Tag type 2 appends the basic parameters, with the token only for a logged-in
                // user and an empty token otherwise; the device ID is always added.
                intent.putExtra("web_link",
                        Session.newInstance(MainActivity.this).isLogin() ?
                                AppFileUtil.appendBasicParams(link, Session.newInstance(MainActivity.this).getToken(),
                                        Session.newInstance(MainActivity.this).getDeviceId())
                                : AppFileUtil.appendBasicParams(link, "",
                                Session.newInstance(MainActivity.this).getDeviceId()));
                // Web tabs carry web_link and web_isshowback, and types 2, 6 and 7 also say which
                // tab type they are.
                intent.putExtra("web_isshowback", true);
                intent.putExtra("tab_type", 2);
            }
        } else if (tabType == 3) {
            intent = new Intent(MainActivity.this, AllStoreActivity.class);
        } else if (tabType == 4) {
            intent = new Intent(MainActivity.this, FindActivity.class);
        } else if (tabType == 5) {
            intent = new Intent(MainActivity.this, MyActivity.class);
        } else if (tabType == 6) {
            if (isNative == 1) {//判断原生还是h5
                intent = new Intent(MainActivity.this, NativeSaveMoneyAssistantActivity.class);
            } else {
                intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
                // Types 6, 7 and the fallback pass the link through StringUtils.getBasicUrl only
                // for a logged-in user; a logged-out user gets it unchanged.
                intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(MainActivity.this, link) : link);
                intent.putExtra("web_isshowback", true);
                intent.putExtra("tab_type", 6);
            }
        } else if (tabType == 7) {
            intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(MainActivity.this, link) : link);
            intent.putExtra("web_isshowback", true);
            intent.putExtra("tab_type", 7);
        } else if (tabType == 8) {
            intent = new Intent(MainActivity.this, SaleActivity.class);
        } else if(tabType == 9){
            intent = new Intent(MainActivity.this, CartActivity.class);
        }else {
            intent = new Intent(MainActivity.this, TabCommonActivity.class);
            intent.putExtra("web_link", mSession.isLogin() ? StringUtils.getBasicUrl(MainActivity.this, link) : link);
            intent.putExtra("web_isshowback", true);
        }
        return intent;
    }

private void initView(ArrayList<TabDetailedInfo> list, int isShow) {
    if (PatchProxy.proxy(new Object[]{list, new Integer(isShow)}, this, changeQuickRedirect, false, 1747, new Class[]{ArrayList.class, int.class}, void.class).isSupported) {
        return;
    }
    // Rebuilds from scratch: tabs and bottom images are cleared first, so the cache build and the
    // later network build replace each other rather than pile up.
    mTabHost = (TabHost) findViewById(android.R.id.tabhost);
    mTabHost.setup();
    mTabHost.clearAllTabs();
    mLlTabImg.removeAllViews();
    // A null or empty list takes the local four-tab branch further down.
    if (PriceUtil.isCollectionNotEmpty(list)) {
        // Each tag type gets an indicator, its badge views, a tab spec and a click listener. A
        // click passes a click code, not the position, to tabOnClickEvent together with the tab's
        // position.
        for (int i = 0; i < list.size(); i++) {
            TabDetailedInfo info = list.get(i);
            if (info != null) {
                String targetUrl = info.getTargetUrl();
                // curCategoryTab ends up as the last tab whose target URL contains
                // "/home/catetory"; it is not reset, so a value from an earlier build may remain.
                if (PriceUtil.isValidString(targetUrl) && targetUrl.contains("/home/catetory")) {
                    curCategoryTab = i;
                }
                // Tab name, used as the label in the click tracking events.
                String taskType = info.getTabName();
                if (info.getTagType() == 1) {
                    v1 = createDynamicTabView(getApplicationContext(), info, i);
                    ivHomeCircleTip = (ImageView) v1.findViewById(R.id.ivCircleTip);
                    tvHomeCircleNum = (TextView) v1.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("chaogaofan")
                            .setIndicator(v1)
                            .setContent(getTabIntent(1, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    // tabIndex is copied each iteration so every listener keeps its own position.
                    int tabIndex = i;
                    v1.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            // When AnnaReceiver.onMethodEnter returns true, onIntercept takes the
                            // click and the body is skipped; on the other paths onMethodExit is
                            // reported before returning.
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1853, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Clearing the home dot also notifies ActivityNotifier's listeners.
                            if (ivHomeCircleTip.getVisibility() == View.VISIBLE) {
                                ivHomeCircleTip.setVisibility(View.GONE);
                                ActivityNotifier.getInstance().notifyListeners();
                            }
                            TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "home", taskType);
                            // Home clicks use click code 0.
                            tabOnClickEvent(0, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 2) {
                    v2 = createDynamicTabView(getApplicationContext(), info, i);
                    ivNineCircleTip = (ImageView) v2.findViewById(R.id.ivCircleTip);
                    tvNineCircleNum = (TextView) v2.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("ninepointnine")
                            .setIndicator(v2)
                            .setContent(getTabIntent(2, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    // isNativeNpn and NpnInsect follow the last tag type 2 tab in the list.
                    if (info.getIsNative() == 1) {
                        isNativeNpn = true;
                    } else {
                        isNativeNpn = false;
                    }
                    NpnInsect=i;
                    int tabIndex = i;
                    v2.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1854, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Native and web nine-point-nine tabs notify different listeners when
                            // their dot is cleared; click code 1 follows.
                            if (ivNineCircleTip.getVisibility() == View.VISIBLE) {
                                ivNineCircleTip.setVisibility(View.GONE);
                                if (info.getIsNative()==1){
                                    NpnNativeNotifier.getInstance().notifyListeners();
                                }else {
                                    NpnNotifier.getInstance().notifyListeners();
                                }
                            }
                            tabOnClickEvent(1, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 3) {
                    v3 = createDynamicTabView(getApplicationContext(), info, i);
                    // Shares its tag with tag type 6 tabs.
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("quanzhanfanhuan")
                            .setIndicator(v3)
                            .setContent(getTabIntent(3, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    // Tag type 3 and tag type 6 tabs both claim the mall slot, and the later one
                    // in the list wins.
                    AllMallType = 3;
                    curAllMallTab = i;
                    int tabIndex = i;
                    v3.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1816, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Mall clicks use click code 2.
                            tabOnClickEvent(2, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 4) {
                    v4 = createDynamicTabView(getApplicationContext(), info, i);
                    // The find dot is the only badge found here; the find tab has no count badge.
                    ivFindCircleTip = (ImageView) v4.findViewById(R.id.ivCircleTip);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("find")
                            .setIndicator(v4)
                            .setContent(getTabIntent(4, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v4.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1817, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Find clicks use click code 3, which also re-checks the find dot.
                            tabOnClickEvent(3, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 5) {
                    v5 = createDynamicTabView(getApplicationContext(), info, i);
                    ivMyCircleTip = (ImageView) v5.findViewById(R.id.ivCircleTip);
                    tvMyCircleNum = (TextView) v5.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("mine")
                            .setIndicator(v5)
                            .setContent(getTabIntent(5, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    // Records the my tab's position for setCurMyTab and the login return.
                    curMyTab = i;
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v5.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1818, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // My clicks use click code 4, which asks for a login first when the
                            // user is logged out.
                            TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "my", taskType);
                            tabOnClickEvent(4, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 6) {
                    v6 = createDynamicTabView(getApplicationContext(), info, i);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("quanzhanfanhuan")
                            .setIndicator(v6)
                            .setContent(getTabIntent(6, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    // Also takes over the mall slot with AllMallType 6, so setCurAllMallTab
                    // highlights by tag type 6.
                    BackInsect = i;
                    curAllMallTab = i;
                    AllMallType = 6;
                    // The listener comes from MainTabClickListener.create, with the same name,
                    // info, position and list the inline listeners capture.
                    v6.setOnClickListener(MainTabClickListener.create(this,taskType, info, i, list));
                } else if (info.getTagType() == 7) {
                    v7 = createDynamicTabView(getApplicationContext(), info, i);
                    ivBrandCircleTip = (ImageView) v7.findViewById(R.id.ivCircleTip);
                    tvBrandCircleNum = (TextView) v7.findViewById(R.id.ivTvCircleNum);
                    // ivBrandSign is looked up before setShowTabSign because that method reads it.
                    ivBrandSign = (ImageView) v7.findViewById(R.id.ivSignTip);
                    setShowTabSign(info.getTargetUrl());
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("brand")
                            .setIndicator(v7)
                            .setContent(getTabIntent(7, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    BrandInsect=i;
                    int tabIndex = i;
                    v7.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1819, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Clearing the brand dot also notifies BrandNotifier's listeners.
                            if (ivBrandCircleTip.getVisibility() == View.VISIBLE) {
                                ivBrandCircleTip.setVisibility(View.GONE);

                                BrandNotifier.getInstance().notifyListeners();

                            }
                            // Tapping the tab hides the sign and stores that in the session, so
                            // setShowTabSign will not show it again.
                            if (ivBrandSign!=null) {
                                if (ivBrandSign.getVisibility() == View.VISIBLE) {
                                    mSession.setShowTabSign(false);
                                    ivBrandSign.setVisibility(View.GONE);
                                }
                            }
                            // Brand clicks use click code 6.
                            TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "task", taskType);
                            tabOnClickEvent(6, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 8) {
                    v8 = createDynamicTabView(getApplicationContext(), info, i);
                    ivEcoCircleTip = (ImageView) v8.findViewById(R.id.ivCircleTip);
                    tvEcoCircleNum = (TextView) v8.findViewById(R.id.ivTvCircleNum);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("eco")
                            .setIndicator(v8)
                            .setContent(getTabIntent(8, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v8.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1820, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Only a visible eco dot triggers the event bus post and the session
                            // reset.
                            if (ivEcoCircleTip.getVisibility() == View.VISIBLE) {
                                ivEcoCircleTip.setVisibility(View.GONE);
                                // 处理生态入口更新提示事件
                                EventBusHelper.getInstance().postEcoClicked();
                                // The eco count is cleared under the user ID, or the brand count
                                // under the literal key "947" when logged out.
                                if (PriceUtil.isValidString(mSession.getUserId())) {
                                    mSession.setEcoSaleNews(mSession.getUserId(), 0);
                                } else {
                                    mSession.setBrandSaleNews("947", 0);
                                }
                            }
                            AnalyticsUtil.onEvent(MainActivity.this, "temai_tab");
                            // Eco clicks use click code 7, which tabOnClickEvent handles in its
                            // last branch.
                            EcoStatisticsManager.sendPageEventWithSourceReset("002000000", 1);
                            tabOnClickEvent(7, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else if (info.getTagType() == 9) {
                    // Cart tabs have no badge views.
                    v9 = createDynamicTabView(getApplicationContext(), info, i);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("cart")
                            .setIndicator(v9)
                            .setContent(getTabIntent(9, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v9.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1821, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Cart clicks use click code 8.
                            tabOnClickEvent(8, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$15", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                } else {
                    // Any tag type outside 1 to 9 builds a common web tab, with 520 used as both
                    // the intent type and the click code.
                    v520 = createDynamicTabView(getApplicationContext(), info, i);
                    ivCommonCircleTip = (ImageView) v520.findViewById(R.id.ivCircleTip);
                    TabHost.TabSpec tabSpec = mTabHost.newTabSpec("common")
                            .setIndicator(v520)
                            .setContent(getTabIntent(520, info.getTargetUrl(), isShow, info.getIsNative())
                            );
                    mTabHost.addTab(tabSpec);
                    int tabIndex = i;
                    v520.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1822, new Class[]{View.class}, void.class).isSupported) {
                                AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (ivCommonCircleTip.getVisibility() == View.VISIBLE) {
                                ivCommonCircleTip.setVisibility(View.GONE);
                                CommonNotifier.getInstance().notifyListeners();
                            }
                            tabOnClickEvent(520, info.getTagType(), tabIndex, getApplicationContext(), list);
                            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                }
            }
        }
    } else {
        // 无动态配置时使用本地默认的四个tab
        v1_l = createTabView(getApplicationContext(), 0);
        // Fixed order: home at 0, assistant at 1, brand at 2 and my at 3; the click listeners and
        // initLocalTabImg depend on these positions.
        ivHomeCircleTip = (ImageView) v1_l.findViewById(R.id.ivCircleTip);
        tvHomeCircleNum = (TextView) v1_l.findViewById(R.id.ivTvCircleNum);
        TabHost.TabSpec homeTab = mTabHost.newTabSpec("chaogaofan")
                .setIndicator(v1_l)
                .setContent(new Intent(this, HomeHybridFeedstActivity.class)
                );
        mTabHost.addTab(homeTab);

        v2_l = createTabView(getApplicationContext(), 1);
        // The local assistant tab always uses the native activity.
        Intent localQzfIntent = new Intent(this, NativeSaveMoneyAssistantActivity.class);
        TabHost.TabSpec qzfTab = mTabHost.newTabSpec("quanzhanfanhuan")
                .setIndicator(v2_l)
                .setContent(localQzfIntent
                );
        mTabHost.addTab(qzfTab);

        v3_l = createTabView(getApplicationContext(), 2);
        ivBrandCircleTip = (ImageView) v3_l.findViewById(R.id.ivCircleTip);
        tvBrandCircleNum = (TextView) v3_l.findViewById(R.id.ivTvCircleNum);
        ivBrandSign = (ImageView) v3_l.findViewById(R.id.ivSignTip);
        // The local brand tab is the task web page with tab type 7.
        Intent brandIntent = new Intent(this, TabNinePointNineActivity.class);
        String url = ApiConfig.getInstance().getBrandTabUrl();
        // A logged-in user's brand URL gets the token before setShowTabSign and the intent see it.
        if (mSession.isLogin()) {
            url = StringUtils.getUrlWithToken(this, url);
        }
        setShowTabSign(url);
        brandIntent.putExtra("web_link", url);
        brandIntent.putExtra("web_isshowback", true);
        brandIntent.putExtra("tab_type", 7);
        TabHost.TabSpec brandTab = mTabHost.newTabSpec("brand")
                .setIndicator(v3_l)
                .setContent(brandIntent
                );
        mTabHost.addTab(brandTab);

        v4_l = createTabView(getApplicationContext(), 3);
        ivMyCircleTip = (ImageView) v4_l.findViewById(R.id.ivCircleTip);
        tvMyCircleNum = (TextView) v4_l.findViewById(R.id.ivTvCircleNum);
        Intent myIntent = new Intent(this, MyActivity.class);
        TabHost.TabSpec myTab = mTabHost.newTabSpec("mine")
                .setIndicator(v4_l)
                .setContent(myIntent
                );
        mTabHost.addTab(myTab);
        // Local positions for the my and mall tabs, replacing any values left from an earlier
        // server build.
        curMyTab = 3;
        curAllMallTab = 1;

        if (v1_l != null) {
            v1_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1823, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Icons first, then the dot, then the selection; the event names below read
                    // curTab before it becomes 0.
                    initLocalTabImg(0);
                    if (ivHomeCircleTip.getVisibility() == View.VISIBLE) {
                        ivHomeCircleTip.setVisibility(View.GONE);
                        ActivityNotifier.getInstance().notifyListeners();
                    }
                    mTabHost.setCurrentTab(0);
                    // A deferred ad shows on this click only if pop ads are still allowed.
                    if (isNeedClickShow) {
                        isNeedClickShow = false;
                        if (isshowPopAd) {
                            showAdDialog();
                        }
                    }
                    // The transition event name comes from the previous local tab.
                    if (curTab == 1) {
                        AnalyticsUtil.onEvent(MainActivity.this, "qzf-home");
                    } else if (curTab == 2) {
                        AnalyticsUtil.onEvent(MainActivity.this, "brand-home");
                    } else if (curTab == 3) {
                        AnalyticsUtil.onEvent(MainActivity.this, "my-home");
                    }
                    checkExpStatus();
                    // curTab is set only after checkExpStatus and the transition event.
                    curTab = 0;
                    AnalyticsUtil.onEvent(MainActivity.this, "home");
                    UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.homeTabKey);

                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "home", "首页");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        if (v2_l != null) {
            v2_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1824, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Assistant clicks update icons and selection before choosing the event name
                    // from the previous tab.
                    initLocalTabImg(1);
                    mTabHost.setCurrentTab(1);
                    if (curTab == 0) {
                        AnalyticsUtil.onEvent(MainActivity.this, "home-qzf");
                    } else if (curTab == 2) {
                        AnalyticsUtil.onEvent(MainActivity.this, "brand-qzf");
                    } else if (curTab == 3) {
                        AnalyticsUtil.onEvent(MainActivity.this, "my-qzf");
                    }
                    checkExpStatus();
                    curTab = 1;
                    AnalyticsUtil.onEvent(MainActivity.this, "qzf");
                    UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.shopTabKey);
                    // Opening the assistant tab marks the bubble as seen.
                    if (PriceUtil.isValidString(bubbleImgUrl)) {
                        if (mImgBubble != null) {
                            mSession.setBubbleImgUrl(bubbleImgUrl);
                            mImgBubble.setVisibility(View.GONE);
                        }
                    }
                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "rebate", "省钱助手");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        if (v3_l != null) {
            v3_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1825, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // Brand clicks clear the dot and the sign before switching.
                    initLocalTabImg(2);
                    if (ivBrandCircleTip.getVisibility() == View.VISIBLE) {
                        ivBrandCircleTip.setVisibility(View.GONE);

                        BrandNotifier.getInstance().notifyListeners();

                    }
                    if (ivBrandSign!=null) {
                        if (ivBrandSign.getVisibility() == View.VISIBLE) {
                            mSession.setShowTabSign(false);
                            ivBrandSign.setVisibility(View.GONE);
                        }
                    }
                    mTabHost.setCurrentTab(2);
                    if (curTab == 0) {
                        AnalyticsUtil.onEvent(MainActivity.this, "home-brand");
                    } else if (curTab == 1) {
                        AnalyticsUtil.onEvent(MainActivity.this, "qzf-brand");
                    } else if (curTab == 3) {
                        AnalyticsUtil.onEvent(MainActivity.this, "my-brand");
                    }
                    checkExpStatus();
                    curTab = 2;
                    AnalyticsUtil.onEvent(MainActivity.this, "temai_tab");
                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "task", "任务");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{v}, "V");
                }
            });
        }

        if (v4_l != null) {
            v4_l.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1827, new Class[]{View.class}, void.class).isSupported) {
                        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    // No selection is made before login: a logged-out tap opens login with request
                    // 313, and onActivityResult selects the my tab afterwards.
                    if (curTab == 0) {
                        AnalyticsUtil.onEvent(MainActivity.this, "home-my");
                    } else if (curTab == 1) {
                        AnalyticsUtil.onEvent(MainActivity.this, "qzf-my");
                    } else if (curTab == 2) {
                        AnalyticsUtil.onEvent(MainActivity.this, "brand-my");
                    }
                    // A logged-in tap selects the my tab, highlights it and syncs the user info.
                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        setCurMyTab();
                        initLocalTabImg(3);
                        UserTabManager.getInstance(getApplicationContext()).syncUserInfo(MainActivity.this);
                    } else {
                        PageNavigator.openLoginForResult(MainActivity.this, true, 313, "umeng_come_from", "my-home", "");
                    }
                    AnalyticsUtil.onEvent(MainActivity.this, "my");
                    UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.myTabKey);
                    TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "my", "我");
                    AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{v}, "V");
                }
            });

        }
    }

    // Red dots are set after every build, because each build creates new badge views.
    initRedCircle();

    // The first build also syncs the user info.
    if (isFirstOnCreate) {
        isFirstOnCreate = false;
        UserTabManager.getInstance(getApplication()).syncUserInfo(MainActivity.this);
    }
    // 动态换肤
    initTabSkin();
    // The skin is applied again after each rebuild; the background image loads only if its file
    // exists.
    initTabSkinBG();
}

    public void registerReceiver() {
        // Priority 1000 matters only for ordered broadcasts. The three actions are the ad, the tab
        // badges and a reload, all handled by MainAdReceiver.
        mMAReceiver = new MainAdReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.quasalia.android.MAIN_ABOUT_AD");
        filter.addAction("com.quasalia.android.MAIN_ABOUT_TAB");
        filter.addAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        registerReceiver(mMAReceiver, filter);
    }

    //返利tab的点击回调
    final void onRebateClicked(String tabUrl, TabDetailedInfo mItem, int curtab, ArrayList<TabDetailedInfo> infos, View tabView){
        // Rebate clicks use click code 5.
        TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "rebate", tabUrl);
        tabOnClickEvent(5, mItem.getTagType(), curtab, getApplicationContext(), infos);
    }

    //tab点击事件
    private void tabOnClickEvent(final int curtab, int nowTagType, int tab, Context context, ArrayList<TabDetailedInfo> infos){
        // curtab is a click code: 0 home, 1 nine-point-nine, 2 mall, 3 find, 4 my, 5 rebate, 6
        // brand, 8 cart; 7, 520 and others share the last branch. tab is the TabHost position and
        // nowTagType picks the highlighted image.
        if(curtab == 0){
            // A home click clears the session unid before showing any deferred ad.
            mSession.setUnidString("");
            // A deferred ad from isNeedClickShow shows only if pop ads are still allowed.
            if (isNeedClickShow) {
                isNeedClickShow = false;
                if (isshowPopAd) {
                    showAdDialog();
                }
            }
            //统计tab点击
            if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-home");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-home");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-home");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-home");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-home");
            }  else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-home");
            }
            // The transition event name has already been chosen from curTab before the switch.
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);//初始化双图显示
            checkExpStatus();
            AnalyticsUtil.onEvent(this, "home");
            UmsAnalytics.onEvent(this, UmsAnalytics.homeTabKey);
        } else if(curtab == 1){
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-npn");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-npn");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-npn");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-npn");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-npn");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-npn");
            }
            // Nine-point-nine clicks pick the event name, run the experience check, and only then
            // switch.
            checkExpStatus();
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);//初始化双图显示
            // Nine-point-nine and rebate clicks also fetch the unid and broadcast a tip.
            AppFileUtil.fetchUnidAndBroadcastTip(MainActivity.this, 1, null);
            AnalyticsUtil.onEvent(this, "nine_point_nine");
            UmsAnalytics.onEvent(this, UmsAnalytics.jiujiuTabKey);
        } else if(curtab == 2){
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);//初始化双图显示
            mSession.setUnidString("");
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-qzf");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-qzf");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-qzf");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-qzf");
            } else if (curTab == 5) {
                //此处不统计
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-qzf");
            }
            checkExpStatus();
            AnalyticsUtil.onEvent(this, "qzf");
            UmsAnalytics.onEvent(this, UmsAnalytics.shopTabKey);
        } else if(curtab == 3){
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-find");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-find");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-find");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-find");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-find");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-find");
            }
            checkExpStatus();
            AnalyticsUtil.onEvent(this, "find");
            UmsAnalytics.onEvent(this, UmsAnalytics.findTabKey);
            //点击tab后设置提示不再显示
            if (ivFindCircleTip != null){
                // Opening the find tab hides its dot and checks the server value again; since the
                // current tab is now tag type 4, a differing value is saved.
                ivFindCircleTip.setVisibility(View.GONE);
                getFindingTabRedCircle();
            }

        } else if(curtab == 4){
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-my");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-my");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-my");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-my");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-my");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-my");
            }
            // A logged-in user switches to the my tab and syncs the user info.
            if (Session.getInstance().isLogin()) {
                setCurTab(tab);
                initTabImg(nowTagType, context, infos);
                UserTabManager.getInstance().syncUserInfo(MainActivity.this);
            } else {
                // A logged-out user goes to login with request 313 carrying the tag type and
                // position; the tab is not switched here.
                PageNavigator.openLoginWithTabs(MainActivity.this, true, 313, "umeng_come_from", "my-home", nowTagType, tab);
            }
            mSession.setUnidString("");
            AnalyticsUtil.onEvent(this, "my");
            UmsAnalytics.onEvent(this, UmsAnalytics.myTabKey);
        } else if(curtab == 5){
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-qzf");
            } else if (curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-qzf");
            } else if (curTab == 2){
                //此处不统计
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-qzf");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-qzf");
            } else if (curTab == 6) {
                AnalyticsUtil.onEvent(this, "brand-qzf");
            }
            checkExpStatus();
            AppFileUtil.fetchUnidAndBroadcastTip(MainActivity.this, 1, null);
            AnalyticsUtil.onEvent(this, "qzf");
            UmsAnalytics.onEvent(this, UmsAnalytics.quasaliaToolTabKey);
        } else if (curtab == 6){
            //统计tab点击
            if (curTab == 0){
                AnalyticsUtil.onEvent(this, "home-brand");
            } else if(curTab == 1){
                AnalyticsUtil.onEvent(this, "npn-brand");
            } else if (curTab == 2){
                AnalyticsUtil.onEvent(this, "qzf-brand");
            } else if (curTab == 3){
                AnalyticsUtil.onEvent(this, "find-brand");
            } else if (curTab == 4) {
                AnalyticsUtil.onEvent(this, "my-brand");
            } else if (curTab == 5) {
                AnalyticsUtil.onEvent(this, "qzf-brand");
            }
            checkExpStatus();
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
            AnalyticsUtil.onEvent(this, "brand");
            UmsAnalytics.onEvent(this, UmsAnalytics.brandTabKey);
        } else if(curtab == 8) {
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
        } else {
            // Eco, common and any other click code end here.
            checkExpStatus();
            setCurTab(tab);
            initTabImg(nowTagType, context, infos);
            mSession.setUnidString("");
        }

        // Any click landing on position 2, such as the third tab, marks the bubble as seen and
        // hides it.
        if (PriceUtil.isValidString(bubbleImgUrl) && mImgBubble != null) {
            if (tab == 2) {
                mSession.setBubbleImgUrl(bubbleImgUrl);
                mImgBubble.setVisibility(View.GONE);
            }
        }

    }

    //切换tab时，初始化双图显示
    private void initTabImg(int nowTagType, Context context, ArrayList<TabDetailedInfo> infos) {
        // Each tab's image is found by tag type: the tab with nowTagType gets getImgUrl2 and every
        // other getImgUrl1. For tag types 1, 2 and 5 with nowTagType 5, the first two show
        // getImgUrl1 and the third getImgUrl2.
        if (PriceUtil.isCollectionNotEmpty(infos)) {
            for (int i = 0; i < infos.size(); i++) {
                int tagType = infos.get(i).getTagType();
                if (tagType == nowTagType) {
                    // Two tabs with the same tag type share one image slot, because the later put
                    // replaced the earlier one.
                    View mIc = spareseArray.get(tagType);
                    if (mIc != null) {
                        ImageView imageView = (ImageView) mIc;
                        // Each tag type passes its own integer to the loader, and unknown types
                        // pass 3.
                        if (tagType == 1) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 18
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 2) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 12
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 3) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 10
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 4){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 11
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 5) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 26
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 6){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 22
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 7){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 30
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 8){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 20
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 9){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 28
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl2()
                                    , imageView
                                    , 3
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        }

                    }
                } else {
                    // Same mapping for unselected tabs with getImgUrl1 and a second set of
                    // integers.
                    View mIc = spareseArray.get(tagType);
                    if (mIc != null) {
                        ImageView imageView = (ImageView) mIc;
                        if (tagType == 1) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 17
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 2) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 9
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 3) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 7
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 4){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 8
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 5) {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 25
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 6){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 21
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 7){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 29
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 8){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 19
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else if (tagType == 9){
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 27
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        } else {
                            ImageLoaderUtils.displayImageScaledUniversal((infos.get(i)).getImgUrl1()
                                    , imageView
                                    , 3
                                    , ImageScaleType.EXACTLY
                                    , Bitmap.Config.ARGB_8888
                                    , context.getApplicationContext());
                        }

                    }
                }
            }
        }

    }

    private void initLocalTabImg(int tab) {
        try {
            // Needs all four local images; fewer means the local tabs were never built, so nothing
            // changes.
            if (spareseArrayLocal == null || spareseArrayLocal.size() < 4) {
                return;
            }
            ImageView mTab0Img = (ImageView) spareseArrayLocal.get(0);
            ImageView mTab1Img = (ImageView) spareseArrayLocal.get(1);
            ImageView mTab2Img = (ImageView) spareseArrayLocal.get(2);
            ImageView mTab3Img = (ImageView) spareseArrayLocal.get(3);
            // Only the chosen position gets its pressed icon; a position outside 0 to 3 leaves the
            // icons as they are.
            if (tab == 0) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_pressed);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_normal);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (tab == 1) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_normal);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_pressed);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_normal);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (tab == 2) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_normal);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_pressed);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_normal);
            } else if (tab == 3) {
                mTab0Img.setImageResource(R.drawable.ico_home_tabbar_normal);
                mTab1Img.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
                mTab2Img.setImageResource(R.drawable.ico_task_tabbar_normal);
                mTab3Img.setImageResource(R.drawable.ico_my_tabbar_pressed);
            }
        }catch (Exception e){
            // Errors are reported to analytics instead of being thrown.
            AnalyticsUtil.reportTryCatchException(this, e);
        }
    }

    public void onEventMainThread(Map<String, Object> map) {
        if (map != null) {
            // A map carrying the pop-ad refresh key is ignored here.
            if (!map.containsKey("event_bus_key_refresh_pop_ad")) {
                // Only the first matching key in this order is handled, so a map with several keys
                // triggers a single action.
                if(map.containsKey("event_bus_key_refresh_my_tab")) {
                    initMyRedCircle();
                } else if (map.containsKey("eco_refresh")) {
                    resetEcoRedCircle();
                } else if (map.containsKey("setStatusBarTranslucent")){
                    setStatusBarTranslucent((Boolean) map.get("setStatusBarTranslucent"));
                } else if (map.containsKey("event_bus_key_refresh_cur_tab_flag")) {
                    // The value must be a boxed Integer for this cast, and only the field changes,
                    // not the TabHost selection.
                    curTab = (int) map.get("event_bus_key_refresh_cur_tab_flag");
                }
            }
        }
    }

    public void onEventMainThread(String msg) {
        // A null or empty message is ignored; only "eco_refresh" acts.
        if (PriceUtil.isValidString(msg)) {
            if (msg.equals("eco_refresh")) {
                resetEcoRedCircle();
            }
        }
    }
    /**
     * 清除商品列表的小红点
     */
    private void resetEcoRedCircle() {
        // Clears the eco count for the user, or the brand count under "947" when logged out, and
        // then redraws all dots.
        if (PriceUtil.isValidString(mSession.getUserId())){
            mSession.setEcoSaleNews(mSession.getUserId(), 0);
        } else {
            mSession.setBrandSaleNews("947", 0);
        }
        initRedCircle();
    }

    private View createTabView(final Context context, int i) {
        // The inflated view is the tab indicator, while the icon is a separate view added to the
        // bottom image row.
        View v = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null);
        v.setBackgroundResource(R.color.transparent);
        ImageView mIvImg = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.weight = 1;
        mIvImg.setLayoutParams(layoutParams);
        // Images join the row in build order, so their order matches the tabs.
        mLlTabImg.addView(mIvImg);
        // Position 0 starts pressed to match the starting tab, and each icon is kept in
        // spareseArrayLocal by position.
        if (i == 0) {
            mIvImg.setImageResource(R.drawable.ico_home_tabbar_pressed);
            spareseArrayLocal.put(i, mIvImg);
        } else if (i == 1) {
            mIvImg.setImageResource(R.drawable.ico_sqzs_tabbar_normal);
            spareseArrayLocal.put(i, mIvImg);
        } else if (i == 2) {
            mIvImg.setImageResource(R.drawable.ico_task_tabbar_normal);
            spareseArrayLocal.put(i, mIvImg);
        } else if (i == 3) {
            mIvImg.setImageResource(R.drawable.ico_my_tabbar_normal);
            spareseArrayLocal.put(i, mIvImg);
        }
        return v;
    }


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
        // The indicator gets a transparent background; the image lives in the bottom row instead.
        ImageView iv = new ImageView(this);

        // 适配不同的手机尺寸
        tabScreenMatch(iv, tabDetail.getHeight());
        // Keyed by tag type so initTabImg can find the image again.
        spareseArray.put(tabDetail.getTagType(), iv);
        mLlTabImg.addView(iv);
        // The first tab in the list starts with its selected image, matching the starting tab, and
        // the rest with the normal one.
        if (nNumId == 0) {
            if (tabDetail.getTagType() == 1) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 18,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 2) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 12,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());


            } else if (tabDetail.getTagType() == 3) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 10,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 4) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 11,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 5) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 26,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 6) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 22,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 7) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 30,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 8) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 20,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 9) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 28,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl2(), iv, 3,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            }
        } else {
            if (tabDetail.getTagType() == 1) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 17,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 2) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 9,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());


            } else if (tabDetail.getTagType() == 3) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 7,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 4) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 8,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 5) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 25,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 6) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 21,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 7) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 29,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 8) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 19,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else if (tabDetail.getTagType() == 9) {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 27,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            } else {
                ImageLoaderUtils.displayImageScaledUniversal(tabDetail.getImgUrl1(), iv, 3,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
            }
        }


        return v;
    }

    private void skipByIntent(Intent intent) {
        Logger.debug("skipByIntent intent:" + intent.toString());
        // fromRg and comFrom are read even when the intent has no extras, giving -1 and null.
        fromRg = intent.getIntExtra("REGISTER_GUIDE", -1);
        comFrom = intent.getStringExtra("come_from");
        if (intent.getExtras() != null) {
            // Push message JSON; when present, JumpTo handles it after the full-screen ad check.
            String pushMsg = intent.getStringExtra("push_msg");// 获取推送消息的内容(自定义)
            fullgreenad = intent.getStringExtra("fullgreenad");
            String pushNotificationContent = intent.getStringExtra("push_notification_content");
            Logger.debug("skipByIntent fullgreenad:" + fullgreenad);
            // Only http or https notification content is handled. A lowercase "isneedlogin"
            // anywhere triggers the login check; content without it opens directly.
            if (PriceUtil.isValidString(pushNotificationContent) && (pushNotificationContent.startsWith("http:")
                    || pushNotificationContent.startsWith("https:"))) {
                // 通知栏的推送的通知处理,需要在跳转前先判断用户是否登录
                if (pushNotificationContent.toLowerCase().contains("isneedlogin")) {
                    // The exact isNeedLogin parameter decides: "0" opens without login, while "1",
                    // any other value or no value goes through dealPushSwitch. For example
                    // isNeedLogin=2 asks for a login first.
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
                // For a full-screen ad start, a logged-out user's ad dialog is cancelled first.
                if (!Session.newInstance(this).isLogin() && (adDialogs != null) && (adDialogs[0] != null)) {
                    adDialogs[0].cancel();
                }
                // The ad's link and login flag come from the session.
                String fullgreenAdHrefUrl = mSession.getFullGreenAdHrefUrl();
                String fullgreenAdIsNeedLogin = mSession.getFullGreenAdIsNeedLogin() + "";
                // 全屏广告指向商城更多页时直接切到商城tab
                if (PriceUtil.isValidString(fullgreenAdHrefUrl) && fullgreenAdHrefUrl.contains("/quasalia/mallmore")) {
                    setCurAllMallTab(this);
                    // The return also skips the push message handling below.
                    return;
                }
                boolean fullScreenWakeUpTb = mSession.getFullScreenWakeUpTb();
                final int fullScreenWakeUpType = mSession.getFullScreenWakeUpType();
                final int fullScreenWakeUpClient = mSession.getFullScreenWakeUpClient();
                // Client type 1 holds back the pop-up ad and marks the app as not opened until the
                // delayed link handling decides.
                if(fullScreenWakeUpClient == 1){
                    isshowPopAd = false;
                    isOpenApp = false;
                }
                // After two seconds handleGendanLink runs and its result becomes isOpenApp. False
                // means no outside app opened, so the ad shows on the home tab or waits for a
                // home-tab click, like openFullScreenAdLink.
                mHandler.postDelayed(() -> {
                    isOpenApp = AdJumpHandler.getInstance().handleGendanLink(this, fullgreenAdIsNeedLogin,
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


            // A push message takes priority over the welcome, splash and register-guide extras.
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
        // A logged-out user goes to login with request 456 carrying the content; onActivityResult
        // reads it back from cgfData and opens it.
        if (!mSession.isLogin()) {
            PageNavigator.openLoginWithSerializable(MainActivity.this, true, 456, null, null, content, 9);//登录之后直接跳转
        } else {
            GendanManager.getInstance(this).goToGendangLink(this, content, "");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because parseUriFromMessage reads getIntent, not the argument.
        setIntent(intent);
        skipByIntent(intent);
        parseUriFromMessage();
        // A "my-home" intent selects the my tab, highlighted by tag type 5 with a server list or
        // by local position 3 without one.
        if (PriceUtil.isValidString(comFrom) && "my-home".equals(comFrom)) {
            if (PriceUtil.isCollectionNotEmpty(tabList)) {
                setCurMyTab();
                initTabImg(5, this, tabList);
            } else {
                setCurMyTab();
                initLocalTabImg(3);
            }
            UserTabManager.getInstance().syncUserInfo(this);
        }
        // goto_main_home "native_home" returns to the home tab.
        if ("native_home".equals(intent.getStringExtra("goto_main_home"))) {
            setCurHomeTab();
        }

        CustomerServiceManager.getInstance().update(this);
    }

    private void JumpTo(String extraJson) {
        String messageType = null;
        JSONObject extraObject = null;
        String messageAction = null;
        // Text that is not JSON leaves messageType null, so nothing happens.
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
            // The message type selects the action; unknown types do nothing.
            int nMessageType = Integer.parseInt(messageType);
            switch (nMessageType) {
                case 1:// 自定义方式的URL以及action响应
                    gendanTitle = extraObject.optString("title");
                    // Kept in the field so request 6 can reopen it after a login.
                    pushUrl = extraObject.optString("urlString");
                    if (PriceUtil.isValidString(pushUrl)) {

                        Logger.debug("url:", pushUrl);
                        String isNeedLogin = "0";
                        // Any occurrence of isNeedLogin makes the value "1" whatever the parameter
                        // says; a link with isNeedLogin=0 still passes "1".
                        if (pushUrl.contains("isNeedLogin")) {
                            isNeedLogin = "1";
                        }
                        GendanManager.getInstance(this).openGendangLink(this, isNeedLogin, pushUrl, "消息推送", 6);

                    }
                    break;
                case 2:// 打开最新商家
                    // Opening a new merchant needs a login; a logged-out user goes to login with
                    // request code 0.
                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        String name = extraObject.optString("BusinessName");
                        String href = extraObject.optString("IdentityCode");
                        String url = extraObject.optString("LinkUrl");
                        String img = extraObject.optString("RoughlyFh");
                        String name2 = extraObject.optString("Icon");
                        int nStart = extraObject.optInt("Status");
                        int nJifen = extraObject.optBoolean("IsJifen") ? 1 : 0;
                        int typeId = 41;
                        // The merchant link is built with link type "41", and the mall page opens
                        // if either URL is valid.
                        String shopUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrl(typeId + "", url);
                        String gendangUrl = ApiConfig.getInstance().getMallJumpUrl(href, name2, img, nStart, shopUrl, name, nJifen);
                        if (PriceUtil.isValidString(shopUrl) || PriceUtil.isValidString(gendangUrl)) {
                            PageNavigator.openMallDetail(MainActivity.this, gendangUrl, shopUrl, name, img, name2);
                        }
                    } else {
                        PageNavigator.openLoginForResult(MainActivity.this, true, 0, null, null, null);
                    }

                    break;
                case 3:// 跳转商城
                    if (Session.newInstance(MainActivity.this).isLogin()) {

                        gendanTitle = extraObject.optString("title");
                        boolean isIntegral = extraObject.optBoolean("IsJifen") ? true : false;
                        String unid = Session.newInstance(MainActivity.this).getUserId();
                        // The mall URL gets the user ID and the points flag appended, e.g.
                        // "unid=42&isJifen=1" for user 42 with points.
                        String taobaoUrl = ApiConfig.getInstance().getTaobaoUrl() + "unid=" + unid + "&isJifen=" + (isIntegral ? "1" : "0");
                        PageNavigator.openBrowserFromSource(MainActivity.this, taobaoUrl, "淘宝网", "");
                        Logger.debug("taobaoUrl:" + taobaoUrl);
                    } else {
                        PageNavigator.openLoginForResult(MainActivity.this, true, 0, null, null, null);

                    }
                    break;
                case 4:// 打开购买通知页

                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        String userID = Session.newInstance(MainActivity.this).getUserId();
                        String quasaliaID = StringUtils.getQuasaliaChannelId("43", userID);
                        gendanUrl = ApiConfig.getInstance().getNoticeBuyUrl(userID, messageAction + "", quasaliaID);
                        Logger.debug("noticeBuyUrl:" + gendanUrl);
                    } else {
                        // A logged-out user gets user ID "0" and an empty channel ID.
                        gendanUrl = ApiConfig.getInstance().getNoticeBuyUrl("0", messageAction + "", "");
                        Logger.debug("noticeBuyUrl:" + gendanUrl);
                    }
                    PageNavigator.openNoticeBuy(MainActivity.this, gendanUrl, "");

                    break;
                case 5:// 打开订单
                    // Selects position 3 before opening the order page or the login for request 2,
                    // which opens the order page afterwards.
                    mTabHost.setCurrentTab(3);
                    if (Session.newInstance(MainActivity.this).isLogin()) {
                        String orderUrl = ApiConfig.getInstance().getOrderUrl(MainActivity.this);
                        PageNavigator.openMyOrder(MainActivity.this, orderUrl, "我的订单");
                    } else {
                        PageNavigator.openLoginForResult(MainActivity.this, true, 2, null, null, null);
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
        // Logged out, login uses request 305.
        if (mSession.isLogin()) {
            String url1 = ApiConfig.getInstance().getSignPointsUrl(Session.newInstance(this).getToken(),
                    Session.newInstance(this).getUserId());
            PageNavigator.openZenJiFen(MainActivity.this, url1, "");
        } else {
            PageNavigator.openLoginForResult(this, true, 305, "umeng_come_from", "推送-签到赚积分", null);
        }

    }

    private void parseUriFromMessage() {
        try {
            // Reads getIntent, so onNewIntent calls setIntent first.
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String scheme = AppSettingUtil.getInstance().getScheme();// 获取网页默认scheme，用于适配跳转页面
            // Only URIs containing the configured scheme are handled.
            if (uri != null && uri.toString().contains(scheme)) {
                LogUtils.info("ApplicationInit", "parseUriFromMessage: uri = " + uri);
                // Other hosts are rewritten by replacing the scheme with "oblatia" and sent as an
                // event.
                if (!"m.shop.example".equals(uri.getHost())) {
                    String url = uri.toString().replace(scheme, "oblatia");
                    LogUtils.info("ApplicationInit", "parseUriFromMessage: url = " + url);
                    EventSender.send(ApplicationHolder.getContext(), url);
                } else {
                    String finalUrl = StringUtils.getFirstCharSequence(uri.toString(), "=");
                    if (PriceUtil.isValidString(finalUrl)) {
                        messageUrl = "http://" + finalUrl;
                        String targetHost = Uri.parse(messageUrl).getHost();
                        // Only targets whose host is the shop domain or one of its subdomains go
                        // further.
                        if (targetHost != null && (targetHost.equals("shop.example") || targetHost.endsWith(".shop.example"))) {
                            if (Session.newInstance(MainActivity.this).isLogin()) {
                                openMessageUrl(messageUrl);

                            } else {
                                // A logged-out user whose link contains "IsNeedLogin=" goes to
                                // login with request 1, which opens messageUrl afterwards;
                                // otherwise it opens at once.
                                if (messageUrl.contains("IsNeedLogin=")) {
                                    PageNavigator.openLoginForResult(MainActivity.this, true, 1, null, null, null);
                                } else {
                                    openMessageUrl(messageUrl);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any error is reported to analytics rather than thrown.
            AnalyticsUtil.reportTryCatchException(this, e);
        }
    }

    private void openMessageUrl(String url) {
        String gendanUrl = "";
        int hrefIndex = url.indexOf("?");
        if (hrefIndex > 0) {
            String noParemUrl = url.substring(0, hrefIndex);
        }
        // Search, "zt02" and "taobao" links get a link from getGendanUrlWithUserId with an empty
        // type.
        if (url.contains("home/tbsearch") || url.contains("zt02") || url.contains("taobao")) {
            gendanUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("", url);
            // A home/tbsearch result is rewritten to the tbsearchi270 path and opened in the
            // browser.
            if (gendanUrl.contains("home/tbsearch")) {
                gendanUrl = gendanUrl.replace("/home/tbsearch?", "/home/tbsearchi270?");
                PageNavigator.openBrowserFromSource(MainActivity.this, gendanUrl, "", "");
                return;
            }
        } else if (url.contains("shop.example/home/index")) {
            return;
        } else if (url.contains("usertype")) {
            GendanManager.getInstance(this).goToGendangLink(this, url, "");
            return;
        } else {
            // All other links get link type "45".
            gendanUrl = GendanManager.getInstance(getApplicationContext()).getGendanUrlWithUserId("45", url);
        }
        // Links not returned above open through openCommonProduct.
        PageNavigator.openCommonProduct(MainActivity.this, null, null, "", gendanUrl, "");
    }

    private Conversation.SyncListener umengSyncListener() {

        return new Conversation.SyncListener() {

            @Override
            public void onSendUserReply(List<Reply> arg0) {
            }

            @Override
            public void onReceiveDevReply(List<DevReply> arg0) {
                // A non-empty reply list sets umengMsgMyPageTag; a null or empty list leaves it as
                // it was.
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

    public void getSignHistory(boolean isPop) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isPop ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 1765, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // isPop decides whether an unsigned popup result replaces the ad with the sign dialog.
            // Offline, nothing is requested.
            if (NetUtil.isNetworkAvailable(this, true)) {
                String url = ApiConfig.getInstance().getSignHistoryUrl();
                RequestParams params = new RequestParams();
                Session session = Session.newInstance(this);
                // The token goes as a query parameter.
                params.put("token", session.getToken());
                HttpClientUtil.getInstance().get(this,url, params, new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 1829, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(responseBody)) {
                            String response = new String(responseBody);
                            if (PriceUtil.isValidString(response)) {
                                Logger.debug("getSignHistory onSuccess:" + response);
                                SignHistory signHistory = JsonUtil.fromJson(response, SignHistory.class);
                                Session session = Session.newInstance(MainActivity.this);
                                if (signHistory != null) {
                                    Logger.debug("SignHistory:" + signHistory);
                                    String successionNum = signHistory.getSuccessionNum();
                                    String isSigned = signHistory.getIsSigned();
                                    boolean isPopup = signHistory.isPopup();
                                    // successionNum is stored as an int, and a logged-in user also
                                    // has it saved with the stored user info.
                                    if (PriceUtil.isValidString(successionNum)) {
                                        int parseInt = Integer.parseInt(successionNum);
                                        session.setSuccessionNum(parseInt);
                                        String nickName = session.getUsername();
                                        if (session.isLogin()) {
                                            AppStorageUtils.saveUserInfo(MainActivity.this, MainActivity.this.mSession.getUserId(),session.getToken(), MainActivity.this.mSession.getJinBi(), parseInt, nickName);
                                        }
                                    }
                                    // Only a popup result can show the sign dialog.
                                    if (isPopup) {
                                        if (PriceUtil.isValidString(isSigned)) {
                                            session.setIsSigned(isSigned);
                                            // Only the exact text "True" counts as signed; "true"
                                            // or "False" leads to the unsigned branch.
                                            if (!"True".equals(isSigned) && !MainActivity.this.isFinishing()) {
                                                EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(false);
                                                // Only a popping request clears the pop-ad flag,
                                                // cancels the first ad dialog and shows the sign
                                                // dialog in its place, whose button signs in.
                                                if (isPop) {
                                                    MainActivity.this.isshowPopAd = false;
                                                    if (MainActivity.this.adDialogs != null && MainActivity.this.adDialogs[0] != null) {
                                                        MainActivity.this.adDialogs[0].cancel();
                                                    }
                                                    DialogUtil.showSignDialog(MainActivity.this, true, session.getSuccessionNum(), MainActivity.this::signIn);
                                                }
                                            } else {
                                                EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                            }
                                        }
                                    } else if (PriceUtil.isValidString(isSigned)) {
                                        // Without a popup only the signed state is stored and
                                        // broadcast.
                                        session.setIsSigned(isSigned);
                                        if (!"True".equals(isSigned) && !MainActivity.this.isFinishing()) {
                                            EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(false);
                                        } else {
                                            EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, errorResponse, error}, this, changeQuickRedirect, false, 1830, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            PriceUtil.logBytes("onFailure:", errorResponse);
                        }
                    }
                });
            }
        }
    }

    public Dialog getSingleDialog() {
        return null;
    }
    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1766, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            // Marks the activity as started.
            this.activityStatus = 18;
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1767, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            this.activityStatus = 21;
            // Saves the tabs asynchronously from the session's user info, converted with
            // safeTypeConvert.
            UserTabManager.getInstance(this.getApplicationContext())
                    .saveTabsAsync(TypeConvertUtil.safeTypeConvert(mSession.getUserInfo(), UserInfo.class));
            LauncherHelper.isAppProcessRunning(this);
        }
    }

    private void jugleDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1768, new Class[0], Void.TYPE).isSupported) {
            // A popAdId of -1 lets network time decide whether the sign dialog shows; any other
            // value reloads the ad and checks sign history without a popup.
            if (this.mSession.getPopAdId() == -1) {
                // Once the session's reload flag is set, both paths are skipped.
                if (this.isshowPopAd && !this.mSession.getIsReloadAd()) {
                    this.mSession.setIsReLoadAd(true);
                    TimeUtils.syncTimeFromTaobao(new NetTimeCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void getNetTimeCallBack(long currentTimeMillis) {
                            if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1831, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1832, new Class[0], Void.TYPE).isSupported) {
                                            if (MainActivity.this.mSession.isLogin()) {
                                                // On a new day since the last sign dialog for this
                                                // token, a logged-in user gets sign history with
                                                // popup allowed.
                                                if (TimeUtils.isDifferentDay(MainActivity.this.mSession.getShowSignDialogTime(MainActivity.this.mSession.getToken()), currentTimeMillis)) {
                                                    MainActivity.this.getSignHistory(true);
                                                }
                                            } else if (TimeUtils.isDifferentDay(MainActivity.this.mSession.getShowSignDialogTime(MainActivity.this.mSession.getToken()), currentTimeMillis)) {
                                                // A logged-out user on a new day gets the sign
                                                // dialog instead of the ad.
                                                MainActivity.this.isshowPopAd = false;
                                                if (MainActivity.this.adDialogs != null && MainActivity.this.adDialogs[0] != null) {
                                                    MainActivity.this.adDialogs[0].cancel();
                                                }
                                                // logged out, the sign dialog's button logs in first; the result (request 3) signs in
                                                DialogUtil.showSignDialog(MainActivity.this, false, 0, () -> PageNavigator.openLoginForResult(MainActivity.this, true, 3, "umeng_come_from", AnalyticsUtil.signInLogin, null));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (this.isshowPopAd && !this.mSession.getIsReloadAd()) {
                this.reLoadAd(false);
                this.getSignHistory(false);
            }
        }
    }

    private void reLoadAd(boolean isDelayed) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isDelayed ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 1769, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The flag is set first so jugleDialog will not start another reload.
            this.mSession.setIsReLoadAd(true);
            ServiceLauncher.stopService(this, ServiceLauncher.AD_SERVICE);
            // The old ad files are deleted before the ad service restarts.
            File adImageFile = new File(this.getFilesDir(), "DialogAd");
            adImageFile.delete();
            File adBackImageFile = new File(this.getFilesDir(), "DialogBackImg");
            adBackImageFile.delete();
            // isDelayed goes to the service as the background-to-foreground extra.
            ServiceLauncher.startService(this, ServiceLauncher.AD_SERVICE, ServiceLauncher.BACKGROUND_TO_FOREGROUND_EXTRA, Boolean.valueOf(isDelayed));
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1770, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Marks the activity as paused.
            activityStatus = 20;
            AnalyticsUtil.onActivityPauseStat(this);
            // Kepler's dialog is dismissed on pause.
            KeplerUtil.getInstance().dismissDialog();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Marks the activity as resumed.
            activityStatus = 19;
            AnalyticsUtil.onActivityResumeStat(this);
            onBackgroundToForeground();
            // The second ad dialog is dismissed on every resume; the first is cancelled only when
            // another tab is showing.
            if (adDialogs != null) {
                if (this.adDialogs[1] != null) {
                    this.adDialogs[1].dismiss();
                }
                if (this.curTab != 0 && this.adDialogs[0] != null) {
                    adDialogs[0].cancel();
                }
            }
            // A logged-out user never sees the my-tab dot.
            if (!Session.getInstance().isLogin() && ivMyCircleTip != null) {
                ivMyCircleTip.setVisibility(View.GONE);
            }
            // The find dot is re-checked on every resume.
            getFindingTabRedCircle();
            mToken = Session.getInstance().getToken();
        }
    }

    /**
     * 当APP从后台切换到前台的时候，需要调的方法
     */
    private void onBackgroundToForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1772, new Class[0], Void.TYPE).isSupported) {

            // Acts only while LauncherHelper.isAppRunning is true and clears it at the end, so
            // each return to the foreground runs this once.
            if (LauncherHelper.isAppRunning) {
                // While the terms dialog shows, no ad reload or clipboard check starts.
                if (!isShowProtocolDialog()) {
                    // A new ad loads only when no search popup and no first ad dialog is showing,
                    // and isshowPopAd is reset so it may show.
                    if (!bottomSearchPopUpsUtil.isShow() && (this.adDialogs == null || this.adDialogs.length == 0
                            || this.adDialogs[0] == null || !this.adDialogs[0].isShowing())) {
                        isshowPopAd = true;
                        this.reLoadAd(true);
                    }
                    if (bottomPopUpsUtil != null && !bottomPopUpsUtil.isShowing()) {
                        checkClipboradSearchKeyword();
                    }
                }
                // Network time drives the daily start checks in handleStartTime.
                TimeUtils.syncTimeFromTaobao(this::scheduleStartTask);
                openTbOrderUrl();
                NewConfigUtil.getInstance().startConfigsService(this);
                LauncherHelper.isAppRunning = false;
            }
        }
    }

    final void scheduleStartTask(long currentTimeMillis) {
        if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1792, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // handleStartTime runs on the UI thread through runOnUiThread.
            this.runOnUiThread(() -> handleStartTime(currentTimeMillis));
        }

    }

    final void handleStartTime(long currentTimeMillis) {
        if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1793, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // Logged in, the user info is synced and a new day since the last start records this
            // time.
            if (this.mSession.isLogin()) {
                UserTabManager.getInstance(this.getApplicationContext()).syncUserInfo(this);
                if (TimeUtils.isDifferentDay(this.mSession.getStartAppTime(), currentTimeMillis)) {
                    this.mSession.setStartAppTime(currentTimeMillis);
                    if (this.adDialogs != null && this.adDialogs.length > 0 && (this.adDialogs[0] == null || !this.adDialogs[0].isShowing()) && this.adDialogs[1] != null && this.adDialogs[1].isShowing()) {
                    }

                }
            } else if (TimeUtils.isDifferentDay(this.mSession.getStartAppTime(), currentTimeMillis)) {
                // Logged out on a new day, the time is recorded first.
                this.mSession.setStartAppTime(currentTimeMillis);
                if (this.adDialogs == null || (this.adDialogs.length <= 0 || (this.adDialogs[0] == null || !this.adDialogs[0].isShowing()) && (this.adDialogs[1] == null || !this.adDialogs[1].isShowing()))) {
                    // With no ad dialog showing, a visible single dialog saves the sign dialog
                    // time under both the empty key and the token; otherwise the pop-up ad is held
                    // back.
                    if (this.singleDialog != null && this.singleDialog.isShowing()) {
                        TimeUtils.syncTimeFromTaobao(new NetTimeCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void getNetTimeCallBack(long currentTimeMillis) {
                                if (!PatchProxy.proxy(new Object[]{new Long(currentTimeMillis)}, this, changeQuickRedirect, false, 1833, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                    MainActivity.this.mSession.setShowSignDialogTime("", currentTimeMillis);
                                    MainActivity.this.mSession.setShowSignDialogTime(MainActivity.this.mSession.getToken(), currentTimeMillis);
                                }

                            }
                        });
                    } else {
                        this.isshowPopAd = false;
                    }
                }
            }

        }

    }

    /**
     * 打开淘宝订单页面
     */
    private void openTbOrderUrl() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1773, new Class[0], Void.TYPE).isSupported) {
            // Needs the session switch, a context, mWebView and both clients.
            if (mSession.isOpenTBOrderSwitch() && mContext != null && mWebView != null) {
                if (mOrderWebViewClient != null && mOrderWebChromeClient != null) {
                    // The link comes from the session, or the default when empty.
                    String addcartUrl = mSession.getOpenTBOrderLink();
                    if (!PriceUtil.isValidString(addcartUrl)) {
                        addcartUrl = ApiConfig.getInstance().getOpenTbOrderUrl();
                    }
                    LoadUrlManager.getInstance(mContext).loadUrl(mWebView, null, addcartUrl);
                    // With isAlibcLogin the page also opens through showH5Page after the plain
                    // load.
                    if (TaobaoUtil.getInstance().isAlibcLogin()) {
                        TaobaoUtil.getInstance().showH5Page(this, mWebView, mOrderWebViewClient, mOrderWebChromeClient, addcartUrl, null, 1, "taobao");
                    }
                }
            }
        }
    }

    public void getFindingTabRedCircle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1774, new Class[0], Void.TYPE).isSupported) {
            // Offline, nothing is requested.
            if (NetUtil.isNetworkAvailable(this, true)) {

                String url = ApiConfig.getInstance().getFindTabRedCircleUrl();

                HttpClientUtil.getInstance().get(this, url, new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 1834, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported) {
                            if (PriceUtil.hasBytes(responseBody)) {
                                String response = new String(responseBody);
                                FindTabRedCircle power = JsonUtil.fromJson(response, FindTabRedCircle.class);
                                // Only rt 1 is handled; the stored value is read fresh from the
                                // database before comparing.
                                if (power != null && power.getRt() == 1) {
                                    MainActivity.this.timestamp = power.getResult();
                                    MainActivity.this.getFindingTabRedCircleFromDB();
                                    if (MainActivity.this.findTabRedCircleFromDB != null) {
                                        MainActivity.this.timestampLocal = MainActivity.this.findTabRedCircleFromDB.getResult();
                                    }

                                    // Present and different means news: on a tab other than tag
                                    // type 4 the dot shows. Example: server "t2", stored "t1",
                                    // current tag type 1 shows the dot.
                                    if (PriceUtil.isValidString(MainActivity.this.timestamp) && PriceUtil.isValidString(MainActivity.this.timestampLocal) && !MainActivity.this.timestamp.equals(MainActivity.this.timestampLocal)) {
                                        if (MainActivity.this.mTabHost != null) {
                                            // With no tab list the current tab counts as tag type
                                            // 4.
                                            int tagType = MainActivity.this.tabList != null && MainActivity.this.tabList.size() > 0 ? MainActivity.this.tabList.get(MainActivity.this.curTab).getTagType() : 4;
                                            if (tagType != 4) {
                                                if (MainActivity.this.ivFindCircleTip != null) {
                                                    MainActivity.this.ivFindCircleTip.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // On the find tab the new value is saved and the dot
                                                // stays hidden.
                                                MainActivity.this.updateFinddingTabRedCircleToDB();
                                                if (MainActivity.this.ivFindCircleTip != null) {
                                                    MainActivity.this.ivFindCircleTip.setVisibility(View.GONE);
                                                }
                                            }
                                        } else if (MainActivity.this.ivFindCircleTip != null) {
                                            // Without a TabHost the dot is shown.
                                            MainActivity.this.ivFindCircleTip.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (MainActivity.this.ivFindCircleTip != null) {
                                            MainActivity.this.ivFindCircleTip.setVisibility(View.GONE);
                                        }

                                        // With no stored value the server value is saved as the
                                        // baseline without a dot.
                                        if (!PriceUtil.isValidString(MainActivity.this.timestampLocal)) {
                                            MainActivity.this.updateFinddingTabRedCircleToDB();
                                        }
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    }
                });
            }

        }
    }

    private void getFindingTabRedCircleFromDB() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], Void.TYPE).isSupported) {
            // Cleared first so a lookup that finds nothing does not compare against an earlier
            // value.
            this.timestampLocal = null;
            if (this.mSession.isLogin()) {
                this.userId = this.mSession.getUserId();
            } else {
                this.userId = this.mSession.getDeviceId();
            }

            // An empty key skips the lookup, leaving any earlier record in place.
            if (PriceUtil.isValidString(this.userId)) {
                this.findTabRedCircleFromDB = FindTabRedCircleDao.findCircleById(this.userId);
            }

        }
    }

    private void updateFinddingTabRedCircleToDB() {
        // Needs a server value to save.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], Void.TYPE).isSupported && PriceUtil.isValidString(this.timestamp)) {
            if (this.findTabRedCircleFromDB == null) {
                this.findTabRedCircleFromDB = new FindTabRedCircle();
            }

            // userId is filled here when no lookup set it.
            if (!PriceUtil.isValidString(this.userId)) {
                if (this.mSession.isLogin()) {
                    this.userId = this.mSession.getUserId();
                } else {
                    this.userId = this.mSession.getDeviceId();
                }
            }

            this.findTabRedCircleFromDB.setUserId(this.userId);
            this.findTabRedCircleFromDB.setResult(this.timestamp);
            this.findTabRedCircleFromDB.setUpdateTime(new Date());
            FindTabRedCircleDao.saveCircle(this.findTabRedCircleFromDB);
        }
    }

    public void signIn() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1777, new Class[0], Void.TYPE).isSupported) {
            if (NetUtil.isNetworkAvailable(this, true)) {
                String url = ApiConfig.getInstance().getSignInUrl();
                Logger.debug("signIn token present:" + PriceUtil.isValidString(Session.newInstance(this).getToken()));
                RequestParams params = new RequestParams();
                String deviceId = Session.newInstance(this).getDeviceId();
                // An empty device ID falls back to the analytics device ID.
                if (!PriceUtil.isValidString(deviceId)) {
                    deviceId = UmsAnalytics.getUmsDeviceId();
                }

                // nt is encryptText of the device ID, "||" and the client info, e.g. "abc||" plus
                // the client info for device "abc".
                params.add("nt", EncryptUtil.encryptText(deviceId + "||" + UmsAnalytics.getClientInfo()));
                HttpClientUtil.getInstance().get(this,url, params, Session.newInstance(this).getToken(), new AsyncHttpResponseHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 1835, new Class[]{Integer.TYPE, Header[].class, byte[].class}, Void.TYPE).isSupported && PriceUtil.hasBytes(responseBody)) {
                            String response = new String(responseBody);
                            if (PriceUtil.isValidString(response)) {
                                Logger.debug("signIn:" + response);
                                SignResult signResult = JsonUtil.fromJson(response, SignResult.class);
                                if (signResult != null) {
                                    int resultCode = signResult.getCode();
                                    String resultNotify = signResult.getMsg();
                                    Session session = MainActivity.this.mSession;
                                    // Code 100 is a successful sign-in.
                                    if (resultCode == 100) {
                                        // On the home tab the credit dialog shows and mHandler
                                        // dismisses it after 1.5 seconds; elsewhere a sign-in
                                        // dialog from CreditToastHelper shows.
                                        if (MainActivity.this.mTabHost.getCurrentTab() == 0) {
                                            MainActivity.this.showCreditDialog = DialogUtil.showCreditDialog(MainActivity.this);
                                            MainActivity.this.mHandler.postDelayed(new Runnable() {
                                                public static ChangeQuickRedirect changeQuickRedirect;
                                                @Override
                                                public void run() {
                                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1837, new Class[0], Void.TYPE).isSupported) {
                                                        if (MainActivity.this.showCreditDialog != null) {
                                                            MainActivity.this.showCreditDialog.dismiss();
                                                        }

                                                    }
                                                }
                                            }, 1500L);
                                        } else {
                                            CreditToastHelper.showSignInDialog(MainActivity.this);
                                        }

                                        // The succession count comes from the result and the day
                                        // is marked signed.
                                        session.setSuccessionNum(signResult.getSuccessionNum());
                                        session.setIsSigned("True");
                                        EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                    } else {
                                        // Code 300 also marks the day as signed; every code other
                                        // than 100 shows the server message.
                                        if (resultCode == 300) {
                                            session.setIsSigned("True");
                                            EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                                        }

                                        ToastUtil.getInstance(MainActivity.this).showShort(resultNotify);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, errorResponse, error}, this, changeQuickRedirect, false, 1836, new Class[]{Integer.TYPE, Header[].class, byte[].class, Throwable.class}, Void.TYPE).isSupported) {
                            PriceUtil.logBytes("onFailure:", errorResponse);
                        }

                    }
                });
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1778, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 0 (Activity.RESULT_CANCELED) with data counts; login screens report
        // success through the if_login extra.
        if (resultCode == 0 && data != null) {
            boolean IS_LOGIN = data.getBooleanExtra("if_login", false);
            if (IS_LOGIN) {
                switch (requestCode) {
                    // Request 3 stores the sign dialog time and signs in.
                    case 3:
                        TimeUtils.syncTimeFromTaobao(this::saveShowSignDialogTime);

                        signIn();
                        break;
                    // Request 4 runs the full-screen ad link again with the session's values.
                    case 4:
                        String fullLink = mSession.getFullGreenAdHrefUrl();
                        String needLogin = "" + mSession.getFullGreenAdIsNeedLogin();
                        int weakUpType = mSession.getFullScreenWakeUpType();
                        boolean wakeUpTaobao = mSession.getFullScreenWakeUpTb();
                        int wakeUpClientType = mSession.getFullScreenWakeUpClient();
                        AdJumpHandler.getInstance().handleGendanLink(this, needLogin, fullLink, "fullAd", 4, wakeUpTaobao, weakUpType, wakeUpClientType);
                        break;

                    // Request 2 opens the order page.
                    case 2:
                        PageNavigator.openBrowser(this, ApiConfig.getInstance().getMyOrderUrl(this), "\u6211\u7684\u8ba2\u5355");
                        break;
                    case 313:
                        UserTabManager.getInstance().syncUserInfo(this);
                        int index = data.getIntExtra("tab_index", -1);
                        int changeCurTab = data.getIntExtra("tab_position", -1);

                        // Only index is checked for -1. Without it, or with an empty tab list, the
                        // local image for tab 3 is used and the my tab is selected.
                        if (index != -1 && PriceUtil.isCollectionNotEmpty(tabList)) {
                            setCurTab(changeCurTab);
                            initTabImg(index, getApplicationContext(), tabList);
                        } else {
                            initLocalTabImg(3);
                            setCurMyTab();
                        }
                        break;
                    // Request 318 opens the bubble link returned in cgfData.
                    case 318:
                        if (data != null) {
                            String url = (String) data.getSerializableExtra("cgfData");
                            if (PriceUtil.isValidString(url)) {
                                new GendanManager(MainActivity.this).openBubbleGendanLink(MainActivity.this, url, AnalyticsUtil.imgBubbleClick);
                            }
                        }
                        break;
                    // Request 5 replays the pop-ad jump; a mall-more link switches to the mall
                    // tab.
                    case 5:
                        adData = (AdData) data.getSerializableExtra("cgfData");
                        if (adData != null) {
                            String hrefUrl = adData.getHrefUrl();
                            String isLogin = "" + adData.getNeedLogin();
                            if (PriceUtil.isValidString(hrefUrl) && hrefUrl.contains("/quasalia/mallmore")) {
                                setCurAllMallTab(this);
                                break;
                            }
                            int popWakeUpType = adData.getWeakUpType();
                            boolean isWakeUpTb = adData.getWeakeUpTaobao() == 1;
                            int wakeUpClient = adData.getWakeUpClientType();
                            AdJumpHandler.getInstance().handleGendanLink(this, isLogin, hrefUrl, "popAd", 5, isWakeUpTb, popWakeUpType, wakeUpClient);
                            // The click is tracked with the ad's ID.
                            EventTracker.trackAdClick(this, adData.getID(), "dialog_ad");
                        }
                        break;
                    // Request 6 reopens pushUrl with the login flag "1".
                    case 6:
                        GendanManager.getInstance(this).openGendangLink(this, "1", pushUrl, "\u6d88\u606f\u63a8\u9001", 6);
                        break;
                    // Request 1 opens messageUrl.
                    case 1:
                        openMessageUrl(messageUrl);
                        break;
                    // Request 322 goes to the search pop helper.
                    case 322:
                        bottomSearchPopUpsUtil.onActivityResult(requestCode, resultCode, data);
                        break;
                    // Request 456 opens the push content returned in cgfData.
                    case 456:
                        if (data != null) {
                            String url = (String) data.getSerializableExtra("cgfData");
                            if (PriceUtil.isValidString(url)) {
                                GendanManager.getInstance(this).goToGendangLink(this, url, "");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    final void saveShowSignDialogTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 1791, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the time under the current token.
        mSession.setShowSignDialogTime(mSession.getToken(), time);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 1779, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Back is always consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long now = System.currentTimeMillis();
            // A press at 10,000 ms toasts; one at 11,500 ms is 1,500 under 2,000, so the task
            // moves back; one at 12,500 ms is 2,500, so it toasts again.
            if (mLastBackTime == 0 || now - mLastBackTime >= 2000) {
                ToastUtil.getInstance(this).showShort("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.exit_app_tip)));
                mLastBackTime = now;
            } else {
                // moveTaskToBack keeps the activity alive instead of finishing it.
                moveTaskToBack(false);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void checkExpStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the red-packet experience only for a logged-in user who has one.
        if (mSession.isLogin() && RedPacketExpUtil.hasRedPacketExp()) {
            RedPacketExpUtil.clearRedPacketExp(this, mSession.getUserId(), mSession.getUsername());
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Marks the activity as destroyed.
        activityStatus = 22;
        CustomerServiceManager.getInstance().release(this, false);
        // mMAReceiver is registered in onCreate, so it is unregistered here unconditionally.
        unregisterReceiver(mMAReceiver);
        if (networkListenerReceiver != null) {
            unregisterReceiver(networkListenerReceiver);
        }

        // Each dialog is dismissed only if showing, and its reference is cleared.
        if (adDialogs != null) {
            if (adDialogs.length > 0 && adDialogs[0] != null) {
                if (adDialogs[0].isShowing()) {
                    adDialogs[0].dismiss();
                }
                adDialogs[0] = null;
            }
            if (adDialogs.length > 1 && adDialogs[1] != null) {
                if (adDialogs[1].isShowing()) {
                    adDialogs[1].dismiss();
                }
                adDialogs[1] = null;
            }
        }
            if (singleDialog != null) {
                if (singleDialog.isShowing()) {
                    singleDialog.dismiss();
                }
                singleDialog = null;
            }
            if (showCreditDialog != null) {
                if (showCreditDialog.isShowing()) {
                    showCreditDialog.dismiss();
                }
                showCreditDialog = null;
            }

        if (bottomSearchPopUpsUtil != null) {
            bottomSearchPopUpsUtil.recycleDialog();
        }
        if (protocolDialog != null) {
            if (protocolDialog.isShowing()) {
                protocolDialog.dismiss();
            }
            protocolDialog = null;
        }
    }

    /**
     * 剪切板-检测完成回调
     */
    @Override
    public void checkClipboradResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 1782, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lets showAdDialog proceed after this first result.
        isCheckingClipborad = false;
        // Result 1 cancels the ad dialog and stops further pop-up ads.
        if (resultCode == 1) {
            Dialog dlg = null;
            if (adDialogs != null && adDialogs.length > 0) {
                dlg = adDialogs[0];
            }

            if (dlg != null && dlg.isShowing()) {
                dlg.cancel();
            }
            isshowPopAd = false;
        } else {
            // Other results show the ad only when no foreground return is pending, the home tab is
            // current and pop ads are allowed.
            if (!LauncherHelper.isAppRunning && curTab == 0 && isshowPopAd) {
                showAdDialog();
            }
        }

        // Only the first result can start the silent clipboard check.
        if (isNeedSilentClipBoardText) {
            isNeedSilentClipBoardText = false;
            if (resultCode != 1) {
                bottomSearchPopUpsUtil.checkIsNeedSilentClipBoardText();
            }
        }
    }

    /**
     * 显示首页弹框
     */
    private void showAdDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("Main:isOpenApp:" + isOpenApp + ",isCheckingClipborad:" + isCheckingClipborad + ",isShow:" + bottomSearchPopUpsUtil.isShow());
        // Returns while the clipboard check runs, the search popup shows, the app is not marked
        // opened, or Kepler's dialog shows.
        if (isCheckingClipborad || bottomSearchPopUpsUtil.isShow() || !isOpenApp || KeplerUtil.getInstance().isDialogShowing()) {
            return;
        }
        // With any records, an ad already recorded is skipped unless isAgainstShow allows it; with
        // none, it goes straight to the image check.
        if (PopAdManager.getInstance().getRecords().size() > 0) {
            if (PopAdManager.getInstance().hasRecord("" + mSession.getPopAdId()) && !PopAdManager.getInstance().isAgainstShow("" + mSession.getPopAdId())) {
                return;
            }

            // The dialog shows only when internal image 2 exists; isshowPopAd is cleared and the
            // show recorded first.
            if (BitmapUtil.loadInternalImage(MainActivity.this, 2) != null) {
                isshowPopAd = false;
                PopAdManager.getInstance().recordShow("" + mSession.getPopAdId(), false);
                adDialogs = DialogUtil.showPopAdDialogs(MainActivity.this, mSession);
            }
        } else {
            if (BitmapUtil.loadInternalImage(MainActivity.this, 2) != null) {
                isshowPopAd = false;
                PopAdManager.getInstance().recordShow("" + mSession.getPopAdId(), false);
                adDialogs = DialogUtil.showPopAdDialogs(MainActivity.this, mSession);
            }
        }
    }

    /**
     * 初始化我的tab 上面的红点提示
     */
    private void initMyRedCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs both my-tab badges.
        if (null == ivMyCircleTip || null == tvMyCircleNum) {
            return;
        }
        // Count 5 shows "5", 120 shows "99+"; with 0 the plain dot shows only if the general tip
        // flag is set.
        if (mSession.getTotalRedMsgTipNum() > 0) {
            if (mSession.getTotalRedMsgTipNum() > 99) {
                tvMyCircleNum.setText("99+");
            } else {
                tvMyCircleNum.setText("" + mSession.getTotalRedMsgTipNum());
            }
            tvMyCircleNum.setVisibility(View.VISIBLE);
            ivMyCircleTip.setVisibility(View.GONE);
        } else {
            if (mSession.isShowGeneralRedTip()) {//只显示红点儿
                ivMyCircleTip.setVisibility(View.VISIBLE);
                tvMyCircleNum.setVisibility(View.GONE);
            } else {
                ivMyCircleTip.setVisibility(View.GONE);
                tvMyCircleNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化各个tab 上面的红点的提示
     */
    private void initRedCircle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counts are read under the user ID, or the literal key "947" when logged out; positive
        // shows the dot and missing badges are skipped.
        if (PriceUtil.isValidString(mSession.getUserId())) {
            if (mSession.getChaoGaoFanNews(mSession.getUserId()) > 0) {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getNinePointNineNews(mSession.getUserId()) > 0) {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getEcoSaleNews(mSession.getUserId()) > 0) {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getBrandSaleNews(mSession.getUserId()) > 0) {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getTabCommonNews(mSession.getUserId()) > 0) {
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.GONE);
                }
            }
        } else {
            if (mSession.getChaoGaoFanNews("947") > 0) {
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivHomeCircleTip != null) {
                    ivHomeCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getNinePointNineNews("947") > 0) {
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivNineCircleTip != null) {
                    ivNineCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getEcoSaleNews("947") > 0) {
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivEcoCircleTip != null) {
                    ivEcoCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getBrandSaleNews("947") > 0) {
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivBrandCircleTip != null) {
                    ivBrandCircleTip.setVisibility(View.GONE);
                }
            }
            if (mSession.getTabCommonNews("947") > 0) {
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                //不显示
                if (ivCommonCircleTip != null) {
                    ivCommonCircleTip.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 1786, new Class[]{int.class, String[].class, int[].class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to doNext.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1001) {
            // Only request 1001 is looked at, and empty results return.
            if (grantResults == null || grantResults.length <= 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    public BottomPopUpsUtil getBottomPopUpsUtil() {
        return bottomPopUpsUtil;
    }

    public int getCurTab() {
        return curTab;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setShowTabSign(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1787, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the sign only when the session flag is on and the URL contains "/home/taskcenter"
        // in any letter case; it never hides the sign.
        if (mSession.isShowTabSign()) {
            if (PriceUtil.isValidString(url) && url.toLowerCase().contains("/home/taskcenter")) {
                ivBrandSign.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 服务条款
     */
    public void createProtocolDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built and shown only when isShowPolicy is true.
        if (isShowPolicy()) {

            protocolDialog = DialogUtil.showProtocolDialog(MainActivity.this, new DialogUtil.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLeftClick(MaterialDialog dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1838, new Class[]{MaterialDialog.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The left button does not dismiss the dialog here; it only shows a toast.
                    ToastUtil.getInstance().showShort("\u540c\u610f\u540e\u624d\u53ef\u4f7f\u7528app");
                }

                @Override
                public void onRightClick(MaterialDialog dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1839, new Class[]{MaterialDialog.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Accepting clears both policy flags and runs the start steps onCreate held
                    // back.
                    dialog.dismiss();
                    mSession.setIsShowPolicyChanged(false);
                    mSession.setMainShowPolicy(false);

                    skipByIntent(getIntent());

                    // The clipboard check is skipped when a full-screen ad marker is set.
                    if (!PriceUtil.isValidString(fullgreenad)) {
                        // 检查剪切板关键词
                        checkClipboradSearchKeyword();
                    }

                    parseUriFromMessage();
                }
            });
            protocolDialog.show();
        }


    }

    /**
     * 是否显示服务协议的弹框
     */
    public boolean isShowPolicy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1789, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The main flag alone is enough; otherwise a changed privacy policy must also be marked to
        // show.
        if (mSession.isMainShowPolicy()) {
            return true;
        }
        Logger.debug("MainActivity==>getPrivatePolicyChanged:" + mSession.getPrivatePolicyChanged());
        Logger.debug("MainActivity==>isShowPolicyChanged:" + mSession.isShowPolicyChanged());
        return mSession.getPrivatePolicyChanged() && mSession.isShowPolicyChanged();
    }

    /**
     * 隐私协议的弹框是否正在显示
     */
    private boolean isShowProtocolDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1790, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // False when no dialog was created.
        return protocolDialog != null && protocolDialog.isShowing();
    }

    /**
     * 首页广告、消息红点及重新加载的广播接收器
     */
    class MainAdReceiver extends BroadcastReceiver {
        /**
         * Reacts to the three actions registered in registerReceiver.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // 广告
            if ("com.quasalia.android.MAIN_ABOUT_AD".equals(intent.getAction())) {
                // Acts only when internal image 2 exists.
                Bitmap bitmap = BitmapUtil.loadInternalImage(MainActivity.this, 2);
                if (bitmap != null) {
                    // After a full-screen ad start the new ad always replaces the old; otherwise
                    // only while pop ads are allowed.
                    if ("fullgreenad".equals(fullgreenad)) {
                        if (adDialogs != null && adDialogs[0] != null) {
                            adDialogs[0].cancel();
                        }
                        if (curTab == 0) {
                            showAdDialog();
                        } else {
                            isNeedClickShow = true;
                        }
                    } else {
                        if (isshowPopAd) {
                            if (adDialogs != null && adDialogs[0] != null) {
                                adDialogs[0].cancel();
                            }
                            if (curTab == 0) {
                                showAdDialog();
                            } else {
                                isNeedClickShow = true;
                            }
                        }
                    }
                }
            }
            // 消息
            else if ("com.quasalia.android.MAIN_ABOUT_TAB".equals(intent.getAction())) {
                // Redraws all tab dots.
                initRedCircle();

            }
            // 监听重新进入
            else if ("com.quasalia.android.MAIN_ABOUT_RELOAD".equals(intent.getAction())) {
                // A full-screen ad start cancels the current ad dialog first.
                if ("fullgreenad".equals(fullgreenad) && adDialogs != null && adDialogs[0] != null) {
                    adDialogs[0].cancel();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 500 ms pop ads are allowed again; fromBroadcast stays true until
                        // onCreate reads it.
                        isshowPopAd = true;
                        // 判断重新加载广告
                        fromBroadcast = true;
                        jugleDialog();
                    }
                }, 500);
            }
        }
    }

    // Bodies of this class's lambdas, called by the helper classes that stand for them
    // (MainHomeTabRunnable, MainTabClickListener, MainSkipRunnable, MainActivityNetTimeCallback,
    // MainActivityDelayedTask, MainActivityActivityResultCallback).

    /**
     * setTabHomeDelayed: selects the first tab once the preloading switches are done.
     */
    final void selectHomeTab() {
        // Only the TabHost selection changes, not curTab.
        mTabHost.setCurrentTab(0);
    }

    /**
     * initView: click on the whole-site rebate tab (tag type 6), with the tab name, its info, its
     * list position and the tab list captured when the tab was built.
     */
    final void onRebateTabClick(String taskType, TabDetailedInfo info, int i, ArrayList list, View v) {
        // Passes its arguments straight to onRebateClicked, which uses click code 5.
        onRebateClicked(taskType, info, i, list, v);
    }

    /**
     * skipByIntent: opens the full-screen ad link 2 s after start; when no outside app was opened
     * the ad dialog is shown on the home tab, or kept pending on any other tab.
     */
    final void openFullScreenAdLink(String fullgreenAdIsNeedLogin, String fullgreenAdHrefUrl, boolean fullScreenWakeUpTb,
                                      int fullScreenWakeUpType, int fullScreenWakeUpClient) {
        // handleGendanLink's result becomes isOpenApp; false means no outside app opened.
        isOpenApp = AdJumpHandler.getInstance().handleGendanLink(this, fullgreenAdIsNeedLogin,
                fullgreenAdHrefUrl, "fullAd", 4, fullScreenWakeUpTb, fullScreenWakeUpType,
                fullScreenWakeUpClient);
        Logger.debug("Main:isOpenApp1:" + isOpenApp);
        // The ad shows on the home tab or waits for the next home-tab click.
        if (!isOpenApp) {
            isOpenApp = true;
            if (curTab == 0) {
                showAdDialog();
                Logger.debug("Main:isOpenApp:" + isOpenApp);
            } else {
                isNeedClickShow = true;
            }
        }
    }

    /**
     * onBackgroundToForeground: the inner lambda, run on the UI thread with the synced network time.
     */
    final void handleForegroundNetTime(long currentTimeMillis) {
        // Forwards the synced time to handleStartTime.
        handleStartTime(currentTimeMillis);
    }

    /**
     * onBackgroundToForeground: network time synced after returning to the foreground; the
     * handling is moved onto the UI thread.
     */
    final void onForegroundNetTimeSynced(long currentTimeMillis) {
        // Runs the task from MainActivityDelayedTask.create on the UI thread.
        runOnUiThread(MainActivityDelayedTask.create(this, currentTimeMillis));
    }

    /**
     * onActivityResult: synced network time after a login for signing in (request code 3).
     */
    final void onSignLoginNetTime(long time) {
        // Stores the time as the sign dialog time for the current token.
        saveShowSignDialogTime(time);
    }
}
