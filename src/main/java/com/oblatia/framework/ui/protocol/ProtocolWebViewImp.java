/*
 * Serves the native side of a JavaScript bridge for hosted web pages. Each handle method receives
 * arguments already pulled from a page request, acts on the app (opening web screens, toasts,
 * title-bar buttons, payments, uploads, a small key-value store, permissions, HTTP pass-through)
 * and reports back through OblaTiaJSBridgeUtil. A report is either a one-shot dispatchWait reply
 * on a named path or a dispatchListener event; some handlers use a ResultCallback instead when the
 * caller passes one. Views and activities are looked up when a handler runs, through the
 * ProtocolUIManager and QuavolixWatcher singletons or inherited getters, so handlers act on
 * whatever page is current at that moment. The state shared between calls is the application
 * context, two in-progress payment flags and the right text button's selected toggle.
 */
package com.oblatia.framework.ui.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.media.player.client.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.callback.ResultCallback;
import com.oblatia.app.common.door.Door;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.dilutions.utils.ParamCodec;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.imageuploader.UploadListener;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.result.UploadParams;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.event.PositionEvent;
import com.oblatia.framework.ui.header.HostUrls;
import com.oblatia.framework.ui.pay.PayCallback;
import com.oblatia.framework.ui.pay.PayManager;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.framework.ui.photo.util.PhotoMediaUtils;
import com.oblatia.framework.ui.statusbar.StatusBarColorUtil;
import com.oblatia.framework.ui.toast.QrCodeUtils;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.MyhFollowEvent;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewBirthdayEvent;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.WebViewParamsExtra;
import com.oblatia.framework.ui.webview.impl.PhotoChooseController;
import com.oblatia.framework.ui.webview.impl.PhotoPreviewController;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.webview.webmodule.WebCache;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.framework.util.BitmapUtils;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.StorageUtils;
import com.oblatia.framework.util.Base64Codec;
import com.oblatia.notifications_permission.NotificationPermission;
import com.oblatia.sdk.common.download.manager.DLManager;
import com.oblatia.sdk.common.download.core.DownloadListener2;
import com.oblatia.sdk.common.http.mountain.MountainResult;
import com.oblatia.sdk.common.http.mountain.MountainClient;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.NotchUtils;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.wrapper.cache.CacheManager;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handlers call getWebView, getActivity, getCurrentActivity, getTitleBar and fixUrl without
 * defining them, so these come from ProtocolWebBaseImp. Every bridge reply that goes through
 * getWebView therefore reaches the web view that the base class reports at the moment of dispatch,
 * which may differ from the page that made the request if another page has taken its place since.
 */
public class ProtocolWebViewImp extends ProtocolWebBaseImp {

    /**
     * Static and shared by every PatchProxy check in the class, including those inside anonymous
     * listeners and the two static network helpers, which pass null as the instance and true as
     * the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache file name shared by handleMapSet and handleMapGet; inside it both read and write the
     * single entry map_set_cache, so the two handlers must keep using the same file and key to see
     * each other's data.
     */
    private final static String FILE_MAP_SET = "map_set";
    /**
     * Same text as the reply path handlePay sends with dispatchWait, but handlePay writes the
     * literal rather than this constant, so changing one of the two does not change the other.
     */
    public static final String PATH_PAY_GO_BACK = "pay/goback";
    private static final String TAG = "ProtocolWebViewImp";
    /**
     * Application context captured once in the constructor and used for starting activities,
     * reading device, channel and cache data, and showing toasts. Several handlers return early
     * when it is null.
     */
    private Context mContext;
    /**
     * Set to 1 just before a PayManager call on channel 2 and back to 0 in that payment's
     * callback; handleisPaying reports it for payType 1. It starts at the int default of 0 and
     * both payment entry points reset it before a new payment.
     */
    private int isWechatPaying;
    /**
     * Set to 1 just before a PayManager call on channel 1 and back to 0 in that payment's
     * callback; handleisPaying reports it for payType 2.
     */
    private int isZfbPaying = 0;// 是否正在支付宝支付
    /**
     * Selected toggle for the right text button: reset to false each time handleTopbarLeftBtn or
     * handleTopbarRightButton runs, passed to handleClickTitleBarView on each text-button click
     * and then flipped, so successive clicks alternate the selected value sent to the page.
     */
    boolean hasSelectd = false;//右上角按钮是否处于选中状态

    public ProtocolWebViewImp() {
        // The context is application-wide rather than an Activity, which is why the handlers that
        // start activities on it directly add FLAG_ACTIVITY_NEW_TASK to their intents.
        mContext = ApplicationHolder.getContext();
    }

