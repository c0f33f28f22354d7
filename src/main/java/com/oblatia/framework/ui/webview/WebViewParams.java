/*
 * Holds the options for opening a web page in a web view: the URL, title, share data, bar and
 * status-bar look, loading fallback, cache, orientation and playback flags. Callers get a Builder
 * from newBuilder, set values through its with methods and call build. The private constructor
 * then copies every Builder field into a new WebViewParams through its setters, and build hands
 * the object to WebViewController. After build the object can still be changed through its public
 * setters and the public fields mNewsId and sharePageInfo. Both newBuilder and build ask
 * PatchProxy first, and return its result instead when it reports the call as supported.
 */
package com.oblatia.framework.ui.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;

public class WebViewParams {
    /**
     * Passed to PatchProxy in newBuilder; what PatchProxy reports for it decides whether the body
     * of that method runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mNavBarStyle;      // 支持特定状态的导航
    private String statusBarColor;      // 状态栏颜色
    private int statusBarAlpha;      // 状态栏透明度
    private boolean isImmersive;      // 沉浸式，默认跟随页面的设置，如果为true表示强制设置沉浸式
    /**
     * Public and initialised to 0, but the constructor always overwrites it with the Builder's
     * mNewsId, which also defaults to 0; code may also assign it directly without going through
     * setNewsId.
     */
    public int mNewsId = 0;
    /**
     * Public like mNewsId, so it can be replaced without setSharePageInfo; the setter stores the
     * reference, so the same SharePageInfo instance is shared with whoever passed it in.
     */
    public SharePageInfo sharePageInfo;// 分享参数对象
    private int mHideNavBarBottomLine;      // 支持隐藏底部的黑色分割线
    private int mSimple;                    // 判断是否是简单模式web简单模式，也就是普通h5模式
    private WebViewParamsExtra mWebViewParamsExtra;// 扩展字段:用于不同业务记录与web基础功能无关的业务

    //是否是三方的url
    private boolean isThirdUrl = false;
    //是否不使用新的webviewstyle
    private boolean isNoUseNewWebviewStyle = false;
    //是否需要隐藏底部导航的bar
    private boolean isHideBottomNavigationBar = false;
    //是否自动播放视频
    private boolean isAutoPlay = true;

    //webview是否需要显示兜底逻辑
    private boolean isHandleLoadingView = true;

    //webview是否因为没有网络而显示兜底页
    private boolean isShowLoadingViewIfNoNetwork = true;
    //是否跳过缓存
    private boolean isSkipCacheIfNotHit = false;

    //是否点击返回直接关闭webview
    private boolean finishIfClickBack;

    //指定页面的横屏与竖屏
    private int mOrientation;

    //指定页面是否可以下载apk类型的资源 ：default:false
    private boolean isDownloadApk;

    private PageLoadStatistics mPageLoadStatistics;
    private String mPath;
    private String mShareContent;
    private String mShareTitle;
    private String mShareImageUrl;
    private String mShareUrl;
    private String mUrl;
    private String mTitle;
    private boolean mUseWebTitle;
    /**
     * The initialisers on this and the neighbouring fields never take effect for built objects,
     * because the only constructor assigns every instance field from the Builder; to change a
     * default, change it in Builder.
     */
    private boolean mRefresh = false;
    private boolean mShowTitleBar = true;
    private boolean mShowBottomBar = false;
    private boolean mShowHeaderHost = false;
    private boolean mShowBackarrowAsClose = false;
    private boolean mSingleBackFinish;
    private boolean mIgnoreNight;
    /**
     * Untyped payload; neither class here inspects it, it only passes from the Builder to whoever
     * calls getObject.
     */
    private Object mObject;
    private String mLocation;

