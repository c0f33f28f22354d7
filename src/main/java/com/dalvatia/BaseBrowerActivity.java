/*
 * Hosts a web page in a pull-to-refresh container under a top bar that can be opaque or
 * transparent. The page gets two JavaScript bridges, a share and bottom-menu dialog, and optional
 * bottom pop-ups. The root view is inflated in setContentView and read by initializeData, so they
 * must run in that order. initializeData settles the transparent-bar state, which initializeViews
 * and initilizeTopBar then read, so initializeData must also run first. onPause records whether
 * the app went to the background, onResume reports that to the page, and onDestroy tears down both
 * web views. Subclasses supply the back, close and top-right actions.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.common.utils.RomUtil;
import com.common.utils.UrlParamUtil;
import com.quasalia.R;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.api.WebViewJsCaller;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.listener.TextListener;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.CollectionHelper;
import com.quasalia.utils.HintUtil;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.ShareMenuHelper;
import com.quasalia.utils.share.ShareHelper2;
import com.quasalia.view.BottomMenuDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.DensityUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;

/**
 * Abstract base for the browser screens. Subclasses implement back, topRightClick and closeClick,
 * and can override initBottomPopUps. Handler.Callback receives share results, and LoadingView's
 * listener drives the retry button.
 */
public abstract class BaseBrowerActivity extends AbsFragmentActivity implements Handler.Callback, View.OnClickListener, LoadingView.OnLoadingBtnClickListener {

    /**
     * 下拉刷新控件
     */
    private XRefreshView xRefreshView;
    /**
     * 是否可以下拉刷新
     */
    private boolean bCanPullRefresh = false;
    protected Context mContext;
    protected View view;
    /**
     * The primary page view. It is created in initializeViews, then replaced by the reference that
     * WebViewUtil.configWebViewSetting returns, and set to null in onDestroy.
     */
    protected WebView mWebView;
    protected JsInterface jsInterface;
    /**
     * An optional second page view, built by loadUrlUseWebviewTwo and stacked in mFramWebview.
     * refresh reloads it along with mWebView, and share results are sent to both views.
     */
    protected WebView mWebViewTwo;
    protected WebProgressChromeClient mWebChromeClient;
    /**
     * Set to null in onDestroy. The title callbacks null-check it before asking whether the page
     * load failed.
     */
    public BaseWebViewClient mWebViewClient;
    protected ProgressBar mProgress;
    protected LoadingView mLoadingView;
    protected FrameLayout mFramWebview;
    /**
     * Handed as-is to the BaseWebViewClient constructor in initializeViews, so a subclass must
     * fill it before then for the client to receive it.
     */
    protected ArrayList<WebAdJsInfo> javaScriptList;
    protected View mRlProductBar;
    /**
     * Read from the "web_link" extra in both onCreate and initializeData. It selects the top-bar
     * type, supplies the search-bar parameter and seeds the share callback and share menu.
     */
    protected String webLink;
    /**
     * When non-empty, this title is shown in place of every page title in both title callbacks.
     */
    protected String webTitle;
    /**
     * Status-bar filler modes. initStatusBarFix picks one and switchTopbar uses it to choose the
     * filler alpha.
     */
    private static final int STATUS_BAR_FIX_COLOR = 1;
    private static final int STATUS_BAR_WHITE = 2;
    //屏幕状态栏高度
    private int mStatusHeight;
    //标题栏的数据
    protected RelativeLayout mRlTopBar;
    protected RelativeLayout mTopBarBack;
    protected ImageView mIvTopBarBack;
    protected ImageView mIvTopBarBackWhite;
    protected RelativeLayout mTopBarClose;
    protected ImageView mIvTopBarClose;
    protected ImageView mIvTopBarCloseWhite;
    protected RelativeLayout mTopBarRight;
    protected ImageView mIvTopBarRight;
    protected ImageView mIvTopBarRightWhite;
    protected TextView mTopBarText;
    protected TextView mTopBarTextRight;
    protected TextView mTopBarBottomText;// 二级标题
    protected TextView mTopBarViewOrder; // 查看订单
    protected boolean webviewWithAuthorization;//webview 是否带Authorization头
    /**
     * Consumed at most once per resume: onResume forwards it through jsInterface only after the
     * first entry, then resets it to 0 together with the URL.
     */
    protected int needRefreshPrePage = 0;//是否通知前一页刷新，0 不需要刷新（默认）
    //需要刷新的前一页URL
    protected String needRefreshPrePageURL;

    /**
     * Skips the previous-page refresh notice on the first onResume. A request set before the page
     * first appears waits for the next resume.
     */
    private boolean isFirstEnter = true;

    protected RelativeLayout mTopBarSearchRL;
    protected EditText mTopBarSearchEt;
    /**
     * 是否是透明标题栏
     */
    public boolean mIsTransparentTopBar = false;

