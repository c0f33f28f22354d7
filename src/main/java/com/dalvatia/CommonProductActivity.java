/*
 * Hosts one product page in a WebView and wraps it with a native top bar, a bottom product bar run
 * by BottomTipNewUtil, and hand-offs to an external shop app through TaobaoUtil. initializeData
 * reads the launch intent into one of two entry sources, a BottomTip or a Recommand, and decides
 * whether the top bar is transparent. initializeViews must run after it: it builds the top bar,
 * the WebView with its clients and JavaScript bridges, fetches the bar data and calls gendangJump.
 * gendangJump picks a product code and either loads the page directly or first fetches an
 * encrypted user id, which is spliced into the URL's unid token before loadUrl.
 * ProductWebViewClient and the isOpenTb checks react to each navigation, closeViewHandler moves
 * bridge requests onto the main thread, and onDestroy tears everything down.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.common.R;
import com.common.utils.StatusBarUtil;
import com.common.utils.UrlParamUtil;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.api.WebViewJsCaller;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.ChaoGaoFanProductTime;
import com.quasalia.entity.GoodsCollection;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.entity.H5SearchEntity;
import com.quasalia.entity.ProductDetailInfo;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.Share;
import com.quasalia.listener.LoadCallback;
import com.quasalia.listener.TextListener;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.BottomTipNewUtil;
import com.quasalia.utils.CollectionHelper;
import com.quasalia.utils.CommUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.HintUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PopTypeUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.ShareMenuHelper;
import com.quasalia.utils.TimeUtils;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.view.BottomMenuDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.ProductCodeUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.google.gson.Gson;
import com.library.util.DensityUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.mob.tools.utils.UIHandler;
import com.dalvatia.callback.TopbarChangeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The activity is its own Handler.Callback, so UIHandler share results come back in handleMessage.
 * It is also the click listener for every top-bar button and menu entry, and the LoadingView's
 * retry listener. Most fields are filled in initializeData from the intent and later overwritten
 * by network responses (bottomTip, recommand, totalMs, encryptionWithChannel), so a method that
 * reads them sees whichever value arrived last.
 */