    /**
     * Copies every Builder field, one setter each. A
     * field added to Builder reaches the params only if a line is added here. Order does not
     * matter, as each setter only assigns.
     */
    private WebViewParams(Builder builder) {
        // Values are copied as they are, with no checks: a null URL or title stays null, and
        // object fields keep the same instances the Builder held.
        setUrl(builder.mUrl);
        setTitle(builder.mTitle);
        setUseWebTitle(builder.mUseWebTitle);
        setIgnoreNight(builder.mIgnoreNight);
        setRefresh(builder.mRefresh);
        setShowTitleBar(builder.mShowTitleBar);
        setShowBottomBar(builder.mShowBottomBar);
        setShowHeaderHost(builder.mShowHeaderHost);
        setShowBackarrowAsClose(builder.mShowBackarrowAsClose);
        setSingleBackFinish(builder.mSingleBackFinish);
        setShareImageUrl(builder.mShareImageUrl);
        setShareTitle(builder.mShareTitle);
        setShareContent(builder.mShareContent);
        setShareUrl(builder.mShareUrl);
        setLocation(builder.mLocation);
        setObject(builder.mObject);
        setSharePageInfo(builder.sharePageInfo);
        setNewsId(builder.mNewsId);
        setPageLoadStatistics(builder.mPageLoadStatistics);
        setPath(builder.mPath);
        setSkipCacheIfNotHit(builder.isSkipCacheIfNotHit);
        setNavBarStyle(builder.mNavBarStyle);
        setHideNavBarBottomLine(builder.mHideNavBarBottomLine);
        setWebViewParamsExtra(builder.mWebViewParamsExtra);
        setShowLoadingViewIfNoNetwork(builder.isShowLoadingViewIfNoNetwork);
        setHandleLoadingView(builder.isHandleLoadingView);
        setFinishIfClickBack(builder.finishIfClickBack);
        setAutoPlay(builder.isAutoPlay);
        setDownloadApk(builder.isDownloadApk);
        setImmersive(builder.isImmersive);
        setStatusBarAlpha(builder.statusBarAlpha);
        setStatusBarColor(builder.statusBarColor);
        setOrientation(builder.mOrientation);
        setIsHideBottomNavigationBar(builder.isHideBottomNavigationBar);
        setIsThirdUrl(builder.isThirdUrl);
        setIsNoUseNewWebviewStyle(builder.isNoUseNewWebviewStyle);
        setSimple(builder.mSimple);
    }

    public boolean isImmersive() {
        return isImmersive;
    }

    public void setImmersive(boolean immersive) {
        isImmersive = immersive;
    }

    public boolean isDownloadApk() {
        return isDownloadApk;
    }

    public void setDownloadApk(boolean downloadApk) {
        isDownloadApk = downloadApk;
    }

    public boolean isThirdUrl() {
        return isThirdUrl;
    }

    public void setIsThirdUrl(boolean thirdUrl) {
        isThirdUrl = thirdUrl;
    }

    public boolean isNoUseNewWebviewStyle() {
        return isNoUseNewWebviewStyle;
    }

    public void setIsNoUseNewWebviewStyle(boolean noUseNewWebviewStyle) {
        isNoUseNewWebviewStyle = noUseNewWebviewStyle;
    }

    public boolean isHideBottomNavigationBar() {
        return isHideBottomNavigationBar;
    }

