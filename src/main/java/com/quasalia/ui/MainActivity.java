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
import com.qiyu.CustomerServiceManager;
import com.umeng.fb.FeedbackAgent;
import com.dalvatia.BrowserDownloadListener;
import com.dalvatia.JsInterface;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.util.ArrayList;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MainActivity extends BaseTabActivity implements ClipboardResultCallback {


    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ApplicationInit";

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

    private TabHost mTabHost;
    private ImageView mImgBubble, mImgTabBg;
    private ShadowLine mShadow;
    private LinearLayout mLlTabImg;
    private Context mContext;
    private ViewStub mVsCar;
    private Session mSession;
    private static MainActivity instance;

    private boolean umengMsgMyPageTag;

    private int activityStatus;


    /**
     * 状态码对应的浮层点击跳达页
     */
    private final int MESSAGELOGIN = 0x01;
    private final int MYORDERLOGIN = 0x02;
    private final int SIGNLOGIN = 0x03;
    private final int FULLGREENLOGIN = 0x04;
    private final int POPLOGIN = 0x05;
    private final int PUSHLOGIN = 0x06;

    private FeedbackAgent agent;

    private String mToken;

    private String pushUrl;

    private String timestamp;

    private String timestampLocal;

    private String userId;

    private String messageUrl;

    private String taobaoUrl;

    private String bubbleImgUrl;

    private ArrayList<TabDetailedInfo> tabList;

    private Dialog protocolDialog;
    private Dialog showCreditDialog;
    private Dialog singleDialog;
    private Dialog[] adDialogs;

    private BottomPopUpsUtil bottomPopUpsUtil;

    ImageView ivBrandSign;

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

    private String fullgreenad;

    SparseArray<View> spareseArray = new SparseArray<View>();
    SparseArray<View> spareseArrayLocal = new SparseArray<View>();
    long mLastBackTime = 0;

    private int curTab = 0;
    private int BackInsect;

    private int NpnInsect;

    private int BrandInsect;

    private AdData adData;

    private boolean isshowPopAd = true;

    private boolean fromBroadcast = false;//判断是否要从广播接收器中弹出对话框
    private MainAdReceiver mMAReceiver;

    private boolean isFirstOnCreate = true;
    private boolean isNativeNpn = false;
    private boolean isNeedSilentClipBoardText = true;
    boolean isOpenApp = false;

    /**
     * 获取当前实例
     */
    public static MainActivity getInstance() {
        // Returns the activity last set in onCreate, or null before the first onCreate.
        return instance;
    }

    public boolean getUmengMsgMyPageTag() {
        return umengMsgMyPageTag;
    }

    public void setUmengMsgMyPageTag(boolean umengMsgMyPageTag) {
        this.umengMsgMyPageTag = umengMsgMyPageTag;
    }


    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When a loaded patch supports this method it replaces the body, and the original code
            // below is skipped. The same check heads the other methods.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1815, new Class[]{Message.class}, Void.TYPE).isSupported)
                return;
            super.handleMessage(msg);
            int tag = msg.arg1;
            int what = msg.arg2;
            // arg1 carries the message kind and arg2 a sub-code. 1101 is ignored. 1201 with
            // sub-code 2 marks the app as opened and shows the ad dialog only when the first tab
            // is current; on any other tab it sets isNeedClickShow so the dialog can be shown
            // later.
            switch (tag) {
                case 1101:
                    break;
                case 1201:
                    Logger.debug("Main:isOpenApp1:" + isOpenApp);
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
        // curTab changes only when the TabHost exists. The handler reads curTab to decide whether
        // the ad dialog shows now or is deferred.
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
        // -1 means no category tab was chosen, and then nothing changes.
        if (curCategoryTab != -1) {
            if (mTabHost != null) {
                mTabHost.setCurrentTab(curCategoryTab);
                curTab = curCategoryTab;
            }
            initTabImg(tabList.get(curTab).getTagType(), context, tabList);
        }
    }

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
        initTabImg(AllMallType, context, tabList);
    }

    private int curMyTab = 3;

    /**
     * 设置当前处于主界面哪个tab
     */
    public void setCurMyTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1723, new Class[0], Void.TYPE).isSupported)
            return;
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
            // When tabList has no entries, the locally defined tab images are used instead.
            if (PriceUtil.isCollectionNotEmpty(tabList)) {
                initTabImg(tabList.get(curTab).getTagType(), this, tabList);
            } else {
                initLocalTabImg(curTab);
            }
        }
    }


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

    /**
     * Hides the plain red dot and shows a numbered badge instead. For example, 7 shows "7" on the
     * single-width background, 42 shows "42" on the double-width one, and 150 shows "99+" on the
     * third. A negative number leaves the badge as it was, though the dot is still hidden.
     */
    public void setIvTvCircleNum(int number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 1725, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        if (ivMyCircleTip.getVisibility() == View.VISIBLE) {
            if (null != ivMyCircleTip) {
                ivMyCircleTip.setVisibility(View.GONE);
            }
        }
        if (tvMyCircleNum != null) {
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
        // Resets the launch markers so the next check starts with no registration origin, no
        // fullgreenad value and pop ads allowed again.
        fromRg = -1;
        fullgreenad = "";
        isshowPopAd = true;
    }

    private boolean isNeedClickShow = false;
    private int fromRg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1726, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        activityStatus = 17;
        mContext = this;
        mSession = Session.getInstance();

        createProtocolDialog();
        KeplerGlobalParameter.getSingleton().setJDappBackTagID(AppSettingUtil.getInstance().getJDBackTagID());
        /**
         * 初始化云客服Manager
         */
        CustomerServiceManager.getInstance().setup(this, true);
        instance = this;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request code 1001 identifies this storage permission request in the result callback.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1001);
        }
        registerReceiver();
        EventBusHelper.register(this);
        // The layout must be set before any findViewById below, and initData must run before the
        // comFrom test further down, because initData reads come_from from the intent.
        setContentView(R.layout.activity_main);
        bottomPopUpsUtil = new BottomPopUpsUtil(this);
        bottomSearchPopUpsUtil = new BottomSearchPopUpsUtil(this);
        bottomSearchPopUpsUtil.setBottomSearchPopUpsCallback(this);
        mLlTabImg = (LinearLayout) findViewById(R.id.ll_tab_img);
        mShadow = (ShadowLine) findViewById(R.id.tab_shadow);
        mImgTabBg = (ImageView) findViewById(R.id.img_tab_bg);
        mImgBubble = (ImageView) findViewById(R.id.img_bubble);
        mVsCar = (ViewStub) findViewById(R.id.vs_web_hook_car);
        initData();
        getTabListFromCache();
        AnalyticsUtil.onEvent(MainActivity.this, "home");
        UmsAnalytics.onEvent(MainActivity.this, UmsAnalytics.homeTabKey);
        // skipByIntent and parseUriFromMessage are held back while the protocol dialog is up.
        // createProtocolDialog must stay ahead of these isShowProtocolDialog checks.
        if (!isShowProtocolDialog()) {
            skipByIntent(getIntent());
        }
        // The clipboard keyword check runs only when no fullgreenad value is set and the protocol
        // dialog is not showing, so it does not stack on another overlay.
        if (!PriceUtil.isValidString(fullgreenad) && !isShowProtocolDialog()) {
            checkClipboradSearchKeyword();
        }
        // From here on isOpenApp is true whatever the handler has done.
        isOpenApp = true;
        if (!isShowProtocolDialog()) {
            parseUriFromMessage();

        }
        /**
         * 绑定云客服
         */
        CustomerServiceManager.getInstance().bind(this);
        // Opening after the registration guide (fromRg 1 or come_from "new_register_guide") delays
        // the dialog check by 1000 ms and resets fromRg to -1, so the delay applies once. In both
        // branches a pending fromBroadcast flag suppresses jugleDialog and is cleared, so a
        // broadcast-triggered launch skips exactly one check.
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

        initWebHook();
        InformationTracker.getInstance().trackInformation(this);
        uploadStartAppInfo();
    }

    /**
     * 启动APP上报信息
     */
    private void uploadStartAppInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1727, new Class[0], Void.TYPE).isSupported)
            return;
        String url = ApiConfig.getInstance().getUploadAppInfoUrl();
        HttpClientUtil.getInstance().post(this, url, new com.loopj.android.http.c() {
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
        mWebView = (WebView) findViewById(R.id.web_hook);
        ArrayList<WebAdJsInfo> webAdJsInfos = WebViewUtil.getJavaScript(MainActivity.this);
        mWebView.setDownloadListener(new BrowserDownloadListener(MainActivity.this));
        // configWebViewSetting returns the view to use, so its result replaces the field.
        mWebView = WebViewUtil.configWebViewSetting(MainActivity.this, mWebView);
        JsInterface jsInterface = JsInterface.create(MainActivity.this);
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        mOrderWebViewClient = new AdWebViewClient(MainActivity.this, webAdJsInfos, null);
        // The join point is handed to AspectWebView before setWebViewClient, so the aspect sees
        // the same view and client pair that is about to be installed.
        AspectWebView.getInstance().beforeSetWebViewClient(Factory.makeJP(webHookJoinPoint, this, mWebView, mOrderWebViewClient));
        mWebView.setWebViewClient(mOrderWebViewClient);
        mOrderWebChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(mOrderWebChromeClient);
        openTbOrderUrl();
        initViewStubHook();
    }

    private void initViewStubHook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1731, new Class[0], Void.TYPE).isSupported)
            return;
        // The cart web view is built only for a logged-in session. Until then mWebViewCar stays
        // null and webHookClick does nothing.
        if (!mSession.isLogin() || mVsCar == null)
            return;

        // A ViewStub can be inflated only once; a second inflate throws because the stub has left
        // its parent. This method therefore runs a single time, from initWebHook.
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

        // The cart page is preloaded only when the cart switch is on and the Alibc session is
        // logged in.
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
        if (mWebViewCar == null || mCarWebViewClient == null || mCarWebChromeClient == null)
            return;

        // With an Alibc login the cart opens through the Taobao H5 page; otherwise the same cart
        // URL loads as a plain page.
        if (TaobaoUtil.getInstance().isAlibcLogin()) {
            TaobaoUtil.getInstance().showH5Page(MainActivity.this, mWebViewCar, mCarWebViewClient, mCarWebChromeClient, ApiConfig.getInstance().getCartPageUrl(), null, 1, "taobao");
        } else {
            LoadUrlManager.getInstance(mContext).loadUrl(mWebViewCar, null, ApiConfig.getInstance().getCartPageUrl());
        }
    }

    /**
     * Delegates link handling to BaseWebViewClient unless a patch takes over.
     */
    class AdWebViewClient extends BaseWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AdWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfoList, LoadingView loadingView) {
            super(activity, jsInfoList, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
        // The height is scaled from baseHeight by device width. Weight 1 with wrap width lets the
        // tab images share the row evenly, bottom-aligned.
        int height = ScreenAdaptUtil.getAdaptHeight(this, mSession.getDevWidth(), baseHeight);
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
        ShareHelper2.getInstance(this).initPlatforms();

        //注册网络变化广播
        networkListenerReceiver = new NetworkListenerReceiver();
        IntentFilter filter = new IntentFilter();
        // This is a custom action string, not a system connectivity broadcast, so it fires only
        // when something in the app sends it.
        filter.addAction("network_change_available");
        registerReceiver(networkListenerReceiver, filter);

        checkUpdateVersion();
        getWebIntercept();
        getTabInfos();
        if (getIntent() != null) {
            comFrom = getIntent().getStringExtra("come_from");
            // Opening with come_from "my-home" selects the mine tab. The tab index and the tab
            // image type differ: index 3 here pairs with type 5, just as the mall tab pairs index
            // 2 with type 3.
            if (PriceUtil.isValidString(comFrom) && "my-home".equals(comFrom)) {
                setCurMyTab();
                initTabImg(5, this, tabList);
            }
        }
    }

    private String comFrom;

    /**
     * 网络监听广播接收器
     */
    private NetworkListenerReceiver networkListenerReceiver;

    /**
     * 网络监听接收器
     */
    class NetworkListenerReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1858, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                return;
            String action = intent.getAction();
            if ("network_change_available".equals(action)) {
                boolean isNetworkAvailable = NetUtil.isNetworkAvailable(MainActivity.this);
                // When the network returns and isSaveNative is set, push is re-enabled and, for a
                // valid user id, the alias is set. For example, user id 123 gives alias
                // "push-v1-123".
                if (isNetworkAvailable) {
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


    private FindTabRedCircle findTabRedCircleFromDB;


    private static JoinPoint.StaticPart webHookJoinPoint = null;
    private static JoinPoint.StaticPart webHookCarJoinPoint = null;

    /**
     * Both static parts describe WebView.setWebViewClient and are used only by the two makeJP
     * calls. The static block below builds them at class load, so they exist before onCreate.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        webHookJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 581);
        webHookCarJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 604);
    }

    static {
        initJoinPoints();
    }
}