    /**
     * js调用Native Toast消息
     */
    public void handleToast(String message) {
        // When this PatchProxy check reports isSupported, the method body below is skipped and the
        // method returns at once; the same guard heads most methods in the class and its inner
        // listeners, and is not described again.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleToast message :" + message);
        // Empty messages show nothing; in neither case is a reply sent to the page.
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils.showToast(ApplicationHolder.getContext(), message);
        }
    }

    /**
     * 立即显示提示
     *
     * @param text
     */
    public void handleToastShow(String text, boolean loading) {
        if (PatchProxy.proxy(new Object[]{text, new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14795, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleToastShow text :" + text + "==>loading:" + loading);
        // Empty text does nothing at all, in loading mode too. With loading true a progress dialog
        // is shown instead of a toast; the dialog needs an Activity, so its owner is found first
        // through the top title bar and, failing that, through the top web view.
        if (!StringUtils2.isEmpty(text)) {
            if (loading) {
                RelativeLayout rlTitleBar = ProtocolUIManager.getInstance().getTopTitleBar();
                if (rlTitleBar != null && rlTitleBar.getContext() instanceof Activity) {
                    ProgressDialogManager.showLoadingWithListener((Activity) rlTitleBar.getContext(), text, null);
                } else {
                    CustomWebView vWeb = ProtocolUIManager.getInstance().getTopWebView();
                    if (vWeb != null && vWeb.getContext() instanceof Activity) {
                        ProgressDialogManager.showLoadingWithListener((Activity) vWeb.getContext(), text, null);
                    }
                }
            } else {
                // Without loading, the text becomes a plain toast on the application context.
                ToastUtils.showToast(ApplicationHolder.getContext(), text);
            }
        }
    }


    /**
     * 控制纯webview 的loading状态
     *
     * @param state
     */
    public void handleWebPureChangeLoadingState(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 14796, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // ProtocolUIManager holds the loading view through a reference whose target can be gone;
        // when either the reference or its target is missing, the state change is ignored.
        if (ProtocolUIManager.getInstance().getLoadingView() == null || ProtocolUIManager.getInstance().getLoadingView().get() == null)
            return;
        LoadingView loadingView = ProtocolUIManager.getInstance().getLoadingView().get();
        // State 0 hides the loader, state 1 is accepted but changes nothing, state 2 switches the
        // loader to status 111101, and any other value is ignored.
        if (state == 0) {
            loadingView.hide();
            // Only in pure web mode does hiding the loader also reveal the web view and the
            // pull-refresh container and hide the left close button; each of these steps is
            // skipped when its view is absent.
            if (WebViewController.getInstance().isWebPure()) {
                //纯webview，显示内容并隐藏关闭按钮
                if (getWebView() != null) {
                    getWebView().setVisibility(View.VISIBLE);
                }
                if (ProtocolUIManager.getInstance().getPullRefreshView() != null) {
                    ProtocolUIManager.getInstance().getPullRefreshView().setVisibility(View.VISIBLE);
                }
                if (ProtocolUIManager.getInstance().getIvLeftClose() != null) {
                    ProtocolUIManager.getInstance().getIvLeftClose().setVisibility(View.GONE);
                }
            }
        } else if (state == 1) {
        } else if (state == 2) {
            loadingView.setStatus(111101);
        }
    }

    /**
     * js调用Native音频状态，即其他WebView有播放的话，就去停止播放
     */
    public void handleAudioPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14797, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Every cached web view except the one that sent this call receives an /audio/pause/listen
        // event, so the sender itself is left alone. Nothing is sent when the list is empty or the
        // sender is unknown.
        List<CustomWebView> list = ProtocolUIManager.getInstance().getCacheWebView();
        CustomWebView sendProtocolWebView = ProtocolUIManager.getInstance().getSendProtocolWebView();
        if (list != null && list.size() > 0 && sendProtocolWebView != null) {
            for (CustomWebView webView : list) {
                // Reference comparison: the sender is excluded as an object, not by its URL, so
                // two views showing the same page are still treated separately.
                if (webView != sendProtocolWebView) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(webView, "/audio/pause/listen", "");
                }
            }
        }
    }

    /**
     * 开始音频监听
     */
    public void handleAudioResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14798, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Mirrors handleAudioPause with the /audio/resume/listen event, again skipping the sending
        // web view and sending nothing when no sender is known.
        List<CustomWebView> list = ProtocolUIManager.getInstance().getCacheWebView();
        CustomWebView sendProtocolWebView = ProtocolUIManager.getInstance().getSendProtocolWebView();
        if (list != null && list.size() > 0 && sendProtocolWebView != null) {
            for (CustomWebView webView : list) {
                if (webView != sendProtocolWebView) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(webView, "/audio/resume/listen", "");
                }
            }
        }
    }

    /**
     * 立即隐藏提示
     */
    public void handleToastHide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14799, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only the title bar's Activity is consulted; when there is no title bar or it is not
        // hosted by an Activity, nothing is dismissed and no reply is sent.
        RelativeLayout rlTitleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (rlTitleBar != null && rlTitleBar.getContext() instanceof Activity) {
            ProgressDialogManager.dismissDialog((Activity) rlTitleBar.getContext());
        }
    }

    /**
     * 用外部浏览器打开网页
     *
     * @param url
     */
    public void handleOpen(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14800, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleOpen:" + url);
            // The page receives /open with 1 once the launch call returns; an exception from the
            // launch sends 0 instead. An empty url or a null context sends no reply at all.
            if (!TextUtils.isEmpty(url) && mContext != null) {
                //默认浏览器
                WebViewActivity.enterActivityOutside(mContext, url);
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/open", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/open", "0");
        }
    }

    /**
     * Prefers dilution when it is not blank and preloads it directly. Otherwise the url's params
     * query value is decoded with ParamCodec, parsed as JSON, and its url field is preloaded; for
     * a url whose params decode to an object with url set to some address, that address is
     * preloaded. Any parse or decode failure is caught and nothing is preloaded. No reply is sent
     * in any case.
     */
    public void handlePrefetch(String dilution, String url) {
        if (PatchProxy.proxy(new Object[]{dilution, url}, this, changeQuickRedirect, false, 14801, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!StringUtils2.isBlank(dilution)) {
                WebCache.getInstance().handlePreloadApiData(ApplicationHolder.getContext(), dilution);
            } else if (!StringUtils2.isBlank(url)) {
                Uri uri = Uri.parse(url);
                String params = uri.getQueryParameter("params");
                String json = ParamCodec.decode(params);
                JSONObject jsonObject = new JSONObject(json);
                String preloadUrl = jsonObject.optString("url");
                if (!StringUtils2.isBlank(preloadUrl)) {
                    WebCache.getInstance().handlePreloadApiData(ApplicationHolder.getContext(), preloadUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the url and answers /canOpen with 1 when some activity
     * resolves it and 0 otherwise; an exception also answers 0, while an empty url or a null
     * context sends no reply.
     */
    public void handleCanOpen(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14802, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleCanOpen:" + url);
            if (!TextUtils.isEmpty(url) && mContext != null) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                String status = "0";//1 可以打开  0 不可以
                if (canOpenIntent(ApplicationHolder.getContext(), it)) {
                    status = "1";
                }
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/canOpen", status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/canOpen", "0");
        }
    }

    /**
     * Asks the package manager, with no query flags, for activities matching the intent; a
     * non-empty list means the intent can be opened.
     */
    private boolean canOpenIntent(Context context, Intent it) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, it}, this, changeQuickRedirect, false, 14803, new Class[]{Context.class, Intent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(it, 0);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 在h5内跳到h5 可新开并且顶部有分享按钮和返回按钮的webview
     */

    public void handleWeb(String dilution, SharePageInfo sharePageInfo, String navBarStyle, int hideNavbarBottomLine, PageLoadStatistics pageLoadStatisticsModel, int goBack, int autoPlay,
                          int downloadWhenWifi, int statusBarImmersive, String url, int isThirdAddress, String color, int alpha, int bottomNavi) {
        if (PatchProxy.proxy(new Object[]{dilution, sharePageInfo, navBarStyle, hideNavbarBottomLine, pageLoadStatisticsModel, goBack,
                        autoPlay, downloadWhenWifi, statusBarImmersive, url, isThirdAddress, color, alpha, bottomNavi},
                this, changeQuickRedirect, false, 14804,
                new Class[]{String.class, SharePageInfo.class, String.class, Integer.TYPE, PageLoadStatistics.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class,
                        Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleWeb:" + dilution);
        if (!TextUtils.isEmpty(dilution) && mContext != null) {
            if (!dilution.startsWith("http") && dilution.startsWith("oblatia:///")) {
                UiInterpreter.getInstance().dispatch(dilution);
            } else {
                dilution = fixUrl(dilution);
                // The title bar shows unless navBarStyle is exactly hide; a null style also shows
                // it.
                boolean defaultShowTitlebar = navBarStyle != null ? !"hide".equals(navBarStyle) : true;
                // The extra carrying the original url is stored on the shared WebViewController
                // and also passed inside the params.
                WebViewParamsExtra extra = new WebViewParamsExtra();
                extra.setDilutionUri(url);
                WebViewController.getInstance().setWebViewParamsExtra(extra);
                // Integer flags from the page become booleans by exact value: autoPlay 1 turns
                // auto-play off and any other value turns it on; downloadWhenWifi 1, goBack 1,
                // statusBarImmersive 1 and bottomNavi 1 enable their options; isThirdAddress 1
                // marks a third-party url while 2 selects the not-new web view style.
                WebViewParams params = WebViewParams.newBuilder().withIsAutoPlay(autoPlay != 1).withIsDownloadApk(downloadWhenWifi == 1).withUrl(dilution).withUseWebTitle(true)
                        .withShowTitleBar(defaultShowTitlebar).withFinishIfClickBack(goBack == 1).withSharePageInfo(sharePageInfo).withNavBarStyle(navBarStyle)
                        .withHideNavBarBottomLine(hideNavbarBottomLine).withWebViewParamsExtra(extra).withIsImmersive(statusBarImmersive == 1).withPageLoadStatistics(pageLoadStatisticsModel)
                        .withIsThirdUrl(isThirdAddress == 1).withIsNoUseNewWebviewStyle(isThirdAddress == 2).withStatusBarAlpha(alpha).withStatusBarColor(color)
                        .withIsHideBottomNavigationBar(bottomNavi == 1).build();

                WebViewActivity.enterActivity(mContext, params);
            }
        }
    }

    /**
     * 跳转到cool webview
     *
     * @param dilution
     * @param sharePageInfo
     * @param finishIfClickBack
     */
    public void handleWebCool(String dilution, SharePageInfo sharePageInfo, String navBarStyle, int hideNavbarBottomLine, PageLoadStatistics pageLoadStatisticsModel,
                              int finishIfClickBack, int autoPlay, int downloadWhenWifi, int statusBarImmersive, String url, int isThirdAddress, String color, int alpha, int bottomNavi) {
        if (PatchProxy.proxy(new Object[]{dilution, sharePageInfo, navBarStyle, hideNavbarBottomLine, pageLoadStatisticsModel, finishIfClickBack,
                        autoPlay, downloadWhenWifi, statusBarImmersive, url, isThirdAddress, color, alpha, bottomNavi},
                this, changeQuickRedirect, false, 14805,
                new Class[]{String.class, SharePageInfo.class, String.class, Integer.TYPE, PageLoadStatistics.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class,
                        Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleWebCool:" + dilution);
        if (mContext == null || TextUtils.isEmpty(dilution)) {
            return;
        }
        if (!dilution.startsWith("http") && dilution.startsWith("oblatia:///")) {
            UiInterpreter.getInstance().dispatch(dilution);
        } else {
            dilution = fixUrl(dilution);
            WebViewParamsExtra extra = new WebViewParamsExtra();
            extra.setDilutionUri(url);
            WebViewController.getInstance().setWebViewParamsExtra(extra);
            // Compared with handleWeb, the title bar is always hidden, refresh is off and night
            // mode is ignored; navBarStyle is still passed on but no longer decides title bar
            // visibility. The flag mappings for autoPlay, downloadWhenWifi, isThirdAddress and
            // bottomNavi are the same.
            WebViewParams params = WebViewParams.newBuilder()
                    .withUrl(dilution)
                    .withSharePageInfo(sharePageInfo)
                    .withUseWebTitle(true)
                    .withIgnoreNight(true)
                    .withRefresh(false)
                    .withShowTitleBar(false)
                    .withIsImmersive(statusBarImmersive == 1)
                    .withHideNavBarBottomLine(hideNavbarBottomLine)
                    .withFinishIfClickBack(finishIfClickBack == 1)
                    .withIsAutoPlay(autoPlay != 1)
                    .withIsDownloadApk(downloadWhenWifi == 1)
                    .withNavBarStyle(navBarStyle)
                    .withWebViewParamsExtra(extra)
                    .withPageLoadStatistics(pageLoadStatisticsModel)
                    .withIsThirdUrl(isThirdAddress == 1)
                    .withIsNoUseNewWebviewStyle(isThirdAddress == 2)
                    .withStatusBarAlpha(alpha)
                    .withStatusBarColor(color)
                    .withIsHideBottomNavigationBar(bottomNavi == 1)
                    .build();

            WebViewActivity.enterActivity(mContext, params);
        }
    }

    /**
     * 进入到纯web
     */
    public void handleWebPure(String dilution, SharePageInfo sharePageInfo, String navBarStyle, int hideNavbarBottomLine, PageLoadStatistics pageLoadStatisticsModel,
                              int finishIfClickBack, int autoPlay, int downloadWhenWifi, int statusBarImmersive, String url, int isThirdAddress, String color, int alpha, int oritent, int isSimpleModel) {
        if (PatchProxy.proxy(new Object[]{dilution, sharePageInfo, navBarStyle, hideNavbarBottomLine, pageLoadStatisticsModel, finishIfClickBack,
                        autoPlay, downloadWhenWifi, statusBarImmersive, url, isThirdAddress, color, alpha, oritent, isSimpleModel}, this, changeQuickRedirect, false, 14806,
                new Class[]{String.class, SharePageInfo.class, String.class, Integer.TYPE, PageLoadStatistics.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleWebPure:" + dilution);
        if (mContext == null || TextUtils.isEmpty(dilution)) {
            return;
        }
        if (!dilution.startsWith("http") && dilution.startsWith("oblatia:///")) {
            UiInterpreter.getInstance().dispatch(dilution);
        } else {
            dilution = fixUrl(dilution);
            WebViewParamsExtra extra = new WebViewParamsExtra();
            extra.setDilutionUri(url);
            WebViewController.getInstance().setWebViewParamsExtra(extra);
            // Differs from handleWebCool in forcing immersive mode whatever statusBarImmersive
            // says, passing the orientation and simple-mode values through unchanged, and
            // switching off the activity's own loading-view handling;
            // handleWebPureChangeLoadingState is the handler that hides or changes the loader when
            // pure mode is active.
            WebViewParams params = WebViewParams.newBuilder()
                    .withUrl(dilution)
                    .withSharePageInfo(sharePageInfo)
                    .withUseWebTitle(true)
                    .withIgnoreNight(true)
                    .withRefresh(false)
                    .withShowTitleBar(false)
                    .withIsImmersive(true)
                    .withHideNavBarBottomLine(hideNavbarBottomLine)
                    .withFinishIfClickBack(finishIfClickBack == 1)
                    .withIsAutoPlay(autoPlay != 1)
                    .withIsDownloadApk(downloadWhenWifi == 1)
                    .withNavBarStyle(navBarStyle)
                    .withWebViewParamsExtra(extra)
                    .withPageLoadStatistics(pageLoadStatisticsModel)
                    .withIsThirdUrl(isThirdAddress == 1)
                    .withIsNoUseNewWebviewStyle(isThirdAddress == 2)
                    .withStatusBarAlpha(alpha)
                    .withStatusBarColor(color)
                    .withOrientation(oritent)
                    .withIsHandleLoadingView(false)
                    .withSimple(isSimpleModel)
                    .build();
            WebViewActivity.enterActivity(mContext, params);
        }
    }

    /**
     * 改变状态栏的颜色
     *
     * @param s
     */
    public void handleChangeStatusBar(String s, int alpha) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(alpha)}, this, changeQuickRedirect, false, 14807, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Acts on whatever activity the page watcher reports on top, which need not be the calling
        // page's own activity.
        Activity currentActivity = QuavolixWatcher.getInstance().getPageWatcher().getTopActivity();
        if (currentActivity != null) {
            int i = 0;
            // A blank color leaves i at 0, and a 0 color is never applied, so a fully transparent
            // black such as #00000000, which parses to 0, also changes nothing.
            if (!StringUtils2.isBlank(s)) {
                i = Color.parseColor(s);
            }
            // Runs only above API 19 (KITKAT); on 19 and below the request is ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (i != 0)
                    StatusBarColorUtil.setStatusBarColor(currentActivity, i, alpha);
            }
        }
    }

    /**
     * 跳转到可刷新的webview
     */
    public void handleWebRefresh(String dilution, SharePageInfo sharePageInfo, String navBarStyle, int hideNavbarBottomLine, PageLoadStatistics pageLoadStatisticsModel, String url) {
        if (PatchProxy.proxy(new Object[]{dilution, sharePageInfo, navBarStyle, hideNavbarBottomLine, pageLoadStatisticsModel, url}, this, changeQuickRedirect, false, 14808,
                new Class[]{String.class, SharePageInfo.class, String.class, Integer.TYPE, PageLoadStatistics.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleWebRefresh:" + dilution);
        if (mContext == null || TextUtils.isEmpty(dilution)) {
            return;
        }
        dilution = fixUrl(dilution);
        WebViewParamsExtra extra = new WebViewParamsExtra();
        extra.setDilutionUri(url);
        WebViewController.getInstance().setWebViewParamsExtra(extra);
        boolean defaultShowTitlebar = navBarStyle != null ? !"hide".equals(navBarStyle) : true;
        WebViewParams params = WebViewParams.newBuilder()
                .withUrl(dilution)
                .withSharePageInfo(sharePageInfo)
                .withUseWebTitle(true)
                .withIgnoreNight(true)
                .withRefresh(true)
                .withShowTitleBar(defaultShowTitlebar)
                .withNavBarStyle(navBarStyle)
                .withWebViewParamsExtra(extra)
                .withHideNavBarBottomLine(hideNavbarBottomLine)
                .withPageLoadStatistics(pageLoadStatisticsModel)
                .build();
        WebViewActivity.enterActivity(mContext, params);
    }

    /**
     * 进入cool
     */
    public void handleWebCoolRefresh(String dilution, SharePageInfo sharePageInfo, int finishIfClickBack, String navBarStyle, int hideNavbarBottomLine, PageLoadStatistics pageLoadStatisticsModel) {
        if (PatchProxy.proxy(new Object[]{dilution, sharePageInfo, finishIfClickBack, navBarStyle, hideNavbarBottomLine, pageLoadStatisticsModel}, this, changeQuickRedirect, false, 14809,
                new Class[]{String.class, SharePageInfo.class, Integer.TYPE, String.class, Integer.TYPE, PageLoadStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleWebCoolRefresh:" + dilution);
        if (mContext == null || TextUtils.isEmpty(dilution)) {
            return;
        }
        dilution = fixUrl(dilution);
        WebViewParams params = WebViewParams.newBuilder()
                .withUrl(dilution)
                .withSharePageInfo(sharePageInfo)
                .withUseWebTitle(true)
                .withIgnoreNight(true)
                .withRefresh(true)
                .withShowTitleBar(false)
                .withFinishIfClickBack(finishIfClickBack == 1)
                .withNavBarStyle(navBarStyle)
                .withHideNavBarBottomLine(hideNavbarBottomLine)
                .withPageLoadStatistics(pageLoadStatisticsModel)
                .build();
        WebViewActivity.enterActivity(mContext, params);
    }

    /**
     * 关闭当前webview页面并打开新的url
     */
    public void handleWebRemoveSelf(String dilution, String navBarStyle, int hideNavbarBottomLine, PageLoadStatistics pageLoadStatisticsModel) {
        if (PatchProxy.proxy(new Object[]{dilution, navBarStyle, hideNavbarBottomLine, pageLoadStatisticsModel}, this, changeQuickRedirect, false, 14810,
                new Class[]{String.class, String.class, Integer.TYPE, PageLoadStatistics.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleWebRemoveSelf:" + dilution);
        if (mContext == null || TextUtils.isEmpty(dilution)) {
            return;
        }
        dilution = fixUrl(dilution);
        // The top web view's Activity is finished before the new page is started, and the new page
        // is launched from mContext rather than from the finishing Activity. If the top web view
        // is missing or not hosted by an Activity, nothing is closed and the new page simply opens
        // on top.
        CustomWebView customWebView = ProtocolUIManager.getInstance().getTopWebView();
        if (customWebView != null && customWebView.getContext() instanceof Activity) {
            ((Activity) customWebView.getContext()).finish();
        }

        boolean defaultShowTitlebar = navBarStyle != null ? !"hide".equals(navBarStyle) : true;
        WebViewParams params = WebViewParams.newBuilder()
                .withUrl(dilution)
                .withUseWebTitle(true)
                .withShowTitleBar(defaultShowTitlebar)
                .withNavBarStyle(navBarStyle)
                .withHideNavBarBottomLine(hideNavbarBottomLine)
                .withPageLoadStatistics(pageLoadStatisticsModel)
                .build();
        WebViewActivity.enterActivity(mContext, params);
    }

    /**
     * 获取 Native 相册权限(保存图片)
     * album/authorized
     */
    public void handleAlbumAuthorized() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14811, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleAlbumAuthorized.");
            // Replies on album/authorized with status 2 when write-external-storage is granted and
            // 0 otherwise; no other status value is produced here.
            boolean hasWriteExernalPermission = PermissionManager.getInstance().isGranted(ApplicationHolder.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", hasWriteExernalPermission ? 2 : 0);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "album/authorized", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开 app设置面板
     * appsetting
     */
    public void handleAppSetting() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14812, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleAppSetting.");
            // Opens the general system settings screen rather than this app's details page;
            // NEW_TASK is needed because the application context starts it.
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationHolder.getContext().startActivity(settingsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭自身
     * removeSelf
     */
    public void handleRemoveSelf(Object activity, Object view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, this, changeQuickRedirect, false, 14813, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // An Activity argument takes priority; only when it is absent or not an Activity is the
        // view's context tried. A view whose context is not itself an Activity, such as a wrapper
        // around one, closes nothing.
        if (activity != null && activity instanceof Activity) {
            ((Activity) activity).finish();
        } else if (view != null && view instanceof View) {
            if (((View) view).getContext() instanceof Activity) {
                ((Activity) ((View) view).getContext()).finish();
            }
        }
    }

    /**
     * 路由跳回
     *
     * @param key
     */
    public void handleGoback(int key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 14814, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleGoback:");
        if (mContext == null) {
            return;
        }
        // A key of 0 is treated as 1; every other value, negatives included, goes unchanged to
        // ProtocolUIManager.
        if (key == 0) {
            key = 1;
        }
        ProtocolUIManager.getInstance().handleGoBack(key);

    }


    /**
     * 路由跳回顶部
     */
    public void handleGobackTop() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14815, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleGobackTop:");
        if (mContext == null) {
            return;
        }
        // Like the other go-back handlers, this does nothing without a context and leaves the
        // whole decision to ProtocolUIManager; no reply is sent.
        ProtocolUIManager.getInstance().handleGoBackTop();
    }

    /**
     * 取消路由跳回
     */
    public void handleGobackDismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14816, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleGobackDismiss:");
        if (mContext == null) {
            return;
        }
        ProtocolUIManager.getInstance().handleGoBackDismiss();
    }

    /**
     * 推送服务是否开启
     */
    public void handleNotificationEnabled() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14817, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleNotificationEnabled:");
        try {
            // Answers device/remotePush with enable 1 or 0; an exception while checking is only
            // logged and the page gets no reply.
            boolean isEnabled = NotificationPermission.isNotificationEnabled(ApplicationHolder.getContext());
            JSONObject jo = new JSONObject();
            jo.put("enable", isEnabled ? 1 : 0);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "device/remotePush", jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统推送设置
     */
    public void handlePushSystem() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14818, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handlePushSystem:");
        // The notification settings are opened with the app's display name from R.string.app_name;
        // no reply is sent.
        NotificationPermission.openNotificationSettings(ApplicationHolder.getContext(), ApplicationHolder.getContext().getString(R.string.app_name));
    }

    /**
     * 创建二维码
     */
    public void handleCreateQrcode(final String text, final int width, final int height) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 14819,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleCreateQrcode:" + text + ",width:" + width + ",height:" + height);
        // TaskDispatcher runs onExcute and hands its return value to onFinish: onExcute creates
        // and saves the QR bitmap and returns the saved file name, or null on any failure;
        // onFinish uploads that file and answers qrcode/create.
        TaskDispatcher.addTask(ApplicationHolder.getContext(), new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14879, new Class[]{}, Object.class);
                if (proxyResult.isSupported) return proxyResult.result;

                try {
                    Bitmap bm = QrCodeUtils.createQrCode(text, width, height);
                    // The file name is Utils.base64 of the text, so equal texts produce equal file
                    // names.
                    String name = Utils.base64(text);
                    // A false return from saveBitmap falls through to the null return below, which
                    // onFinish treats as a creation failure.
                    boolean flag = BitmapUtils.saveBitmap(ApplicationHolder.getContext(), bm, name, 0, Integer.MAX_VALUE);
                    if (flag) {
                        return name;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 14880, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    // A non-null result is a bare file name; it is resolved against the image
                    // cache directory, so that directory must be the one saveBitmap wrote into.
                    if (o != null) {
                        String patch = (String) o;
                        Logger.log(TAG, "二维码路径：" + patch);
                        File qrCode = new File(StorageUtils.getImageCacheDir(ApplicationHolder.getContext()), patch);
                        UnUploadPicModel picModel = new UnUploadPicModel();
                        picModel.setStrFilePathName(qrCode.getAbsolutePath());
                        picModel.setStrFileName(patch);
                        ImageUploadManager.getInstance().uploadModel(picModel, null, null, new UploadListener() {
                            @Override
                            public void onSuccess(UploadParams uploadParams) {
                                if (PatchProxy.proxy(new Object[]{uploadParams}, this, changeQuickRedirect, false, 14881,
                                        new Class[]{UploadParams.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                try {
                                    // The uploaded file's address comes back in the upload params'
                                    // extra field and is sent to the page under url.
                                    String url = uploadParams.getExtra();
                                    JSONObject jo = new JSONObject();
                                    jo.put("url", url);
                                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "qrcode/create", jo.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(UploadParams uploadParams) {
                                if (PatchProxy.proxy(new Object[]{uploadParams}, this, changeQuickRedirect, false, 14882,
                                        new Class[]{UploadParams.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                try {
                                    JSONObject jo = new JSONObject();
                                    // On failure the token field of the upload params is reported
                                    // under error; onProcess progress updates are ignored.
                                    jo.put("error", uploadParams.getToken());
                                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "qrcode/create", jo.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onProcess(String s, int i) {
                            }
                        });
                    } else {
                        // Bitmap creation or saving failed in onExcute, so the page gets a fixed
                        // client-side error message instead of an address.
                        Logger.log(TAG, "二维码路径：null");
                        JSONObject jo = new JSONObject();
                        jo.put("error", "Create QrCode error in client.");
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "qrcode/create", jo.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param callback
     */
    public void handleUserInfoGet(Object callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14820, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleUserInfoGet:");
        if (mContext == null) {
            return;
        }
        try {
            // Starts from getUserInfo and overlays the map returned by the IUI implementation;
            // overlay keys replace base keys of the same name because JSONObject.put overwrites.
            // If reaching IUI throws, the base object is sent alone.
            JSONObject jo = getUserInfo(mContext);
            Map<String, Object> outerParams = null;
            try {
                outerParams = ProtocolInterpreter.getDefault().create(IUI.class).getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (outerParams != null) {
                for (Map.Entry<String, Object> entry : outerParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        jo.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A ResultCallback receives the JSON string directly and the bridge is not used; any
            // other callback object, including null, sends userInfo/get to the page instead. The
            // same choice is made by handleAppInfoGet and handleRequest.
            if (callback != null && callback instanceof ResultCallback) {
                ((ResultCallback) callback).onResult(jo.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "userInfo/get", jo.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取客户端信息
     */
    public void handleAppInfoGet(String keys, Object callback) {
        if (PatchProxy.proxy(new Object[]{keys, callback}, this, changeQuickRedirect, false, 14821, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleAppInfoGet:");
        try {
            // keys is a JSON array string of names; only recognised names are filled and unknown
            // ones are skipped silently, so asking for ua and foo yields an object holding just
            // ua. Empty keys fall back to the fixed set from getAllParams.
            if (StringUtils2.isNotEmpty(keys)) {
                JSONArray keysArray = new JSONArray(keys);
                int size = keysArray.length();
                JSONObject jo = new JSONObject();
                for (int i = 0; i < size; i++) {
                    String key = keysArray.optString(i);
                    if (key.equals("device_id")) {
                        String deviceId = DeviceUtils2.getImeiFromMap(mContext);
                        jo.put("device_id", deviceId);
                    }
                    if (key.equals("statinfo")) {
                        String statInfo = ChannelUtil.getRequestParams(mContext);
                        jo.put("statinfo", statInfo);
                    }
                    if (key.equals("myclient")) {
                        String myClient = ChannelUtil.getChannel(mContext);
                        jo.put("myclient", myClient);
                    }
                    if (key.equals("ua")) {
                        String ua = DeviceUtils2.getUserAgent(mContext);
                        jo.put("ua", ua);
                    }
                    if (key.equals("sdkversion")) {
                        jo.put("sdkversion", Build.VERSION.SDK_INT);
                    }
                    if (key.equals("resolution")) {
                        String resolution = DeviceUtils2.getScreenWidth(mContext) + "," + DeviceUtils2.getScreenHeight(mContext);
                        jo.put("resolution", resolution);
                    }
                    // themeid is always answered as 0.
                    if (key.equals("themeid")) {
                        jo.put("themeid", 0);
                    }
                    if (key.equals("auth")) {
                        // auth and v_auth are answered with the real and virtual tokens held by
                        // FrameworkDocker.
                        jo.put("auth", FrameworkDocker.getInstance().getRealToken());
                    }
                    if (key.equals("v_auth")) {
                        jo.put("v_auth", FrameworkDocker.getInstance().getVirtualToken());
                    }
                    if (key.equals("source")) {
                        jo.put("source", ChannelUtil.getChannelLog());
                    }
                    if (key.equals("platform")) {
                        jo.put("platform", DeviceUtils2.getModel());
                    }
                    // The notch check uses the activity at index 0 of the page watcher when there
                    // is one and falls back to the application context otherwise; getAllParams
                    // applies the same rule.
                    if (key.equals("isnotch")) {
                        boolean isnotch = false;
                        Activity activity = QuavolixWatcher.getInstance().getPageWatcher().getActivityAt(0);
                        if (activity != null) {
                            isnotch = NotchUtils.hasNotch(activity);
                        } else {
                            isnotch = NotchUtils.hasNotch(mContext);
                        }
                        jo.put("isnotch", isnotch);
                    }
                }
                if (callback != null && callback instanceof ResultCallback) {
                    ((ResultCallback) callback).onResult(jo.toString());
                } else {
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/appInfo/get",
                            jo.toString());
                }
            } else {
                if (callback != null && callback instanceof ResultCallback) {
                    ((ResultCallback) callback).onResult(getAllParams().toString());
                } else {
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/appInfo/get",
                            getAllParams().toString());
                }
            }
        } catch (Exception e) {
            // Any exception, even one thrown part-way through the loop or while parsing keys,
            // discards the partial result and answers with getAllParams, so the page still gets a
            // reply.
            e.printStackTrace();

            if (callback != null && callback instanceof ResultCallback) {
                ((ResultCallback) callback).onResult(getAllParams().toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/appInfo/get",
                        getAllParams().toString());
            }
        }
    }


    /**
     * 今日已签到
     */
    public void handleUserInfoYouBiSigned() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14822, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleUserInfoYouBiSigned:");
        // Posts the same WebViewEvent code 6 as handleUserInfoYouBiRefresh, so subscribers receive
        // the same event for both calls.
        de.greenrobot.event.EventBus.getDefault().post(new WebViewEvent(6));
    }

    /**
     * 邮币刷新
     */
    public void handleUserInfoYouBiRefresh() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14823, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleUserInfoYouBiRefresh:");
        de.greenrobot.event.EventBus.getDefault().post(new WebViewEvent(6));
    }

    /**
     * 试用刷新
     */
    public void handleShiyongRefresh(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 14824, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleShiyongRefresh:" + position);
        // The position goes unchanged into a PositionEvent on the default EventBus; no reply is
        // sent.
        de.greenrobot.event.EventBus.getDefault().post(new PositionEvent(position));
    }

    /**
     * Takes the params object out of the request JSON, serialises it again and Base64-encodes its
     * bytes in the platform default charset. Returns null for empty input, a missing params object
     * or unparseable JSON; for a request whose params is an object with a set to 1, the result is
     * the encoded text of that inner object alone.
     */
    private String getMapSetString(String params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14825, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;

        try {
            if (StringUtils2.isEmpty(params)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(params);
            JSONObject jsonData = jsonObject.optJSONObject("params");
            if (jsonData != null) {
                String socket = jsonData.toString();
                byte[] binary = socket.getBytes();
                byte[] encode = Base64Codec.encode(binary);
                return new String(encode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存数据
     *
     * @param params
     */
    public void handleMapSet(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14826, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleMapSet:" + params);

        String mapSetValue = getMapSetString(params);
        if (mapSetValue != null) {
            AbstractQuavolixCache cache = CacheManager.getInstance().getCache(FILE_MAP_SET);
            // Entries are kept as Base64 segments joined by semicolons in one string; Base64 text
            // contains no semicolons, which is what lets handleMapGet split the string back apart.
            String oldValue = cache.getString("map_set_cache", "");
            StringBuilder map = new StringBuilder();
            if (!StringUtils2.isEmpty(oldValue)) {
                // A write identical to the whole stored string is skipped; any other value is
                // appended as a new segment, so old segment A and new segment B become A;B.
                // Repeated keys therefore pile up as extra segments, and handleMapGet lets the
                // newest one win.
                if (oldValue.equals(mapSetValue)) {
                    return;
                }
                map.append(oldValue).append(";").append(mapSetValue);
            } else {
                map.append(mapSetValue);
            }
            // The string only grows: nothing here removes or replaces a segment, and save writes
            // the updated string to the cache file.
            cache.put("map_set_cache", map.toString());
            cache.save();
        }
    }

    /**
     * 取值
     *
     * @param params
     */
    public void handleMapGet(String params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14827, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleMapGet:" + params);
            Map<String, Object> map = new HashMap<String, Object>();
            AbstractQuavolixCache cache = CacheManager.getInstance().getCache(FILE_MAP_SET);
            // Every stored segment is decoded and merged into one map in storage order, so for A;B
            // where both set key k, the value from B is returned.
            String result = cache.getString("map_set_cache", "");

            if (!StringUtils2.isEmpty(result)) {
                String[] mat = result.split(";");
                if (mat != null && mat.length > 0) {
                    for (String item : mat) {
                        byte[] decode = Base64Codec.decode(item.getBytes());
                        String decodeStr = new String(decode);
                        JSONObject jsonObject = new JSONObject(decodeStr);
                        Iterator it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            Object value = jsonObject.get(key);
                            map.put(key, value);
                        }
                    }
                }
            }

            JSONObject jo = new JSONObject();
            // The request must carry a params object; its keys field, when not blank, is a JSON
            // array string of names to return. Names never stored map to null, and JSONObject.put
            // with a null value removes the key, so such names are simply absent from the reply.
            JSONObject jsonParams = new JSONObject(params);
            JSONObject jsonObjectParams = jsonParams.optJSONObject("params");
            String keys = jsonObjectParams.optString("keys");
            if (!StringUtils2.isBlank(keys)) {
                JSONArray keysJsArr = new JSONArray(keys);
                int keyLength = keysJsArr.length();
                for (int i = 0; i < keyLength; i++) {
                    String key = keysJsArr.optString(i);
                    Object value = map.get(key);
                    jo.put(key, value);
                }
            } else {
                // Blank keys returns the whole merged map.
                jo = new JSONObject(map);
            }
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/map/get", jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js调用Native 数据统计，用于埋点统计
     */
    public void handleMobClick(String type, String params) {
        if (PatchProxy.proxy(new Object[]{type, params}, this, changeQuickRedirect, false, 14828, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleMobClick:" + type + "==>attributes:" + params);
            // Empty params sends the event on its own; otherwise params is parsed with fastjson
            // and cast to Map, so it must be a JSON object, and an array or scalar throws and the
            // event is dropped.
            if (TextUtils.isEmpty(params)) {
                UmengTracker.onEvent(mContext, type);
            } else {
                Map attrMap = (Map) JSON.parse(params);
                UmengTracker.onEvent(mContext, type, attrMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js调用Native 分享
     */
    public void handleShareDo(int type, String title, String content,
                              String image_url, String url, int mediaType, String location, boolean noStatusBar, int showDynamic, String uri, String minProgramUserName, String minprogramPath, int minProgramType, int showLinks) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), title, content, image_url, url, new Integer(mediaType), location
                        , new Byte(noStatusBar ? (byte) 1 : (byte) 0), new Integer(showDynamic), uri, minProgramUserName, minprogramPath, new Integer(minProgramType), new Integer(showLinks)}, this,
                changeQuickRedirect, false, 14829,
                new Class[]{int.class, String.class, String.class, String.class,
                        String.class, int.class, String.class, boolean.class, int.class, String.class, String.class, String.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleShareDo:");
            // The share payload is built from the page arguments; the type number is stored as
            // text, and showDynamic and showLinks become booleans only for the exact value 1.
            WebViewDO webViewDO = new WebViewDO();
            webViewDO.setType(type + "");
            webViewDO.setTitle(title);
            webViewDO.setNoStatusBar(noStatusBar);
            webViewDO.setContent(content);
            webViewDO.setImage_url(image_url);
            webViewDO.setUrl(url);
            webViewDO.setLocation(location);
            webViewDO.setMediaType(mediaType);
            webViewDO.setShowDynamic(showDynamic == 1);
            webViewDO.setUri(uri);
            webViewDO.showCopylinks(showLinks == 1);

            try {
                RelativeLayout v = ProtocolUIManager.getInstance().getTopTitleBar();
                View line = null;
                if (v != null && v.findViewById(R.id.line) != null) {
                    line = v.findViewById(R.id.line);
                }
                if (line != null) {
                    line.getVisibility();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webViewDO.setMinProgramPath(minprogramPath);
            webViewDO.setMinProgramUserName(minProgramUserName);
            webViewDO.setMiniProgramType(minProgramType);
            // Interceptors run in list order, each receiving the previous one's result; one
            // returning null keeps the current object, so an interceptor can replace the payload
            // but cannot cancel the share.
            if (ProtocolInteceptor.getShareInterceptorList() != null && ProtocolInteceptor.getShareInterceptorList().size() > 0) {
                for (ProtocolInteceptor.ProtocolShareInteceptor interceptor : ProtocolInteceptor.getShareInterceptorList()) {
                    WebViewDO interceptWebViewDO = interceptor.beforeShare(webViewDO);
                    if (interceptWebViewDO == null) {
                        interceptWebViewDO = webViewDO;
                    }
                    webViewDO = interceptWebViewDO;
                }
            }
            // Set after interception: when a web view is known, this overwrites any current-page
            // address an interceptor may have put on the payload.
            if (getWebView() != null) {
                webViewDO.setCurrentWebViewUrl(getWebView().getUrl());
            }
            // Types 0 to 6 all open the translucent share screen through an explicit action
            // limited to this app's package; type 7 copies the url to the clipboard; any other
            // type builds the payload and then does nothing.
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                {
                    Intent intent = new Intent();
                    intent.setPackage(mContext.getPackageName());
                    intent.setAction("com.oblatia.framework.share.SHOW_TRANSCULT_SHARE_ACTIVITY");
                    intent.putExtra("share_data", webViewDO);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;
                }
                case 7://copylink
                {
                    // Copy link needs a non-null content as well as a non-blank url; after a
                    // successful copy the reply on share/do is the user info object, not a share
                    // result, and a toast follows.
                    if (content != null && !StringUtils2.isBlank(url)) {
                        if (StringUtils2.copyToClipboard(mContext, url)) {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "share/do", getUserInfo(mContext).toString());
                            ToastUtils.showResourceToastOnUi(mContext, R.string.copy_already);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享成功 回调
     */
    public void handleOnShared() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14830, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only posts WebViewEvent code 17; there is no bridge reply.
        de.greenrobot.event.EventBus.getDefault().post(new WebViewEvent(17));
    }

    /**
     * 判断是否正在支付
     */
    public void handleisPaying(int payType) {
        if (PatchProxy.proxy(new Object[]{new Integer(payType)}, this, changeQuickRedirect, false, 14831, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // payType 1 reports isWechatPaying, 2 reports isZfbPaying, and any other value reports
            // 0.
            int code = 0;
            if (payType == 1) { // 微信
                code = isWechatPaying;
            } else if (payType == 2) { // 支付宝
                code = isZfbPaying;
            }
            JSONObject jo = new JSONObject();
            jo.put("isPaying", code);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/oblatia/isPaying", jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * js调用Native 支付
     * type 1 微信
     * type 2 支付宝
     */
    public void handleOblatiaPay(int type, String order_info) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), order_info}, this, changeQuickRedirect, false, 14832, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both flags are cleared before each new payment, so a callback still pending from an
            // earlier payment no longer shows as paying.
            isWechatPaying = 0;
            isZfbPaying = 0;
            Logger.log(TAG, "handleOblatiaPay:");

            Activity activity = getActivity();
            // Page types and PayManager channels are crossed here: type 2 is sent to PayManager as
            // channel 1 and type 1 as channel 2. handlePay maps its types differently.
            if (type == 2) {
                SubmitOrderModel model = new SubmitOrderModel();
                // The same order_info string fills both order_info and html.
                model.order_info = order_info;
                model.html = order_info;
                // Without an activity no payment starts, the flag stays 0 and the page receives no
                // /oblatia/pay reply.
                if (activity != null) {
                    isZfbPaying = 1;
                    PayManager.getInstance().pay(activity, 1, model, new PayCallback() {

                        @Override
                        public void onResult(SubmitOrderModel model) {
                            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14895, new Class[]{SubmitOrderModel.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            isZfbPaying = 0;
                            // This path posts its reply to the main looper, while the type 1
                            // callback below replies on whichever thread PayManager calls it on.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14896, new Class[]{}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    HashMap<String, Object> map = new HashMap<>();
                                    // A null model yields errorCode -1 with empty strings.
                                    // Otherwise out_trade_no doubles as the error code: 0 gives an
                                    // empty errorMsg, any other value copies pay_result into
                                    // errorMsg, and result always carries pay_result.
                                    if (model == null) {
                                        map.put("errorCode", -1);
                                        map.put("errorMsg", "");
                                        map.put("result", "");
                                    } else {
                                        map.put("errorCode", model.out_trade_no);
                                        map.put("errorMsg", model.out_trade_no != 0 ? model.pay_result : "");
                                        map.put("result", model.pay_result);
                                    }
                                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/oblatia/pay", JSON.toJSONString(map));
                                }
                            });
                        }
                    });
                }
            } else if (type == 1) {
                // For type 1, order_info must be a JSON object string; a parse failure is caught
                // below, no payment starts and both flags stay 0.
                JSONObject json = new JSONObject(order_info);
                SubmitOrderModel model = new SubmitOrderModel(json);
                if (activity != null) {
                    isWechatPaying = 1;
                    PayManager.getInstance().pay(activity, 2, model, new PayCallback() {
                        @Override
                        public void onResult(SubmitOrderModel model) {
                            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14897, new Class[]{SubmitOrderModel.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            isWechatPaying = 0;
                            HashMap<String, Object> map = new HashMap<>();
                            if (model == null) {
                                map.put("errorCode", -1);
                                map.put("errorMsg", "");
                                map.put("result", "");
                            } else {
                                map.put("errorCode", model.out_trade_no);
                                map.put("errorMsg", model.out_trade_no != 0 ? model.pay_result : "");
                                map.put("result", model.pay_result);
                            }
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/oblatia/pay", JSON.toJSONString(map));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * pay
     * type 1 支付宝
     * 其他 微信，使用 bodyJson
     */
    public void handlePay(int type, String order_info, String html, String bodyJson) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), order_info, html, bodyJson}, this, changeQuickRedirect, false, 14833, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            isWechatPaying = 0;
            isZfbPaying = 0;
            Logger.log(TAG, "handlePay:");

            Activity activity = getActivity();
            // Here type 1 goes to PayManager channel 1 with order_info and html kept separate, and
            // every other type goes to channel 2 built from bodyJson, where order_info and html
            // are not used.
            if (type == 1) {
                SubmitOrderModel model = new SubmitOrderModel();
                model.order_info = order_info;
                model.html = html;
                if (activity != null) {
                    isZfbPaying = 1;
                    PayManager.getInstance().pay(activity, 1, model, new PayCallback() {

                        @Override
                        public void onResult(SubmitOrderModel model) {
                            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14898, new Class[]{SubmitOrderModel.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            isZfbPaying = 0;
                            // The reply carries no payment result, only which path finished:
                            // pay/goback with 1 here and 0 on the other path. It is posted to the
                            // web view's message queue and skipped when no web view is found.
                            if (getWebView() != null) {
                                getWebView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14899, new Class[]{}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "pay/goback", "1");
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                JSONObject json = new JSONObject(bodyJson);
                SubmitOrderModel model = new SubmitOrderModel(json);
                if (activity != null) {
                    isWechatPaying = 1;
                    PayManager.getInstance().pay(activity, 2, model, new PayCallback() {
                        @Override
                        public void onResult(SubmitOrderModel model) {
                            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14900, new Class[]{SubmitOrderModel.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            isWechatPaying = 0;
                            if (getWebView() != null) {
                                getWebView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14901, new Class[]{}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "pay/goback", "0");
                                    }
                                });
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否安装支付宝
     */
    public void handlePayInstallAlipay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14834, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handlePayInstallAlipay:");
            // Installation is checked by package name; either answer is posted to the web view,
            // and nothing is sent when there is no web view.
            boolean isAppInstalled = DeviceUtils2.isPackageInstalled(mContext, "com.eg.android.AlipayGphone");
            if (isAppInstalled) {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14902, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/pay/install/alipay", "1");
                        }
                    });
                }
            } else if (getWebView() != null) {

                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14903, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/pay/install/alipay", "0");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否安装微信
     */
    public void handlePayInstallWechat() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14835, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handlePayInstallWechat:");
            // Same pattern as the check above: 1 or 0 on /pay/install/wechat, posted to the web
            // view, and nothing sent without one.
            boolean isAppInstalled = DeviceUtils2.isPackageInstalled(mContext, "com.tencent.mm");
            if (isAppInstalled) {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14904, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/pay/install/wechat", "1");
                        }
                    });
                }
            } else {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14905, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/pay/install/wechat", "0");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制native底层的view的透明度
     * maskViewAlpha
     */
    public void handleMaskViewAlpha(double value) {
        if (PatchProxy.proxy(new Object[]{new Double(value)}, this, changeQuickRedirect, false, 14836, new Class[]{double.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleMaskViewAlpha:");
        // value is a fraction of full opacity: 0.5 gives 127.5, truncated to 127. Values outside 0
        // to 1 give alphas outside 0 to 255, which are passed on unchanged.
        double alpha = 255 * value;

        if (getWebView() != null) {
            // The background is replaced with color 0 before its alpha is set, so any earlier
            // background drawable is dropped.
            getWebView().setBackgroundColor(0);
            getWebView().getBackground().setAlpha((int) (alpha));
        }
    }

    /**
     * 保存数据
     * template/cache_html
     */
    public void handleTemplateCacheHtml() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14837, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleTemplateCacheHtml:");
        try {
            if (getWebView() != null) {
                // Asks the web view's own module to save its current HTML; no reply is sent.
                getWebView().getWebModule().saveHtml(getWebView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 左上角按钮,js调用网页设置titlebar左上角,只支持一个按钮
     *
     * @param imageUrl
     * @param title
     * @param selected
     */
    public void handleTopbarLeftBtn(String imageUrl, String title, String selected, String callback) {
        if (PatchProxy.proxy(new Object[]{imageUrl, title, selected, callback}, this, changeQuickRedirect, false, 14838, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleTopbarLeftBtn:");
        // Without a callback path, clicks are reported on topbar/leftButton.
        if (StringUtils2.isEmpty(callback)) {
            callback = "topbar/leftButton";
        }

        RelativeLayout rlTitle = ProtocolUIManager.getInstance().getTopTitleBar();
        if (rlTitle == null) {
            return;
        }
        // Resetting the shared toggle here also changes the value the right text button reports on
        // its next click.
        hasSelectd = false;
        final ImageView ivLeft = getIvLeft(rlTitle);
        // A missing left image view, an ignored title-bar context or a blank image url each leave
        // the bar untouched.
        if (ivLeft == null || ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivLeft.getContext())) {
            return;
        }
        if (StringUtils2.isBlank(imageUrl)) {
            return;
        }
        final String finalCallback = callback;
        ImageOptions options = new ImageOptions();

        // The image is loaded into a callback rather than into a view. On success with a bitmap it
        // is set and the button shown; on failure only a click handler is attached, leaving the
        // button's current image and visibility as they were.
        ImageLoader2.getInstance().display(mContext, imageUrl, options, new AbstractImageLoader.ImageLoadCallback() {

            @Override
            public void onProgress(int total, int current) {

            }

            @Override
            public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... params) {
                if (PatchProxy.proxy(new Object[]{view, bitmap, url, params}, this, changeQuickRedirect, false, 14883, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmap != null) {
                    ivLeft.setImageBitmap(bitmap);
                    ivLeft.setVisibility(View.VISIBLE);
                    ivLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If AnnaReceiver.onMethodEnter claims the click, onIntercept runs and
                            // the body is skipped; otherwise the body runs and onMethodExit is
                            // reported on each exit path.
                            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$1", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$1", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14885, new Class[]{View.class}, Void.TYPE).isSupported) {
                                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$1", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // Clicks go through handleClickTitleBarRightView even for this left
                            // button, which sends an empty JSON object as a listener event on the
                            // callback path.
                            handleClickTitleBarRightView(finalCallback);
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$1", this, "onClick", new Object[]{v}, "V");
                        }
                    });
                }

            }

            @Override
            public void onFail(String url, Object... params) {
                if (PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 14884, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
                    return;
                }
                ivLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$2", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14886, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        handleClickTitleBarRightView(finalCallback);
                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$10$2", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }

            @Override
            public void onExtend(Object... params) {

            }


        });
    }

    /**
     * 左上角 更多按钮，暂时用不到
     */
    public void handleTopbarMoreLeftBtn() {
    }

    /**
     * Returns the left image view by id, or null for a null bar or a layout without that id.
     */
    private ImageView getIvLeft(RelativeLayout rlTitle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rlTitle}, this, changeQuickRedirect, false, 14839, new Class[]{RelativeLayout.class}, ImageView.class);
        if (proxyResult.isSupported) return (ImageView) proxyResult.result;

        return rlTitle == null ? null : (ImageView) rlTitle.findViewById(R.id.web_iv_left);
    }

    /**
     * Tries the web layout's right text id first and then the alternative base layout id, so
     * either title bar layout is supported; null when neither exists.
     */
    private TextView getTvRight(RelativeLayout rlTitle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rlTitle}, this, changeQuickRedirect, false, 14840, new Class[]{RelativeLayout.class}, TextView.class);
        if (proxyResult.isSupported) return (TextView) proxyResult.result;

        if (rlTitle == null) return null;
        TextView tvRight = (TextView) rlTitle.findViewById(R.id.web_tv_right);
        if (tvRight == null) {// 云旗
            tvRight = (TextView) rlTitle.findViewById(R.id.baselayout_tv_right_yunqi);
        }
        return tvRight;
    }

    /**
     * Same two-layout lookup as getTvRight, for the right image view.
     */
    private ImageView getIvRight(RelativeLayout rlTitle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rlTitle}, this, changeQuickRedirect, false, 14841, new Class[]{RelativeLayout.class}, ImageView.class);
        if (proxyResult.isSupported) return (ImageView) proxyResult.result;

        if (rlTitle == null) {
            return null;
        }
        ImageView ivRight = (ImageView) rlTitle.findViewById(R.id.web_iv_right);

        if (ivRight == null) {// 云旗
            ivRight = (ImageView) rlTitle.findViewById(R.id.baselayout_iv_right);
        }

        return ivRight;
    }

    /**
     * Same two-layout lookup, for the title text view.
     */
    private TextView getTvTitle(RelativeLayout rlTitle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rlTitle}, this, changeQuickRedirect, false, 14842, new Class[]{RelativeLayout.class}, TextView.class);
        if (proxyResult.isSupported) return (TextView) proxyResult.result;

        if (rlTitle == null) return null;
        TextView tvTitle = (TextView) rlTitle.findViewById(R.id.web_tv_title);
        if (tvTitle == null) {// 云旗
            tvTitle = (TextView) rlTitle.findViewById(R.id.baselayout_tv_title);
        }
        return tvTitle;
    }


    /**
     * js调用Native 修改右上角按钮
     * imageUrl 图片url，为空时显示文字按钮
     */
    public void handleTopbarRightButton(final String imageUrl, final String title, final String selected, String callback) {
        if (PatchProxy.proxy(new Object[]{imageUrl, title, selected, callback}, this, changeQuickRedirect, false, 14843, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleTopbarRightButton:");
        // Without a callback path, clicks are reported on topbar/rightButton.
        if (StringUtils2.isEmpty(callback)) {
            callback = "topbar/rightButton";
        }

        final String finalCallback = callback;
        RelativeLayout rlTitle = ProtocolUIManager.getInstance().getTopTitleBar();
        if (rlTitle == null) {
            return;
        }
        hasSelectd = false;
        //增加对右上角按钮的拦截处理的接口，该接口可能会影响右上角按钮的显示，注意处理
        try {
            // Interceptors see the current right views and the raw arguments before anything
            // changes. An exception from one of them is logged and skips the rest of the list, but
            // the button is still updated below.
            List<ProtocolInteceptor.ProtocolRightBtnInterceptor> rightBtnInteceptors = ProtocolInteceptor.getRightBtnInterceptors();
            if (rightBtnInteceptors != null && rightBtnInteceptors.size() > 0) {
                TextView tvRightBefore = getTvRight(rlTitle);
                ImageView ivRightBefore = getIvRight(rlTitle);
                for (ProtocolInteceptor.ProtocolRightBtnInterceptor rightBtnInterceptor : rightBtnInteceptors) {
                    rightBtnInterceptor.before(tvRightBefore, ivRightBefore, imageUrl, title, selected, finalCallback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvRight = getTvRight(rlTitle);
        if (tvRight != null) {
            // A blank image url means a text button: its text is set and it is shown even when the
            // title is blank. A non-blank image url hides the text button and the image branch
            // below takes over.
            if (StringUtils2.isBlank(imageUrl)) {
                tvRight.setText(title);
                tvRight.setVisibility(View.VISIBLE);
                // A click handler is attached only for a non-blank title; a blank title clears any
                // earlier handler.
                if (!StringUtils2.isBlank(title)) {
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$11", this, "onClick", new Object[]{v}, "V")) {
                                AnnaReceiver.onIntercept("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$11", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14887, new Class[]{View.class}, Void.TYPE).isSupported) {
                                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$11", this, "onClick", new Object[]{v}, "V");
                                return;
                            }
                            // selected is passed as the unselected title: the first click (toggle
                            // false) shows the selected text and reports selected 1, the next
                            // shows the title again and reports 0, and so on.
                            handleClickTitleBarView(hasSelectd, title, selected, finalCallback, tvRight);
                            hasSelectd = !hasSelectd;
                            AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$11", this, "onClick", new Object[]{v}, "V");
                        }
                    });

                    try {

                        List<ProtocolInteceptor.ProtocolRightBtnInterceptor> rightBtnInteceptors = ProtocolInteceptor.getRightBtnInterceptors();
                        if (rightBtnInteceptors != null && rightBtnInteceptors.size() > 0) {
                            ImageView ivRight = getIvRight(rlTitle);
                            for (ProtocolInteceptor.ProtocolRightBtnInterceptor rightBtnInterceptor : rightBtnInteceptors) {
                                // The after hook runs only once the text listener has been set;
                                // ivRight may be null here.
                                rightBtnInterceptor.aftrer(tvRight, ivRight);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvRight.setOnClickListener(null);
                }
            } else {
                tvRight.setVisibility(View.GONE);
            }
        }
        final ImageView ivRight = getIvRight(rlTitle);
        if (ivRight != null) {
            // The image button is hidden first on every call, so a text-only call or a failed
            // image load leaves it hidden.
            ivRight.setVisibility(View.GONE);
            boolean isSynchroActivity = false;
            if (ivRight.getContext() instanceof Activity) {
                // The activity's simple class name is matched by substring, so any activity whose
                // name contains SynchroActivity keeps its image button hidden by the step above
                // and is not given a new image.
                isSynchroActivity = ((Activity) ivRight.getContext()).getClass().getSimpleName().contains("SynchroActivity");
            }
            if (!isSynchroActivity) { //在SynchroActivity 不修改头部按钮
                // Ignored title bars and blank image urls end the handler here, after the text
                // button has already been handled.
                if (ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivRight.getContext())) {
                    return;
                }

                if (StringUtils2.isBlank(imageUrl)) {
                    return;
                }
                ImageOptions options = new ImageOptions();
                ImageLoader2.getInstance().display(mContext, imageUrl, options, new AbstractImageLoader.ImageLoadCallback() {

                    @Override
                    public void onProgress(int total, int current) {

                    }

                    @Override
                    public void onSuccess(ImageView view, Bitmap bitmap, String url, Object... params) {
                        if (PatchProxy.proxy(new Object[]{view, bitmap, url, params}, this, changeQuickRedirect, false, 14888, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a non-null bitmap shows the button; a failed load leaves it hidden
                        // with no reply to the page.
                        if (bitmap != null) {
                            ivRight.setImageBitmap(bitmap);
                            ivRight.setVisibility(View.VISIBLE);
                            ivRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$12$1", this, "onClick", new Object[]{v}, "V")) {
                                        AnnaReceiver.onIntercept("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$12$1", this, "onClick", new Object[]{v}, "V");
                                        return;
                                    }
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14889, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$12$1", this, "onClick", new Object[]{v}, "V");
                                        return;
                                    }
                                    // Image clicks send an empty object on the callback path and
                                    // do not touch hasSelectd.
                                    handleClickTitleBarRightView(finalCallback);
                                    AnnaReceiver.onMethodExit("com.oblatia.framework.ui.protocol.ProtocolWebViewImp$12$1", this, "onClick", new Object[]{v}, "V");
                                }
                            });
                            try {
                                List<ProtocolInteceptor.ProtocolRightBtnInterceptor> rightBtnInteceptors = ProtocolInteceptor.getRightBtnInterceptors();
                                if (rightBtnInteceptors != null && rightBtnInteceptors.size() > 0) {
                                    for (ProtocolInteceptor.ProtocolRightBtnInterceptor rightBtnInterceptor : rightBtnInteceptors) {
                                        rightBtnInterceptor.aftrer(tvRight, ivRight);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFail(String url, Object... params) {

                    }

                    @Override
                    public void onExtend(Object... params) {

                    }

                });
            }

        }


    }

    /**
     * 右上角 按钮列表
     */
    public void handleTopbarRightButtonList() {
    }

    /**
     * js调用Native 设置顶部title
     *
     * @param title 标题
     */
    public void handleTopbarTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 14844, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleTopbarTitle:" + title);
            // Looks the bar up through getTitleBar rather than ProtocolUIManager.getTopTitleBar,
            // which the button handlers use; a missing bar or title view does nothing.
            if (getTitleBar() != null) {
                TextView tvTitle = getTvTitle(getTitleBar());
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭下拉刷新
     */
    public void handlePullRefreshClose() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14845, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handlePullRefreshClose:");
            // Only the top pull-to-refresh container changes; nothing happens when there is none.
            // handlePullRefreshOpen is the exact reverse.
            if (ProtocolUIManager.getInstance().getTopPullToRefreshView() != null) {
                ProtocolUIManager.getInstance().getTopPullToRefreshView().setPullToRefreshEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开下拉刷新
     */
    public void handlePullRefreshOpen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14846, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handlePullRefreshOpen:");
            if (ProtocolUIManager.getInstance().getTopPullToRefreshView() != null) {
                ProtocolUIManager.getInstance().getTopPullToRefreshView().setPullToRefreshEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入我的收藏
     */
    public void handleMyFavor(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14847, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleMyFavor:");
        if (!StringUtils2.isEmpty(url)) {
            // The title is fixed and the page's own title is not used; the activity is started
            // from mContext's application context.
            WebViewParams params = WebViewParams.newBuilder()
                    .withUrl(url)
                    .withTitle("我的收藏")
                    .withUseWebTitle(false)
                    .withIgnoreNight(true)
                    .withRefresh(false)
                    .withShowTitleBar(true)
                    .build();
            WebViewActivity.enterActivity(mContext.getApplicationContext(), params);
        }
    }

    /**
     * js调用Native 显示右上角按钮
     */
    public void handleShareShowTopRightButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14848, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleShareShowTopRightButton:");
        if (getTitleBar() != null) {
            TextView tvRight = getTvRight(getTitleBar());
            if (tvRight != null) {
                // Showing uses VISIBLE and hiding uses INVISIBLE, so the hidden button keeps its
                // space in the layout.
                tvRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * js调用Native 隐藏右上角按钮
     */
    public void handleShareHideTopRightButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14849, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleShareHideTopRightButton:");
        if (getTitleBar() != null) {
            TextView tvRight = getTvRight(getTitleBar());
            if (tvRight != null) {
                tvRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 进入圈子首页
     * circles-find
     */
    public void handleCirclesFind() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14850, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleCirclesFind:");
            JSONObject data = new JSONObject();
            data.put("community_category_tab", "1");
            // The target activity is resolved by class name at run time; if the class is not
            // present, Class.forName throws, the error is logged and nothing opens. The tab value
            // is passed as JSON text with the /circles call path.
            Class cls = Class.forName("com.velmefen.seeyou.ui.activity.main.SeeyouActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("uri-call-path", "/circles");
            intent.putExtra("uri-call-param", data.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邮币记录
     */
    public void handleYoubiRecord() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14851, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleYoubiRecord:");
            Class cls = Class.forName("com.velmefen.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, cls);
            // The three coin handlers open the same activity and differ only in isFromMsgType: 1
            // for records, 2 for exchange, 0 for tasks.
            intent.putExtra("isFromMsgType", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邮币兑换
     */
    public void handleYoubiExchange() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14852, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleYoubiExchange:");
            Class cls = Class.forName("com.velmefen.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("isFromMsgType", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邮币任务
     */
    public void handleYoubiTask() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14853, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleYoubiTask:");
            Class cls = Class.forName("com.velmefen.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("isFromMsgType", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleNewsCommentOpen(int commentCount) {
        if (PatchProxy.proxy(new Object[]{commentCount}, this, changeQuickRedirect, false, 14854, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleNewsCommentOpen:");
            // A count of 0 or less posts nothing; a positive count is sent as text in WebViewEvent
            // code 18.
            if (commentCount > 0) {
                de.greenrobot.event.EventBus.getDefault().post(new WebViewEvent(18, commentCount + "", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleUserBirthday(String birthday) {
        if (PatchProxy.proxy(new Object[]{birthday}, this, changeQuickRedirect, false, 14855, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleUserBirthday:");
            // Blank birthdays are ignored; any other text is posted unchanged.
            if (!StringUtils2.isBlank(birthday)) {
                de.greenrobot.event.EventBus.getDefault().post(new WebViewBirthdayEvent(birthday));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleAlbumSelector(int num, String callback, boolean showTakePicture) {
        if (PatchProxy.proxy(new Object[]{new Integer(num), callback, new Byte(showTakePicture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14856, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleAlbumSelector:");
            // The chooser is built around the current activity and web view and replies on
            // /album/selector; num, callback and the camera option pass through unchanged.
            PhotoChooseController controller = new PhotoChooseController(getCurrentActivity(), getWebView(), "/album/selector", num);
            controller.handleChooseImage(callback, showTakePicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览图片
     */
    public void handleGallery(int p, String a) {
        if (PatchProxy.proxy(new Object[]{new Integer(p), a}, this, changeQuickRedirect, false, 14857, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // a is a JSON array string of image addresses and p is passed unchanged to the
            // preview; a parse failure is logged and no preview opens.
            JSONArray jsonObject = new JSONArray(a);
            Logger.log(TAG, "handleGallery:");
            ArrayList<String> list = new ArrayList<>();
            int keyLength = jsonObject.length();
            for (int i = 0; i < keyLength; i++) {
                list.add(jsonObject.optString(i));
            }
            PhotoPreviewController controller = new PhotoPreviewController(mContext, p, list);
            controller.handle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取door配置，没有时返回空对象
     */
    public void handleDoor(String a) {
        if (PatchProxy.proxy(new Object[]{a}, this, changeQuickRedirect, false, 14858, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleDoor:");
            String answer = Door.getString(mContext, a);
            // A blank answer becomes {} so the reply is never blank; any other answer is sent
            // exactly as Door.getString returned it.
            if (StringUtils2.isBlank(answer)) {
                answer = "{}";
            }
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/door", answer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 给js提供一个统计的接口，把js的参数直接映射到原生参数上
     */
    public void handleGA(String event, HashMap<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{event, map}, this, changeQuickRedirect, false, 14859, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleGA.");
            // Event and map go straight to GaConfigManager without checks; no reply is sent.
            GaConfigManager.getInstance(mContext).onEvent(event, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <pre class="prettyprint">
     *     { //register/networkchange ,监听
     *         "params":{
     *             "callback":"cb1"
     *         }
     *     }
     * </pre>
     */
    public void handleRegisterNetworkChange() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14860, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleRegisterNetworkChange:");
            // The task reads the current network once and sends it as a listener event on
            // /register/networkchange; later changes are not watched by this method.
            TaskDispatcher.addTask(ApplicationHolder.getContext(), new TaskDispatcher.TaskCallback() {
                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14890, new Class[]{}, Object.class);
                    if (proxyResult.isSupported) return proxyResult.result;

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    int state = getStatusByNet(mContext);
                    int enable = getEnableByNet(mContext);
                    map.put("state", state);
                    map.put("enable", enable);
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(), "/register/networkchange", JSON.toJSONString(map));
                    return null;
                }

                @Override
                public void onFinish(Object o) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <pre class="prettyprint">
     *     { //device/network
     *         "type": 2,
     *         "params": {"callback":"cb1"
     *         }
     *     }
     * </pre>
     * 方法
     */
    public void handleDeviceNetwork() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14861, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleDeviceNetwork:");
            // Same state and enable pair as the network-change event, but read without a task and
            // sent as a one-shot reply.
            HashMap<String, Object> map = new HashMap<String, Object>();
            int state = getStatusByNet(mContext);
            int enable = getEnableByNet(mContext);
            map.put("state", state);
            map.put("enable", enable);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/device/network", JSON.toJSONString(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注状态变化
     */
    public void handleFollowStatusChanged(int userId, int status, com.alibaba.fastjson.JSONObject result) {
        if (PatchProxy.proxy(new Object[]{userId, new Integer(status), result}, this, changeQuickRedirect, false, 14862, new Class[]{Integer.TYPE, Integer.TYPE, com.alibaba.fastjson.JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleFollowStatusChanged:");
            String json = null;
            if (result != null) {
                json = result.toString();
            }
            // Status 1 or 4 posts follow type 0 and every other status type 1; the result object
            // is passed as its JSON text, or null when absent.
            if (status == 1 || status == 4) {
                de.greenrobot.event.EventBus.getDefault().post(new MyhFollowEvent(0, userId, true, json, false));
            } else {
                de.greenrobot.event.EventBus.getDefault().post(new MyhFollowEvent(1, userId, true, json, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存照片到本地相册
     */
    public void handleAlbumSave(final String imagess) {
        if (PatchProxy.proxy(new Object[]{imagess}, this, changeQuickRedirect, false, 14863, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String cameraPermis = Manifest.permission.CAMERA;
            String readPermis = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String perssions[] = {cameraPermis, readPermis};
            // Camera and storage permissions are requested together; onDenied replies with success
            // 0 and error 2.
            PermissionManager.getInstance().requestPermissions(mContext, perssions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14891, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }

                    try {
                        JSONArray jsonArray = new JSONArray(imagess);
                        Logger.log(TAG, "handleAlbumSave:");
                        int size = jsonArray.length();
                        // The success reply is sent after each url has been passed to saveImage
                        // and does not wait for DLManager's onFinish listener.
                        for (int i = 0; i < size; i++) {
                            String url = jsonArray.optString(i);
                            saveImage(url);
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("success", 1);
                        map.put("error", 0);
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "album/save", JSON.toJSONString(map));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, "保存图片失败");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("success", 0);
                        map.put("error", 3);
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "album/save", JSON.toJSONString(map));
                    }

                }

                @Override
                public void onDenied(String permission) {
                    if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 14892, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("success", 0);
                    map.put("error", 2);
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "album/save", JSON.toJSONString(map));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前APP是否有指定的权限
     */
    public boolean hasPermission(String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 14864, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        try {
            // && binds tighter than ||, so this reads as (granted and API 23 or above) or below
            // API 23: below 23 the answer is always true, from 23 on it follows isGranted.
            return PermissionManager.getInstance().isGranted(mContext, permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void saveImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14865, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Files go to the Pictures folder at the external storage root, created on demand; when a
        // download finishes, the media scanner is told about the file.
        File DCIMPictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!DCIMPictures.exists()) {
            DCIMPictures.mkdirs();
        }
        DLManager.getInstance(mContext).downloadNamed(url, null, DCIMPictures.getAbsolutePath(), true, new DownloadListener2() {
            @Override
            public void onFinish(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 14893, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                PhotoMediaUtils.notifyMediaScan(mContext, file);
            }
        });
    }

    /**
     * 支持左滑返回  1:支持，0:不支持
     */
    public void handlePopGesture(int a) {
        if (PatchProxy.proxy(new Object[]{new Integer(a)}, this, changeQuickRedirect, false, 14866, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handlePopGesture:");
            // Only 0 and 1 are acted on; other values, and pages that are not a FrameworkActivity,
            // leave swipe-back as it is.
            if (getCurrentActivity() instanceof FrameworkActivity) {
                FrameworkActivity activity = (FrameworkActivity) getCurrentActivity();
                if (a == 0) {
                    activity.setSwipeBackEnable(false);
                } else if (a == 1) {
                    activity.setSwipeBackEnable(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示右上角自定义布局
     */
    public void handleShowRightTopLayer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14867, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleShowRightTopLayer:");
            WebViewController.getInstance().handleShowRightTopLayer(getCurrentActivity(), getWebView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏右上角自定义布局
     */
    public void handleHideRightTopLayer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14868, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.log(TAG, "handleHideRightTopLayer:");
            WebViewController.getInstance().handleHideRightTopLayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置医院信息
     */
    public void handleMineHospital() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14869, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // No reply is sent; the IUI implementation created by ProtocolInterpreter handles the
        // navigation.
        ProtocolInterpreter.getDefault().create(IUI.class).jumpToSetHospital();
    }

    /**
     * 获得用户信息
     *
     * @param context
     * @return
     */
    public JSONObject getUserInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14870, new Class[]{Context.class}, JSONObject.class);
        if (proxyResult.isSupported) return (JSONObject) proxyResult.result;
        // Keys are added in a fixed order, and a failure part-way keeps the keys already added.
        // Blank tokens, channel code and tbuid, and an app_id of 0, are left out rather than sent
        // empty.
        JSONObject returnJSON = new JSONObject();
        try {
            BizHelper bizHelper = BizHelper.getInstance3();
            // The user id is cast to int, so values beyond int range are truncated; hasLogin is
            // true only for a real user id above 0.
            returnJSON.put("userid", (int) FrameworkDocker.getInstance().getUserId());
            returnJSON.put("hasLogin", (FrameworkDocker.getInstance().getRealUserId()) > 0);
            String token = FrameworkDocker.getInstance().getToken();
            if (!StringUtils2.isBlank(token)) {
                returnJSON.put("userToken", token);
            }
            String virtualToken = bizHelper.getVirtualToken();
            if (!StringUtils2.isBlank(virtualToken)) {
                returnJSON.put("virtualToken", virtualToken);
            }
            returnJSON.put("myclient", ChannelUtil.getChannel(ApplicationHolder.getContext()));
            returnJSON.put("userMode", FrameworkDocker.getInstance().getMode());
            String channelCode = ChannelUtil.getChannelCode(context);
            if (!StringUtils2.isBlank(channelCode)) {
                returnJSON.put("channelID", channelCode);
            }
            int a = bizHelper.getChannelId();
            if (a != 0) {
                returnJSON.put("app_id", a);
            }
            String tbuid = bizHelper.getTbUserId2();
            if (!StringUtils2.isBlank(tbuid)) {
                returnJSON.put("tbuid", tbuid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnJSON;
    }

    /**
     * Copies the top-level entries of the request's params object into a new map. Empty input
     * gives an empty map, and a missing params object throws inside the try, which also returns
     * the map empty.
     */
    private HashMap<String, Object> getMap(String params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14871, new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) return (HashMap<String, Object>) proxyResult.result;

        HashMap<String, Object> result = new HashMap<String, Object>();
        try {
            if (!StringUtils2.isEmpty(params)) {
                JSONObject jsBody = new JSONObject(params);
                JSONObject jsParam = jsBody.optJSONObject("params");
                Iterator it = jsParam.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = jsParam.get(key);
                    result.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Reports the new state as a listener event on callback: a true isSelected shows selectedTitle
     * and sends selected 0, a false one shows unSelectedTitle and sends 1; blank titles leave the
     * text unchanged.
     */
    private void handleClickTitleBarView(boolean isSelected, String selectedTitle, String unSelectedTitle, String callback, TextView tvView) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0), selectedTitle, unSelectedTitle, callback, tvView}, this, changeQuickRedirect, false, 14872, new Class[]{boolean.class, String.class, String.class, String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            if (isSelected) {
                if (!StringUtils2.isBlank(selectedTitle)) {
                    tvView.setText(selectedTitle);
                }
                jo.put("selected", 0);
            } else {
                if (!StringUtils2.isBlank(unSelectedTitle)) {
                    tvView.setText("" + unSelectedTitle);
                }
                jo.put("selected", 1);
            }
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(), callback, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSON object as a listener event on callback.
     */
    private void handleClickTitleBarRightView(String callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14873, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jo = new JSONObject();
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(), callback, jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将本地网络类型转换为js端使用的网络状态
     */
    public static int getStatusByNet(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14874, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;

        // Remaps NetworkUtil types to the page's codes: 0 stays 0, 1 becomes 2, 2 becomes 3, 3
        // becomes 4, 4 becomes 1, and any other value becomes 0.
        int netStat = NetworkUtil.getNetworkType(context);
        switch (netStat) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 1;
            default:
                return 0;

        }
    }

    /**
     * 0 无网络
     * 1 有网络
     */
    public static int getEnableByNet(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14875, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;

        // 1 unless NetworkUtil reports no available network.
        int enable = 1;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            enable = 0;
        }
        return enable;
    }

    /**
     * js调用Native （获取客户端简要信息）
     */
    private JSONObject getAllParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14876, new Class[]{}, JSONObject.class);
        if (proxyResult.isSupported) return (JSONObject) proxyResult.result;

        // Fallback set for handleAppInfoGet: device_id, statinfo, myclient, ua, sdkversion,
        // platform, resolution and isnotch; themeid, auth, v_auth and source are never included
        // here.
        JSONObject jo = new JSONObject();
        try {
            String deviceId = DeviceUtils2.getImeiFromMap(mContext);
            String statInfo = ChannelUtil.getRequestParams(mContext);
            String myClient = ChannelUtil.getChannel(mContext);
            String ua = DeviceUtils2.getUserAgent(mContext);
            String platform = DeviceUtils2.getModel();
            // resolution is width and height joined by a comma, for example 1080,2340.
            String resolution = DeviceUtils2.getScreenWidth(mContext) + "," + DeviceUtils2.getScreenHeight(mContext);
            jo.put("device_id", deviceId);
            jo.put("statinfo", statInfo);
            jo.put("myclient", myClient);
            jo.put("ua", ua);
            jo.put("sdkversion", Build.VERSION.SDK_INT);
            jo.put("platform", platform);
            jo.put("resolution", resolution);
            boolean isnotch = false;
            Activity activity = QuavolixWatcher.getInstance().getPageWatcher().getActivityAt(0);
            if (activity != null) {
                isnotch = NotchUtils.hasNotch(activity);
            } else {
                isnotch = NotchUtils.hasNotch(mContext);
            }
            jo.put("isnotch", isnotch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    /**
     * 接口透传
     *
     * @param orgin_url
     * @param params
     * @param callback
     */
    public void handleRequest(String orgin_url, String method, HashMap<String, String> headers, HashMap<String, Object> params, Object callback) {
        if (PatchProxy.proxy(new Object[]{orgin_url, method, headers, params, callback}, this, changeQuickRedirect, false, 14877, new Class[]{String.class, String.class, HashMap.class, HashMap.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "handleRequest:");

        // The whole request runs inside a TaskManager task named request; the handler returns at
        // once and the answer arrives later through the callback or the request bridge path.
        TaskManager.getInstance().submit("request", new NetworkCallback() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14894, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The url is passed through HostUrls.convertUrl, then split into a base of
                    // scheme and authority for the client and a relative path: a url with path
                    // /a/b and query x=1 gives a/b?x=1, the leading slash removed. getPath and
                    // getQuery return decoded text, so percent-escapes there are decoded before
                    // the path is rebuilt.
                    String dilution = HostUrls.convertUrl(orgin_url);
                    URI uri = URI.create(dilution);
                    String baseUrl = uri.getScheme() + "://" + uri.getRawAuthority();
                    String relativePath = null;
                    if (!StringUtils2.isEmpty(uri.getPath())) {
                        relativePath = uri.getPath();
                    }
                    if (!StringUtils2.isEmpty(uri.getQuery())) {
                        relativePath = (relativePath == null ? "" : relativePath) + "?" + uri.getQuery();
                    }
                    if (StringUtils2.startsWith(relativePath, "/")) {
                        relativePath = relativePath.substring(1, relativePath.length());
                    }


                    // method is upper-cased before use, so get and GET behave the same; a null
                    // method throws here and is answered as code -1.
                    HttpRequest request = MountainClient.getNewClient(baseUrl, null).newBuilder().method(method.toUpperCase()).path((Object) relativePath);

                    String contentType = null;
                    Map<String, String> paramsHeaders = new HashMap<String, String>();
                    Map<String, Object> paramsBody = new HashMap<String, Object>();
                    // Headers and params are copied into new maps, so the caller's maps are not
                    // modified.
                    if (headers != null) {
                        paramsHeaders.putAll(headers);
                    }
                    if (params != null) {
                        paramsBody.putAll(params);
                    }

                    if (paramsHeaders != null && paramsHeaders.size() > 0) {
                        for (Map.Entry<String, String> entry : paramsHeaders.entrySet()) {
                            // A null header value is sent as an empty string; the content-type
                            // header is matched case-insensitively and its value remembered to
                            // choose the body encoding.
                            if (entry.getValue() == null) {
                                request.addHeader(entry.getKey(), "");
                            } else {
                                request.addHeader(entry.getKey(), entry.getValue());
                            }
                            if (StringUtils2.equalsIgnoreCase(entry.getKey(), "content-type")) {
                                contentType = entry.getValue();
                            }
                        }
                    }

                    // A content type containing form sends each param as a form field; any other
                    // or missing content type sends all params as one fastjson body.
                    if (StringUtils2.contains(contentType, "form")) {
                        if (paramsBody != null && paramsBody.size() > 0) {
                            for (Map.Entry<String, Object> entry : paramsBody.entrySet()) {

                                Object p = entry.getValue();
                                //得到属性的类型
                                if (p == null) {
                                    request.addParam(entry.getKey(), null);
                                } else if (p instanceof Integer) {
                                    Integer value = (Integer) p;
                                    request.addParam(entry.getKey(), String.valueOf((int) value));
                                } else if (p instanceof Long) {
                                    Long value = (Long) p;
                                    request.addParam(entry.getKey(), String.valueOf((long) value));
                                } else if (p instanceof Float) {
                                    Float value = (Float) p;
                                    request.addParam(entry.getKey(), String.valueOf((float) value));
                                } else if (p instanceof Boolean) {
                                    Boolean value = (Boolean) p;
                                    request.addParam(entry.getKey(), String.valueOf((boolean) value));
                                } else if (p.getClass() == String.class) {
                                    String value = (String) p;
                                    request.addParam(entry.getKey(), value);
                                } else if (p instanceof Double) {
                                    Double val = (Double) p;
                                    request.addParam(entry.getKey(), String.valueOf((double) val));
                                } else {
                                    Logger.log(TAG, "不识别的参数");
                                    return;
                                }

                            }
                        }
                    } else {
                        if (paramsBody != null) {
                            request.body(JSON.toJSONString(paramsBody));
                        }

                        // For GET and HEAD the body just set is replaced by null, and their params
                        // are not added to the url either.
                        if (method.equalsIgnoreCase("GET") || method.equalsIgnoreCase("HEAD")) {//get,head 约束body 为null
                            request.body((String) null);
                        }
                    }

                    MountainResult rep = request.build().execute();


                    String result;
                    // On success, a response with no parsed data but a non-empty body is passed
                    // through raw; otherwise it is wrapped by formatResult with code 0. Failures
                    // are wrapped with the response's own code.
                    if (rep.isSuccess()) {
                        if (rep.getData() == null && !TextUtils.isEmpty(rep.getBody())) {
                            result = rep.getBody();
                        } else {
                            result = formatResult(0, rep.getData(), rep.getMessage());
                        }
                    } else {
                        result = formatResult(rep.getCode(), rep.getData(), rep.getMessage());
                    }
                    if (callback != null && callback instanceof ResultCallback) {
                        ((ResultCallback) callback).onResult(result);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "request", result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception becomes code -1 with the exception message, and a null message
                    // turns into an empty string in formatResult.
                    String result = formatResult(-1, null, e.getMessage());
                    if (callback != null && callback instanceof ResultCallback) {
                        ((ResultCallback) callback).onResult(result);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "request", result);
                    }
                }
            }

        });
    }

    /**
     * Builds a JSON object of code, data and message, with null data and message replaced by empty
     * strings; formatResult(-1, null, null) gives code -1 with empty data and message. On a JSON
     * error it returns an empty string.
     */
    private String formatResult(int code, Object data, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, data, message}, this, changeQuickRedirect, false, 14878, new Class[]{int.class, Object.class, String.class}, String.class);
        if (proxyResult.isSupported) return (String) proxyResult.result;

        String result = "";
        try {
            JSONObject answers = new JSONObject();
            answers.put("code", code);
            if (data == null) {
                data = "";
            }
            answers.put("data", data);
            if (message == null) {
                message = "";
            }
            answers.put("message", message);
            result = answers.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