    // 0 为普通标题栏，非 0 为透明标题栏
    protected int curTopbarType = 0;

    protected ImageButton mTopBarCollect;
    /**
     * Stays at STATUS_BAR_FIX_COLOR unless initStatusBarFix takes its transparent branch and picks
     * another mode.
     */
    private int mStatusBarColor =STATUS_BAR_FIX_COLOR;
    /**
     * Must be set before initializeData for the AdJumpHandler top-bar lookup to happen; otherwise
     * the bar stays opaque.
     */
    public boolean isNeedTransparentTopBar=false;


    /**
     * Passed to ShareMenuHelper when it is built, and afterwards overwritten by the bottom-menu
     * bridge callback.
     */
    protected int enterType;
    /***分享、收藏工具类**/
    protected ShareMenuHelper parseHtmlContentUtils;
    protected WebShareBridge parseHtmlContent;
    protected BottomMenuDialog bottomMenuDialog;
    private View mStatusBarFix;

    private boolean isBackground = false;// 应用是否曾切到后台

    /**
     * Both fields are written by the bottom-menu visibility listener: the top-right button
     * visibility and the right text visibility.
     */
    protected int topBarRightVisible;
    protected int topBarTvRightVisible;

    /**
     * The "web_link" extra is read here before super.onCreate. initializeData reads it again along
     * with the title and the authorization flag.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            webLink = getIntent().getStringExtra("web_link");
            if (PriceUtil.isValidString(webLink)) {
                String url = webLink;
                int index = webLink.indexOf("?");
                if (index > 0) {
                    url = webLink.substring(0, index);
                }
            }
        }
        setNoLimitsLayout();
        super.onCreate(bundle);
    }

    /******* setContentView  start ***********/

    /**
     * 设置 contentview
     */
    @Override
    protected void setContentView() {
        // 设置为全屏展示
        setFullScreen();
        // The inflated root is kept in view; later lookups use view.findViewById, so this must run
        // before initializeData and initializeViews.
        view = LayoutInflater.from(this).inflate(R.layout.activity_brower, null);
        setContentView(view);
    }

    /**
     * 设置状态栏
     */
    private void initStatusBarFix() {
        mStatusBarFix = findViewById(R.id.status_bar_fix);
        // 透明标题栏时用占位 View 填充状态栏高度
        if (mIsTransparentTopBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusHeight = com.andview.refreshview.d.b.e(this);
            // Sizes the filler to full width and mStatusHeight tall.
            mStatusBarFix.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusHeight));