public class CommonProductActivity extends AbsFragmentActivity implements Handler.Callback,
        View.OnClickListener, LoadingView.OnLoadingBtnClickListener {

    /**
     * Status-bar spacer modes chosen in initStatusBarFix. With a transparent top bar, switchTopbar
     * reads mStatusBarColor to give the spacer alpha 0.5 in the tinted mode and alpha 0 in the
     * white mode.
     */
    private static final int STATUS_BAR_FIX_COLOR = 1;
    private static final int STATUS_BAR_WHITE = 2;
    /**
     * Static part of the join point for the WebView.setWebViewClient call. The static initializer
     * builds it once through initJoinPointTable, and initializeViews hands it to AspectWebView
     * just before mWebViewClient is installed.
     */
    private static JoinPoint.StaticPart joinPointSetWebViewClient = null;
    /**
     * Accepts only dotted JavaScript identifiers such as app.onClose or $cb_1. A callback name
     * from a page can therefore go in front of (json) in a javascript: URL and carry nothing else.
     * A value like cb();x fails because of the parentheses and the semicolon.
     */
    private static final Pattern JS_CALLBACK_NAME =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");
    private int mStatusBarColor = STATUS_BAR_FIX_COLOR;
    private BottomTip bottomTip;
    private Recommand recommand;
    private MaterialDialog mDialogOut;
    private RelativeLayout mTopBarClose;
    private ImageView mIvTopBarClose;
    private RelativeLayout mTopBarBack;
    private ImageView mIvTopBarBack;
    private RelativeLayout mTopBarRight;
    private ImageView mIvTopBarRight;
    private FrameLayout mFramWebview;
    private ProgressBar mProgress;
    protected RelativeLayout mTopBarSearchRL;
    protected EditText mTopBarSearchEt;
    protected ImageButton mTopBarCollect;
    private TextView mTopBarViewOrder;
    private LoadingView mLoadingView;
    private TextView mTopBarText;
    private TextView mTopBarTextRight;
    private XRefreshView xRefreshView;
    private BottomMenuDialog bottomMenuDialog;
    private ShareMenuHelper parseHtmlContentUtils;
    private WebShareBridge parseHtmlContent;
    private View mStatusBarFix;
    private int mStatusHeight;
    private View mRlProductBar;
    private ImageView mIvTopBarBackWhite;
    private ImageView mIvTopBarCloseWhite;
    private ImageView mIvTopBarRightWhite;
    private RelativeLayout mRlTopBar;
    /**
     * True when the last URL given to loadUrl looked like a nested redirect to isRedirect.
     * dealWebViewCanGoBack then matches later page URLs against the split pieces in strHttp and
     * strHttps.
     */
    private boolean isHasRedirect = false;
    /**
     * Set from outside through setNeedRefreshPrePage. A value above 0 is forwarded to the page
     * once, on the next resume after the first, and then reset to 0 together with the URL.
     */
    private int needRefreshPrePage = 0;
    private String needRefreshPrePageURL;
    /**
     * Cleared by the first onResume, so the initial resume never forwards needRefreshPrePage.
     */
    private boolean isFirstEnter = true;
    /**
     * Copied from the BottomTip. A value of 1 turns on collection click reports through
     * TrackingHelper.reportClick in getEncryptionIdForRecord and recordClickData.
     */
    private int collect = 0;
    private String sourceType;
    private String sid;
    private String label;
    private int position;
    private int categoryPosition;
    private String categoryName;
    private int index;
    private String webTitle;
    private String positionType;
    private int enterType;
    private Session mSession;
    private String recommandId;
    String webLink;
    private String firstWebLink;
    /**
     * URL of the most recently started page as onPageStarted saw it, after any unid rewrite.
     * setTopBarTitle uses it to recognise search pages.
     */
    private String tmpUrl;
    private String comeFrom;
    /**
     * Promotion link of the entry source. isOpenTb only considers the app hand-off for http URLs
     * that do not contain this link, so URLs carrying the entry link stay in the WebView.
     */
    private String tmpLink;
    /**
     * Last URL chosen for loading: either the raw value passed to loadUrl or the unid-substituted
     * URL built in getEncryptionId.
     */
    private String chaoGaoFanUrl;
    /**
     * Value substituted into the unid token of outgoing URLs. It starts as the BottomTip's value,
     * is rebuilt in getEncryptionId as encryptionId followed by the product code, and is
     * overwritten by getUnid whenever a visited URL carries its own unid parameter.
     */
    private String encryptionWithChannel;
    private String brandID;
    private WebProgressChromeClient mWebChromeClient;
    private ProductWebViewClient mWebViewClient;
    private int fromType;
    /**
     * When true, shouldOverrideUrlLoading reports the id of detail URLs and captures mixid from
     * every navigation.
     */
    private boolean isAiTaobao = false;
    /**
     * Set once the user has stepped back in WebView history. After that, a page start on a
     * tdjconver URL finishes the activity.
     */
    private boolean isCanGoBack = false;
    BottomTipNewUtil bottomTipNewUtil;
    /**
     * Countdown from the old-data detail response. bottomTipCallBack reads its total only on the
     * old-data path.
     */
    private ChaoGaoFanProductTime countDown;
    /**
     * Remaining time in milliseconds as a decimal string. dealCountdown parses it with
     * Long.valueOf.
     */
    private String totalMs;
    private long currentTime;
    private String encryptionId;
    private String finallyPrice;
    private String lastPrice;
    private String returnPrice;
    private Share share;
    private String searchComeFrom;
    int userType;
    int searchSid;
    int voucherType;
    String sourceMall;
    String pid;
    String productId;
    boolean isNativeComeFrom;
    int isGaoYong;
    String channelCode;
    private boolean isNinePointNine;
    private boolean isUseNewData;
    /**
     * Pieces of the decoded URL split on http and on https by isRedirect, kept between calls so
     * dealWebViewCanGoBack can test later page URLs against them. strHttps is only reassigned when
     * the http split alone does not mark a redirect, so it can hold pieces of an earlier URL.
     */
    private String[] strHttp;
    private String[] strHttps;
    private String newUrl;
    private boolean isWebError;
    /**
     * Pop type computed from the entry source. The value 66 makes onPageStarted rewrite the unid
     * token on click and detail URLs.
     */
    private int popDialogType;
    private String navSearchKeyword;
    int moduleType;
    private int navIndex;
    String productType;
    /**
     * Taken from the BottomTip. A value of 2 together with a channel code sends gendangJump
     * through the unid check on webLink.
     */
    private int LQJType;
    /**
     * Entry-source snapshots taken in initializeData. Detail responses replace recommand and
     * bottomTip but not these, so isOpenTaobao and getEncryptionId keep working from the launch
     * data.
     */
    private Recommand mTmpRecomand;
    private BottomTip mTmpBottomTip;
    boolean isActiveTb;
    /**
     * With a cash gift, isOpenTaobao refuses the app hand-off, getEncryptionId always records the
     * click, and TbDetailLoadCallback.onFailure falls back to gendangJump.
     */
    boolean hasCashGift = false;
    String mallProductID;
    String origin;
    /**
     * unid parameter captured from navigations while isAiTaobao is set. It is sent with
     * submitProductId.
     */
    private String mixid;
    /**
     * Favourite state text returned by CollectionHelper. While it is empty, popDialogStatus leaves
     * the collect button alone and collectCallBack compares against an empty state.
     */
    private String curStatus;
    /**
     * Menu visibility states reported by bottomMenuDialog. setIsShowViewOrder only toggles a
     * right-side button whose state is 0.
     */
    private int topBarTvRightVisible;
    private int topBarRightVisible;
    /**
     * A value of 1 keeps the title empty instead of falling back to the mall name. It is also
     * passed on to TaobaoUtil.showH5Page.
     */
    private int openDetailType;
    private boolean mIsTransparentTopBar = false;
    /**
     * Last left-side top bar type applied through message 34. A repeated value skips switchTopbar.
     */
    private int curTopbarType = 0;
    private JsInterface jsInterface;
    private H5NativeSearchConfig h5NativeSearchConfig;
    /**
     * Worker that only posts a close request to closeViewHandler. A new request interrupts the
     * running worker, if any, and replaces it.
     */
    private Thread closeViewThread;
    private Message closeViewMsg;
    /**
     * Single-thread scheduler driving the countdown. dealCountdown shuts down the previous one and
     * creates a new one each time it starts a countdown, and onDestroy shuts it down.
     */
    private ScheduledExecutorService executorService;
    private BottomPopUpsUtil bottomPopUpsUtil;
    WebView mWebView;
    /**
     * Set when the bottom bar's load fails on the native path. Until then, an enabled red-packet
     * pay tip blocks the app hand-off in isOpenTaobao.
     */
    boolean isClick = false;
    /**
     * The first finished page skips checkShowViewOrder; every later page runs it.
     */
    boolean isFirstLoad = true;
    /**
     * Becomes true only after a successful submit. A retry therefore resubmits after a failure but
     * not after a success.
     */
    private boolean isSubmitUserIdAndProductId = false;
    /**
     * WebViews owned by bottomTipNewUtil that also receive the AndroidApi bridge. A failed close
     * reply goes to the first non-null of these two, then to mWebView.
     */
    private WebView h5DialogWebView = null;
    private WebView bottomBarh5DialogWebView = null;

    static {
        // Must run before any instance reaches initializeViews, which uses
        // joinPointSetWebViewClient.
        initJoinPointTable();
    }

    /**
     * Full-screen mode is requested before the layout is inflated.
     */
    @Override
    protected void setContentView() {
        setFullScreen();
        setContentView(com.quasalia.R.layout.activity_common_product);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoLimitsLayout();
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the launch intent into fields and sets up top bar transparency. Without extras, every
     * intent-derived field keeps its default and only the view lookups and the top bar setup run.
     * A BottomTip extra selects the web entry path (isNativeComeFrom false, moduleType forced to
     * 5). Otherwise a Recommand under project_info selects the native path, and with neither only
     * product_id and enterType are read.
     */
    @Override
    protected void initializeData() {
        isUseNewData = false;
        mSession = Session.newInstance(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            webLink = getIntent().getStringExtra("web_link");
            webTitle = getIntent().getStringExtra("web_title");
            comeFrom = getIntent().getStringExtra("come_from");
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
            mallProductID = getIntent().getStringExtra("eco_mall_product_id");
            pid = getIntent().getStringExtra("eco_pid");
            channelCode = getIntent().getStringExtra("eco_channel_code");
            moduleType = getIntent().getIntExtra("eco_module_type", 0);
            fromType = getIntent().getIntExtra("from_type", 0);
            openDetailType = getIntent().getIntExtra("open_search_common", 0);
            // fromType 1 takes its channel code from shop_channel_code, but a BottomTip overwrites
            // channelCode with its own channel further down.
            if (fromType == 1) {
                channelCode = getIntent().getStringExtra("shop_channel_code");
            }

            if (bottomTip != null) {
                isNativeComeFrom = false;
                // The BottomTip's new-data flag decides which of its fields supply the mall name
                // and the link.
                isUseNewData = bottomTip.getNewDataSource();
                encryptionWithChannel = bottomTip.getUnidWithChannel();
                popDialogType = PopTypeUtil.getPopType(bottomTip, true);

                openDetailType = bottomTip.getOpenDetailType();

                String link = "";
                if (isUseNewData) {
                    sourceMall = bottomTip.getMallIdentifier();
                    link = bottomTip.getAppPromotionUrl();
                } else {
                    sourceMall = bottomTip.getSourceMall();
                    link = bottomTip.getLink();
                }
                // An explicit web_link extra wins, and the entry link only fills an empty one.
                // tmpLink keeps the entry link either way.
                if (!PriceUtil.isValidString(webLink) && PriceUtil.isValidString(link)) {
                    webLink = link;
                }
                LQJType = bottomTip.getLQJType();

                tmpLink = link;
                // Title fallback when no web_title was given: the mall name, except for
                // openDetailType 1, which forces an empty title.
                if (!PriceUtil.isValidString(webTitle) && PriceUtil.isValidString(sourceMall)) {
                    if (openDetailType == 1) {
                        webTitle = "";
                    } else {
                        webTitle = sourceMall;
                    }
                }

                if (PriceUtil.isValidString(bottomTip.getID())) {
                    recommandId = bottomTip.getID();
                }
                if (PriceUtil.isValidString(bottomTip.getBrandID())) {
                    brandID = bottomTip.getBrandID();
                }
                enterType = bottomTip.getEnterType();
                sid = bottomTip.getSid();
                sourceType = bottomTip.getSourceType();
                collect = bottomTip.getCollect();
                index = bottomTip.getIndex();
                positionType = bottomTip.getPosition();
                label = bottomTip.getLabel();

                isAiTaobao = bottomTip.isAiTaobao();
                isActiveTb = bottomTip.isActiveTb();
                moduleType = 5;
                productType = bottomTip.getProductType();
                lastPrice = bottomTip.getLastPrice();
                returnPrice = bottomTip.getPreferPrice();

                // collect 1 starts click reporting at once, before any page has loaded.
                if (collect == 1) {
                    getEncryptionIdForRecord();
                }

                mTmpBottomTip = bottomTip;
                pid = bottomTip.getPid();
                mallProductID = bottomTip.getTbid();
                // These overwrite the eco_* extras read above, so on this path the BottomTip alone
                // supplies pid, product id and channel.
                channelCode = bottomTip.getChannel();
                isGaoYong = bottomTip.getIsGaoYong();
                hasCashGift = bottomTip.isHasCashGift();
            } else {
                isNativeComeFrom = true;
                recommand = (Recommand) getIntent().getSerializableExtra("project_info");
                if (recommand != null) {
                    // The promotion URL is adjusted before the pop type is derived from the
                    // Recommand.
                    recommand = (Recommand) PopTypeUtil.adjustPromotionUrl(recommand);
                    popDialogType = PopTypeUtil.getPopType(recommand, true);
                    isNinePointNine = recommand.isNinePointNine();
                    moduleType = recommand.getModuleType();
                    userType = recommand.getUserType();
                    searchSid = recommand.getSid();
                    returnPrice = recommand.getReturnPrice();
                    searchComeFrom = recommand.getComeFrom();
                    finallyPrice = recommand.getFinallyPrice();
                    lastPrice = recommand.getLastPrice();
                    openDetailType = recommand.getOpenDetailType();
                    isUseNewData = true;
                    enterType = recommand.getEnterType();
                    recommandId = recommand.getID();
                    mallProductID = recommand.getMallProductID();
                    navIndex = recommand.getIndex();
                    navSearchKeyword = recommand.getKeyword();
                    sourceMall = recommand.getMallIdentifier();
                    // The mall name falls back from the mall identifier to the source mall. For
                    // modules 2, 3, 7, 9 and 10 it finally falls back to a fixed mall name.
                    if (!PriceUtil.isValidString(sourceMall)) {
                        sourceMall = recommand.getSourceMall();
                    }

                    if (!PriceUtil.isValidString(sourceMall)) {
                        if (moduleType == 2 || moduleType == 3 || moduleType == 7 || moduleType == 9 || moduleType == 10) {
                            sourceMall = "淘宝";
                        }
                    }
                    // sourceType is the key sent to the new detail API: module 1 gives "2", module
                    // 4 gives "1", modules 2, 3, 8, 9 and 10 give "5", and others leave it null,
                    // so getNewProductDetailInfo skips its request. For the search modules,
                    // searchSid 8 sets the rate to "0" and any other value to "50", and userType 0
                    // or 1 switches to old data. Example: module 3, searchSid 8, userType 1 gives
                    // "5", "0" and old data. The old path needs sid, which this branch never sets,
                    // so initBottomBarWithNoNetIface runs instead.
                    if (moduleType == 1) {
                        sourceType = "2";
                    } else if (moduleType == 4) {
                        sourceType = "1";
                    } else if (moduleType == 2 || moduleType == 3 || moduleType == 8 || moduleType == 9 || moduleType == 10) {
                        sourceType = "5";
                        if (searchSid == 8) {
                            recommand.setYongjinRate("0");
                        } else {
                            recommand.setYongjinRate("50");
                        }

                        if (userType == 0 || userType == 1) {
                            isUseNewData = false;
                        }
                    }
                    tmpLink = recommand.getAppPromotionUrl();
                    productType = recommand.getProductType();
                    channelCode = recommand.getChannelCode();
                    position = recommand.getPosition();
                    categoryPosition = recommand.getCategoryPosition();
                    categoryName = recommand.getCategoryName();
                    voucherType = recommand.getVoucherType();
                    pid = recommand.getPid();
                    isGaoYong = recommand.getIsGaoYong();
                    hasCashGift = recommand.isHasCashGift();
                } else {
                    recommandId = getIntent().getStringExtra("product_id");
                    enterType = getIntent().getIntExtra("enterType", 0);
                }
                mTmpRecomand = recommand;
            }
            // Runs only for enterType 1. On the BottomTip path recommand is still null here, so an
            // empty product id is sent.
            submitUseridAndProductId();
            Logger.debug("CommonProductActivity:moduleType:" + moduleType);
        }
        mFramWebview = (FrameLayout) findViewById(com.quasalia.R.id.mFramWebview);
        mProgress = (ProgressBar) findViewById(com.quasalia.R.id.progress_bar);

        mIvTopBarBackWhite = (ImageView) findViewById(com.quasalia.R.id.iv_top_bar_back_white);
        mIvTopBarCloseWhite = (ImageView) findViewById(com.quasalia.R.id.iv_top_bar_close_white);
        mIvTopBarRightWhite = (ImageView) findViewById(com.quasalia.R.id.iv_top_bar_right_white);

        mLoadingView = (LoadingView) findViewById(com.quasalia.R.id.common_loading_view);
        // getTopBarAble decides the bar style: 0 keeps the opaque top bar, any other value makes
        // it transparent, and 2 also loads the alternate icon images.
        int setTopBarStatus = AdJumpHandler.getInstance().getTopBarAble(webLink);
        if (setTopBarStatus == 2) {
            setTopBarIcons();
        }
        mIsTransparentTopBar = setTopBarStatus != 0;
        if (mIsTransparentTopBar) {
            RelativeLayout.LayoutParams rllpWebview = (RelativeLayout.LayoutParams) mFramWebview.getLayoutParams();
            RelativeLayout.LayoutParams rllpProgress = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            RelativeLayout.LayoutParams rllpLoadingView = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
            // removeRule only exists from API 17, so older devices clear the BELOW anchor by
            // setting it to 0. Either way the WebView, progress bar and loading view extend under
            // the transparent top bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rllpWebview.addRule(RelativeLayout.BELOW, 0);
                rllpProgress.addRule(RelativeLayout.BELOW, 0);
                rllpLoadingView.addRule(RelativeLayout.BELOW, 0);
            } else {
                rllpWebview.removeRule(RelativeLayout.BELOW);
                rllpProgress.removeRule(RelativeLayout.BELOW);
                rllpLoadingView.removeRule(RelativeLayout.BELOW);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mStatusHeight = com.andview.refreshview.d.b.e(this);
            }
            // The loading image is moved down by the status bar height plus 50 dp so it stays
            // clear of the overlaid top bar. Below KitKat mStatusHeight stays 0 and only the 50 dp
            // applies.
            mLoadingView.addImageTopMargin(mStatusHeight + DensityUtil.dip2px(CommonProductActivity.this, 50.0f));
        }
        setFit(!mIsTransparentTopBar);

    }


    /**
     * Loads the alternate images into the white icon views. It is only reached when getTopBarAble
     * returns 2, and setTopBarBackground decides later whether those views are shown.
     */
    private void setTopBarIcons() {
        mIvTopBarBackWhite.setImageResource(com.quasalia.R.drawable.btn_back3);
        mIvTopBarCloseWhite.setImageResource(com.quasalia.R.drawable.btn_close3);
        mIvTopBarRightWhite.setImageResource(com.quasalia.R.drawable.btn_share3);
    }

    /**
     * Builds the UI in a fixed order. The top bar and dialogs come first because the bottom bar,
     * the share helper and the clients take references to them. Next come the WebView, its clients
     * and the bridges. Last come the detail request, the load listener, the pop-ups and the first
     * navigation through gendangJump. It relies on initializeData having set the entry fields and
     * mIsTransparentTopBar.
     */
    @Override
    protected void initializeViews() {
        EventBusHelper.register(this);
        initilizeTopBar();
        initEndDialog();
        bottomMenuDialog = new BottomMenuDialog(this, this);
        bottomMenuDialog.setVisibilityListener(new BottomMenuDialog.MenuVisibilityListener() {
            @Override
            public void onVisibilityChanged(int callStatus, int topBarRightBtnStatus) {
                topBarRightVisible = topBarRightBtnStatus;
                topBarTvRightVisible = callStatus;
                Logger.debug("ComtopBarRightBtnStatus:topBarTvRightVisible:" + topBarTvRightVisible +
                        ",topBarTvRightVisible:" + topBarTvRightVisible);
            }
        });
        // enterType 0 leaves the right-side menu hidden, as initilizeTopBar left it.
        if (enterType != 0) {
            bottomMenuDialog.showMenuOfType(enterType, mTopBarRight, mTopBarTextRight);
        }

        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        mRlProductBar = findViewById(com.quasalia.R.id.mRlProductBar);
        mRlProductBar.setVisibility(View.GONE);

        // Bottom product bar with a BottomTip: it stays hidden when the tip says show 0, the
        // animation flag is "1" and the id is missing (on old data, when either sid or id is
        // missing). Otherwise it is created and, if the network is down, hidden again straight
        // away. With only a Recommand it is created and its dialog shown without a network check.
        if (bottomTip != null) {
            if (isUseNewData) {
                if (bottomTip.getShow() == 0 && bottomTip.getNotShowPopAnimationView() != null &&
                        "1".equals(bottomTip.getNotShowPopAnimationView()) && !PriceUtil.isValidString(bottomTip.getID())) {
                    mRlProductBar.setVisibility(View.GONE);
                } else {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview, enterType, bottomTip, recommand, sourceMall);
                    if (NetUtil.isNetworkAvailable(CommonProductActivity.this)) {
                        bottomTipNewUtil.showDialog();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                    bottomTipNewUtil.setCallback(bottomTipCallBack);
                }
            } else {
                if (bottomTip.getShow() == 0 && bottomTip.getNotShowPopAnimationView() != null &&
                        "1".equals(bottomTip.getNotShowPopAnimationView()) && (!PriceUtil.isValidString(bottomTip.getSid()) ||
                        !PriceUtil.isValidString(bottomTip.getID()))) {
                    mRlProductBar.setVisibility(View.GONE);
                } else {
                    mRlProductBar.setVisibility(View.VISIBLE);
                    bottomTipNewUtil = new BottomTipNewUtil(CommonProductActivity.this, mRlProductBar, mFramWebview, enterType, bottomTip, recommand, sourceMall);
                    if (NetUtil.isNetworkAvailable(CommonProductActivity.this)) {
                        bottomTipNewUtil.showDialog();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                    bottomTipNewUtil.setCallback(bottomTipCallBack);
                }
            }
        } else {
            if (recommand != null) {
                mRlProductBar.setVisibility(View.VISIBLE);
                bottomTipNewUtil = new BottomTipNewUtil(this, mRlProductBar, mFramWebview, enterType, bottomTip, recommand, sourceMall);
                bottomTipNewUtil.showDialog();
                bottomTipNewUtil.setCallback(bottomTipCallBack);
            }
        }

        // In full-dialog mode the expanded pop-up takes the title's place, so the title is hidden
        // from the start.
        if (NetUtil.isNetworkAvailable(CommonProductActivity.this) && bottomTipNewUtil != null && bottomTipNewUtil.isExpanded()
                && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullDialog) {
            mTopBarText.setVisibility(View.GONE);
        }

        xRefreshView = (XRefreshView) findViewById(com.quasalia.R.id.refresh_view);
        // Pull to refresh starts disabled, and only setPullToRefresh turns it on.
        xRefreshView.setEnabled(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mWebView = new XWebView(this);

        // Devices on exactly API 19 get a software layer for this WebView.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (PriceUtil.isValidString(webTitle)
                && "搜索结果-淘宝网".equals(webTitle)) {
            setPullToRefresh(false);
        }
        xRefreshView.addView(mWebView, layoutParams);
        // configWebViewSetting returns the WebView used from here on; it is applied after the view
        // was added to the refresh container.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);

        mWebView.setDownloadListener(new BrowserDownloadListener(this));
        mWebChromeClient = new WebProgressChromeClient(mProgress);
        mWebChromeClient.setTitleListener(new WebPageListener() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // While the web client reports an error, titles are blanked, so an error page
                // leaves the top bar text empty.
                if (view != null) {
                    if (mWebViewClient != null && mWebViewClient.isWebError()) {
                        setTopBarTitle(view, "");
                    } else {
                        setTopBarTitle(view, title);
                    }
                }
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);

        xRefreshView.setPinnedTime(300);
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {

            @Override
            public void a() {
                refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.g();
                    }
                }, 500);
            }
        });

        parseHtmlContent = new WebShareBridge();
        parseHtmlContentUtils = new ShareMenuHelper(this, enterType, bottomMenuDialog, mTopBarRight, mTopBarTextRight);

        // The share callback is bound to webLink as it is at this moment. A product-specific Share
        // is attached only if recommand is already known, because getSpecialShare returns null
        // otherwise.
        parseHtmlContent.setShareListener(parseHtmlContentUtils.createShareCallback(webLink, iSendCallBack), getSpecialShare());
        parseHtmlContent.setBottomMenuListener(parseHtmlContentUtils.createBottomMenuBridge(new ShareMenuHelper.BottomMenuListener() {
            @Override
            public void updateBottomMenuType(int type) {
                // The page can switch the bottom menu type, and enterType follows it so later code
                // reads the new type.
                enterType = type;
            }

            @Override
            public boolean dealSpecial() {
                return false;
            }
        }));
        parseHtmlContent.setRefreshView(xRefreshView);
        // Page scripts get two bridges: DOCUMENT for share and menu data, and AndroidApi for
        // collection, search config, close and top bar requests.
        mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");

        jsInterface = JsInterface.create(this);
        jsInterface.setGoodsCollectListener(collectCallBack);
        jsInterface.setWebView(mWebView);
        jsInterface.setSearchConfigListener(SearchConfigSetter.of(this));
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        // Created without ad scripts. The title reader, the product bar and the close callbacks
        // are attached below, before the client is installed on the WebView.
        mWebViewClient = new ProductWebViewClient(this, null, sourceMall);

        mWebViewClient.setIwebReadTitle(new BaseWebViewClient.IwebReadTitle() {

            @Override
            public void onBackReadTitle(WebView view) {
                if (view != null) {
                    if (mWebViewClient != null && mWebViewClient.isWebError()) {
                        setTopBarTitle(view, "");
                    } else {
                        setTopBarTitle(view, view.getTitle());
                    }
                }
            }
        });

        mWebViewClient.setRlProductBar(mRlProductBar);

        // Must run after bottomTipNewUtil exists, so that its two H5 dialog WebViews receive the
        // same AndroidApi bridge.
        initViewCloseCallback(jsInterface);

        // AspectWebView receives a join point built from the static part, the WebView and the
        // client before the client is actually set.
        JoinPoint webViewSetWebViewClientJP = Factory.makeJP(joinPointSetWebViewClient, this, mWebView, mWebViewClient);
        AspectWebView.getInstance().beforeSetWebViewClient(webViewSetWebViewClientJP);
        mWebView.setWebViewClient(mWebViewClient);
        setProgressTip("正在分享中...");
        // brandID defaults to "0" before the detail request, which sends it as bid on the old
        // path. The default also lets brandID pass the report check in onClick.
        if (!PriceUtil.isValidString(brandID)) {
            brandID = "0";
        }
        getProductDetailInfo();
        AnalyticsUtil.onEvent(this, "spxq");

        // Only the web entry path passes isActiveTb to the keep-dialog check.
        if (bottomTipNewUtil != null) {
            boolean needKeepDialog = false;
            if (isNativeComeFrom) {
                needKeepDialog = TaobaoUtil.getInstance().isNeedKeepDialog(mActivity, sourceMall, productType);
            } else {
                needKeepDialog = TaobaoUtil.getInstance().isNeedKeepDialog(mActivity, sourceMall, productType, isActiveTb);
            }
            bottomTipNewUtil.setListener(new TbDetailLoadCallback(), needKeepDialog);
        }

        initBottomPopUps();
        // The first navigation is skipped only when the bottom bar exists, its red packet tip is
        // shown and a cash gift exists. gendangJump can still run later from
        // onLoadingSubmitBtnClick or from TbDetailLoadCallback.onFailure.
        if ((bottomTipNewUtil == null) ||
                !bottomTipNewUtil.isRedPacketTipShown() ||
                !hasCashGift) {
            gendangJump();
        }

    }

    /**
     * Stores the config that the top search field later hands to openSearchTaobaoWithDefaults.
     * Until a page sets it, the value passed is null.
     */
    final void setSearchConfig(H5NativeSearchConfig config) {
        h5NativeSearchConfig = config;
    }


    /**
     * Needs jsInterface, so it can only run after the bridges are created in initializeViews.
     */
    private void initBottomPopUps() {
        if (jsInterface != null) {
            bottomPopUpsUtil = new BottomPopUpsUtil(this, (ViewGroup) findViewById(com.quasalia.R.id.rlRoot));
            jsInterface.setPopUpsUtil(bottomPopUpsUtil);
        }
    }

    /**
     * The parameter shadows the field. When it is null and the bottom bar exists, a fresh
     * JsInterface is created for the dialog WebViews, and the close and top bar listeners are then
     * set on that local instance.
     */
    private void initViewCloseCallback(JsInterface jsInterface) {
        if (bottomTipNewUtil != null) {
            h5DialogWebView = bottomTipNewUtil.getH5DialogWebView();
            bottomBarh5DialogWebView = bottomTipNewUtil.getBottomBarWebView();
            if (jsInterface == null) {
                jsInterface = JsInterface.create(CommonProductActivity.this);
            }
            if (jsInterface != null) {
                if (h5DialogWebView != null) {
                    h5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
                if (bottomBarh5DialogWebView != null) {
                    bottomBarh5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
            }
        }

        if (jsInterface != null) {
            jsInterface.setViewCloseListener(new JsInterface.ViewCloseListener() {
                @Override
                public void onViewClose(final int type, final String param) {
                    // A second close request interrupts the earlier worker. The interrupt only
                    // matters before that worker has posted its message, because sendMessage does
                    // not wait.
                    if (closeViewThread != null) {
                        if (closeViewThread.isAlive()) {
                            closeViewThread.interrupt();
                        }
                        closeViewThread = null;
                    }
                    // The worker only posts message 33 (arg1 the display mode, obj the callback
                    // name), so the close itself runs on the main thread in closeViewHandler.
                    closeViewThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            if (closeViewHandler != null && !isFinishing()) {
                                try {
                                    Message msg = closeViewHandler.obtainMessage();
                                    if (msg != null) {
                                        msg.what = 33;
                                        msg.arg1 = type;
                                        msg.obj = param;
                                        closeViewHandler.sendMessage(msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AnalyticsUtil.reportTryCatchException(CommonProductActivity.this, e);
                                }
                            }
                        }
                    };
                    closeViewThread.start();
                }
            });
            jsInterface.setTopbarChangeCallback(new TopbarChangeCallback() {
                @Override
                public void changeTopbar(final int hasRight, final int hasLeft, final String param) {
                    // Top bar changes post message 34 directly: arg1 carries the left type, arg2
                    // the right type and obj the parameter.
                    if (closeViewHandler != null && !isFinishing()) {
                        try {
                            Message msg = closeViewHandler.obtainMessage();
                            if (msg != null) {
                                msg.what = 34;
                                msg.arg2 = hasRight;
                                msg.arg1 = hasLeft;
                                msg.obj = param;
                                closeViewHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AnalyticsUtil.reportTryCatchException(CommonProductActivity.this, e);
                        }
                    }
                }
            });

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The server time is synced on every start, not only the first.
        LauncherHelper.syncServerTime(this);
    }

    /**
     * While a bottom pop-up from bottomPopUpsUtil is showing, the clipboard keyword check is off;
     * otherwise the base class decides.
     */
    @Override
    protected boolean isCheckClipboradSearchKeyword() {
        return (bottomPopUpsUtil != null && bottomPopUpsUtil.isShowing()) ? false
                : super.isCheckClipboradSearchKeyword();
    }


    /**
     * Picks the top bar text. With a webTitle: the cgf come-from value shows webTitle, a search
     * URL in tmpUrl shows webTitle, any other URL shows the page title if it contains none of / =
     * ?, and no URL yet shows webTitle. Without a webTitle the page title is used under the same
     * character rule, and empty otherwise. Example: the title m.shop.example/item?id=1 contains /
     * and ? and becomes empty. With a webTitle and a non-search URL, an empty page title leaves
     * the text unchanged.
     */
    private void setTopBarTitle(WebView view, String title) {
        if (PriceUtil.isValidString(webTitle)) {
            if (PriceUtil.isValidString(comeFrom) && "come_from_app_cgf_product".equals(comeFrom)) {
                mTopBarText.setText(webTitle);
            } else {
                if (PriceUtil.isValidString(tmpUrl)) {
                    if (tmpUrl.contains("ai.m.taobao.com/search")
                            || tmpUrl.contains("fhsearch")) {
                        if (PriceUtil.isValidString(webTitle)) {
                            mTopBarText.setText(webTitle);
                        } else {
                            mTopBarText.setText("搜索结果-淘宝网");
                        }
                    } else {
                        if (PriceUtil.isValidString(title)) {
                            if (title.contains("/") || title.contains("=")
                                    || title.contains("?")) {
                                mTopBarText.setText("");
                            } else {
                                mTopBarText.setText(title);
                            }
                        }
                    }
                } else {
                    mTopBarText.setText(webTitle);
                }
            }
        } else {
            if (PriceUtil.isValidString(title)) {
                if (title.contains("/") || title.contains("=")
                        || title.contains("?")) {
                    mTopBarText.setText("");
                } else {
                    mTopBarText.setText(title);
                }
            } else {
                mTopBarText.setText("");
            }
        }
    }

    /**
     * Chooses how the first page is opened. With a Recommand the module picks the code table: 1
     * uses fixed codes, 2, 3, 8, 9 and 10 use dealSearchResultType, and all others use
     * dealProductType; each ends in dealGendangUrl. Without one, LQJType 2 with a channel code
     * fetches a unid only when webLink lacks one and isTbOrTmall accepts the mall. Otherwise
     * module 7 or fromType 1 always fetch, and the rest fetch only with a channel code, else load
     * webLink unchanged.
     */
    final void gendangJump() {
        if (recommand != null) {
            String productType = recommand.getProductType();
            if (moduleType == 1) {
                dealNinePointNineProductType(productType);
            } else if (moduleType == 2 || moduleType == 8) {
                dealSearchResultType(productType, moduleType);
            } else if (moduleType == 3) {
                dealSearchResultType(productType, moduleType);
            } else {
                if (moduleType == 9 || moduleType == 10) {
                    dealSearchResultType(productType, moduleType);
                } else {
                    dealProductType(productType);
                }
            }
        } else {
            if (LQJType == 2 && PriceUtil.isValidString(channelCode)) {
                if (!PriceUtil.isValidString(getUnid(webLink))) {
                    if (TaobaoUtil.getInstance().isTbOrTmall(sourceMall)) {
                        getEncryptionId(webLink, channelCode);
                    } else {
                        loadUrl(webLink);
                    }
                } else {
                    loadUrl(webLink);
                }
            } else {
                if (moduleType == 7 || fromType == 1) {
                    getEncryptionId(webLink, channelCode);
                } else {
                    if (PriceUtil.isValidString(channelCode)) {
                        getEncryptionId(webLink, channelCode);
                    } else {
                        loadUrl(webLink);
                    }
                }
            }
        }
    }

    /**
     * Maps product type to a code and type id: quasalia→27, lingquanjian→61, zhekou→83,
     * chaogaofan→85, anything else or empty→84. The quasalia code depends on searchSid and
     * userType; the lingquanjian code depends on userType.
     */
    private void dealSearchResultType(String productType, int moduleType) {
        if (PriceUtil.isValidString(productType)) {
            switch (productType) {
                case "quasalia":
                    // For quasalia, searchSid 5 or 14, or searchSid 0 with userType 998 or 999,
                    // selects getQuasaliaProductCode. Every other combination selects
                    // getNomalQuasaliaProductCode; for example searchSid 0 with userType 2 gets
                    // the Nomal code.
                    if (searchSid == 5 || searchSid == 14) {
                        dealGendangUrl(ProductCodeUtil.getQuasaliaProductCode(moduleType), "27");
                    } else {
                        if (searchSid == 0) {
                            if (userType == 998 || userType == 999) {
                                dealGendangUrl(ProductCodeUtil.getQuasaliaProductCode(moduleType), "27");
                            } else {
                                dealGendangUrl(ProductCodeUtil.getNomalQuasaliaProductCode(moduleType), "27");
                            }
                        } else {
                            dealGendangUrl(ProductCodeUtil.getNomalQuasaliaProductCode(moduleType), "27");
                        }
                    }
                    break;
                case "lingquanjian":
                    // userType 0 or 1 gets the outside code, 996 gets the SQ code, and anything
                    // else gets the plain code.
                    if (userType == 0 || userType == 1) {
                        dealGendangUrl(ProductCodeUtil.getLQJOutsideProductCode(moduleType), "61");
                    } else if (userType == 996) {
                        dealGendangUrl(ProductCodeUtil.getLQJSQProductCode(moduleType), "61");
                    } else {
                        dealGendangUrl(ProductCodeUtil.getLQJProductCode(moduleType), "61");
                    }
                    break;
                case "zhekou":
                    dealGendangUrl(ProductCodeUtil.getDiscountProductCode(moduleType), "83");
                    break;
                case "chaogaofan":
                    dealGendangUrl(ProductCodeUtil.getChaoGaoFanProductCode(moduleType), "85");
                    break;
                default:
                    dealGendangUrl(ProductCodeUtil.getNomalQuasaliaProductCode(moduleType), "84");
                    break;
            }
        } else {
            dealGendangUrl(ProductCodeUtil.getNomalQuasaliaProductCode(moduleType), "84");
        }
    }

    /**
     * Module 1 uses fixed codes that do not depend on moduleType. An empty or unknown type falls
     * back to m with type id 84.
     */
    private void dealNinePointNineProductType(String productType) {
        if (PriceUtil.isValidString(productType)) {
            switch (productType) {
                case "quasalia":
                    dealGendangUrl("m", "27");
                    break;
                case "lingquanjian":
                    dealGendangUrl("qp", "61");
                    break;
                case "zhekou":
                    dealGendangUrl("np", "83");
                    break;
                case "chaogaofan":
                    dealGendangUrl("rp", "85");
                    break;
                default:
                    dealGendangUrl("m", "84");
                    break;
            }
        } else {
            dealGendangUrl("m", "84");

        }
    }

    /**
     * Codes depend on whether the item came from category position 0 or any other position. For
     * example, zhekou gives ka/50 at position 0 and nu/38 elsewhere, and an unknown type gives
     * r/46 or ru/35.
     */
    private void dealProductType(String productType) {
        if (categoryPosition == 0) {
            if ("zhekou".equals(productType)) {
                dealGendangUrl("ka", "50");
            } else if ("lingquanjian".equals(productType)) {
                dealGendangUrl("ic", "49");
            } else if ("quasalia".equals(productType)) {
                dealGendangUrl("mc", "84");
            } else {
                dealGendangUrl("r", "46");
            }
        } else {
            if ("zhekou".equals(productType)) {
                dealGendangUrl("nu", "38");
            } else if ("lingquanjian".equals(productType)) {
                dealGendangUrl("qu", "37");
            } else if ("quasalia".equals(productType)) {
                dealGendangUrl("mu", "40");
            } else {
                dealGendangUrl("ru", "35");
            }
        }
    }

    /**
     * When the mall name contains any of the four shop markers, the page goes through
     * getEncryptionId with channelCode if present, else productCode, and productTypeId is not
     * used. Any other mall, or none, builds a tracking URL through GendanManager, where a numeric
     * channelCode replaces productTypeId: "72" turns 84 into 72, while "ab" keeps 84. That path
     * posts a click record even when the tracking URL is empty and nothing loads.
     */
    private void dealGendangUrl(String productCode, String productTypeId) {
        if (PriceUtil.isValidString(sourceMall)) {
            if (sourceMall.contains("taobao") || sourceMall.contains("tmall") || sourceMall.contains("淘宝") || sourceMall.contains("天猫")) {
                String productChannel = "";
                if (PriceUtil.isValidString(channelCode)) {
                    productChannel = channelCode;
                } else {
                    productChannel = productCode;
                }
                getEncryptionId(webLink, productChannel);
            } else {
                if (PriceUtil.isValidString(channelCode) && PriceUtil.isNumeric(channelCode)) {
                    productTypeId = channelCode;
                }
                String gendangUrl = GendanManager.getInstance(this).getGendanUrl(productTypeId, webLink);
                if (PriceUtil.isValidString(gendangUrl)) {
                    // popType 66 loads the promotion URL unchanged, or nothing when it is empty.
                    // popType 2 wraps the promotion URL instead of webLink. Any other type loads
                    // the tracking URL built from webLink.
                    if (recommand != null) {
                        int popType = PopTypeUtil.getPopType(recommand, true);
                        String productUrl = recommand.getAppPromotionUrl();
                        if (popType == 66) {
                            if (PriceUtil.isValidString(productUrl)) {
                                loadUrl(productUrl);
                            }
                        } else if (popType == 2) {
                            loadUrl(GendanManager.getInstance(this).getGendanUrl(productTypeId, productUrl));
                        } else {
                            loadUrl(gendangUrl);
                        }
                    } else {
                        loadUrl(gendangUrl);
                    }
                }
                getEncryptionIdForRecord();
            }
        } else {
            if (PriceUtil.isValidString(channelCode) && PriceUtil.isNumeric(channelCode)) {
                productTypeId = channelCode;
            }
            String gendangUrl = GendanManager.getInstance(this).getGendanUrl(productTypeId, webLink);
            if (PriceUtil.isValidString(gendangUrl)) {
                if (recommand != null) {
                    int popType = PopTypeUtil.getPopType(recommand, true);
                    String productUrl = recommand.getAppPromotionUrl();
                    if (popType == 66) {
                        if (PriceUtil.isValidString(productUrl)) {
                            loadUrl(productUrl);
                        }
                    } else if (popType == 2) {
                        loadUrl(GendanManager.getInstance(this).getGendanUrl(productTypeId, productUrl));
                    } else {
                        loadUrl(gendangUrl);
                    }
                } else {
                    loadUrl(gendangUrl);
                }
            }

            getEncryptionIdForRecord();
        }
    }

    /**
     * isUseNewData picks the bar data source. Offline, the bar is hidden unless bottomTipNewUtil
     * shows its own fullscreen no-network state, and the page loading view switches to no-network
     * only if it is still visible.
     */
    private void getProductDetailInfo() {
        if (NetUtil.isNetworkAvailable(this)) {
            if (isUseNewData) {
                getNewProductDetailInfo();
            } else {
                getOldProductDetailInfo();
            }
        } else {
            if (bottomTipNewUtil != null && !bottomTipNewUtil.showFullscreenNoNetwork()) {
                bottomTipNewUtil.setPopupShown(true);
                mRlProductBar.setVisibility(View.GONE);
            }

            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.showNoNetwork();
            }
        }
    }

    /**
     * Needs both recommandId and sourceType; without them the bar is set up from local data by
     * initBottomBarWithNoNetIface.
     */
    private void getNewProductDetailInfo() {
        if (PriceUtil.isValidString(recommandId) && PriceUtil.isValidString(sourceType)) {
            RequestParams params = new RequestParams();
            params.put("id", recommandId);
            params.put("sourceType", sourceType);
            HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getGoodBarUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        if (PriceUtil.hasBytes(responseBody)) {
                            String result = new String(responseBody);
                            if (PriceUtil.isValidString(result)) {
                                Logger.debug("getGoodBar onSuccess:" + result);
                                ProductDetailInfo detailInfo = JsonUtil.fromJson(result, ProductDetailInfo.class);
                                if (detailInfo != null) {
                                    Recommand recommandTmp = detailInfo.getGood();
                                    // bottomTip is replaced even when the response has no bar
                                    // data, and totalMs takes the new-data total that
                                    // dealCountdown reads later.
                                    bottomTip = detailInfo.getBottomBar();
                                    totalMs = detailInfo.getTotalMs();

                                    if (recommandTmp != null) {
                                        recommand = recommandTmp;
                                        // The returned product is given the id that was used for
                                        // the request before its promotion URL is adjusted.
                                        recommand.setID(recommandId);
                                        recommand = (Recommand) PopTypeUtil.adjustPromotionUrl(recommand);
                                        if (bottomTipNewUtil != null) {
                                            bottomTipNewUtil.updateData(bottomTip, recommand, isUseNewData, totalMs);
                                        } else {
                                            mRlProductBar.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (bottomTipNewUtil != null) {
                                            bottomTipNewUtil.updateData(bottomTip, null, isUseNewData, totalMs);
                                        } else {
                                            mRlProductBar.setVisibility(View.GONE);
                                        }
                                    }
                                    // A parsed response ends here; only an empty body, empty text
                                    // or unparsable JSON reaches the close below.
                                    return;
                                }
                            }
                        }
                        if (bottomTipNewUtil != null) {
                            bottomTipNewUtil.close();
                        } else {
                            mRlProductBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AnalyticsUtil.reportTryCatchException(CommonProductActivity.this, e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // A failed request resets the bar, while an empty response closes it.
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.reset();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }

                    PriceUtil.logBytes("getGoodBar,onFailure:", responseBody);
                }
            });
        } else {
            initBottomBarWithNoNetIface();
        }
    }

    /**
     * Needs recommandId and sid. sid only comes from a BottomTip, so a Recommand entry that
     * switched to old data always falls to initBottomBarWithNoNetIface. A missing user id is sent
     * as a fixed placeholder uid.
     */
    private void getOldProductDetailInfo() {
        if (PriceUtil.isValidString(recommandId) && PriceUtil.isValidString(sid)) {
            RequestParams params = new RequestParams();
            params.put("cid", recommandId);
            params.put("sid", sid);
            params.put("bid", brandID);
            String userId = mSession.getUserId();
            params.put("uid", PriceUtil.isValidString(userId) ? userId : "947");
            HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getCommonProductDetailUrl(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (PriceUtil.hasBytes(responseBody)) {
                        String result = new String(responseBody);
                        if (PriceUtil.isValidString(result)) {
                            Logger.debug("getCommonGetProductDetailinfo onSuccess:" + result);
                            ProductDetailInfo detailInfo = JsonUtil.fromJson(result, ProductDetailInfo.class);
                            if (detailInfo != null) {
                                Recommand recommandTmp = detailInfo.getProductInfo();
                                bottomTip = detailInfo.getBottomBar();
                                countDown = detailInfo.getCountDown();
                                // Old data carries the countdown inside countDown. Without one,
                                // totalMs keeps its earlier value.
                                if (countDown != null) {
                                    totalMs = countDown.getTotalMS();
                                }
                                if (recommandTmp != null) {
                                    recommand = recommandTmp;
                                    recommand.setID(recommandId);
                                    recommand.setBrandID(brandID);
                                    recommand = (Recommand) PopTypeUtil.adjustPromotionUrl(recommand);
                                    if (bottomTipNewUtil != null) {
                                        bottomTipNewUtil.updateData(bottomTip, recommand, isUseNewData, totalMs);
                                    } else {
                                        mRlProductBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (bottomTipNewUtil != null) {
                                        bottomTipNewUtil.updateData(bottomTip, null, isUseNewData, totalMs);
                                    } else {
                                        mRlProductBar.setVisibility(View.GONE);
                                    }
                                }
                                return;
                            }
                        }
                    }
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.close();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    if (bottomTipNewUtil != null) {
                        bottomTipNewUtil.reset();
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                    PriceUtil.logBytes("getProduceStatus,onFailure:", responseBody);
                }
            });
        } else {
            initBottomBarWithNoNetIface();
        }
    }

    /**
     * Fills the bar without a detail response. When the pop-up is disabled
     * (onLoadingSubmitBtnClick sets this) and the network is up: a BottomTip with show 0 and flag
     * "1" only refreshes the bar as hidden, any other tip shows the dialog, and modules 2, 3, 9
     * and 10 push recommand as old data. Offline the bar is hidden. When not disabled, the current
     * recommand is marked not sold out, with status and statusExt set to 3, and pushed.
     */
    private void initBottomBarWithNoNetIface() {
        if (bottomTipNewUtil != null) {
            if (bottomTipNewUtil.isPopupDisabled()) {
                if (NetUtil.isNetworkAvailable(this)) {
                    if (bottomTip != null) {
                        if (bottomTip.getShow() == 0 && bottomTip.getNotShowPopAnimationView() != null &&
                                "1".equals(bottomTip.getNotShowPopAnimationView())) {
                            bottomTipNewUtil.refreshBottomBar(false);
                        } else {
                            bottomTipNewUtil.showDialog();
                        }
                    }
                    if (moduleType == 2 || moduleType == 3 || moduleType == 9 || moduleType == 10) {
                        bottomTipNewUtil.updateData(null, recommand, false, "");
                    }
                } else {
                    mRlProductBar.setVisibility(View.GONE);
                }
            } else {
                if (recommand != null) {
                    recommand.setIsSoldOut("False");
                    recommand.setStatus(3);
                    recommand.setStatusExt(3);
                    bottomTipNewUtil.updateData(null, recommand, false, "");
                }
            }
        } else {
            mRlProductBar.setVisibility(View.GONE);
        }
    }

    /**
     * The requested visibility only applies while the bar is in its expanded state with neither
     * the red packet tip nor a pop-up showing; otherwise the bar is refreshed as hidden. The
     * bottom margin is recomputed in both cases.
     */
    private void setShowBottomBar(boolean bool) {
        if (bottomTipNewUtil != null) {
            if (bottomTipNewUtil.isExpandedState() && !bottomTipNewUtil.isRedPacketTipShown()
                    && !bottomTipNewUtil.isShowingPopUp()) {
                bottomTipNewUtil.refreshBottomBar(bool);
            } else {
                bottomTipNewUtil.refreshBottomBarWithState(false);
            }
            bottomTipNewUtil.adjustBottomMargin();
        }
    }

    /**
     * Runs after initializeData because initStatusBarFix and the title alpha read
     * mIsTransparentTopBar. The search bar shows when webLink has the parameter looked up under
     * the lowercased key enabletopsearchbar, and that parameter's value becomes the initial
     * keyword.
     */
    private void initilizeTopBar() {
        initStatusBarFix();
        mRlTopBar = (RelativeLayout) findViewById(com.quasalia.R.id.rlTopBar);
        mTopBarClose = (RelativeLayout) findViewById(com.quasalia.R.id.mTopBarClose);
        mTopBarClose.setOnClickListener(this);
        mIvTopBarClose = (ImageView) findViewById(com.quasalia.R.id.iv_top_bar_close);
        mTopBarBack = (RelativeLayout) findViewById(com.quasalia.R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mIvTopBarBack = (ImageView) findViewById(com.quasalia.R.id.iv_top_bar_back);
        mTopBarRight = (RelativeLayout) findViewById(com.quasalia.R.id.mTopBarRight);
        mTopBarRight.setVisibility(View.GONE);
        mIvTopBarRight = (ImageView) findViewById(com.quasalia.R.id.iv_top_bar_right);
        mTopBarText = (TextView) findViewById(com.quasalia.R.id.mTopBarText);
        // A transparent bar starts with the title fully faded out.
        mTopBarText.setAlpha(mIsTransparentTopBar ? 0.0f : 1.0f);
        mTopBarTextRight = (TextView) findViewById(com.quasalia.R.id.mTopBarTextRight);
        mTopBarViewOrder = (TextView) findViewById(com.quasalia.R.id.mTopBarTvViewOrder);
        mTopBarRight.setOnClickListener(this);
        mTopBarTextRight.setOnClickListener(this);
        mTopBarViewOrder.setOnClickListener(this);
        mTopBarSearchRL = (RelativeLayout) findViewById(com.quasalia.R.id.mTopBarSearchRL);
        mTopBarSearchEt = (EditText) findViewById(com.quasalia.R.id.mTopBarSearchEt);
        mTopBarCollect = (ImageButton) findViewById(com.quasalia.R.id.mTopBarCollect);
        mTopBarCollect.setOnClickListener(this);
        final String enableSearchBar = UrlParamUtil
                .getUrlParams(webLink).get("enableTopSearchBar".trim().toLowerCase());
        if (enableSearchBar != null) {
            setISShowSearchBar(true, enableSearchBar);
        } else {
            setISShowSearchBar(false, null);
        }
        // Tapping the field opens the native search page instead of editing in place. It passes
        // the URL keyword and whatever search config the page has set.
        mTopBarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openSearchTaobaoWithDefaults(CommonProductActivity.this, getSearchKeyword(enableSearchBar),
                        "h5_page", h5NativeSearchConfig, 0, false);
            }
        });
        // Applied after the search bar setup, using the same getTopBarAble rule on webLink as
        // initializeData.
        switchTopbar(AdJumpHandler.getInstance().getTopBarAble(webLink));
    }

    /**
     * Only acts with a transparent top bar on KitKat or later, and gives the spacer the status bar
     * height. When StatusBarUtil.isMiui or isFlyme holds, or on API 23 and later, the spacer is
     * white at alpha 0 (STATUS_BAR_WHITE). Elsewhere the window is made translucent and the spacer
     * is tinted at alpha 0.5 (STATUS_BAR_FIX_COLOR).
     */
    private void initStatusBarFix() {
        mStatusBarFix = findViewById(com.quasalia.R.id.status_bar_fix);
        if (mIsTransparentTopBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusHeight = com.andview.refreshview.d.b.e(this);
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusHeight);
            mStatusBarFix.setLayoutParams(lllp);
            if (StatusBarUtil.isMiui() || StatusBarUtil.isFlyme() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, com.qiyu.R.color.white));
                mStatusBarFix.setAlpha(0.0f);
                mStatusBarColor = STATUS_BAR_WHITE;
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, com.quasalia.R.color.status_bar_fix_color));
                mStatusBarFix.setAlpha(0.5f);
                mStatusBarColor = STATUS_BAR_FIX_COLOR;
            }
        }
    }

    /**
     * Status 0 gives the opaque bar: white background, regular icons, visible title and a fully
     * opaque spacer. Any other value gives the transparent bar: white icon set, hidden title, and
     * a spacer at alpha 0.5 or 0 depending on the mode chosen in initStatusBarFix.
     */
    private void switchTopbar(int setTopBarStatus) {
        final boolean status = setTopBarStatus != 0;

        setTopBarBackground(status);
        mTopBarText.setAlpha(status ? 0.0f : 1.0f);
        if (!status) {
            mStatusBarFix.setAlpha(1.0f);
        } else {
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha(0.5f);
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(0.0f);
            }
        }
    }

    /**
     * true shows the transparent background and the white icon views; false shows the white
     * background and the regular icon views. After the call, each regular/white pair has exactly
     * one view visible.
     */
    public void setTopBarBackground(boolean status) {
        mRlTopBar.setBackgroundResource(status ? R.color.transparent : com.qiyu.R.color.white);
        mIvTopBarBack.setVisibility(status ? View.GONE : View.VISIBLE);
        mIvTopBarBackWhite.setVisibility(status ? View.VISIBLE : View.GONE);
        mIvTopBarClose.setVisibility(status ? View.GONE : View.VISIBLE);
        mIvTopBarCloseWhite.setVisibility(status ? View.VISIBLE : View.GONE);
        mIvTopBarRight.setVisibility(status ? View.GONE : View.VISIBLE);
        mIvTopBarRightWhite.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the visibility and the initial keyword. An empty keyword, or "blank", leaves the field
     * empty with the hint set.
     */
    public void setISShowSearchBar(boolean status, String searchKeyword) {
        mTopBarSearchRL.setVisibility(status ? View.VISIBLE : View.GONE);
        mTopBarSearchEt.setText(getSearchKeyword(searchKeyword));
    }

    /**
     * A value that reads "blank" after trimming, lowercasing and removing double quotes becomes
     * empty; for example, a padded, quoted, upper-case BLANK becomes "". Whenever the result is
     * empty, the search hint is set on the field as a side effect.
     */
    @NonNull
    private String getSearchKeyword(String searchKeyword) {
        if (PriceUtil.isValidString(searchKeyword)) {
            String filterKeyword = searchKeyword.trim().toLowerCase().replaceAll("\"", "");
            if ("blank".equals(filterKeyword)) {
                searchKeyword = "";
            }
        } else {
            searchKeyword = "";
        }

        if (!PriceUtil.isValidString(searchKeyword)) {
            HintUtil.setSearchHint(Session.newInstance(mContext), mTopBarSearchEt, getResources().getString(com.quasalia.R.string.quasalia_search_hint));
        }

        return searchKeyword;
    }

    public void setISShowCollceted(boolean status, boolean isCollected) {
        mTopBarCollect.setVisibility(status ? View.VISIBLE : View.GONE);
        mTopBarCollect.setImageResource(isCollected ? com.quasalia.R.drawable.btn_collect_selected
                : com.quasalia.R.drawable.btn_collect_selector);
    }

    /**
     * Decides whether the bottom bar shows after a page finishes. With no back history it shows.
     * With history, no redirect, or fewer than three strHttp pieces, it shows only for URLs
     * containing trackid=. With a redirect and at least three strHttp pieces, a URL containing any
     * non-empty piece of strHttp shows it. Failing that, the same test runs on strHttps when it
     * has three or more pieces, else trackid= decides. When no piece matches, the bar is left as
     * it is.
     */
    private void dealWebViewCanGoBack(String url) {
        if (PriceUtil.isValidString(url) && mWebView != null) {
            if (mWebView.canGoBack()) {
                if (isHasRedirect) {
                    if (strHttp != null && (strHttp.length - 1) > 1) {
                        for (int i = 0; i < strHttp.length; i++) {
                            if (PriceUtil.isValidString(strHttp[i]) && url.contains(strHttp[i])) {
                                setShowBottomBar(true);
                                return;
                            }
                        }
                        if (strHttps != null && (strHttps.length - 1) > 1) {
                            for (int i = 0; i < strHttps.length; i++) {
                                if (PriceUtil.isValidString(strHttps[i]) && url.contains(strHttps[i])) {
                                    setShowBottomBar(true);
                                    return;
                                }
                            }
                        } else {
                            if (url.contains("trackid=")) {
                                setShowBottomBar(true);
                            } else {
                                setShowBottomBar(false);
                            }
                        }
                    } else {
                        if (url.contains("trackid=")) {
                            setShowBottomBar(true);
                        } else {
                            setShowBottomBar(false);
                        }
                    }
                } else {
                    if (url.contains("trackid=")) {
                        setShowBottomBar(true);
                    } else {
                        setShowBottomBar(false);
                    }
                }
            } else {
                setShowBottomBar(true);
            }
        }
    }

    private boolean isRedirect(String url) {
        if (PriceUtil.isValidString(url)) {
            newUrl = android.net.Uri.decode(url);
            strHttp = newUrl.split("http");
            if (strHttp != null && (strHttp.length - 1) > 1) {
                return true;
            } else {
                strHttps = newUrl.split("https");
                if (strHttps != null && (strHttps.length - 1) > 1) {
                    return true;
                } else {
                    if (newUrl.contains("trackid=")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.quasalia.R.id.mTopBarClose:
                // The close button leaves the page at once, releasing the bottom bar first. The
                // back button instead steps through WebView history.
                if (bottomTipNewUtil != null) {
                    bottomTipNewUtil.release();
                }
                finish();
                break;

            case com.quasalia.R.id.mTopBarBack:
                back();
                break;

            case com.quasalia.R.id.mTopBarCollect:
                Drawable selected = getResources().getDrawable(com.quasalia.R.drawable.btn_collect_selected);
                Drawable selector = getResources().getDrawable(com.quasalia.R.drawable.btn_collect_selector);
                Drawable currentDr = mTopBarCollect.getDrawable();
                if (currentDr.equals(selected)) {
                    Logger.debug("topbar: selected");
                }
                if (currentDr.equals(selector)) {
                    Logger.debug("topbar: selected");
                }
                // Toggling uses the URL currently shown rather than webLink, and the returned
                // status text becomes curStatus.
                CollectionHelper.toggleCollection(this, mWebView.getUrl(), mTopBarCollect, new TextListener() {
                    @Override
                    public void onText(String curStatus) {
                        if (PriceUtil.isValidString(curStatus)) {
                            CommonProductActivity.this.curStatus = curStatus;
                        }
                    }
                });
                break;

            case com.quasalia.R.id.mTopBarRight:
                if (bottomMenuDialog != null) {
                    // The share menu gets the product share when recommand is known, otherwise
                    // null.
                    bottomMenuDialog.showShareMenu(getSpecialShare(), "商品详情页", mWebViewClient, null);
                }
                break;
            case com.quasalia.R.id.mTopBarTextRight:
                refresh();
                break;
            // The menu refresh reloads only with a network, then hides a loading view that is
            // still showing. The menu closes either way.
            case com.quasalia.R.id.imgBtnRefresh:
                addUmeng("刷新");
                if (NetUtil.isNetworkAvailable(this)) {
                    refresh();
                    if (mLoadingView != null && mLoadingView.isShown()) {
                        mLoadingView.hideView();
                    }
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismissDialog();
                }
                break;
            case com.quasalia.R.id.imgBtnReport:
                addUmeng("举报");
                // Reporting is only offered for old-data products with a known recommand and id.
                if (!isUseNewData) {
                    if (recommand != null && PriceUtil.isValidString(recommandId) && PriceUtil.isValidString(brandID)) {
                        String url = ApiConfig.getInstance().getReportUrl(recommandId, mSession.getDeviceId(), brandID);
                        String title = getString(com.quasalia.R.string.inform_title);
                        PageNavigator.openInform(this, url, title);
                    }
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismissDialog();
                }
                break;
            case com.quasalia.R.id.mTopBarTvViewOrder:
                AnalyticsUtil.onEvent(CommonProductActivity.this, AnalyticsUtil.viewOrders);
                UmsAnalytics.onEvent(CommonProductActivity.this, AnalyticsUtil.viewOrders);
                String orderUrl = ApiConfig.getInstance().getMyOrderUrl(mContext);
                PageNavigator.openMyOrder(mContext, orderUrl, "我的订单");
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the bottom bar's H5 dialog when it is expanded in fullscreen mode and already has a
     * URL. Returns whether a reload happened.
     */
    private boolean isRefreshGeneralVoucherUrl() {
        boolean isRefresh = false;
        if (bottomTipNewUtil != null && bottomTipNewUtil.isExpanded()
                && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullscreen
                && bottomTipNewUtil.getH5DialogWebView() != null
                && PriceUtil.isValidString(bottomTipNewUtil.getH5DialogWebView().getUrl())) {
            bottomTipNewUtil.getH5DialogWebView().reload();
            isRefresh = true;
        }
        return isRefresh;
    }

    /**
     * Resumes the WebView and forwards a pending refresh request for the previous page, once and
     * never on the first resume. It then sends the page a reload message: 1 when
     * isAppProcessRunning holds, else 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideLoading();
        }
        if (!isFirstEnter && needRefreshPrePage > 0) {
            jsInterface.notifyNeedRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
            needRefreshPrePage = 0;
            needRefreshPrePageURL = null;
        }
        isFirstEnter = false;

        Logger.debug("TabNine===>isBackground:" + LauncherHelper.isAppProcessRunning(mActivity));

        if (LauncherHelper.isAppProcessRunning(mActivity)) {
            WebViewJsCaller.sendReloadMessage(mWebView, 1);
        } else {
            WebViewJsCaller.sendReloadMessage(mWebView, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each time the page leaves the foreground, the WebView is paused and the KeplerUtil
        // dialog dismissed.
        mWebView.onPause();
        KeplerUtil.getInstance().dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void refresh() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private Share getSpecialShare() {
        if (recommand == null) {
            return null;
        }
        if (share == null) {
            share = new Share();
        }
        share.shareTitle = recommand.getShareTitle();
        share.shareContent = recommand.getShareContent();
        share.shareUrl = recommand.getShareUrl();
        share.shareWeiboContent = share.shareTitle + share.shareUrl;
        share.shareImageUrl = recommand.getImgUrl();
        return share;
    }

    /**
     * Does nothing without a network. Otherwise it records the URL and recomputes isHasRedirect
     * and the split fields for any non-null URL. It then passes everything TaobaoUtil.showH5Page
     * needs to decide how to show the URL. An empty URL leaves nothing to load, so a loading view
     * still in state 1 is hidden.
     */
    public void loadUrl(String webUrl) {
        if (NetUtil.checkNetwork(this, true)) {
            firstWebLink = webUrl;
            if (webUrl != null && webUrl.contains(firstWebLink)) {
                isHasRedirect = isRedirect(webUrl);
            }
            chaoGaoFanUrl = webUrl;
            TaobaoUtil.getInstance().showH5Page(mActivity, mWebView, mWebViewClient, mWebChromeClient, encryptionWithChannel,
                    mallProductID, moduleType, 1, webUrl, mLoadingView, sourceMall, pid, productType, isGaoYong, isActiveTb, channelCode, openDetailType);
            if (!PriceUtil.isValidString(webUrl)) {
                if (mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getLoadingViewStatus() == 1) {
                    mLoadingView.hideView();
                }
            }
        }
    }

    /**
     * Steps back in WebView history when it can, then shows the close button so the user can leave
     * in one tap. isCanGoBack lets a later tdjconver page start finish the activity. With no
     * history, the bottom bar is released and the activity finishes.
     */
    public void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            isCanGoBack = true;
            Logger.debug("backurl:" + mWebView.getUrl());
            mTopBarClose.setVisibility(View.VISIBLE);
            KeyboardUtil.hideKeyboard(CommonProductActivity.this);
        } else {
            if (bottomTipNewUtil != null) {
                bottomTipNewUtil.release();
            }
            finish();
        }
    }

    /**
     * Retry from the loading view or the fullscreen bottom bar. It reruns the first navigation,
     * then disables the pop-up so that initBottomBarWithNoNetIface takes its re-show branch. It
     * also refetches the bar data and resubmits the product id unless an earlier submit succeeded.
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        gendangJump();
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.setPopupDisabled(true);
        }
        getProductDetailInfo();
        submitUseridAndProductId();
    }

    @SuppressLint("HandlerLeak")
    private Handler closeViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                int what = msg.what;
                switch (what) {
                    case 33: {
                        int displayMode = msg.arg1;
                        String param = (String) msg.obj;

                        // Display mode 1 hides the bottom dialog and keeps the page open.
                        if (displayMode == 1) {
                            try {
                                if (!isFinishing()) {
                                    if (bottomTipNewUtil != null) {
                                        bottomTipNewUtil.hideDialog();
                                    }
                                }
                                break;
                            } catch (Exception e) {
                                // fall through and report the failure to the page
                            }
                        } else {
                            try {
                                if (displayMode == 2) {
                                    if (!isFinishing()) {
                                        finish();
                                    }
                                }
                                break;
                            } catch (Exception e) {
                                // fall through and report the failure to the page
                            }
                        }

                        // only reached when closing failed
                        if (PriceUtil.isValidString(param) && isJsCallbackName(param)) {
                            // The callback name passes JS_CALLBACK_NAME before it is put into a
                            // javascript: URL. The reply is a BaseH5Entity with rt 2 and a fail
                            // message, serialised by Gson.
                            BaseH5Entity closeViewEntity = new BaseH5Entity();
                            closeViewEntity.setRt(2);
                            closeViewEntity.setMsg("fail");
                            Gson gson = new Gson();
                            String jsonResult = gson.toJson(closeViewEntity);
                            if (h5DialogWebView != null) {
                                h5DialogWebView.loadUrl("javascript:" + param + "(" + jsonResult
                                        + ")");
                            } else {
                                if (bottomBarh5DialogWebView != null) {
                                    bottomBarh5DialogWebView.loadUrl("javascript:" + param + "("
                                            + jsonResult + ")");
                                } else {
                                    if (mWebView != null) {
                                        mWebView.loadUrl("javascript:" + param + "(" + jsonResult
                                                + ")");
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 34: {
                        int hasRight = msg.arg2;
                        int hasLeft = msg.arg1;
                        String param1 = (String) msg.obj;
                        // Only the left type drives switchTopbar, and a repeated type is ignored.
                        if (hasLeft != curTopbarType) {
                            curTopbarType = hasLeft;
                            switchTopbar(hasLeft);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Bottom bar callbacks. dealCountdown uses totalMs as already set on the new-data path and
     * takes it from countDown on the old path, hiding the label when there is none.
     * popDialogStatus hides the collect button while a half or full dialog is open, and in
     * full-dialog mode also the title. It touches the collect button only once curStatus is known.
     * Retry is forwarded only from fullscreen mode.
     */
    private BottomTipNewUtil.BottomTipCallback bottomTipCallBack = new BottomTipNewUtil.BottomTipCallback() {

        @Override
        public void dealCountdown(TextView tv_hour) {
            if (isUseNewData) {
                CommonProductActivity.this.dealCountdown(tv_hour);
            } else {
                if (countDown != null) {
                    totalMs = countDown.getTotalMS();
                    CommonProductActivity.this.dealCountdown(tv_hour);
                } else {
                    tv_hour.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void dealActivityEnd() {
            showEndDialog();
        }

        @Override
        public void popDialogStatus(boolean popState, int displayMode) {
            if (displayMode == BottomTipNewUtil.modeHalfDialog) {
                if (PriceUtil.isValidString(curStatus)) {
                    mTopBarCollect.setVisibility(popState ? View.GONE : View.VISIBLE);
                }
            } else if (displayMode == BottomTipNewUtil.modeFullDialog) {
                mTopBarText.setVisibility(popState ? View.GONE : View.VISIBLE);
                if (PriceUtil.isValidString(curStatus)) {
                    mTopBarCollect.setVisibility(popState ? View.GONE : View.VISIBLE);
                }
            }
        }

        @Override
        public void onLoadingSubmitBtnClick(int displayMode) {
            if (displayMode == BottomTipNewUtil.modeFullscreen) {
                CommonProductActivity.this.onLoadingSubmitBtnClick();
            }
        }

    };

    /**
     * Before a pop-up loads: half dialog hides the right text and the collect button, full dialog
     * also hides the title, and fullscreen turns the right text into a refresh label while hiding
     * title and collect button.
     */
    private BottomTipAnimCallback mBottomtipAnimCallBack = new BottomTipAnimCallback() {
        @Override
        public void onBeforeLoad(int displayMode) {
            if (displayMode == BottomTipNewUtil.modeHalfDialog) {
                mTopBarTextRight.setVisibility(View.GONE);
                mTopBarCollect.setVisibility(View.GONE);
            } else if (displayMode == BottomTipNewUtil.modeFullDialog) {
                mTopBarTextRight.setVisibility(View.GONE);
                mTopBarText.setVisibility(View.GONE);
                mTopBarCollect.setVisibility(View.GONE);
            } else if (displayMode == BottomTipNewUtil.modeFullscreen) {
                mTopBarTextRight.setVisibility(View.VISIBLE);
                if (mTopBarTextRight != null) {
                    mTopBarTextRight.setText("刷新");
                }
                mTopBarText.setVisibility(View.GONE);
                mTopBarCollect.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Menu choices are logged under one event id, with the choice as the single map value.
     */
    private void addUmeng(String operationName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("选择", operationName);
        AnalyticsUtil.onEvent(CommonProductActivity.this, "spxq_sgd", map);
    }

    /**
     * Fetches the user's unid string with the session token. encryptionWithChannel becomes that
     * string followed by productCode, so u123 and m give u123m. That value replaces the unid token
     * in url, and the result is loaded. A launch Recommand without a cash gift and with popType 2
     * loads its promotion URL with the same replacement instead. Clicks are recorded when
     * TaobaoUtil.isOpenTbRecord is false, and always with a cash gift.
     */
    private void getEncryptionId(final String url, final String productCode) {
        if (NetUtil.checkNetwork(this, true)) {
            // With the bottom bar expanded, the page loading view is hidden before the request
            // starts.
            if (bottomTipNewUtil != null && bottomTipNewUtil.isExpanded()) {
                mLoadingView.hideView();
            }
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(CommonProductActivity.this).getToken();
            HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getUnidUrl(), params, token, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (PriceUtil.hasBytes(responseBody)) {
                        mLoadingView.hideView();
                        String result = new String(responseBody);
                        if (PriceUtil.isValidString(result)) {
                            Logger.debug("responseInfo.result" + result);
                            LoginResult loginResult = JsonUtil.fromJson(result, LoginResult.class);
                            if (loginResult != null) {
                                encryptionId = loginResult.getUnidstring();
                                encryptionWithChannel = encryptionId + (productCode != null ? productCode : "");

                                if (mWebViewClient != null && PriceUtil.isValidString(encryptionId) && PriceUtil.isValidString(productCode)) {
                                    // The web client receives the id and the channel only when
                                    // both are non-empty.
                                    mWebViewClient.setUnidAndChannel(encryptionId, productCode);
                                }

                                chaoGaoFanUrl = StringUtils.replaceTokenReg(url, "unid", encryptionWithChannel);
                                Logger.debug("chaoGaoFanUrl:" + chaoGaoFanUrl);
                                if (mTmpRecomand != null) {
                                    if (!mTmpRecomand.isHasCashGift()) {
                                        int popType = PopTypeUtil.getPopType(mTmpRecomand, true);
                                        String productUrl = mTmpRecomand.getAppPromotionUrl();
                                        Logger.debug("appPromotionUrl:" + productUrl);
                                        if (popType == 2) {
                                            chaoGaoFanUrl = StringUtils.replaceTokenReg(productUrl, "unid", encryptionWithChannel);
                                            loadUrl(chaoGaoFanUrl);
                                        } else {
                                            loadUrl(chaoGaoFanUrl);
                                        }
                                    } else {
                                        loadUrl(chaoGaoFanUrl);
                                    }
                                } else {
                                    loadUrl(chaoGaoFanUrl);
                                }

                                if (PriceUtil.isValidString(chaoGaoFanUrl)) {
                                    origin = GendanManager.getParaNameValue(chaoGaoFanUrl, "originfortrack");
                                }
                                if (!TaobaoUtil.getInstance().isOpenTbRecord(mActivity, sourceMall, productType)) {
                                    recordClickData();
                                } else if (hasCashGift) {
                                    recordClickData();
                                }
                                return;
                            }
                        }
                    }
                    // An empty body, empty text or unparsable JSON is handled as a failure with no
                    // throwable.
                    onFailure(statusCode, headers, responseBody, null);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // The failure screen appears only while the WebView has no URL yet, so a page
                    // already shown stays. The bar stays visible only when expanded in fullscreen
                    // mode.
                    if (mWebView == null || !PriceUtil.isValidString(mWebView.getUrl())) {
                        if (bottomTipNewUtil != null && bottomTipNewUtil.isExpanded()
                                && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullscreen) {
                            mRlProductBar.setVisibility(View.VISIBLE);
                        } else {
                            mRlProductBar.setVisibility(View.GONE);

                        }
                        mLoadingView.showLoadFailedDefault();
                    }
                }
            });
        } else {
            mLoadingView.showNoNetwork();
        }
    }

    /**
     * Fetches the unid string for click records only and loads no page. Module 1 posts a
     * nine-point-nine record; module 4 with position above 0 posts a first-level record
     * (categoryPosition 0) or an other-level one. With collect 1 a collection click is also
     * reported: on success only when isOpenTbRecord or isActiveTb is false, on failure with an
     * empty unid. index counts from 0, so index 2 is reported as "3".
     */
    private void getEncryptionIdForRecord() {

        if (NetUtil.checkNetwork(this, true)) {
            RequestParams params = new RequestParams();
            params.put("unid", mSession.getUserId());
            String token = Session.newInstance(this).getToken();
            HttpClientUtil.getInstance().get(this, ApiConfig.getInstance().getUnidUrl(), params, token, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    LoginResult loginResult = JsonUtil.fromJson(result, LoginResult.class);
                    if (loginResult != null) {
                        encryptionId = loginResult.getUnidstring();
                        if (PriceUtil.isValidString(webLink)) {
                            origin = GendanManager.getParaNameValue(webLink, "originfortrack");
                        }

                        if (moduleType == 1) {
                            ApiConfig.getInstance().postRecordClick(ApiConfig.RECORD_TYPE_CLICK, mSession.getUserId(), recommandId, encryptionId, ApiConfig.SOURCE_NINE_POINT_NINE,
                                    String.valueOf(position), categoryName, origin);
                        } else if (moduleType == 4 && position > 0) {
                            if (categoryPosition == 0) {
                                ApiConfig.getInstance()
                                        .postRecordClick(ApiConfig.RECORD_TYPE_CLICK, mSession.getUserId(), recommandId, encryptionId, ApiConfig.CATEGORY_FIRST_LEVEL,
                                                String.valueOf(position), categoryName, origin);
                            } else {
                                ApiConfig.getInstance()
                                        .postRecordClick(ApiConfig.RECORD_TYPE_CLICK, mSession.getUserId(), recommandId, encryptionId, ApiConfig.CATEGORY_OTHER_LEVEL,
                                                String.valueOf(position), categoryName, origin);
                            }
                        }
                        if (!TaobaoUtil.getInstance().isOpenTbRecord(mActivity, sourceMall, productType) || !isActiveTb) {
                            if (collect == 1) {
                                TrackingHelper.reportClick(webLink, Session.newInstance(mContext).getUserId(), recommandId, encryptionId, positionType, String.valueOf((index + 1)), label);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    if (collect == 1) {
                        TrackingHelper.reportClick(webLink, Session.newInstance(mContext).getUserId(), recommandId, "", positionType, String.valueOf((index + 1)), label);
                    }
                }
            });
        }
    }

    /**
     * Resets currentTime to 0. A countdown task that is still scheduled then posts this method on
     * each tick, and the isShowing check keeps a second dialog from opening while one is up.
     */
    private void showEndDialog() {
        currentTime = 0;
        if (!isFinishing() && mDialogOut != null && !mDialogOut.isShowing()) {
            mDialogOut.show();
        }
    }

    /**
     * Built once and reused. The positive button releases the bottom bar and finishes the
     * activity; the negative button only closes the dialog.
     */
    private void initEndDialog() {
        mDialogOut = DialogUtil.showMaterialDialog(CommonProductActivity.this, "提示"
                , R.color.black, "该活动已结束，去看看其他的活动吧", R.color.black,
                "", com.quasalia.R.color.material_dialog_left_text_color
                , "好的", com.qiyu.R.color.common_main_color, new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog paramMaterialDialog) {
                        super.onPositive(paramMaterialDialog);
                        if (bottomTipNewUtil != null) {
                            bottomTipNewUtil.release();
                        }
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog paramMaterialDialog) {
                        super.onNegative(paramMaterialDialog);
                    }

                }, false);
    }

    /**
     * Starts a countdown from totalMs on a new single-thread scheduler. The text is set at once,
     * and every second a tick subtracts 1000 ms and posts the four parts of
     * TimeUtils.changeTimeTwo to the label. Example: "5000" shows 5000 ms now and 4000 after one
     * second. The fifth tick reaches 0, and each tick after that posts showEndDialog. A total of
     * zero or less shows the end dialog immediately.
     */
    private void dealCountdown(final TextView tv_hour) {
        try {
            if (PriceUtil.isValidString(totalMs)) {
                tv_hour.setVisibility(View.VISIBLE);
                // Long.valueOf throws on non-numeric text. The catch below reports it, and the
                // label stays visible with whatever text it had.
                currentTime = Long.valueOf(totalMs);
                final Runnable scrollTask = new Runnable() {

                    @Override
                    public void run() {
                        if (currentTime > 0) {
                            currentTime -= 1000;
                            final String[] format = TimeUtils.changeTimeTwo(currentTime);
                            tv_hour.post(new Runnable() {
                                @Override
                                public void run() {
                                    tv_hour.setText("剩" + format[0] + "天 " + format[1] + ":" + format[2] + ":" + format[3]);
                                }
                            });
                        } else if (currentTime <= 0) {
                            tv_hour.post(new Runnable() {
                                @Override
                                public void run() {
                                    showEndDialog();
                                }
                            });
                        }
                    }
                };
                if (currentTime > 0) {
                    // The previous scheduler is shut down first, so an earlier countdown stops
                    // ticking on the same label.
                    if (executorService != null) {
                        executorService.shutdown();
                    }
                    executorService = Executors.newScheduledThreadPool(1);
                    final String[] format = TimeUtils.changeTimeTwo(currentTime);
                    tv_hour.setText("剩" + format[0] + "天 " + format[1] + ":" + format[2] + ":" + format[3]);

                    executorService.scheduleWithFixedDelay(scrollTask, 1000, 1000, TimeUnit.MILLISECONDS);
                } else if (currentTime <= 0) {
                    showEndDialog();
                }
                Logger.debug("dealCountdown currentTime:" + currentTime);
            } else {
                tv_hour.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(this, e);
        }

    }

    /**
     * Share results are wrapped in a Message (obj the text, arg1 the share type) and sent through
     * UIHandler with this activity as the callback, so they land in handleMessage.
     */
    private CommUtil.ShareCallback.SendCallBack iSendCallBack = new CommUtil.ShareCallback.SendCallBack() {

        @Override
        public void message(String text, int shareType, Throwable t) {
            Message msg = new Message();
            msg.obj = text;
            msg.arg1 = shareType;
            UIHandler.sendMessage(msg, CommonProductActivity.this);
        }
    };

    /**
     * Handles share results: hides the menu's loading state, toasts any text and tells the page
     * the share type. Returns false, so the message counts as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideLoading();
        }

        String text = (String) msg.obj;
        if (PriceUtil.isValidString(text)) {
            ToastUtil.getInstance(this).showShort(text);
        }

        int shareType = msg.arg1;
        WebViewJsCaller.sendAlertMessage(mWebView, null, shareType);

        return false;
    }


    /**
     * Dismisses the end dialog and collapses an expanded bottom bar, then still goes back, so one
     * press both closes the pop-up and navigates.
     */
    @Override
    public void onBackPressed() {
        if (mDialogOut != null && mDialogOut.isShowing() && !isFinishing()) {
            mDialogOut.dismiss();
        }
        if (bottomTipNewUtil != null && bottomTipNewUtil.isExpanded()) {
            bottomTipNewUtil.hideDialog();
        }
        back();
    }

    /**
     * Only enterType 1 submits, and only until one submit succeeds; a failure leaves the retry
     * path open.
     */
    private void submitUseridAndProductId() {
        if (isSubmitUserIdAndProductId) {
            return;
        }
        if (enterType != 1) {
            return;
        }
        String productID = recommand != null ? recommand.getID() : "";
        String userId = mSession.getUserId();
        String url = ApiConfig.getInstance().getSubmitProductUrl(userId, productID);
        HttpClientUtil.getInstance().get(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                isSubmitUserIdAndProductId = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isSubmitUserIdAndProductId = false;
            }
        });
    }

    /**
     * The presence test runs on the decoded URL, but the value is read from the raw one.
     */
    private void getMixUnid(String url) {
        try {
            if (PriceUtil.isValidString(url)) {
                String newUrl = Uri.decode(url);
                if (PriceUtil.isValidString(newUrl) && newUrl.contains("unid")) {
                    mixid = GendanManager.getParaNameValue(url, "unid");
                }
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * Refreshes the collect button after every finished page. When a half or full dialog of the
     * bottom bar is expanded, the button is hidden again once the status arrives.
     */
    private void checkFavoritedStatus(String url) {
        try {
            if (PriceUtil.isValidString(url)) {
                CollectionHelper.refreshCollectButton(CommonProductActivity.this, url, mTopBarCollect, new TextListener() {
                    @Override
                    public void onText(String curStatus) {
                        if (PriceUtil.isValidString(curStatus)) {
                            CommonProductActivity.this.curStatus = curStatus;
                            if (bottomTipNewUtil != null &&
                                    (bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullDialog ||
                                            bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeHalfDialog) &&
                                    bottomTipNewUtil.isExpanded()) {
                                mTopBarCollect.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * Every result is forwarded to TaobaoUtil after the base class has seen it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    /**
     * Web client for the product page. It rewrites unid in the reported start URL, hands shop URLs
     * to the app through isOpenTb, and after each page updates the bottom bar, order button, title
     * and favourite state.
     */
    private class ProductWebViewClient extends BaseWebViewClient {

        public ProductWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfos, String mSourceMall) {
            super(activity, jsInfos, mSourceMall, CommonProductActivity.this.mLoadingView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // For popType 66 with a known encryptionWithChannel, click and detail URLs get that
            // value in their unid token. The rewritten value reaches only super.onPageStarted and
            // tmpUrl.
            if (popDialogType == 66
                    && PriceUtil.isValidString(encryptionWithChannel)
                    && PriceUtil.isValidString(url)
                    && (url.contains("s.click.taobao.com/t?")
                    || url.contains("s.click.tmall.com")
                    || url.contains("taobao.com/awp/core/detail")
                    || url.contains("detail.m.tmall.com/item")
            )) {
                url = StringUtils.replaceTokenReg(url, "unid", encryptionWithChannel);
            }
            super.onPageStarted(view, url, favicon);
            tmpUrl = url;

            // After the user has gone back once, reaching a tdjconver page ends the activity.
            if (PriceUtil.isValidString(url) && url.contains("quasalia/tdjconver") && isCanGoBack) {
                CommonProductActivity.this.finish();
            }
            Logger.debug("productUronPageStarted:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With isAiTaobao, detail URLs report their id parameter, and any unid is kept as
            // mixid before the override decision.
            if (isAiTaobao) {
                if (PriceUtil.isValidString(url) && url.contains("taobao.com/awp/core/detail")
                        || PriceUtil.isValidString(url) && url.contains("detail.m.tmall.com/item")) {
                    String id = GendanManager.getParaNameValue(url, "id");
                    if (PriceUtil.isValidString(id)) {
                        submitProductId(id);
                        Logger.debug("productId:" + id);
                    }
                }
                getMixUnid(url);
                if (PriceUtil.isValidString(url) && !url.contains("pay_order_id") && !url.contains("trade_pay")
                        && url.contains("batch_payment.do")) {

                }
            }
            // Returning true means the URL went to the external app and the WebView must not load
            // it; otherwise the base client decides.
            boolean isOpenTbs = isOpenTb(url);
            boolean flag = false;
            if (isOpenTbs) {
                flag = true;
            } else {
                Logger.debug("productUrl:" + url);
                flag = super.shouldOverrideUrlLoading(view, url);
            }
            return flag;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.debug("productUrlonPageFinished:" + url);
            // Bottom bar visibility follows the finished URL first, and the order button check
            // skips the very first page.
            dealWebViewCanGoBack(url);
            if (!isFirstLoad) {
                checkShowViewOrder(url);
            } else {
                isFirstLoad = false;
            }
            if (!PriceUtil.isValidString(comeFrom) || !"come_from_app_cgf_product".equals(comeFrom)) {
                if (PriceUtil.isValidString(url) && url.contains("ai.m.taobao.com/search")
                        || url.contains("fhsearch")) {
                    mTopBarText.setText(webTitle);
                }
            }
            checkFavoritedStatus(url);
        }

        /**
         * Error path of the base client. It marks the web error so titles are blanked, keeps the
         * bar only when expanded in fullscreen, and shows load-failed when the network is up or
         * no-network otherwise.
         */
        @Override
        public void showLoaddingView() {
            if (!isFinishing() && CommonProductActivity.this.mLoadingView != null) {
                mIsWebError = true;
                if (CommonProductActivity.this.mRlProductBar != null
                        && CommonProductActivity.this.mRlProductBar.getVisibility() == View.VISIBLE) {
                    final boolean isShow = bottomTipNewUtil != null && bottomTipNewUtil
                            .isExpanded() && bottomTipNewUtil.getDisplayMode() == BottomTipNewUtil.modeFullscreen;
                    if (isShow) {
                        CommonProductActivity.this.mRlProductBar.setVisibility(View.VISIBLE);
                    } else {
                        CommonProductActivity.this.mRlProductBar.setVisibility(View.GONE);
                    }
                }
                if (NetUtil.checkNetwork(CommonProductActivity.this, true)) {
                    CommonProductActivity.this.mLoadingView.showLoadFailedDefault();
                } else {
                    CommonProductActivity.this.mLoadingView.showNoNetwork();
                }
                CommonProductActivity.this.mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setPullToRefresh(boolean enable) {
        if (xRefreshView != null) {
            xRefreshView.setEnabled(enable);
        }
    }

    public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
        this.needRefreshPrePageURL = needRefreshPrePageURL;
    }

    /**
     * Both the flag and the URL are read and cleared in onResume.
     */
    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    /**
     * The product id record carries mixid and leaves the other fields empty.
     */
    private void submitProductId(String productID) {
        ApiConfig.getInstance().postProductIdRecord(ApiConfig.RECORD_TYPE_CLICK, mSession.getUserId(),
                "", mixid, ApiConfig.SOURCE_PRODUCT_ID, "", "", "", productID);
    }

    private void setIsShowOrderBottomBar(boolean bool) {
        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.setOrderBarVisible(bool);
        }
    }

    /**
     * Syncs the page's favourite state to the native button on the main thread. When the page's
     * isCollected differs from the state in curStatus, CollectionHelper.addCollection runs for the
     * page's product id and its result becomes curStatus. Matching states do nothing.
     */
    private JsInterface.GoodsCollectListener collectCallBack = new JsInterface.GoodsCollectListener() {
        @Override
        public void onGoodsCollect(final GoodsCollection goodsCollection) {
            if (mTopBarCollect != null && !isFinishing()) {
                mTopBarCollect.post(new Runnable() {
                    @Override
                    public void run() {
                        String ID = goodsCollection.getProId();
                        boolean H5Status = goodsCollection.isCollected();
                        boolean curEnabled = CollectionHelper.isEnabledValue(curStatus);
                        Logger.debug("favorite:H5 status:" + H5Status + ", curStatus:" + curEnabled);
                        if (curEnabled != H5Status) {
                            CollectionHelper.addCollection(CommonProductActivity.this, ID, mTopBarCollect, new TextListener() {
                                @Override
                                public void onText(String curStatus) {
                                    if (PriceUtil.isValidString(curStatus)) {
                                        CommonProductActivity.this.curStatus = curStatus;
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    };

    /**
     * Showing the order button hides the right-side buttons, and hiding it brings them back.
     * Either change applies only to a button whose menu state is 0.
     */
    private void setIsShowViewOrder(boolean bool) {
        if (bool) {
            mTopBarViewOrder.setVisibility(View.VISIBLE);
            if (topBarTvRightVisible == 0) {
                mTopBarTextRight.setVisibility(View.GONE);
            }
            if (topBarRightVisible == 0) {
                mTopBarRight.setVisibility(View.GONE);
            }
        } else {
            mTopBarViewOrder.setVisibility(View.GONE);
            if (topBarTvRightVisible == 0) {
                mTopBarTextRight.setVisibility(View.VISIBLE);
            }
            if (topBarRightVisible == 0) {
                mTopBarRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only when the session flag is "1". Then the order button shows on trade pages and hides
     * on any other page.
     */
    private void checkShowViewOrder(String url) {
        boolean isShow = "1".equals(mSession.getCommonShowViewOrder());
        if (isShow) {
            if (PriceUtil.isValidString(url) && url.contains("h5.m.taobao.com/app/trade")) {
                setIsShowViewOrder(true);
            } else {
                setIsShowViewOrder(false);
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. A keyword refresh only applies while the search
     * field is visible. The text changes only if this activity is on top, but the page callback
     * still gets rt 1 for a non-empty keyword and rt 2 otherwise.
     */
    public void onEventMainThread(final Map<String, Object> map) {
        if (map == null) {
            return;
        }

        if (map.containsKey("event_bus_key_refresh_search_keyword")) {
            if (mTopBarSearchEt != null && mTopBarSearchEt.getVisibility() == View.VISIBLE) {
                H5SearchEntity entity = (H5SearchEntity) map.get("event_bus_key_refresh_search_keyword");
                if (entity != null) {
                    String newKeyword = entity.getKeyword();
                    String callBack = entity.getCallback();
                    if (PriceUtil.isValidString(newKeyword)) {
                        if (LauncherHelper.isActivityTopClass(mActivity, "CommonProductActivity")) {
                            mTopBarSearchEt.setText(newKeyword);
                        }
                        setH5Callback(callBack, 1, "成功");
                    } else {
                        setH5Callback(callBack, 2, "失败");
                    }
                }
            }
        }
    }


    /**
     * Calls a page function with the Gson form of a BaseH5Entity holding rt and msg, for example
     * javascript:app.onDone({...}). Names that fail JS_CALLBACK_NAME are dropped without a call.
     */
    public void setH5Callback(String callBack, int rt, String msg) {
        if (mWebView != null && PriceUtil.isValidString(callBack) && isJsCallbackName(callBack)) {
            BaseH5Entity entity = new BaseH5Entity();
            entity.setRt(rt);
            entity.setMsg(msg);
            Gson gson = new Gson();
            String jsonResult = gson.toJson(entity);
            mWebView.loadUrl("javascript:" + callBack + "(" + jsonResult + ")");
        }
    }

    private static boolean isJsCallbackName(String name) {
        return name != null && JS_CALLBACK_NAME.matcher(name).matches();
    }

    /**
     * Runs after super. It stops the client's scripts, disables JavaScript and detaches and
     * destroys the WebView, then stops the countdown and releases the dialogs. It interrupts the
     * close worker, drops pending 33 and 34 messages, and releases the bottom bar with its
     * WebViews, the share helper, TaobaoUtil state, EventBus and the pop-ups. Fields are nulled,
     * so later callbacks that check them for null do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebViewClient != null) {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(false);
            mWebView.onPause();
            mWebView.clearHistory();
            // The WebView is removed from its parent before destroy is called.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebViewClient = null;
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        if (executorService != null) {
            executorService.shutdown();
        }

        if (bottomMenuDialog != null) {
            bottomMenuDialog.release();
            bottomMenuDialog = null;
        }

        if (mDialogOut != null) {
            if (mDialogOut.isShowing()) {
                mDialogOut.dismiss();
            }
            mDialogOut = null;
        }

        if (closeViewThread != null) {
            if (closeViewThread.isAlive()) {
                closeViewThread.interrupt();
            }
            closeViewThread = null;
        }

        if (closeViewHandler != null) {
            closeViewHandler.removeMessages(33);
            closeViewHandler.removeMessages(34);
        }

        if (bottomTipNewUtil != null) {
            bottomTipNewUtil.release();
            bottomTipNewUtil.destroyWebViews();
            bottomTipNewUtil = null;
        }

        if (parseHtmlContentUtils != null) {
            parseHtmlContentUtils.release();
        }

        TaobaoUtil.getInstance().onDestory();

        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;

        EventBusHelper.unregister(this);
        if (bottomPopUpsUtil != null) {
            bottomPopUpsUtil.release();
        }

        KeplerUtil.getInstance().dismissDialog();
    }

    /**
     * Only http URLs that do not contain tmpLink can go to the app. Any other URL, including every
     * URL while tmpLink is empty, feeds getUnid instead, which may replace encryptionWithChannel.
     * Exceptions are reported and count as not handed off.
     */
    private boolean isOpenTb(String url) {
        try {
            if (PriceUtil.isValidString(url)) {
                if (url.startsWith("http") && PriceUtil.isValidString(tmpLink) && !url.contains(tmpLink)) {
                    if (isOpenTaobao(url)) {
                        return true;
                    }
                } else {
                    getUnid(url);
                }
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
        return false;
    }

    /**
     * The voucher checks run first for whichever entry source is set, and a failed check returns
     * false straight away. The module-type gate that follows can still return true from the
     * voucher step when the product switch is off. On a successful hand-off the page finishes 1 s
     * later. An exception returns whatever opened held at that moment.
     */
    private boolean isOpenTaobao(String url) {
        boolean opened = false;
        try {
            // The voucher step runs only when checkProductTypeSwitch accepts lingquanjian for this
            // productType.
            if (TaobaoUtil.getInstance().checkProductTypeSwitch(productType, "lingquanjian")) {
                if (mTmpBottomTip != null) {
                    // Web entry needs isActiveTb, the installed app and a white-listed URL before
                    // checkTbUrlStatus runs.
                    if (!isActiveTb) {
                        return false;
                    }
                    if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                        return false;
                    }
                    if (!TaobaoUtil.getInstance().checkWhiteList(url)) {
                        return false;
                    }
                    int voucherType = mTmpBottomTip.getVoucherType();
                    opened = checkTbUrlStatus(url, voucherType, mTmpBottomTip.getPid());
                    if (!opened) {
                        return false;
                    }
                }

                if (mTmpRecomand != null) {
                    if (!TaobaoUtil.getInstance().checkIsTmallOrTb(mActivity, sourceMall) || !TaobaoUtil.getInstance().checkWhiteList(url)) {
                        return false;
                    }
                    int voucherType = mTmpRecomand.getVoucherType();
                    // A native product with an activity URL is not handed off here.
                    if (PriceUtil.isValidString(mTmpRecomand.getActivityUrl())) {
                        return false;
                    }
                    opened = checkTbUrlStatus(url, voucherType, pid);
                    if (!opened) {
                        return false;
                    }
                }
            }

            if (moduleType == 2 || moduleType == 3 || moduleType == 10 || moduleType == 9 || moduleType == 5) {
                boolean isOpenRedPacketPayTip;
                // The red packet pay tip is on when the session enables it and the user has not
                // switched it off. While it is on, the hand-off waits for isClick, and a missing
                // app also stops it.
                if (!(mSession.getIsOpenRedPacketPayTip() && !mSession.getUserSwitchRedPacketTip())) {
                    isOpenRedPacketPayTip = false;
                } else {
                    isOpenRedPacketPayTip = true;
                }
                if (isOpenRedPacketPayTip && !isClick
                        || !TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                    return false;
                }

                if (!TaobaoUtil.getInstance().checkProductSwitch(productType)) {
                    return opened;
                }

                // A cash gift keeps the page in the WebView, as does a URL outside the white list.
                if (hasCashGift || !TaobaoUtil.getInstance().checkWhiteList(url)) {
                    return false;
                }

                if (mTmpRecomand != null) {
                    opened = TaobaoUtil.getInstance().showTaobaoDetail4Url(mActivity, url, moduleType, "", mTmpRecomand.getMallProductID(), productType);
                    if (opened) {
                        // After a successful hand-off, the posted task runs one second later.
                        mWebView.postDelayed(OpenTaobaoTask.of(this), 1000L);
                    }
                    return opened;
                } else {
                    if (mTmpBottomTip != null) {
                        if (!isActiveTb) {
                            return false;
                        }
                        opened = TaobaoUtil.getInstance().showTaobaoDetail4Url(mActivity, url, moduleType, "", mTmpBottomTip.getTbid(), productType);
                        if (opened) {
                            mWebView.postDelayed(OpenTaobaoRetryTask.of(this), 1000L);
                        }
                        return opened;
                    } else {
                        return opened;
                    }
                }
            }
            return opened;
        } catch (Exception e) {
            return opened;
        }
    }

    final void finishAfterOpenTaobao() {
        this.finish();
    }

    /**
     * Returns the URL's unid parameter and stores it in encryptionWithChannel as a side effect;
     * returns "" when the parameter is absent or empty.
     */
    private String getUnid(String url) {
        try {
            if (PriceUtil.isValidString(url)) {
                String unid = GendanManager.getParaNameValue(url, "unid");
                if (PriceUtil.isValidString(unid)) {
                    encryptionWithChannel = unid;
                    return unid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True for any detail URL. productId only changes when an id parameter with a value is
     * present; otherwise it keeps its previous value.
     */
    private boolean getProdutId(String url) {
        boolean isDetail = false;
        if (PriceUtil.isValidString(url) && (url.contains("taobao.com/awp/core/detail") || url.contains("detail.m.tmall.com/item"))) {
            if (url.contains("id=")) {
                String id = GendanManager.getParaNameValue(url, "id");
                if (PriceUtil.isValidString(id)) {
                    productId = id;
                }
            }
            isDetail = true;
        }
        return isDetail;
    }

    /**
     * Only voucher type 2 on a detail URL is handed off. The unid token is replaced when
     * encryptionWithChannel is set, the detail opens with the given pid, the click is recorded and
     * a task is posted for one second later. The result is true whenever this branch runs,
     * whatever showTaobaoDetail4Url returned.
     */
    private boolean checkTbUrlStatus(String url, int voucherType, String pid) {
        boolean handedOff = false;
        if (voucherType == 2) {
            if (getProdutId(url)) {
                String modifiedUrl = url;
                if (PriceUtil.isValidString(encryptionWithChannel)) {
                    modifiedUrl = StringUtils.replaceTokenReg(url, "unid", encryptionWithChannel);
                }
                TaobaoUtil.getInstance().showTaobaoDetail4Url(mActivity, modifiedUrl, moduleType, pid, productId, productType);
                recordClickData();
                mWebView.postDelayed(TbUrlStatusTask.of(this), 1000L);
                handedOff = true;
            }
        }
        return handedOff;
    }

    final void finishAfterTbCheck() {
        this.finish();
    }

    /**
     * Posts up to three records: a category click when position is above 0, a detailed search
     * click for modules 2, 3, 8, 9 and 10, and a collection click when collect is 1. The search
     * click sends the final price when set, else the last price. encryptionId may still be null
     * when no unid fetch has finished yet.
     */
    final void recordClickData() {
        if (position > 0) {
            if (categoryPosition == 0) {
                ApiConfig.getInstance()
                        .postRecordClick(ApiConfig.RECORD_TYPE_CLICK, mSession.getUserId(), recommandId, encryptionId, ApiConfig.CATEGORY_FIRST_LEVEL,
                                String.valueOf(position), categoryName, origin);
            } else {
                ApiConfig.getInstance()
                        .postRecordClick(ApiConfig.RECORD_TYPE_CLICK, mSession.getUserId(), recommandId, encryptionId, ApiConfig.CATEGORY_OTHER_LEVEL,
                                String.valueOf(position), categoryName, origin);
            }
        }
        if (moduleType == 2 || moduleType == 3 || moduleType == 8 || moduleType == 9 || moduleType == 10) {
            TrackingHelper.reportClickDetailed(webLink, mSession.getUserId(),
                    navSearchKeyword, recommandId, mallProductID, encryptionId, String.valueOf(navIndex), productType,
                    StringHelper.isNotEmpty(finallyPrice) ? finallyPrice : lastPrice, returnPrice, searchComeFrom);
        }
        if (collect == 1) {
            TrackingHelper.reportClick(webLink, Session.newInstance(mContext).getUserId(), recommandId, encryptionId, positionType, String.valueOf((index + 1)), label);
        }
    }

    /**
     * Registers the WebView.setWebViewClient signature against this class. The resulting static
     * part is shared by every instance.
     */
    private static void initJoinPointTable() {
        Factory factory = new Factory("CommonProductActivity.java", CommonProductActivity.class);
        joinPointSetWebViewClient = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 1079);
    }


    /**
     * Closes the activity a second after the Taobao detail page was opened (posted on the WebView
     * by TbDetailLoadCallback through FinishAfterDetailTask / FinishAfterRedirectTask /
     * FinishAfterCheckTask).
     */
    public interface FinishCallback {
        void finishActivityAfterCheck();

        void finishActivityAfterDetail();

        void finishActivityAfterRedirect();
    }

    /**
     * Before-load hook of the bottom tip's pop-up, by display mode (mBottomtipAnimCallBack).
     */
    public interface BottomTipAnimCallback {
        void onBeforeLoad(int displayMode);
    }

    /**
     * The bottom tip's load listener (BottomTipNewUtil.setListener): opens the Taobao detail page for
     * the product and closes the activity one second later.
     */
    class TbDetailLoadCallback implements LoadCallback, FinishCallback
{
  /**
   * Reads and writes the outer activity's fields directly.
   */
  final CommonProductActivity activity = CommonProductActivity.this;
  
  @Override
  public void onStart()
  {
    // onStart acts only for modules 1, 4, 5, 9 and 10; other modules wait for onSuccess or
    // onFailure.
    if (this.activity.moduleType == 1 || this.activity.moduleType == 4 || this.activity.moduleType == 5 || this.activity.moduleType == 10 || this.activity.moduleType == 9)
    {
      // The native path calls the showTbDetail overload without isActiveTb.
      if (this.activity.isNativeComeFrom) {
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong);
      } else {
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong, this.activity.isActiveTb);
      }
      if (this.activity.mWebView != null) {
        this.activity.mWebView.postDelayed(FinishAfterDetailTask.of(this), 1000L);
      }
      this.activity.recordClickData();
    }
  }
  
  @Override
  public void finishActivityAfterDetail()
  {
    this.activity.finish();
  }
  
  @Override
  public void onSuccess()
  {
    if (this.activity.isNativeComeFrom) {
      TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong);
    } else {
      TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong, this.activity.isActiveTb);
    }
    if (this.activity.mWebView != null) {
      this.activity.mWebView.postDelayed(FinishAfterRedirectTask.of(this), 1000L);
    }
    this.activity.recordClickData();
  }
  
  @Override
  public void finishActivityAfterRedirect()
  {
    this.activity.finish();
  }
  
  @Override
  public void onFailure()
  {
    // On native failure the bar is closed and isClick set, which lifts the red packet block in
    // isOpenTaobao. With the product switch on, a cash gift reruns gendangJump and returns before
    // any finish task is posted, and a URL outside the white list also returns; otherwise the
    // current page URL is opened. A chaogaofan switch then opens webLink as well, and a task is
    // posted for one second later.
    if (this.activity.isNativeComeFrom)
    {
      this.activity.bottomTipNewUtil.close();
      this.activity.isClick = true;
      boolean productSwitchOn = TaobaoUtil.getInstance().checkProductSwitch(this.activity.productType);
      this.activity.recordClickData();
      if ((productSwitchOn) && (this.activity.mWebView != null))
      {
        if (this.activity.hasCashGift) {
          this.activity.gendangJump();
          return;
        }
        if (!TaobaoUtil.getInstance().checkWhiteList(this.activity.mWebView.getUrl())) {
          return;
        }
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.mWebView.getUrl(), this.activity.moduleType, this.activity.isGaoYong);
      }
      if (TaobaoUtil.getInstance().checkProductTypeSwitch(this.activity.productType, "chaogaofan")) {
        TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong);
      }
    }
    else
    {
      // Web entry failure opens webLink directly with isActiveTb.
      TaobaoUtil.getInstance().showTbDetail(this.activity.mActivity, this.activity.pid, this.activity.sourceMall, this.activity.productType, this.activity.mallProductID, this.activity.channelCode, this.activity.webLink, this.activity.moduleType, this.activity.isGaoYong, this.activity.isActiveTb);
    }
    if (this.activity.mWebView != null) {
      this.activity.mWebView.postDelayed(FinishAfterCheckTask.of(this), 1000L);
    }
  }
  
  @Override
  public void finishActivityAfterCheck()
  {
    this.activity.finish();
  }
}
}