    public void setIsHideBottomNavigationBar(boolean hideBottomNavigationBar) {
        isHideBottomNavigationBar = hideBottomNavigationBar;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public String getNavBarStyle() {
        return mNavBarStyle;
    }

    public void setNavBarStyle(String navBarStyle) {
        mNavBarStyle = navBarStyle;
    }

    public int getHideNavBarBottomLine() {
        return mHideNavBarBottomLine;
    }

    public void setHideNavBarBottomLine(int hideNavBarBottomLine) {
        mHideNavBarBottomLine = hideNavBarBottomLine;
    }

    /**
     * Null when the Builder never received withWebViewParamsExtra, so check for null before
     * calling isWebPure on the result.
     */
    public WebViewParamsExtra getWebViewParamsExtra() {
        return mWebViewParamsExtra;
    }

    public boolean isFinishIfClickBack() {
        return finishIfClickBack;
    }

    public void setFinishIfClickBack(boolean finishIfClickBack) {
        this.finishIfClickBack = finishIfClickBack;
    }

    public void setWebViewParamsExtra(WebViewParamsExtra webViewParamsExtra) {
        mWebViewParamsExtra = webViewParamsExtra;
    }

    public boolean isHandleLoadingView() {
        return isHandleLoadingView;
    }

    public void setHandleLoadingView(boolean handleLoadingView) {
        isHandleLoadingView = handleLoadingView;
    }

    public boolean isShowLoadingViewIfNoNetwork() {
        return isShowLoadingViewIfNoNetwork;
    }

    public void setShowLoadingViewIfNoNetwork(boolean showLoadingViewIfNoNetwork) {
        isShowLoadingViewIfNoNetwork = showLoadingViewIfNoNetwork;
    }

    /**
     * An int set through withSimple; it is 0 when never set, because Builder leaves mSimple at its
     * default.
     */
    public int getSimple() {
        return mSimple;
    }

    public void setSimple(int simple) {
        mSimple = simple;
    }

    /**
     * Kept as the string passed to withStatusBarColor, not parsed here; null when never set.
     */
    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * 0 when withStatusBarAlpha was never called; no range is enforced, so any int passed in is
     * returned.
     */
    public int getStatusBarAlpha() {
        return statusBarAlpha;
    }

    public void setStatusBarAlpha(int statusBarAlpha) {
        this.statusBarAlpha = statusBarAlpha;
    }

    /**
     * 0 when withOrientation was never called; the int is stored without any check of its value.
     */
    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * 构建Builder
     */
    public static Builder newBuilder() {
        // PatchProxy is asked first with no arguments and a null target, as the method is static;
        // if its result is marked supported, that value is cast to Builder and returned, otherwise
        // a fresh Builder with its default field values is returned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16670, new Class[0], Builder.class);
        return result.isSupported ? (Builder) result.result : new Builder();
    }

    /**
     * 跳转路径
     */
    public String getPath() {
        // Null unless withPath was called on the Builder or setPath afterwards.
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public PageLoadStatistics getPageLoadStatistics() {
        return mPageLoadStatistics;
    }

    public void setPageLoadStatistics(PageLoadStatistics pageLoadStatistics) {
        mPageLoadStatistics = pageLoadStatistics;
    }

    /**
     * 是否跳过缓存
     */
    public boolean isSkipCacheIfNotHit() {
        return isSkipCacheIfNotHit;
    }

    public void setSkipCacheIfNotHit(boolean skipCacheIfNotHit) {
        isSkipCacheIfNotHit = skipCacheIfNotHit;
    }


    /**
     * Same value as the public field mNewsId, so a direct write to that field shows up here.
     */
    public int getNewsId() {
        return mNewsId;
    }

    public void setNewsId(int newsId) {
        this.mNewsId = newsId;
    }
    /**
     * No validation or trimming; whatever the Builder held, including null, comes back.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Changing the URL after build does not repeat the WebViewController call that build made with
     * the first value.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public boolean isUseWebTitle() {
        return mUseWebTitle;
    }

    public void setUseWebTitle(boolean useWebTitle) {
        mUseWebTitle = useWebTitle;
    }

    public boolean isIgnoreNight() {
        return mIgnoreNight;
    }

    public void setIgnoreNight(boolean ignoreNight) {
        mIgnoreNight = ignoreNight;
    }

    public boolean isRefresh() {
        return mRefresh;
    }

    public void setRefresh(boolean refresh) {
        mRefresh = refresh;
    }

    /**
     * True unless withShowTitleBar(false) was called, because the Builder's mShowTitleBar starts
     * as true.
     */
    public boolean isShowTitleBar() {
        return mShowTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        mShowTitleBar = showTitleBar;
    }

    public boolean isShowBottomBar() {
        return mShowBottomBar;
    }

    public void setShowBottomBar(boolean showBottomBar) {
        mShowBottomBar = showBottomBar;
    }

    public boolean isShowHeaderHost() {
        return mShowHeaderHost;
    }

    public void setShowHeaderHost(boolean showHeaderHost) {
        mShowHeaderHost = showHeaderHost;
    }

    public boolean isShowBackarrowAsClose() {
        return mShowBackarrowAsClose;
    }

    public void setShowBackarrowAsClose(boolean showBackarrowAsClose) {
        mShowBackarrowAsClose = showBackarrowAsClose;
    }

    public boolean isSingleBackFinish() {
        return mSingleBackFinish;
    }

    public void setSingleBackFinish(boolean singleBackFinish) {
        mSingleBackFinish = singleBackFinish;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        mShareImageUrl = shareImageUrl;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String shareTitle) {
        mShareTitle = shareTitle;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String shareContent) {
        mShareContent = shareContent;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    /**
     * Returned with its static type lost; callers must cast it to whatever type they stored with
     * withObject.
     */
    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public String getLocation() {
        return mLocation;
    }

    public SharePageInfo getSharePageInfo() {
        return sharePageInfo;
    }

    public void setSharePageInfo(SharePageInfo sharePageInfo) {
        this.sharePageInfo = sharePageInfo;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    /**
     * Collects options in mutable fields until build; each with method assigns one field and
     * returns the same Builder so calls can be chained, and a later call for the same option
     * replaces the earlier value. One Builder can be built more than once; each build makes a new
     * WebViewParams, and the objects share object-valued fields such as mObject or sharePageInfo.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mNavBarStyle;      // 支持特定状态的导航
        private String statusBarColor;      // 状态栏颜色
        private int statusBarAlpha;                // 状态栏透明度
        private boolean isImmersive;                // 沉浸式，默认跟随页面的设置，如果为true表示强制设置沉浸式
        private int mHideNavBarBottomLine;      // 支持隐藏底部的黑色分割线
        private int mNewsId;
        private boolean isSkipCacheIfNotHit;
        private int mSimple;

        /**
         * These two start as true, as do isAutoPlay and mShowTitleBar; every other flag in Builder
         * starts false and every int at 0 unless a with call sets it.
         */
        private boolean isShowLoadingViewIfNoNetwork = true;
        private boolean isHandleLoadingView = true;
        private boolean finishIfClickBack;

        //指定页面是否可以下载apk类型的资源 ：default:false
        private boolean isDownloadApk;

        /**
         * 指定页面的横屏与竖屏
         */
        private int mOrientation;

        private String mPath;
        private PageLoadStatistics mPageLoadStatistics;
        private String mUrl;
        private String mTitle;
        private boolean mUseWebTitle;
        private boolean mIgnoreNight;
        private boolean mRefresh = false;
        private boolean mShowTitleBar = true;
        private boolean mShowBottomBar = false;
        private boolean mShowHeaderHost = false;
        private boolean mShowBackarrowAsClose = false;
        private boolean mSingleBackFinish;
        private String mShareImageUrl;
        private String mShareTitle;
        private String mShareContent;
        private String mShareUrl;
        private Object mObject;
        private String mLocation;
        private SharePageInfo sharePageInfo;
        private WebViewParamsExtra mWebViewParamsExtra;
        /**
         * Private, so code outside WebViewParams obtains a Builder through newBuilder.
         */
        private Builder() {
        }

        public Builder withUrl(String url) {
            this.mUrl = url;
            return this;
        }

        public Builder withSimple(int simple) {
            this.mSimple = simple;
            return this;
        }

        public Builder withIsShowLoadingViewIfNoNetwork(boolean isShowLoadingViewIfNoNetwork) {
            this.isShowLoadingViewIfNoNetwork = isShowLoadingViewIfNoNetwork;
            return this;
        }

        public Builder withIsHandleLoadingView(boolean isHandleLoadingView) {
            this.isHandleLoadingView = isHandleLoadingView;
            return this;
        }

        public Builder withIsAutoPlay(boolean autoPlay) {
            isAutoPlay = autoPlay;
            return this;
        }

        public Builder withFinishIfClickBack(boolean finishIfClickBack) {
            this.finishIfClickBack = finishIfClickBack;
            return this;
        }

        public Builder withNavBarStyle(String navBarStyle) {
            mNavBarStyle = navBarStyle;
            return this;
        }

        public Builder withHideNavBarBottomLine(int hideNavBarBottomLine) {
            mHideNavBarBottomLine = hideNavBarBottomLine;
            return this;
        }

        public Builder withWebViewParamsExtra(WebViewParamsExtra webViewParamsExtra) {
            mWebViewParamsExtra = webViewParamsExtra;
            return this;
        }


        public Builder withTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder withUseWebTitle(boolean useWebTitle) {
            this.mUseWebTitle = useWebTitle;
            return this;
        }

        public Builder withIgnoreNight(boolean ignoreNight) {
            this.mIgnoreNight = ignoreNight;
            return this;
        }

        public Builder withRefresh(boolean refresh) {
            this.mRefresh = refresh;
            return this;
        }

        public Builder withShowTitleBar(boolean showTitleBar) {
            this.mShowTitleBar = showTitleBar;
            return this;
        }

        public Builder withShowBottomBar(boolean showBottomBar) {
            this.mShowBottomBar = showBottomBar;
            return this;
        }

        public Builder withShowHeaderHost(boolean showHeaderHost) {
            this.mShowHeaderHost = showHeaderHost;
            return this;
        }

        public Builder withShowBackarrowAsClose(boolean showBackarrowAsClose) {
            this.mShowBackarrowAsClose = showBackarrowAsClose;
            return this;
        }


        /**
         * Declared after the methods that use it, which Java allows; it starts true, so built
         * params play video automatically unless withIsAutoPlay(false) is called.
         */
        private boolean isAutoPlay = true;
        //是否是第三方的url
        private boolean isThirdUrl = false;
        //是否不使用新的webviewstyle
        private boolean isNoUseNewWebviewStyle = false;
        //是否需要隐藏底部的tab
        private boolean isHideBottomNavigationBar = false;


        public Builder withIsThirdUrl(boolean thirdUrl) {
            isThirdUrl = thirdUrl;
            return this;
        }

        /**
         * The argument is stored unchanged, so passing true makes isNoUseNewWebviewStyle on the
         * built params return true.
         */
        public Builder withIsNoUseNewWebviewStyle(boolean isNew) {
            isNoUseNewWebviewStyle = isNew;
            return this;
        }

        public Builder withIsHideBottomNavigationBar(boolean hide) {
            isHideBottomNavigationBar = hide;
            return this;
        }



        public Builder withSingleBackFinish(boolean singleBackFinish) {
            this.mSingleBackFinish = singleBackFinish;
            return this;
        }

        public Builder withShareImageUrl(String shareImageUrl) {
            this.mShareImageUrl = shareImageUrl;
            return this;
        }

        public Builder withShareTitle(String shareTitle) {
            this.mShareTitle = shareTitle;
            return this;
        }

        public Builder withShareContent(String shareContent) {
            this.mShareContent = shareContent;
            return this;
        }

        public Builder withShareUrl(String shareUrl) {
            this.mShareUrl = shareUrl;
            return this;
        }

        public Builder withLocation(String location) {
            this.mLocation = location;
            return this;
        }

        /**
         * Stores any object by reference; build hands the same instance to the params, so later
         * changes to that object are visible there too.
         */
        public Builder withObject(Object object) {
            this.mObject = object;
            return this;
        }
        /**
         * The parameter named object is the SharePageInfo; build places it in the public
         * sharePageInfo field of the params.
         */
        public Builder withSharePageInfo(SharePageInfo object) {
            this.sharePageInfo = object;
            return this;
        }
        public Builder withNewsId(int newsId) {
            this.mNewsId = newsId;
            return this;
        }

        /**
         * 本地路径
         */
        public Builder withPath(String path) {
            this.mPath = path;
            return this;
        }

        /**
         * 加入一些关于页面加载的统计数据
         */
        public Builder withPageLoadStatistics(PageLoadStatistics pageLoadStatistics) {
            this.mPageLoadStatistics = pageLoadStatistics;
            return this;
        }


        /**
         * Defaults to false when not called.
         */
        public Builder withSkipCacheIfNotHit(boolean isSkipCacheIfNotHit) {
            this.isSkipCacheIfNotHit = isSkipCacheIfNotHit;
            return this;
        }

        public Builder withIsDownloadApk(boolean isDownloadApk) {
            this.isDownloadApk = isDownloadApk;
            return this;
        }

        public Builder withIsImmersive(boolean isImmersive) {
            this.isImmersive = isImmersive;
            return this;
        }

        public Builder withStatusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        /**
         * No range check here; any int, negative ones included, is passed through to the params.
         */
        public Builder withStatusBarAlpha(int statusBarAlpha) {
            this.statusBarAlpha = statusBarAlpha;
            return this;
        }
        public Builder withOrientation(int orientation) {
            this.mOrientation = orientation;
            return this;
        }

        /**
         * 构建WebViewParams
         */
        public WebViewParams build() {
            // PatchProxy is asked first with this Builder as target; when it reports the call as
            // supported its result is returned directly, so neither the constructor nor the
            // WebViewController step below runs.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16671, new Class[0], WebViewParams.class);
            if (result.isSupported) {
                return (WebViewParams) result.result;
            }
            // All Builder fields are copied at this point, so with calls made on this Builder
            // afterwards do not affect the returned object.
            WebViewParams webViewParams = new WebViewParams(this);
            //美柚域名外部信息包装器
            WebViewController.getInstance().wrapperParamsOutQuavolixDontmainUrl(webViewParams);
            // Returned only after the WebViewController singleton has received the object, so
            // whatever that call sets on it is already in place for the caller.
            return webViewParams;
        }
    }
}