            // On MIUI or Flyme ROMs, or API 23 and above, the filler is white and fully
            // transparent (mode WHITE). Other systems get the translucent-status window flag and a
            // half-opaque filler in the fix colour (mode FIX_COLOR).
            if (RomUtil.isMiuiRom() || RomUtil.isFlymeRom() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, com.qiyu.R.color.white));
                mStatusBarFix.setAlpha(0);
                mStatusBarColor = STATUS_BAR_WHITE;
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
                mStatusBarFix.setAlpha(0.5f);
                mStatusBarColor = STATUS_BAR_FIX_COLOR;
            }
        }
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initializeData() {
        // Missing extras leave the fields as they were; the authorization flag defaults to false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            webLink = getIntent().getStringExtra("web_link");
            webTitle = getIntent().getStringExtra("web_title");
            webviewWithAuthorization = getIntent().getBooleanExtra("webview_with_authorization", false);
        }
        mFramWebview = (FrameLayout) findViewById(R.id.mFramWebview);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        mIvTopBarBackWhite = (ImageView) view.findViewById(R.id.iv_top_bar_back_white);
        mIvTopBarCloseWhite = (ImageView) view.findViewById(R.id.iv_top_bar_close_white);
        mIvTopBarRightWhite = (ImageView) view.findViewById(R.id.iv_top_bar_right_white);
        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        // The type from AdJumpHandler decides the bar: 0 keeps it opaque, and any other value
        // makes it transparent. Type 2 also swaps in the alternate white icons, so 1 gives a
        // transparent bar with the default icons.
        if(isNeedTransparentTopBar){
            int topbarType = AdJumpHandler.getInstance().getTopBarAble(webLink);
            if(topbarType==2){
                setTopBarIcons();
            }
            curTopbarType = topbarType;
            mIsTransparentTopBar = topbarType!=0;
        }

        setTopBarStatus();

    }

    /**
     * Only the white-variant icons change; the normal icons shown on an opaque bar keep their
     * drawables.
     */
    protected void setTopBarIcons() {
        mIvTopBarBackWhite.setImageResource(R.drawable.btn_back3);
        mIvTopBarCloseWhite.setImageResource(R.drawable.btn_close3);
        mIvTopBarRightWhite.setImageResource(R.drawable.btn_share3);
    }

    /**
     * Applies the transparent-bar layout before the views are wired. setFit receives the inverse
     * of the transparency flag.
     */
    private void setTopBarStatus() {
        if (mIsTransparentTopBar) {
            RelativeLayout.LayoutParams tempLp = (RelativeLayout.LayoutParams) mFramWebview.getLayoutParams();
            RelativeLayout.LayoutParams tempProgressLp = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            RelativeLayout.LayoutParams tempLoadViewLp = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
            // A transparent bar lets the web frame, progress bar and loading view extend under the
            // top bar by dropping their BELOW rule. removeRule exists only from API 17, so older
            // versions clear the rule with addRule(BELOW, 0).
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tempLp.addRule(RelativeLayout.BELOW, 0);
                tempProgressLp.addRule(RelativeLayout.BELOW, 0);
                tempLoadViewLp.addRule(RelativeLayout.BELOW, 0);
            } else {
                tempLp.removeRule(RelativeLayout.BELOW);
                tempProgressLp.removeRule(RelativeLayout.BELOW);
                tempLoadViewLp.removeRule(RelativeLayout.BELOW);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mStatusHeight = com.andview.refreshview.d.b.e(this);
            }
            // Moves the loading image below the overlay. With a status height of 72 px and a
            // density of 3, the margin is 72 + 150 = 222 px. Below API 19 the height stays 0, so
            // only the 50 dp remain.
            mLoadingView.addImageTopMargin(mStatusHeight + DensityUtil.dip2px(this, 50.0F));
        }
        setFit(!mIsTransparentTopBar);
    }


    /**
     * 用来初始化界面控件
     */
    @Override
    protected void initializeViews() {
        //业务栏信息
        initilizeTopBar();
        // The dialog is created once and reused. It is released and set to null in onDestroy.
        if (bottomMenuDialog == null) {
            bottomMenuDialog = new BottomMenuDialog(this, this);
        }
        // The loading view stays up until the web client or a retry changes it. Its button calls
        // back into onLoadingSubmitBtnClick.
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        //设置刷新的控件属性
        xRefreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        // Pull-to-refresh is enabled from bCanPullRefresh here only. setCanPullToRefresh must
        // therefore be called before this method, and setPullToRefresh is the way to change it
        // afterwards.
        xRefreshView.setEnabled(bCanPullRefresh);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The new view is added to the refresh container first. The field then holds the reference
        // returned by configWebViewSetting, and every later setup call uses that reference.
        mWebView = new XWebView(this);
        xRefreshView.addView(mWebView, lp);
        mWebView.setDownloadListener(new BrowserDownloadListener(this));
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebChromeClient = new WebProgressChromeClient(this, mProgress, null);
        //设置 刷新 时弹出页面 停止在刷新的位置 的 时间
        xRefreshView.setPinnedTime(300);
        // A pull reloads both web views, then posts a call on the refresh view to run 500 ms
        // later.
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                refresh();
                final Handler enableHandle = new Handler();
                enableHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.g();
                    }
                }, 500);
            }
        });
        // Title rules: a failed load blanks the title and webTitle wins when set. A title
        // containing '/', '=' or '?' is treated as a URL and shown empty, so "item?id=7" shows ""
        // while "Shoes" shows "Shoes". One fixed login-page title is replaced by a short label.
        mWebChromeClient.setTitleListener(new WebPageListener() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebViewClient != null && mWebViewClient.isWebError()) {
                    title = "";
                }
                if (PriceUtil.isValidString(webTitle)) {
                    mTopBarText.setText(webTitle);
                } else if (PriceUtil.isValidString(title)) {
                    if (!title.contains("/") && !title.contains("=") && !title.contains("?")) {
                        if ("手机淘宝网 - 会员登录".equals(title)) {
                            mTopBarText.setText("淘宝");
                        } else {
                            mTopBarText.setText(title);
                        }
                    } else {
                        mTopBarText.setText("");
                    }
                } else {
                    mTopBarText.setText("");
                }

            }

        });
        mWebView.setWebChromeClient(mWebChromeClient);

        // The share bridge is exposed to page scripts as "DOCUMENT". Its share callback is built
        // from webLink and iSendCallBack, so share results reach handleMessage.
        parseHtmlContent = new WebShareBridge();
        parseHtmlContentUtils = new ShareMenuHelper(this, enterType, bottomMenuDialog, mTopBarRight, mTopBarTextRight);

        parseHtmlContent.setShareListener(parseHtmlContentUtils.createShareCallback(webLink, iSendCallBack), null);
        parseHtmlContent.setBottomMenuListener(parseHtmlContentUtils.createBottomMenuBridge(new ShareMenuHelper.BottomMenuListener() {
            @Override
            public void updateBottomMenuType(int enterType) {
                BaseBrowerActivity.this.enterType = enterType;
            }

            @Override
            public boolean dealSpecial() {
                return false;
            }
        }));
        // Only records the two visibility values; nothing in this class reads them back.
        bottomMenuDialog.setVisibilityListener(new BottomMenuDialog.MenuVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility, int topbarRightVisibility) {
                BaseBrowerActivity.this.topBarRightVisible = topbarRightVisibility;
                BaseBrowerActivity.this.topBarTvRightVisible = visibility;
            }
        });
        parseHtmlContent.setRefreshView(xRefreshView);
        mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        // The second bridge is exposed as "AndroidApi". It holds the web view for calls back into
        // the page, and its search-config listener is built around this activity.
        jsInterface = JsInterface.create(this);
        jsInterface.setWebView(mWebView);
        jsInterface.setSearchConfigListener(NativeSearchBridge.create(this));
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        // The web client is built with javaScriptList and the loading view. AspectWebView is
        // notified with joinPoint0 before the client is attached.
        mWebViewClient = new BaseWebViewClient(BaseBrowerActivity.this, javaScriptList, mLoadingView);
        AspectWebView.getInstance().beforeSetWebViewClient(org.aspectj.runtime.reflect.Factory.makeJP(joinPoint0, this, mWebView, mWebViewClient));
        mWebView.setWebViewClient(mWebViewClient);
        setProgressTip("正在分享中...");
        //针对 OPPO R7 的兼容处理
        if (("OPPO R7".equals(Build.MODEL) || "OPPO R8007".equals(Build.MODEL)) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (mWebView != null) {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        // A subclass that returns true from initBottomPopUps skips the default pop-ups, and then
        // owns bottomPopUpsUtil itself.
        if(!initBottomPopUps()){
            defaultBottomPopUps();
        }
    }
    /**
     * Hook for subclasses. Returning true means the subclass set up its own bottom pop-ups.
     */
    protected boolean initBottomPopUps() {
        return false;
    }
    /**
     * Needs a non-null jsInterface and a ViewGroup root; otherwise no pop-up helper is made and
     * bottomPopUpsUtil stays unset.
     */
    private void defaultBottomPopUps() {
        if (jsInterface != null && view instanceof ViewGroup) {
            bottomPopUpsUtil = new BottomPopUpsUtil(this, (ViewGroup) view);
            jsInterface.setPopUpsUtil(bottomPopUpsUtil);
        }
    }

    /** 业务栏 start*/
    protected void initilizeTopBar() {
        // Runs first so the status-bar filler is in place, using the transparency state that
        // initializeData decided.
        initStatusBarFix();
        mRlTopBar = (RelativeLayout) view.findViewById(R.id.rlTopBar);
        mTopBarBack = (RelativeLayout) view.findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mIvTopBarBack = (ImageView) view.findViewById(R.id.iv_top_bar_back);
        mTopBarClose = (RelativeLayout) view.findViewById(R.id.mTopBarClose);
        mTopBarClose.setOnClickListener(this);
        mIvTopBarClose = (ImageView) findViewById(R.id.iv_top_bar_close);
        mTopBarRight = (RelativeLayout) view.findViewById(R.id.mTopBarRight);
        mTopBarRight.setOnClickListener(this);
        mIvTopBarRight = (ImageView) view.findViewById(R.id.iv_top_bar_right);
        mTopBarText = (TextView) view.findViewById(R.id.mTopBarText);
        // On a transparent bar the title starts invisible; switchTopbar changes its alpha later.
        mTopBarText.setAlpha(mIsTransparentTopBar ? 0 : 1);
        mTopBarTextRight = (TextView) view.findViewById(R.id.mTopBarTextRight);
        mTopBarTextRight.setOnClickListener(this);
        mTopBarViewOrder = (TextView) findViewById(R.id.mTopBarTvViewOrder);
        mTopBarViewOrder.setOnClickListener(this);
        // Shows the intent title at once, before any page title arrives. Both title callbacks also
        // keep it in preference to page titles.
        if (PriceUtil.isValidString(webTitle)) {
            mTopBarText.setText(webTitle);
        }
        mTopBarBottomText = (TextView) view.findViewById(R.id.mTopBarBottomText);//二级标题
        //搜索信息
        mTopBarSearchRL = (RelativeLayout) view.findViewById(R.id.mTopBarSearchRL);
        mTopBarSearchEt = (EditText) view.findViewById(R.id.mTopBarSearchEt);
        mTopBarCollect = (ImageButton) view.findViewById(R.id.mTopBarCollect);
        mTopBarCollect.setOnClickListener(this);
        setTopBarBackground(mIsTransparentTopBar);
        initTopBarSearch();
    }

    /**
     * Shows the search bar when the link carries the parameter, prefilled with its value. The
     * click handler opens native search with that same value.
     */
    protected void initTopBarSearch() {
        // The lookup key is lower-cased, so it matches only if parseParams stores keys in that
        // form. A present key with any value shows the bar.
        final String topSearchValue = UrlParamUtil.parseParams(webLink).get("enableTopSearchBar".trim().toLowerCase());
        if (topSearchValue != null) {
            setISShowSearchBar(true, topSearchValue);
        } else {
            setISShowSearchBar(false, null);
        }
        // If AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and the search
        // is not opened. h5NativeSearchConfig is read at tap time, so a config the page sends
        // later is still used.
        mTopBarSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.dalvatia.BaseBrowerActivity$7", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.dalvatia.BaseBrowerActivity$7", this, "onClick", new Object[]{v},
                            "V");
                } else {
                    String keyword = getSearchKeyword(topSearchValue);
                    PageNavigator.openSearchTaobaoWithDefaults(BaseBrowerActivity.this,
                            keyword, "h5_page", h5NativeSearchConfig, 0, false);
                    AnnaReceiver.onMethodExit("com.dalvatia.BaseBrowerActivity$7", this, "onClick", new Object[]{v},
                            "V");
                }
            }
        });
    }

    /**
     * Exactly one of each icon pair is visible: the white set on a transparent bar and the normal
     * set on an opaque one.
     */
    public void setTopBarBackground(boolean isTransparent) {
        mRlTopBar.setBackgroundResource(isTransparent ? com.common.R.color.transparent : com.qiyu.R.color.white);
        mIvTopBarBack.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
        mIvTopBarBackWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
        mIvTopBarClose.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
        mIvTopBarCloseWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
        mIvTopBarRight.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
        mIvTopBarRightWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
    }

    public void setISShowSearchBar(boolean isShow, String keyword) {
        mTopBarSearchRL.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // getSearchKeyword may also set the default hint on the field as a side effect.
        String clearIntentWord = getSearchKeyword(keyword);
        mTopBarSearchEt.setText(clearIntentWord);
    }

    /**
     * Returns the keyword unchanged unless it is null, empty or "blank". That check ignores case,
     * surrounding spaces and double quotes, so "\"BLANK\"" yields "" while " Shoes " comes back
     * with its spaces. An empty result also sets the default search hint on mTopBarSearchEt.
     */
    @NonNull
    private String getSearchKeyword(String keyword) {
        // null , blank , 自定义
        // null , blank 时使用空关键字并展示默认搜索提示
        String clearIntentWord = "";
        if (PriceUtil.isValidString(keyword)) {
            String topSearchVal = keyword.trim().toLowerCase().replaceAll("\"", "");
            if (!topSearchVal.equals("blank")) { // 非 blank
                clearIntentWord = keyword;
            }
        }
        if (!PriceUtil.isValidString(clearIntentWord)) {
            // 关键字为空时显示默认搜索提示
            Session session = Session.newInstance(this);
            HintUtil.setSearchHint(session, mTopBarSearchEt, this.getResources().getString(R.string.quasalia_search_hint));
        }
        return clearIntentWord;
    }

    /**
     * The icon shows the selected state when isCollect is true and the normal selector otherwise,
     * independent of visibility.
     */
    public void setISShowCollceted(boolean isShow, boolean isCollect) {
        mTopBarCollect.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTopBarCollect.setImageResource(isCollect ? R.drawable.btn_collect_selected : R.drawable.btn_collect_selector);
    }

    /***业务栏 end**/

    /**
     * 用来加载WebView
     */
    public void loadUrl(String url) {
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, url);
    }

    /**
     * Load type 1 marks a load without a token. It is the same code that onLoadingSubmitBtnClick
     * reads back from LoadingView.
     */
    public void loadUrl(String url, String thirdpart) {
        TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, thirdpart);
    }


    public void loadUrl(String url, String thirdpart, boolean canReleatedRecommend) {
        TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, thirdpart, canReleatedRecommend);
    }

    /**
     * 用来加载带 token 的WebView
     */
    public void loadUrlWithToken(String url) {
        LoadUrlManager.getInstance(getApplicationContext()).loadUrlWithToken(mWebView, mLoadingView, url);
    }

    /**
     * Load type 2 marks a load with a token, matching case 2 of the retry switch.
     */
    public void loadUrlWithToken(String url, String thirdpart) {
        TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient, mWebChromeClient, url, mLoadingView, 2, thirdpart);
    }

    public void loadUrlWithToken(String url, String thirdpart, boolean canReleatedRecommend) {
        TaobaoUtil.getInstance().showH5Page(this, mWebView, mWebViewClient, mWebChromeClient, url, mLoadingView, 2, thirdpart, canReleatedRecommend);
    }

    /**
     * An empty or null URL does nothing. Otherwise a new view is built with the caller's client
     * and only the "DOCUMENT" bridge, then loaded.
     */
    public void loadUrlUseWebviewTwo(String url, WebViewClient mWebViewClient) {
        if (!TextUtils.isEmpty(url)) {
            mWebViewTwo = new WebView(this);
            mWebViewTwo = WebViewUtil.configWebViewSetting(this, mWebViewTwo);
            mWebViewTwo.setWebChromeClient(mWebChromeClient);
            AspectWebView.getInstance().beforeSetWebViewClient(org.aspectj.runtime.reflect.Factory.makeJP(joinPoint1, this, mWebViewTwo, mWebViewClient));
            mWebViewTwo.setWebViewClient(mWebViewClient);
            mWebViewTwo.setDownloadListener(new BrowserDownloadListener(this));
            mWebViewTwo.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mFramWebview != null) {
                // When the frame already has a child, the view goes at index 1, after the first
                // child, and is drawn above it; an empty frame takes it at index 0.
                if (mFramWebview.getChildCount() > 0) {
                    mFramWebview.addView(mWebViewTwo, 1, lp);
                } else {
                    mFramWebview.addView(mWebViewTwo, 0, lp);
                }
            }
            mWebViewTwo.loadUrl(url);
        }
    }

    /**
     * 控件事件监听器在此处理
     */
    @Override
    public void onClick(View v) {
        // If AnnaReceiver.onMethodEnter returns true, the click goes to onIntercept and none of
        // the cases below run. onMethodExit is reported only on the normal path.
        if (AnnaReceiver.onMethodEnter("com.dalvatia.BaseBrowerActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.dalvatia.BaseBrowerActivity", this, "onClick", new Object[]{v}, "V");
        } else {
            switch (v.getId()) {
                case R.id.mTopBarBack:
                    back();
                    break;
                case R.id.mTopBarRight:
                    topRightClick();
                    break;
                case R.id.imgBtnRefresh:
                    onClickBottomMenuRefreshBtn();
                    break;
                case R.id.mTopBarClose:
                    closeClick();
                    break;
                case R.id.mTopBarCollect:
                    // The collect toggle works on the primary view's current URL. A non-empty
                    // status string it reports back is kept in currentStatus.
                    CollectionHelper.toggleCollection(this, mWebView.getUrl(), mTopBarCollect, new TextListener() {
                        @Override
                        public void onText(String status) {
                            if (PriceUtil.isValidString(status)) {
                                BaseBrowerActivity.this.currentStatus = status;
                            }
                        }
                    });
                    break;
                case R.id.mTopBarTextRight:
                    topRightClick();
                    break;
                default:
                    break;
            }
            AnnaReceiver.onMethodExit("com.dalvatia.BaseBrowerActivity", this, "onClick", new Object[]{v}, "V");
        }
    }

    /**
     * Does nothing when offline. When connected, it reloads the pages, hides a visible loading
     * view and dismisses the menu dialog.
     */
    protected void onClickBottomMenuRefreshBtn() {
        if (NetUtil.isNetworkConnected(this)) {
            refresh();
            if (mLoadingView != null && mLoadingView.isShown()) {
                mLoadingView.hideView();
            }
            if (bottomMenuDialog != null) {
                bottomMenuDialog.dismissDialog();
            }
        }
    }

    /**
     * Also called from onBackPressed, so the subclass decides whether the page goes back or the
     * screen closes.
     */
    public abstract void back();

    public abstract void topRightClick();

    public abstract void closeClick();

    /**
     * 分享 收藏信息处理
     */
    protected ShareHelper2.ShareCallback iSendCallBack = new ShareHelper2.ShareCallback() {
        @Override
        public void message(String message, int code, Throwable throwable) {
            // Carries the text in obj and the result code in arg1. The message goes through
            // UIHandler with this activity as callback, which ends in handleMessage.
            Message msg = new Message();
            msg.obj = message;
            msg.arg1 = code;
            UIHandler.sendMessage(msg, BaseBrowerActivity.this);
        }
    };

    /**
     * Hides the menu's loading state, toasts a non-empty message and passes the code to both web
     * views. Returning false marks the message as not fully handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideLoading();
        }
        String message = (String) msg.obj;
        int code = msg.arg1;
        if (PriceUtil.isValidString(message)) {
            ToastUtil.getInstance(getApplicationContext()).showShort(message);
        }
        WebViewJsCaller.sendAlertMessage(mWebView, mWebViewTwo, code);
        return false;
    }


    /**
     * Same filtering as the chrome-client title listener. The title is read from the view only
     * when the load did not fail. A valid page title gives way to tmpTitle when that is set.
     */
    protected BaseWebViewClient.IwebReadTitle iwebReadTitle = new BaseWebViewClient.IwebReadTitle() {
        @Override
        public void onBackReadTitle(WebView view) {
            if (view != null) {
                String title = null;
                if (mWebViewClient == null || !mWebViewClient.isWebError()) {
                    title = view.getTitle();
                }
                if (PriceUtil.isValidString(webTitle)) {
                    mTopBarText.setText(webTitle);
                } else if (PriceUtil.isValidString(title)) {
                    Logger.debug(title);
                    if (!title.contains("/") && !title.contains("=") && !title.contains("?")) {//过滤掉带有错误URL链接的标题显示
                        if ("手机淘宝网 - 会员登录".equals(title)) {
                            mTopBarText.setText("淘宝");
                        } else if (PriceUtil.isValidString(tmpTitle)){
                            mTopBarText.setText(tmpTitle);
                        } else {
                            mTopBarText.setText(title);
                        }
                    } else {
                        mTopBarText.setText("");
                    }
                } else {
                    mTopBarText.setText("");
                }
            }
        }
    };
    /**
     * Package-private and not assigned in this class. When non-empty it replaces page titles in
     * iwebReadTitle.
     */
    String tmpTitle;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onResume() {
        super.onResume();
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideLoading();
        }
        mWebView.onResume();

        // A refresh request set while another page was on top is forwarded on the next resume,
        // after the first entry only.
        if (!isFirstEnter && needRefreshPrePage > 0) {
            jsInterface.notifyNeedRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
            needRefreshPrePage = 0;
            needRefreshPrePageURL = null;
        }
        isFirstEnter = false;
        Logger.debug("BaseBrower===>isBackground:" + isBackground);
        // Tells the page why it is resuming: 1 after the app was in the background, 0 otherwise.
        if (isBackground) { // 从后台变前台
            WebViewJsCaller.sendReloadMessage(mWebView, 1);
        } else {
            WebViewJsCaller.sendReloadMessage(mWebView, 0);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
            // The web cache is cleared on every pause, not only when the screen is destroyed.
            mWebView.clearCache(true);
            mWebView.destroyDrawingCache();
        }
        KeplerUtil.getInstance().dismissDialog();
        Logger.debug("TabNine onPause===>isBackground:" + isBackground);
        // The flag that onResume reads is true exactly when LauncherHelper reports the app process
        // running at pause time.
        boolean running = LauncherHelper.isAppProcessRunning(this);
        if (running) {
            isBackground = true;
        } else {
            isBackground = false;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onDestroy() {
        super.onDestroy();
        // The client's JS loading is stopped before the views are torn down, and the field is set
        // to null so the title callbacks see it as absent.
        if (mWebViewClient != null) {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        mWebChromeClient.reset();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.setWebChromeClient(null);
            // AspectWebView is notified with joinPoint2 before the client is cleared. JavaScript
            // is then disabled and the cache and history are cleared.
            AspectWebView.getInstance().beforeSetWebViewClient(org.aspectj.runtime.reflect.Factory.makeJP(joinPoint2, this, mWebView, (Object) null));
            mWebView.setWebViewClient(null);
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();

            // The view is removed from its parent before destroy, and then the field is set to
            // null.
            ViewGroup parentView = (ViewGroup) mWebView.getParent();
            if (parentView != null) {
                parentView.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mWebViewTwo != null) {
            mWebViewTwo.clearHistory();
            mWebViewTwo.removeAllViews();
            mWebViewTwo.destroyDrawingCache();

            ViewGroup parentView = (ViewGroup) mWebViewTwo.getParent();
            if (parentView != null) {
                parentView.removeView(mWebViewTwo);
            }
            mWebViewTwo.removeAllViews();
            mWebViewTwo.destroy();
            mWebViewTwo = null;
        }

        if (parseHtmlContentUtils != null) {
            parseHtmlContentUtils.release();
        }
        if (null != bottomMenuDialog) {
            bottomMenuDialog.release();
            bottomMenuDialog = null;
        }

        // Clears any pending previous-page refresh so nothing carries past this screen.
        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;
        TaobaoUtil.getInstance().onDestory();
        if(bottomPopUpsUtil!=null){
            bottomPopUpsUtil.release();
        }
        KeplerUtil.getInstance().dismissDialog();
    }

    /**
     * Does not call super; back() alone decides what the back key does.
     */
    @Override
    public void onBackPressed() {
        if (bottomMenuDialog != null) {
            bottomMenuDialog.hideLoading();
        }
        Logger.debug("keplerUtil:BrowerActivity:onBackPressed:");
        back();
    }

    /**
     * Retries the last load with the URL and type that LoadingView kept: 1 loads plainly and 2
     * loads with a token. Any other type leaves the loading indicator showing without a load.
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        int type = mLoadingView.getWebViewLoadType();
        String url = mLoadingView.getWebViewUrl();
        switch (type) {
            case 1:// 不带 token
                loadUrl(url);
                break;
            case 2:// 带有 token 的 url
                loadUrlWithToken(url);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新
     */
    protected void refresh() {
        // Both views reload; a missing second view is skipped.
        if (mWebViewTwo != null) {
            mWebViewTwo.reload();
        }
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * 设置是否可以刷新
     */
    protected void setCanPullToRefresh(boolean eCanPullRefresh) {
        // Only stored. It takes effect when initializeViews reads it, so later changes need
        // setPullToRefresh.
        this.bCanPullRefresh = eCanPullRefresh;
    }


    /**
     * 设置下拉刷新是否可用
     */
    protected void setPullToRefresh(boolean eCanPullRefresh) {
        // Has no effect before initializeViews has found the refresh view.
        if (xRefreshView != null) {
            xRefreshView.setEnabled(eCanPullRefresh);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to TaobaoUtil and, if present, to the chrome client.
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
        if (null != mWebChromeClient) {
            mWebChromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Two independent steps. First, if the top-right button is hidden and the loading view is
     * showing, the stored URL is reloaded by its type. Then the menu dialog either reloads the
     * pages in refresh mode or, when the button is visible, opens the share menu for webLink.
     */
    protected void defaultClickTopRightBtnLogic() {
        if (mTopBarRight != null && mTopBarRight.getVisibility() == View.GONE && mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.showLoading();
            int type = mLoadingView.getWebViewLoadType();
            String url = mLoadingView.getWebViewUrl();
            switch (type) {
                case 1:// 不带 token
                    loadUrl(url);
                    break;
                case 2:// 带有 token 的 url
                    loadUrlWithToken(url);
                    break;
                default:
                    break;
            }
        }
        if (bottomMenuDialog != null) {
            if (bottomMenuDialog.isRefreshMode()) {
                refresh();
            } else {
                if (mTopBarRight != null && mTopBarRight.getVisibility() == View.VISIBLE) {
                    bottomMenuDialog.showShareMenu(null, "", mWebViewClient, webLink);
                }
            }
        }
    }


    /**
     * Read and cleared in onResume together with needRefreshPrePage.
     */
    public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
        this.needRefreshPrePageURL = needRefreshPrePageURL;
    }

    /**
     * A value above 0 makes the next non-first onResume notify the page; 0 means no refresh.
     */
    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    /**
     * Skips the clipboard keyword check while a bottom pop-up is showing; otherwise the base class
     * decides.
     */
    @Override
    protected boolean isCheckClipboradSearchKeyword() {
        if (bottomPopUpsUtil != null && bottomPopUpsUtil.isShowing()) {
            return false;
        }
        return super.isCheckClipboradSearchKeyword();
    }

    /**
     * Set from the collect toggle's status callback.
     */
    protected String currentStatus;
    /**
     * Static descriptors for the three setWebViewClient calls in initializeViews,
     * loadUrlUseWebviewTwo and onDestroy. Each is passed to AspectWebView just before its call.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint0;
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint1;
    private static org.aspectj.lang.JoinPoint.StaticPart joinPoint2;

    /**
     * Runs once from the static initializer, so the descriptors exist before any instance method
     * uses them.
     */
    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("BaseBrowerActivity.java", BaseBrowerActivity.class);
        joinPoint0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 459);
        joinPoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 668);
        joinPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 810);
    }

    static {
        preClinit();
    }

    /**
     * Made by defaultBottomPopUps or a subclass. It is released in onDestroy and checked by
     * isCheckClipboradSearchKeyword.
     */
    protected BottomPopUpsUtil bottomPopUpsUtil;
    /**
     * Null until the page supplies a config; the search tap passes whatever value it holds at that
     * moment.
     */
    private H5NativeSearchConfig h5NativeSearchConfig;

    /**
     * Search config that the page hands over through JsInterface (see NativeSearchBridge); kept
     * for the native search opened from this page.
     */
    final void setH5NativeSearchConfig(H5NativeSearchConfig config) {
        this.h5NativeSearchConfig = config;
    }

    /**
     * Type 0 makes the bar opaque with a fully opaque filler. Any other type hides the title and
     * sets the filler alpha by mode: 0.5 for FIX_COLOR (also the default when initStatusBarFix
     * made no choice) and 0 for WHITE. mStatusBarFix must already be found by initStatusBarFix.
     */
    public void switchTopbar(int type) {
        boolean isTransparent = type!=0;
        setTopBarBackground(isTransparent);
        mTopBarText.setAlpha(isTransparent? 0:1);
        if(!isTransparent){
            mStatusBarFix.setAlpha(1);
        }else if(mStatusBarColor == STATUS_BAR_FIX_COLOR){
            mStatusBarFix.setAlpha(0.5f);
        }else  if(mStatusBarColor == STATUS_BAR_WHITE){
            mStatusBarFix.setAlpha(0);
        }

    }
}
