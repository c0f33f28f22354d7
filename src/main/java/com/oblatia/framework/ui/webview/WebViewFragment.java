/*
 * Hosts a pull-to-refresh web page in a fragment, with its own title bar, optional bottom
 * back/forward bar, share actions, night-mode overlay and APK download progress. getIntentData
 * reads the URL and flags from the intent or arguments. initLogic maps that URL and builds the
 * final URL, headers and an optional WebModule template inside a TaskDispatcher task, whose
 * completion calls loadUrl. initView also calls loadUrl, and isFirstLoad lets only the first call
 * made with both a ready WebView and a built URL load the page. EventBus events and
 * WebViewController download callbacks then drive reloads, JS bridge calls, page closing and
 * progress updates, and the handlers that compare WebViews act only for the topmost registered
 * WebView.
 */
package com.oblatia.framework.ui.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.event.ResultEvent;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.download.ApkInfo;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadState;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.permission.PermissionCallback;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenFragment;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.event.WebViewStatisticsEvent;
import com.oblatia.framework.ui.event.WebViewStatisticsType;
import com.oblatia.framework.ui.header.HostUrls;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.toast.IntentParamHelper;
import com.oblatia.framework.ui.toast.TaobaoUrlChecker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.WebViewDownloadManager.onWebViewDownloadListener;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.webview.webmodule.WebModuleApiCallback;
import com.oblatia.framework.ui.webview.webmodule.WebModuleLoadCallback;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.core.UrlInterceptor;
import com.tencent.smtt.sdk.DownloadListener;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends VelmefenFragment implements
		OnClickListener, onWebViewDownloadListener {
	/**
	 * Each key from URL through EXTRA_DATA is read in getIntentData. BACK_FINHSH, SHOW_BACKBUTTON
	 * and SKIP_CACHE_IF_NOT_HIT always come from the activity's intent extras. The others come
	 * from the bundle chosen there or, for URL and TITLE, from URI call parameters.
	 */
	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String SHARE_IMAGE_URL = "SHARE_IMAGE_URL";
	public static final String SHARE_TITLE = "SHARE_TITLE";
	public static final String SHARE_CONTENT = "SHARE_CONTENT";
	public static final String SHARE_URL = "SHARE_URL";
	public static final String SHARE_PAGE_INFO = "SHARE_PAGE_INFO";
	public static final String PAGE_LOAD = "PAGE_LOAD";
	public static final String TITLE_USE_WEB = "title_use_web";
	public static final String BACK_FINHSH = "BACK_FINISH";
	public static final String SHOW_BACKBUTTON = "show_back_button";
	public static final String SKIP_CACHE_IF_NOT_HIT = "SKIP_CACHE_IF_NOT_HIT";
	public static final String IS_AUTOPLAY = "isAutoPlay";
	public static final String IS_DWONLOAD_APK = "isDwonloadApk";
	public static final String EXTRA_DATA = "extra_data";

	/**
	 * 是否显示标题栏
	 */
	public static final String IS_SHOW_TITLE_BAR = "is_show_title_bar";
	/**
	 * 是否显示底部栏
	 */
	public static final String IS_SHOW_BOTTOM_BAR = "is_show_bottom_bar";
	/**
	 * When this flag is set and the URL is non-empty, initWebView hands the WebView to the pull
	 * view for host display, and setListener installs no refresh listener.
	 */
	public static final String IS_SHOW_HEADER_HOST = "is_show_header_host";
	public static final String IS_SHOW_BACK_ARROW_AS_CLOSE = "is_show_backarrow_as_close";

	public static final String OBJECT = "object";

	public static final String SHARE_LOCATION = "SHARE_LOCATION";

	/**
	 * 是否允许下拉刷新
	 */
	public static final String IS_FRESH = "isfresh";

	public static final String ORIENTATION = "Orientation";

	public static final String SIMPLE = "simple";

	/*
	 * 参数控制页面是否完全忽略夜间模式
	 */
	public static final String IS_IGNORE_NIGHT = "isIgnoreNight";

	public static final String CONTENT = "content";

	public static final String SUB_CONTENT = "sub_content";

	public static final String BUTTONURI = "buttonURI";

	public static final String JS_NAME = "tlsj";

	public static final String JS_NAME_NEW = "native";

	public static final String APP_STATIC = "AppStatics";

	public static final String STATUSBAR_COLOR = "statusBarColor";
	public static final String STATUSBAR_ALPHA = "statusBarAlpha";
	public static final String NAVBAR_STYLE = "navBarStyle";
	public static final String HIDE_NAVBAR_BOTTOM_LINE = "mHideNavBarBottomLine";

	public static final String IS_HANDLE_LOADINGVIEW = "isHandleLoadingView";
	/**
	 * 当没有网络时，是否显示层
	 */
	public static final String IS_SHOW_LOADINGVIEW_IFNONETWORK = "isShowLoadingViewIfNoNetwork";

	/**
	 * 点击返回时是否直接finishActivity，默认false
	 */
	public static final String IS_FINISH_IFCLIECK_BACK = "isFinishIfClickBack";

	public static final String IS_NEW_MSG = "is_new_msg";

	public static final String IS_FEEDBACK = "is_feedback";

	public static final String IS_FROM_STREET = "is_from_street";

	private static final String TAG = "WebViewFragment-URI";

	/**
	 * Assigned in initWebView from the pull view's refreshable child, so it is null until initView
	 * runs; loadUrl checks for that.
	 */
	public CustomWebView mWebView;
	public TextView tvTitle;
	public TextView tvClose;
	public TextView tvRight;
	public ImageView ivTitleMore;
	public ImageView ivLeftClose;
	public LinearLayout llDownloadProgress;
	public DownLoadScheduleView stvDownloadProgress;
	public PullToRefreshLinearlayoutView pull_scrollview;
	public LoadingView loadingView;
	public ProgressBar pbLoadProgress;
	public ImageView ivWebViewMengban;
	/**
	 * Read from IS_FRESH; pull-to-refresh is then still switched off for URLs containing
	 * "dontrefresh=1", and header-host mode overrides both.
	 */
	public boolean isFresh;
	public boolean isIgnoreNight;
	private String newsTopicContent;
	/**
	 * Effective back-finish flag: true when the URL contains "#top", otherwise the BACK_FINISH
	 * extra kept in mBackFinish. When set, handleClickBack finishes the activity instead of
	 * navigating.
	 */
	public boolean bBackFinish;
	/**
	 * 返回时后退两次
	 */
	public boolean bBackTwice;
	/**
	 * 是否显示分享按钮
	 */
	public boolean bShowShare;
	public String mUrl;
	private String mUrlParams;
	/**
	 * The host-mapped, host-switched URL with WebViewController's parameter string appended by
	 * plain concatenation. It stays null until initLogic's task has run, and loadUrl issues no
	 * normal load while it is null.
	 */
	private String mFinalUrl;
	/**
	 * Request headers computed for mFinalUrl in the same task and passed to mWebView.loadUrl.
	 */
	private HashMap mHashMapHeader;
	/**
	 * 是否显示标题栏
	 */
	public boolean isShowTitleBar = true;
	/**
	 * 是否显示底部栏
	 */
	public boolean isShowBottomBar = false;
	/**
	 * 是否显示三级域名
	 */
	public boolean isShowHeaderHost = false;

	/**
	 * 后退按钮，是否显示成“关闭”
	 */
	public boolean isShowBackarrowAsClose = false;

	public String mTitle;

	public boolean isUseWebTitle;
	public Object mObject;
	private String mShareUrl;
	private String mShareContent;
	private String mShareTitle;
	private String mShareImageUrl;
	private String mShareLocation;

	/**
	 * The last URL passed to initLogic, or the entry URL set at the end of getIntentData; it is
	 * handed to the web client and stamped on download requests as originUrl.
	 */
	private String mOriginUrl;

	/**
	 * Deserialized from EXTRA_DATA, given to the web client and sent with every download request.
	 */
	private WebViewParamsExtra webViewParamsExtra;

	public void setObject(Object object) {
		this.mObject = object;
	}


	/**
	 * The application context, not the activity; that is why the share intent in onClick needs
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public Context mContext;

	/**
	 * Chooses how handleShowNightMengban dims the page: true toggles the in-layout ImageView,
	 * false adds a window-level overlay view.
	 */
	protected boolean isSupportPartNightMode = false;

	public void setSupportPartNightMode(boolean supportPartNightMode) {
		this.isSupportPartNightMode = supportPartNightMode;
	}

	/**
	 * When non-empty, each pull-to-refresh also makes the reflective statistics call in
	 * setListener.
	 */
	private String app_statics;
	public String navStyle;

	/**
	 * Only the value 1 hides the title bar's bottom line, and only in the "white" nav style; a
	 * missing key reads as 0.
	 */
	private int mHideNavBarBottomLine;
	public WebApkDownloadController mWebApkDownloadController;
	public WebViewBottomBarController mWebViewBottomBarController = null;


    /**
     * 点击返回时是否直接关闭页面
     */
    private boolean isFinishIfClickBack;

	/**
	 * 是否使用 WebModule 模式
	 */
	private boolean mUseWebModule = false;
	/**
	 * Shared with mWebView and both clients. mUseWebModule holds its preload result and selects
	 * template loading in loadUrl and API refresh in reload.
	 */
	private WebModule mWebModule = new WebModule();
	/**
	 * 是否允许webview滚动，默认可以滚动
	 */
	private boolean mEnableScroll = true;
	private boolean mNeedAfterLoad = true;

	/**
	 * Takes effect only if called before initWebView copies the value into mWebView.
	 */
	public void setEnableScroll(boolean enable) {
		mEnableScroll = enable;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d("WebModule", "WebViewFragment create");
		// This context is used for toasts, config, permission requests, downloads and the share
		// intent.
		mContext = getActivity().getApplicationContext();
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// getIntentData must fill mUrl before initLogic reads it, and registering the listener
		// here lets onDownload receive progress from the start.
		getIntentData();
		initLogic(mUrl);
        WebViewController.getInstance().addWebViewDownloadListener(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getLayout() {
		return R.layout.layout_webview_fragment;
	}

	@Override
	public void initView(View contentView) {
		// setAviable(true) lets loadUrl pass its availability check. If initLogic's task has
		// already finished, this call loads the page; otherwise the task's onFinish will.
		initUI(contentView);

		mWebView.setAviable(true);
		loadUrl();
	}


    @Override
    public void onResume() {
        super.onResume();
        // isShowDialog is true only between onResume and onPause, so topic events that arrive
        // while the page is paused are dropped.
        isShowDialog = true;
        // Re-reads the download task for mUrl so the progress bar reflects changes made while the
        // page was hidden.
        updateDownloadUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells page JS listeners about visibility through the bridge with an empty payload;
        // onStop sends the matching "onPageHide".
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageShow", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowDialog = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageHide", "");
    }

	@Override
	public void onDestroy() {
		// All cleanup sits in one try, so an exception in one step skips the steps after it. The
		// steps run in this order: stop download and event delivery, notify the listener, stop and
		// destroy the WebView, cancel tasks tagged "webview-cache", unregister from
		// ProtocolUIManager, and remove the night overlay only while it is attached.
		try {
			super.onDestroy();
            WebViewController.getInstance().removeWebViewDownloadListener(this);
			EventBus.getDefault().unregister(this);
			if (WebViewController.getInstance().getWebViewListener() != null)
				WebViewController.getInstance().getWebViewListener().onDestroy();
			if(mWebView != null) {
				mWebView.stopLoading();
				mWebView.destroy();
			}
			TaskManager.getInstance().cancelByTag("webview-cache");
			ProtocolUIManager.getInstance().unRegisterTitleBar(rl_custom_title_bar);
			ProtocolUIManager.getInstance().unRegisterWebView(mWebView);
			if (tvMengban != null && windowManager != null && tvMengban.getParent() != null) {
				windowManager.removeView(tvMengban);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onEventMainThread(SkinUpdateEvent skinUpdateEvent) {
		handleShowNightMengban();
	}

	public void onEventMainThread(ResultEvent event) {
		try {
			// Comparing with the top WebView stops stacked pages from all reacting to one event;
			// when no top WebView is registered, every page handles it.
			if (ProtocolUIManager.getInstance().getTopWebView() != null &&
					ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode()) { // 不是顶级页面的webview时，不处理loginEvent事件
				Logger.d(TAG, "我不是顶级页面的webview，不响应LoginEvent");
				return;
			}
			if(event.getExtras() == null) {
				return;
			}

			// The event is ignored unless its extras carry "closepage" or "noreload"; a missing
			// key reads as 0. closepage 1 finishes the activity first, then noreload 1 sends
			// loginEvent to the page with JSON such as {"userid":"42"}, and any other combination
			// reloads.
			final boolean containsKeyAtClosePage = event.getExtras().containsKey("closepage");
			final boolean containsKeyAtNoReload = event.getExtras().containsKey("noreload");
			if (!containsKeyAtClosePage && !containsKeyAtNoReload) {
				return;
			}
			int closepage = event.getExtras().getInt("closepage");
			int isNoReload = event.getExtras().getInt("noreload");
			if (closepage == 1) {
				getActivity().finish();
				return;
			}
			if (isNoReload == 1) {
				JSONObject jb = new JSONObject();
				jb.put("userid", String.valueOf(FrameworkDocker.getInstance().getUserId()));
				OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "loginEvent", jb.toString());
				return;
			}
			reload();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after reload() or a caught exception; the early returns skip this overlay
		// refresh.
		handleShowNightMengban();
	}

	public void reload() {
		// In WebModule mode the template's API data is re-requested through refreshApi instead of
		// reloading the WebView URL.
		if(mUseWebModule) {
			mWebModule.refreshApi(mContext);
		} else {
			mWebView.reload();
		}
	}

	public void onEventMainThread(WebViewEvent event) {
		// Same top-WebView filter as for ResultEvent.
		if(ProtocolUIManager.getInstance().getTopWebView() != null && ProtocolUIManager.getInstance().getTopWebView().hashCode() !=mWebView.hashCode()){
			// 不是顶级页面的webview时，不处理webview事件
			Logger.d(TAG,"我不是顶级页面的webview，不响应WebViewEvent:" + event.type);
			return;
		}

		switch (event.type) {
			case 12: // 刷新
				reload();
				break;
			case 4: // 加载url
				// Case 4 has three forms: reload the entry mUrl, load an explicit reload URL, or
				// rebuild the current URL after telling the client to clear history. initLogic's
				// parameter shadows the field, so mUrl itself is never changed here.
				if(event.isReloadOriginUrl()){ // 需要返回原始页
					initLogic(mUrl);
				}else{
					if(!StringUtils2.isEmpty(event.getReloadUrl())){
						initLogic(event.getReloadUrl());
					}else{ // 重新加载当前页面，并清除历史记录
						// The clear-history flag is set before initLogic so that it applies to the
						// load this case triggers.
						getWebViewClient().setNeedClearHistory(true);
						String currentUrl = getWebViewClient().getCurrentUrl(mWebView);
						if(!StringUtils2.isNull(currentUrl)){
							initLogic(currentUrl);
						}
					}
				}
				break;
			case 8: // 关闭页面
				getActivity().finish();
				break;
			case 14: // JS调用原生
				if (!StringUtils2.isNull(event.jsName)) {
					OblaTiaJSBridgeUtil.getInstance().dispatchWait(mWebView, event.jsName, event.info);
				}
				break;
			case 16: // 原生调用JS
				if (!StringUtils2.isNull(event.jsName)) {
					Logger.d(TAG, "--->WebViewEvent.WEBVIEW_JS_LISTENER event.jsName:" + event.jsName+"-->event.info:"+event.info);
					OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, event.jsName, event.info);
				}
				break;
			case 17: // JS是否要监听分享动作
				Logger.d(TAG, "--->WebViewEvent.WEBVIEW_SHARE_LISTEN");
				// Once set, every later native share click passes listenShare=true in its
				// WebViewDO.
				mIsListenShare = true;
				break;
			case 3: // 返回时后退两次
				bBackTwice = true;
				break;
			case 19: // 新话题 attr_text
				// Types 19 and 18 work as a pair: 19 stores the topic text, and 18 posts the topic
				// event with its id and that stored text, so 19 has to arrive first. Both are
				// ignored while the page is paused.
				if(isShowDialog) {
					newsTopicContent = event.attr_text;
				}
				break;
			case 18: // 新话题 attr_id
				if(isShowDialog) {
					handleShowNewsTopicPush(event.attr_id, newsTopicContent);
				}
				break;
		}
	}

	private void handleShowNewsTopicPush(String attr_id, String attr_text) {
		// The posted event carries the activity, the id converted with StringUtils2.toInt, and the
		// text.
		EventBus.getDefault().post(
				new WebViewShowNewsTopicEvent(getActivity(), StringUtils2
						.toInt(attr_id), attr_text));
	}

	/**
	 * 处理url不是http://或者是file://开头的
	 */
	public boolean loadOrignUrl() {
		boolean isLoad = false;
		if (mUrl != null) {
			if ((mUrl.startsWith("http") && mUrl.contains(".apk"))
					|| isDownloadApk) {
				handleWifiDownload(true, mUrl);
				isLoad = true;
			} else if (mUrl.startsWith("http") || mUrl.startsWith("file")) {
				// 如果是淘宝或天猫链接,用mWebView打开
				if (mUrl.contains("tmall.com") || mUrl.contains("taobao.com")) {
					// 直接在webview中打开淘宝页面,无需走此流程
					mWebView.loadUrl(mUrl);
					isLoad = true;
				}
			} else {
				getWebViewClient().handleSchemaJump(mUrl);
				getActivity().finish();
				isLoad = true;
			}
		}
		return isLoad;
	}

	@SuppressLint("JavascriptInterface")
	public void initUI(View contentView) {
		// The steps run in a fixed order: the title bar and progress views must exist before
		// initWebView passes them to the clients, and fillUI and setListener attach to views from
		// the earlier steps. Any exception skips the remaining steps.
		try {
			initTitle(contentView);
			initLoadingViewAndProgressView(contentView);
			initWebView(contentView);
			fillUI();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTitle(View contentView) {
		rl_custom_title_bar = (RelativeLayout) contentView.findViewById(R.id.rl_custom_title_bar);
		if (rl_custom_title_bar != null) {
			rl_custom_title_bar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
		}
		web_iv_left = (ImageView) contentView.findViewById(R.id.web_iv_left);
		if(web_iv_left != null) {
			// showLeftButton comes from the SHOW_BACKBUTTON extra and defaults to true.
			if (!showLeftButton) {
				web_iv_left.setVisibility(View.GONE);
			} else {
				web_iv_left.setVisibility(View.VISIBLE);
			}
			// In close style the left arrow shows a close icon, and setListener makes it finish
			// the activity instead of navigating back.
			if(isShowBackarrowAsClose){
				web_iv_left.setImageResource(R.drawable.web_icon_close);
			}
		}

		// The bottom-bar controller is created only when the layout has the bar. initWebView
		// passes it to the clients only when isShowBottomBar is also set.
		rl_custom_bottom_bar = (RelativeLayout) contentView.findViewById(R.id.rl_custom_bottom_bar);
		if(rl_custom_bottom_bar != null) {
			rl_custom_bottom_bar.setVisibility(isShowBottomBar ? View.VISIBLE : View.GONE);
			web_iv_bottom_back = (ImageView) contentView.findViewById(R.id.web_iv_back);
			web_iv_bottom_forward = (ImageView) contentView.findViewById(R.id.web_iv_forward);
			if(web_iv_bottom_back != null) {
				web_iv_bottom_back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passing true means goBack never finishes the activity from the bottom
						// arrow, even with no history.
						WebViewFragment.this.handleClickBack(true);
					}
				});
			}
			if(web_iv_bottom_forward != null) {
				web_iv_bottom_forward.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						WebViewFragment.this.handleClickForward();
					}
				});
			}
			mWebViewBottomBarController = new WebViewBottomBarController(web_iv_bottom_back, web_iv_bottom_forward);
		}

		initAdDownloadPbStatus(contentView);


		tvTitle = (TextView) contentView.findViewById(R.id.web_tv_title);
		tvClose = (TextView) contentView.findViewById(R.id.web_tv_close);
		tvClose.setVisibility(View.GONE);
		tvRight = (TextView) contentView.findViewById(R.id.web_tv_right);
		tvRight.setText("分享");
		// The text share button stays hidden unless bShowShare was set from the URL or the extras.
		tvRight.setVisibility(bShowShare ? View.VISIBLE : View.GONE);
		if (titleBarCommon != null)
			titleBarCommon.setCustomTitleBar(-1);

		// "white" applies a light background with dark icons and text, "hide" hides both title
		// bars, and any other value keeps the layout's look.
		if (StringUtils2.isEqual(navStyle, "white")) {
			rl_custom_title_bar.setBackgroundColor(SkinManager.getInstance().getColor(
					R.color.white_an));
			SkinManager.getInstance().setImageDrawable(web_iv_left, R.drawable.nav_btn_back_black);
			if(isShowBackarrowAsClose) {
				SkinManager.getInstance().setImageDrawable(web_iv_left, R.drawable.web_icon_close);
			}
			SkinManager.getInstance().setTextColor(tvTitle, R.color.black_at);
			SkinManager.getInstance().setTextColor(tvClose, R.color.black_at);
			SkinManager.getInstance().setTextColor(tvRight, R.color.black_at);
			if(1 == mHideNavBarBottomLine) {
				rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
			} else {
				rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.VISIBLE);
			}
        } else if (StringUtils2.isEqual(navStyle, "hide")) {
            hideTitleBar();
        }

		ivLeftClose = (ImageView) contentView.findViewById(R.id.ivLeftClose);
		ProtocolUIManager.getInstance().setIvLeftClose(ivLeftClose);
		ivTitleMore = (ImageView) contentView.findViewById(R.id.web_iv_right);

		// Close style replaces the text share button with the more icon, whose click opens the
		// extended share dialog.
		if(isShowBackarrowAsClose) {
			if(ivTitleMore != null) {
				ivTitleMore.setVisibility(View.VISIBLE);
			}
			if(tvRight != null) {
				tvRight.setVisibility(View.GONE);
			}
		}

		ivLeftCool = (ImageView) contentView.findViewById(R.id.ivLeftCool);
		if (ivLeftCool != null) {
			// The floating back icon is managed only inside WebViewActivity: hidden in pure mode,
			// and otherwise shown only when the title bar is hidden.
			if (getActivity().getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
				if (WebViewController.getInstance().isWebPure()) {
					ivLeftCool.setVisibility(View.GONE);
				} else {
					ivLeftCool.setVisibility(isShowTitleBar ? View.GONE : View.VISIBLE);
				}
			}
		}

		// Registration lets ProtocolUIManager return this bar as the top title bar, which
		// onClick's more-share path reads.
		ProtocolUIManager.getInstance().registerTitleBar(rl_custom_title_bar);
	}


	private void initAdDownloadPbStatus(View contentView) {
		llDownloadProgress = (LinearLayout) contentView.findViewById(R.id.llDownloadProgress);
		stvDownloadProgress = (DownLoadScheduleView) contentView.findViewById(R.id.tv_webview_download_progress);
		mWebApkDownloadController = new WebApkDownloadController(llDownloadProgress, stvDownloadProgress);


		// 页面初始化时，获取该url已下载的APK信息
		ApkInfo apkInfo = DownloadManager.getInstance().getApkInfo(mUrl);
		mWebApkDownloadController.initDownloadApkInfo(apkInfo);
	}

	private void initLoadingViewAndProgressView(View contentView) {
		loadingView = (LoadingView) contentView.findViewById(R.id.loadingView);
		ProtocolUIManager.getInstance().setLoadingView(loadingView);
		pbLoadProgress = (ProgressBar) contentView.findViewById(R.id.pbLoadProgress);
		if (pbLoadProgress != null) {
			pbLoadProgress.setVisibility(View.GONE);
			// Starts hidden with progress preset to 10; loadUrl makes it visible for direct loads.
			pbLoadProgress.setProgress(10);
		}
	}


	private void initWebView(View contentView) {
		ivWebViewMengban = (ImageView) contentView.findViewById(R.id.iv_webview_mengban);

		pull_scrollview = (PullToRefreshLinearlayoutView) contentView.findViewById(R.id.pull_scrollview);
		ProtocolUIManager.getInstance().setPullRefreshView(pull_scrollview);
		// The enable state is decided in this order: off by default, on for isFresh, off again
		// when the URL contains "dontrefresh=1", and on for header-host mode. For example, isFresh
		// with ".../list?dontrefresh=1" ends up disabled unless header-host mode is set.
		pull_scrollview.setPullToRefreshEnabled(false);
		if (isFresh)
			pull_scrollview.setPullToRefreshEnabled(true);

		// 标记为dontrefresh=1,表示不需要下拉刷新
		if (mUrl != null && mUrl.contains("dontrefresh=1"))
			pull_scrollview.setPullToRefreshEnabled(false);

		if(isShowHeaderHost && StringUtils2.isNotNull(mUrl)) { // 如果三级域名存在时，就需要设置成可刷新
			pull_scrollview.setPullToRefreshEnabled(true);
			pull_scrollview.setShowHost(isShowHeaderHost);
		}

		mWebView = pull_scrollview.getRefreshableView();
		ProtocolUIManager.getInstance().registerWebView(mWebView);
		mWebView.setWebModule(mWebModule);
		mWebView.setEnableScroll(mEnableScroll);
		// Downloads started from inside the page pass isFinish false, so the page stays open after
		// the download or the Wi‑Fi prompt.
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				handleWifiDownload(false, url);
			}
		});
		// Remote WebView debugging follows the config's debug flag.
		CustomWebView.setWebContentsDebuggingEnabled(ConfigManager.getInstance(mContext).isDebug());
		// In header-host mode pull-to-refresh is switched off again and the WebView is handed to
		// the pull view, so the enable above lasts only until this point.
		if(isShowHeaderHost && StringUtils2.isNotNull(mUrl)) { // 如果三级域名存在时，就更换刷新控件
			pull_scrollview.setPullToRefreshEnabled(false);
			pull_scrollview.setWebView(mWebView);
			pull_scrollview.setShowHost(isShowHeaderHost);
		}
		WebViewController.getInstance().getWebViewConfig().setAppendUserAgent(true);
		FragmentActivity activity = getActivity();

		webViewUriConfig = new WebViewUriConfig(mWebView, pull_scrollview, rl_custom_title_bar);
		webViewUriConfig.activity = activity;

		// The client is created now that mWebView, loadingView, pull_scrollview and tvTitle exist.
		// getWebViewClient constructs it only once, so an earlier call would capture whatever
		// those fields held then.
		getWebViewClient();
		quavolixWebviewClient.setShowLoadingViewIfNoNetwork(isShowLoadingViewIfNoNetwork);
		quavolixWebviewClient.setHandleLoadingView(isHandleLoadingView);
		quavolixWebviewClient.setOriginUrl(mOriginUrl);
		quavolixWebviewClient.setFragment(this);
		quavolixWebviewClient.setWebModule(mWebModule);
		quavolixWebviewClient.setBShowShare(bShowShare);

		quavolixWebviewClient.setRightTv(tvRight);
		quavolixWebviewClient.setRightIv(ivTitleMore);
		quavolixWebviewClient.setWebViewParamsExtra(webViewParamsExtra);
		quavolixWebviewClient.setIsShowMore(isShowBackarrowAsClose);
		quavolixWebviewClient.setIvLeftClose(ivLeftClose);
		quavolixWebviewClient.setWebViewParamsExtra(webViewParamsExtra);
		quavolixWebviewClient.setSkipCacheIfNotHit(isSkipCacheIfNotHit);
		quavolixWebviewClient.setWebApkDownloadController(mWebApkDownloadController);
		if(isShowBottomBar && rl_custom_bottom_bar != null) {
			quavolixWebviewClient.setWebViewBottomBarController(mWebViewBottomBarController);
			getWebViewChromeClient().setWebViewBottomBarController(mWebViewBottomBarController);
		}
		quavolixWebviewClient.setShowHeaderHost(isShowHeaderHost);
		mWebViewFiller = new WebViewFiller();
		// fill receives the WebView, the shared config, the URI config and both clients;
		// handleClickBack later reads back-navigation state from the filler's getWebViewJs().
		mWebViewFiller.fill(getActivity(), mWebView, WebViewController.getInstance().getWebViewConfig(), webViewUriConfig, quavolixWebviewClient, getWebViewChromeClient());
		getWebViewChromeClient().setShowLoadingViewIfNoNetwork(isShowLoadingViewIfNoNetwork);
		getWebViewChromeClient().setHandleLoadingView(isHandleLoadingView);
		// setMediaPlaybackRequiresUserGesture exists from API 17, hence the comparison against
		// JELLY_BEAN; with autoplay off, media waits for a user gesture.
		if(!isAutoPlay && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
		}


	}
	public QuavolixWebViewClient quavolixWebviewClient;

	/**
	 * Built lazily once per fragment with the views present at that moment and the page-load
	 * statistics from the extras.
	 */
	public QuavolixWebViewClient getWebViewClient() {
		if (quavolixWebviewClient == null) {
			quavolixWebviewClient = new QuavolixWebViewClient(getActivity(),
					mWebView, loadingView, pull_scrollview, tvTitle, pageLoad);
		}
		return quavolixWebviewClient;
	}

	public QuavolixWebViewChromeClient quavolixWebChromeClient;

	/**
	 * Constructing the chrome client also creates the web client, because it takes
	 * getWebViewClient() as an argument.
	 */
	public QuavolixWebViewChromeClient getWebViewChromeClient() {
		if (quavolixWebChromeClient == null) {
			quavolixWebChromeClient = new QuavolixWebViewChromeClient(
					getActivity(), getWebViewClient(), mWebView, loadingView,
					pull_scrollview, pbLoadProgress, isUseWebTitle, tvTitle);
			quavolixWebChromeClient.setWebModule(mWebModule);
		}
		return quavolixWebChromeClient;
	}

	private void fillUI() {
		// With the web-title option the title starts empty; tvTitle and isUseWebTitle are also
		// passed to the chrome client.
		tvTitle.setText(isUseWebTitle ? "" : mTitle);
		handleShowNightMengban();
		tvRight.setOnClickListener(this);
		ivTitleMore.setOnClickListener(this);
	}

	/**
	 * JS是否监听分享动作
	 */
	public boolean mIsListenShare;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.web_tv_right) {
			// 符合条件的链接交给页面JS处理分享
			String currentUrl = mWebView.getUrl();
			if (!StringUtils2.isNull(currentUrl)) {
				boolean isValidCPSUrl = TaobaoUrlChecker.isValidCpsUrl(currentUrl);
				if (isValidCPSUrl && bShowShare) {
					mWebView.loadUrl("javascript:PsEcoTaeshare()");
					return;
				}
			}

			// Values come from sharePageInfo when it was passed, else from the SHARE_* extras, and
			// each field falls back on its own: empty title to the current title text, empty
			// content to the default invitation with the app name, empty URL to mUrl, empty image
			// to "".
			WebViewDO wvdo = new WebViewDO();
			if (sharePageInfo != null) {
				String title = StringUtils2.isNull(sharePageInfo.title) ? String.valueOf(tvTitle.getText().toString()) : sharePageInfo.title;
				String content = StringUtils2.isNull(sharePageInfo.content) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : sharePageInfo.content;
				String url = StringUtils2.isNull(sharePageInfo.fromURL) ? mUrl : sharePageInfo.fromURL;
				String imgUrl = StringUtils2.isNull(sharePageInfo.imageURL) ? "" : sharePageInfo.imageURL;
				wvdo.setTitle(title);
				wvdo.setContent(content);
				wvdo.setUrl(url);
				wvdo.setImage_url(imgUrl);
			} else {
				String title = StringUtils2.isNull(mShareTitle) ? String.valueOf(tvTitle.getText().toString()) : mShareTitle;
				String content = StringUtils2.isNull(mShareContent) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : mShareContent;
				String url = StringUtils2.isNull(mShareUrl) ? mUrl : mShareUrl;
				String imgUrl = StringUtils2.isNull(mShareImageUrl) ? "" : mShareImageUrl;
				wvdo.setTitle(title);
				wvdo.setContent(content);
				wvdo.setUrl(url);
				wvdo.setImage_url(imgUrl);
			}
			wvdo.setObject(mObject);
			wvdo.setCurrentWebViewUrl(mWebView.getUrl());
			wvdo.setListenShare(mIsListenShare);
			wvdo.setLocation(mShareLocation);
			WebViewListener listener = WebViewController.getInstance().getWebViewListener();
			if (listener != null) {
				listener.handleClickShare(getActivity(), wvdo);
			}
			// Called after every native share click; pageShareStatistics does nothing when
			// pageLoad is null or the URL is empty.
			pageShareStatistics(pageLoad, wvdo.getUrl());
		} else if (v.getId() == R.id.web_iv_right) {
			WebViewDO wvdo = new WebViewDO();

			// For the more icon the title falls back to the title text and then, if that is empty
			// too, to mUrl; the share URL falls back to the WebView's current URL.
			String title = StringUtils2.isNull(mShareTitle) ? String.valueOf(tvTitle.getText().toString()) : mShareTitle;
			title = StringUtils2.isEmpty(title) ? mUrl : title;
			String content = StringUtils2.isNull(mShareContent) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : mShareContent;
			String url = StringUtils2.isNull(mShareUrl) ? mWebView.getUrl() : mShareUrl;
			String imgUrl = StringUtils2.isNull(mShareImageUrl) ? "" : mShareImageUrl;
			wvdo.setTitle(title);
			wvdo.setContent(content);
			wvdo.setUrl(url);
			wvdo.setImage_url(imgUrl);
			wvdo.setUseMoreShareDialog(true);
			wvdo.setShowRefreshUrl(true);
			wvdo.setShowReportMsg(true);
			wvdo.setCurrentWebViewUrl(mWebView.getUrl());
			wvdo.showCopylinks(true);
			wvdo.setReportMsgs(getActivity().getResources().getStringArray(R.array.third_url_report_msgs));
			try {
				// A visible bottom line on the top title bar sets the white flag; any failure
				// while looking it up leaves the flag unset.
				View topLineView = ProtocolUIManager.getInstance().getTopTitleBar().findViewById(R.id.line);
				if (topLineView != null && topLineView.getVisibility() == View.VISIBLE) {
					wvdo.setWhite(true);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			//调用分享弹窗
			Intent intent = new Intent();
			// The implicit intent is limited to this app's package, and NEW_TASK is needed because
			// mContext is the application context.
			intent.setPackage(mContext.getPackageName());
			intent.setAction("com.oblatia.framework.share.SHOW_TRANSCULT_SHARE_ACTIVITY");
			intent.putExtra("share_data", wvdo);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

			if(pageLoad != null && !TextUtils.isEmpty(wvdo.getUrl())) {
				pageShareStatistics(pageLoad, wvdo.getUrl());
			}
		}
	}

	private void setListener() {
		// No refresh listener is installed in header-host mode, where initWebView handed the
		// WebView to the pull view instead.
		if (!isShowHeaderHost) {
			pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

				@Override
				public void onRefresh() {
					if (mWebView != null) {
						// Clearing the client's error flag before reloading stops handleClickBack
						// from finishing on back once the page has recovered.
						quavolixWebviewClient.setIsError(false);
						reload();
						if (!StringUtils2.isNull(app_statics)) {

							try {
								// The statistics class is looked up by name. A missing class is
								// logged, a missing method is ignored, and the method is invoked
								// on a new instance with app_statics.
								Class<?> clazz = Class.forName
										("com.quavolix.ecoweb.controller.EcoController");

								Method method = clazz.getMethod("postTodaySalePageClick", String.class);
								method.invoke(clazz.newInstance(),app_statics);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							} catch (NoSuchMethodException e) {
								// 没有这个方法时，不做任何处理
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							} catch (java.lang.InstantiationException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}

		if (ivLeftCool != null) {
			ivLeftCool.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					handleClickBack();
				}
			});
		}

		if(web_iv_left != null) {
			if(isShowBackarrowAsClose) {
				web_iv_left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
			} else {
				web_iv_left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						handleClickBack(false);
					}
				});
			}
		}


		if(loadingView != null) {
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Tapping the loading view retries the whole URL build for the entry mUrl.
					initLogic(mUrl);
				}
			});
		}

		if(tvClose != null) {
			tvClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		

	}

	private PageLoadStatistics pageLoad;

	private WebViewFiller mWebViewFiller;

	private WebViewUriConfig webViewUriConfig;

	SharePageInfo sharePageInfo;

	/**
	 * URLs are built only for http or file URLs that are neither .apk links nor on the two
	 * shopping hosts; the rest return early and are handled by loadOrignUrl when loadUrl runs.
	 */
	private void initLogic(String mUrl) {
		try {
			// Resetting the flag lets the load triggered by this call go through even after an
			// earlier page load.
			isFirstLoad = false;
			if (!(mUrl.startsWith("http") && mUrl.contains(".apk"))
					&& (mUrl.startsWith("http") || mUrl.startsWith("file"))) {
				// 如果是淘宝或天猫链接,用mWebView打开
				if (mUrl.contains("tmall.com") || mUrl.contains("taobao.com")) {
					return;
				}
			} else {
				return;
			}


			this.mOriginUrl = mUrl;

			// Host mapping is applied before host switching, and the switched URL is the base for
			// parameters, headers and the template preload.
			String mappedUrl = HostUrls.applyHostMapping(mUrl);
			final String replaceUrl = HostUrls.applyHostSwitch(mappedUrl);
			Logger.d("webmodule", "开启url线程");
			TaskDispatcher.addTask(ApplicationHolder.getContext(), new TaskDispatcher.TaskCallback() {

				@Override
				public Object onExcute() {
					Logger.d("webmodule", "URL线程开始执行");
					int mode = BizHelper.getInstance3().getMode();
					// The query parameters depend on BizHelper's current mode; the headers are
					// computed for the full URL including them.
					mUrlParams = WebViewController.getInstance().getWebUrlParams(replaceUrl, mode);
					mHashMapHeader = WebViewController.getInstance().getWebRequestHeader(replaceUrl + mUrlParams);

					mFinalUrl = replaceUrl + mUrlParams;
					// Callbacks are registered before preload; the API callbacks only end any
					// refresh animation.
					mWebModule.setCallBack(new WebModuleLoadCallback() {
						@Override
						public CustomWebView getWebView() {
							return mWebView;
						}
					});
					mWebModule.setApiCallBack(new WebModuleApiCallback() {
						@Override
						public void onCacheFinish(String url, String data) {
							hidePullToRefresh();
						}

						@Override
						public void onApiFinish(String url, String html, String data) {
							hidePullToRefresh();
						}
					});
					// A true result makes loadUrl render the template through mWebModule.loadHtml;
					// false makes it load mFinalUrl directly.
					mUseWebModule = mWebModule.preload(mContext, mFinalUrl, replaceUrl);


					return null;
				}

				@Override
				public void onFinish(Object obj) {
					// In debug builds a toast reports template use. loadUrl may still do nothing
					// if the view is not ready, and in that case initView's own loadUrl call
					// performs the load.
					if (ConfigManager.getInstance(mContext).isDebug() && mUseWebModule) {
						ToastUtils.showToast(mContext, "使用了模板");
					}
					loadUrl();
				}

			});


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void hidePullToRefresh() {
		// Posting to the main looper lets WebModule callbacks from any thread end the refresh
		// animation; nothing happens when no refresh is running.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(pull_scrollview != null && pull_scrollview.isRefreshing()) {
					pull_scrollview.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Set when a load is issued and cleared by initLogic; it blocks the second of the two loadUrl
	 * calls that come from initView and from initLogic's onFinish.
	 */
	private boolean isFirstLoad = false;

	public void loadUrl() {

		// Without a built and available WebView the method returns and relies on the other caller
		// to load later.
		if (mWebView != null && mWebView.isAviable()) {
			if (loadOrignUrl())
				return;
		} else {
			return;
		}

		// 防止首次加载会回调页面加载2次
		if (isFirstLoad) {
			return;
		}
		Logger.d(TAG, "访问URL:" + mFinalUrl);

		if (mFinalUrl != null) {
			isFirstLoad = true;
			if (!mUseWebModule) {
				if(pbLoadProgress != null) {
					pbLoadProgress.setVisibility(View.VISIBLE);
				}
				// Direct mode shows the progress bar and sends the headers computed in initLogic.
				mWebView.loadUrl(mFinalUrl, mHashMapHeader);
			} else {
				// Template mode writes the WebModule's HTML into the WebView, shows the loading
				// view with a fixed status code and hides the progress bar.
				mWebModule.loadHtml(mWebView);
				if(loadingView != null) {
					loadingView.setStatus(111101);
					loadingView.setVisibility(View.VISIBLE);
				}
				if(pbLoadProgress != null) {
					pbLoadProgress.setVisibility(View.INVISIBLE);
				}
			}
			// Pure mode hides the WebView and shows a close icon that finishes the activity, but
			// only when loadingView, ivLeftClose and pbLoadProgress all exist.
			if (WebViewController.getInstance().isWebPure()) {
				if (loadingView != null && ivLeftClose != null && pbLoadProgress != null) {
					ivLeftClose.setVisibility(View.VISIBLE);
					ivLeftClose.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							getActivity().finish();
						}
					});
					mWebView.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

	public void handleWifiDownload(final boolean isFinish, String url) {
        // A download request goes ahead only when there is no controller or its status is -1, 3 or
        // 2; any other status drops the request. On Wi‑Fi the download starts at once, otherwise a
        // confirmation dialog asks first.
        if(mWebApkDownloadController == null || mWebApkDownloadController.getDownloadStatus() == -1 || mWebApkDownloadController.getDownloadStatus() == 3
				|| mWebApkDownloadController.getDownloadStatus() == 2) {

            if (NetworkUtil.isWifi(mContext)) {
                apkDownload(isFinish, url);
            } else {
                showIsDownloadDialog(isFinish, url);
            }
        }
	}


	public void apkDownload(final boolean isFinish, String url) {

		// An empty URL falls back to the entry mUrl.
		String updateUrl = url;
		if (StringUtils2.isEmpty(url)) {
			updateUrl = mUrl;
		}

		final String finalUpdateUrl = updateUrl;
		// Without WRITE_EXTERNAL_STORAGE the download waits for the permission result, and nothing
		// happens if the permission is denied.
		boolean isGranted = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if(!isGranted) {
			String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
			PermissionManager.getInstance().requestPermissions(mContext, permissions, new PermissionCallback() {
				@Override
				public void onGranted() {
					// Both branches run the same steps: tag the request with mOriginUrl for
					// onDownload's filter, clear the controller's stored APK info, start the
					// download, show the hint toast and, for isFinish, close the page.
					DownloadExtra downloadExtra = new DownloadExtra();
					downloadExtra.type = 1; // 带进度条下载
					downloadExtra.originUrl = mOriginUrl;
					if(mWebApkDownloadController != null) {
						mWebApkDownloadController.initDownloadApkInfo(null);
					}
					WebViewController.getInstance().getWebViewDownloadManager().download(finalUpdateUrl, downloadExtra, webViewParamsExtra);
					ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.quavolix_download_hint));
					if (isFinish) {
						getActivity().finish();
					}
				}

				@Override
				public void onDenied(String permission) {

				}

			});

		} else {
			DownloadExtra downloadExtra = new DownloadExtra();
			downloadExtra.type = 1; // 带进度条下载
			downloadExtra.originUrl = mOriginUrl;
			if(mWebApkDownloadController != null) {
				mWebApkDownloadController.initDownloadApkInfo(null);
			}
			WebViewController.getInstance().getWebViewDownloadManager().download(finalUpdateUrl, downloadExtra, webViewParamsExtra);
			ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.quavolix_download_hint));
			if (isFinish) {
				getActivity().finish();
			}
		}
	}


	private void showIsDownloadDialog(final boolean isFinish, final String url) {
		// Confirming runs apkDownload. Cancelling closes the page only for isFinish calls, so
		// in-page downloads leave the page open.
		XiuAlertDialog dialog = new XiuAlertDialog(
														getActivity(),
														getResources()
																.getString(
																		R.string.quavolix_wifi_download_title),
														getResources()
																.getString(
																		R.string.quavolix_wifi_download_hint));
		dialog.setContentPadding(40, 0, 20, 20);
		dialog.setContentGravity(Gravity.LEFT);
		dialog.setOkTextRes(R.string.confirm);
		dialog.setCancelTextRes(R.string.cancel);
		dialog.setClickCallback(new XiuAlertDialog.ClickCallback() {
			@Override
			public void onOk() {
				apkDownload(isFinish, url);
			}

			@Override
			public void onCancle() {
				if (isFinish) {
					getActivity().finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * This flag and isHandleLoadingView default to true only when a bundle was read; on the
	 * URI-parameter path both stay false.
	 */
	private boolean isShowLoadingViewIfNoNetwork;

	private boolean isHandleLoadingView;

	/**
	 * Defaults to true from a bundle but stays false on the URI-parameter path, where initWebView
	 * then requires a user gesture for media.
	 */
	private boolean isAutoPlay;
	private boolean isDownloadApk;
	private boolean isSkipCacheIfNotHit;

    /**
     * Gates topic events in onEventMainThread(WebViewEvent); it is toggled by onResume and
     * onPause.
     */
    private boolean isShowDialog;

    public View getBottomNavigationBar() {
        return rl_custom_bottom_bar;
    }

	public void getIntentData() {
		try {
			Intent intent = getActivity().getIntent();
			Bundle bundle = null;
			windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

			// With URI call parameters only URL and TITLE are read, the web title is used, and
			// bundle stays null, so every bundle-driven field keeps its declared default.
			if (  IntentParamHelper.hasUriCallParams(intent)) {
				String value = IntentParamHelper.getStringParam(URL, getActivity().getIntent().getExtras());
				if (!StringUtils2.isNull(value)) {
					mUrl = value;
					isUseWebTitle = true;
					// A URL that the interceptor accepts finishes the activity and stops reading
					// further data.
					if(UrlInterceptor.intercept(mUrl)){
						getActivity().finish();
						return;
					}
				}
				value = IntentParamHelper.getStringParam(TITLE, getActivity().getIntent().getExtras());
				if (!StringUtils2.isNull(value)) {
					mTitle = value;
				}

			} else {
				// The intent's URL extra is tried first, then the fragment arguments; bundle
				// becomes the intent extras or the arguments to match.
				mUrl = intent.getStringExtra(URL);
				if (!StringUtils2.isNull(mUrl)) {
					if(UrlInterceptor.intercept(mUrl)) {
						getActivity().finish();
						return;
					}
					bundle = intent.getExtras();
				}  else {
					bundle = getArguments();
					if (bundle != null) {
						mUrl = bundle.getString(URL);
						if(!StringUtils2.isNull(mUrl)) {
							if(UrlInterceptor.intercept(mUrl)) {
								getActivity().finish();
								return;
							}
						}
					}
				}


			if (bundle != null) {
				mTitle = bundle.getString(TITLE);
				isUseWebTitle = bundle.getBoolean(TITLE_USE_WEB, false);

				isIgnoreNight = bundle.getBoolean(IS_IGNORE_NIGHT, false);

				isFresh = bundle.getBoolean(IS_FRESH, false);
				isShowTitleBar = bundle.getBoolean(IS_SHOW_TITLE_BAR, true);
				isShowBottomBar = bundle.getBoolean(IS_SHOW_BOTTOM_BAR, false);
				isShowHeaderHost = bundle.getBoolean(IS_SHOW_HEADER_HOST, false);
				isShowBackarrowAsClose = bundle.getBoolean(IS_SHOW_BACK_ARROW_AS_CLOSE, false);
				Serializable value = bundle.getSerializable(PAGE_LOAD);
				if (value instanceof PageLoadStatistics) {
					pageLoad = (PageLoadStatistics) value;
				}
			}

			}

			// These three always come from the intent extras, even when the other values came from
			// the arguments.
			showLeftButton = intent.getBooleanExtra(SHOW_BACKBUTTON, true);
			mBackFinish = intent.getBooleanExtra(BACK_FINHSH, false);
			isSkipCacheIfNotHit = intent.getBooleanExtra(SKIP_CACHE_IF_NOT_HIT, false);

			if (bundle != null) {
				mShareImageUrl = bundle.getString(SHARE_IMAGE_URL);
				mShareTitle = bundle.getString(SHARE_TITLE);
				mShareContent = bundle.getString(SHARE_CONTENT);
				mShareUrl = bundle.getString(SHARE_URL);
				sharePageInfo = (SharePageInfo)bundle.getSerializable(SHARE_PAGE_INFO);

				mShareLocation = bundle.getString(SHARE_LOCATION);
				app_statics = bundle.getString(APP_STATIC);
				navStyle = bundle.getString(NAVBAR_STYLE);
				// A missing key reads as 0, which leaves the bottom line visible in the white
				// style.
				mHideNavBarBottomLine = bundle.getInt(HIDE_NAVBAR_BOTTOM_LINE);
				isShowLoadingViewIfNoNetwork = bundle.getBoolean(IS_SHOW_LOADINGVIEW_IFNONETWORK, true);
				isHandleLoadingView = bundle.getBoolean(IS_HANDLE_LOADINGVIEW, true);
				isFinishIfClickBack = bundle.getBoolean(IS_FINISH_IFCLIECK_BACK, false);
				isAutoPlay = bundle.getBoolean(IS_AUTOPLAY, true);
				isDownloadApk = bundle.getBoolean(IS_DWONLOAD_APK, false);
				webViewParamsExtra = (WebViewParamsExtra) bundle.getSerializable(EXTRA_DATA);
			}

			/*
			 * 兼容 #top 的情况
			 */
			if (mUrl.contains("#top"))
				bBackFinish = true;
			else
				bBackFinish = mBackFinish;

			if (mUrl.contains("cid=7"))
				bBackTwice = true;
			else
				bBackTwice = false;

			if (mUrl.contains("imy_share=1")) {
				bShowShare = true;
			} else if (!StringUtils2.isNull(mShareUrl)) {
				bShowShare = true;
			} else {
				bShowShare = false;
			}

			// The origin URL starts as the entry URL until initLogic replaces it.
			mOriginUrl = mUrl;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public RelativeLayout rl_custom_title_bar;
	public RelativeLayout rl_custom_bottom_bar;
	public ImageView web_iv_left;
	public ImageView web_iv_bottom_back;
	public ImageView web_iv_bottom_forward;
	public ImageView ivLeftCool;
	public boolean showLeftButton;
	/**
	 * The raw BACK_FINISH extra; bBackFinish combines it with the "#top" check.
	 */
	private boolean mBackFinish;

	/**
	 * Window layout for the night overlay, built on first use by initNightMengbanLp.
	 */
	protected WindowManager.LayoutParams lp;
	protected WindowManager windowManager;
	/**
	 * The overlay view is inflated once, then added to and removed from the window as night mode
	 * changes.
	 */
	protected View tvMengban;

	private void initNightMengbanLp() {
		// The not-focusable and not-touchable flags let input pass through the dimming layer to
		// the page; the layer is full screen and translucent, with bottom gravity and a y offset
		// of 10.
		lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
	}

	public void handleShowNightMengban() {
		try {
			// There are three modes: ignore-night hides both overlays, part mode toggles the
			// inline ImageView, and full mode adds or removes the window overlay.
			if (isIgnoreNight) {
				if (ivWebViewMengban != null)
					ivWebViewMengban.setVisibility(View.GONE);
				if (tvMengban != null && windowManager != null)
					windowManager.removeView(tvMengban);
			} else {

				if (isSupportPartNightMode) {
					if (BizHelper.getInstance3().isNightMode2()) {
						if (ivWebViewMengban != null)
							ivWebViewMengban.setVisibility(View.VISIBLE);
					} else {
						if (ivWebViewMengban != null)
							ivWebViewMengban.setVisibility(View.GONE);
					}
				} else {
					if (BizHelper.getInstance3().isNightMode2()) {
						if (lp == null)
							initNightMengbanLp();
						if (tvMengban == null) {
							tvMengban = ViewFactory.from(getContext()).getLayoutInflater()
									.inflate(R.layout.layout_webview_mengban, null);
							tvMengban.setBackgroundColor(getResources().getColor(R.color.light_web_mengban));
						}

						// The window overlay covers the whole screen, and the close, more and
						// bottom-bar icons switch to their night drawables.
						windowManager.addView(tvMengban, lp);
						// 处理夜间模式
						if (web_iv_left != null && isShowBackarrowAsClose) {
							SkinManager.getInstance().setImageDrawable(web_iv_left, R.drawable.web_icon_close_an);
						}
						if (ivTitleMore != null) {
							SkinManager.getInstance().setImageDrawable(ivTitleMore, R.drawable.icon_more_an);
						}
						if(web_iv_bottom_back != null) {
							SkinManager.getInstance().setImageDrawable(web_iv_bottom_back, R.drawable.selector_btn_back_black);
						}
						if(web_iv_bottom_forward != null) {
							SkinManager.getInstance().setImageDrawable(web_iv_bottom_forward, R.drawable.selector_btn_forward_black);
						}
					} else {
						if (tvMengban != null)
							windowManager.removeView(tvMengban);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void handleClickBack() {
		handleClickBack(false);
	}

	public void handleClickBack(boolean isBottomBackArrow) {
		// Checks run in order: the finish-on-back flag, the client error state, keyboard hiding,
		// skipping login pages, the back-finish and back-twice flags, then the delayed decision
		// driven by JS state.
		if (isFinishIfClickBack) {
			getActivity().finish();
			return;
		} else if(quavolixWebviewClient.isError) { // 页面加载出错时直接关闭
			getActivity().finish();
			return;
		}
		try {
			// 软键盘显示时先收起
			if (DeviceUtils2.isSoftInputShowing(mContext)) {
				DeviceUtils2.hideKeyboard(getActivity());
			}

			// Decoding can throw on malformed percent escapes; the catch keeps back navigation
			// working.
			try { // 防止URL中有非法字符，导致崩溃
				String url = mWebView.getUrl();
				if (mWebView.canGoBack()) {
					if (!isShowBackarrowAsClose){
						// Any back history makes the close text visible, and tapping it finishes
						// the activity.
						tvClose.setVisibility(View.VISIBLE);
					}
					Uri uri = Uri.parse(URLDecoder.decode(url,"utf-8"));
					String host= uri.getHost();
					uri.getScheme();
					String path = uri.getPath();
					uri.getQuery();
					// Back from a login or welcome path on the listed shopping or payment hosts
					// uses goBackSkippingLogin and returns at once.
					if ((path.contains("/login.") || path.contains("/welcome."))
							&& (host.contains(".taobao.com") || host.contains(".tmall.com") || host.contains(".alipay.com"))) {
						mWebView.goBackSkippingLogin();
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.d("handleClickBack() URLDecoder error");
			}

			final WebViewJs webViewJs = mWebViewFiller.getWebViewJs();
			Logger.d(TAG, "---->bBackFinish:" + bBackFinish + "--->bBackTwice:"+bBackTwice+"--->mWebView.canGoBack:" + mWebView.canGoBack() + "--->mBackCount:"
					+ webViewJs.getBackCount());

			// 判断是否要关闭
			if (bBackFinish) {
				getActivity().finish();
				return;
			}

			if (bBackTwice) {
				// Back-twice steps back up to two entries and stops at the start of history.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				return;
			}

			// For trusted origin domains the page's androidGetInfo is called if it is defined; the
			// decision below runs 250 ms later and reads the webViewJs state as it is at that
			// time.
			if(DomainManager.getInstance().orignUrlIsTrustedDomain(mOriginUrl)){
				mWebView.loadUrl("javascript:if (typeof androidGetInfo !== \"undefined\") { \n" +
						"  androidGetInfo();\n" +
						"}");
			}

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Priority order: the page asked to finish; a back count of 0 consumes the
					// press and resets the count to -1; a saved protocol URL is dispatched and
					// cleared; back-finish closes; otherwise normal back steps follow.
					if (webViewJs != null && webViewJs.isFinishActivity()) {
						getActivity().finish();
					// backCount为0时不处理返回事件
					} else if (webViewJs != null && webViewJs.getBackCount() == 0) {
						Logger.d(TAG, " no need to do anything becausej of backcount=0");
						webViewJs.setBackCount(-1);

					} else if (webViewJs != null && !StringUtils2.isNull(webViewJs.getUrl())) {
						// 跳转网页保存的协议url
						UiInterpreter.getInstance().dispatch(webViewJs.getUrl());
						webViewJs.setUrl("");
					} else if (bBackFinish) {
						getActivity().finish();
					} else {
						// 后退次数
						int count = webViewJs.getBackCount();
						// A count of 0 or less takes one step; a count of n takes n steps, for
						// example 3 calls goBack three times, and then resets the count to -1.
						// Each step may finish the activity once history runs out, unless the
						// press came from the bottom arrow.
						if (count <= 0) {
							goBack(isBottomBackArrow);
						} else {
							for (int i = 0; i < webViewJs.getBackCount(); i++)
								goBack(isBottomBackArrow);
							webViewJs.setBackCount(-1);
						}
						handleShowToolTitle();

					}
				}
			}, 250);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void handleClickForward() {
		goForward();
	}

	private void goForward() {
		try {
			if(mWebView != null && mWebView.canGoForward()) {
				mWebView.goForward();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goBack(boolean isBottomBackArrow) {
		try {

			if(mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				// 如果点击了底部导航栏上的回退按钮并且webview不能回退时，不关闭Activity，只有非底部回退按钮才关闭
				if(getActivity() != null && !isBottomBackArrow)  {
					getActivity().finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleShowToolTitle() {
	}

	public void hideTitleBar() {
		if (titleBarCommon != null)
			titleBarCommon.setVisibility(View.GONE);
		if (rl_custom_title_bar != null)
			rl_custom_title_bar.setVisibility(View.GONE);
	}

	/**
	 * fragment判断是否能back
	 */
	public boolean canPressBack() {
		// True while the WebView has back history.
		if (mWebView.canGoBack()) {
			return true;
		}
		return false;
	}

	static void pageShareStatistics(PageLoadStatistics pageLoadStatistics, String shareUrl) {
		if(pageLoadStatistics != null) {
			if (!TextUtils.isEmpty(shareUrl)) {
				JSONObject jsonObject = new JSONObject();
				try {
					// type and action are both fixed to 1. A JSONException leaves the object
					// partly filled, and the event is still posted.
					jsonObject.put("plan_id", pageLoadStatistics.planid);
					jsonObject.put("position", pageLoadStatistics.position);
					jsonObject.put("ordinal", pageLoadStatistics.ordinal);
					jsonObject.put("extraparam", pageLoadStatistics.getExtraParam());
					jsonObject.put("type", 1);
					jsonObject.put("action", 1);
					jsonObject.put("url", shareUrl);

				} catch (JSONException e) {

				}
				WebViewStatisticsEvent statisticsEvent
						= new WebViewStatisticsEvent(WebViewStatisticsType.SHARE, jsonObject.toString());
				EventBus.getDefault().post(statisticsEvent);
			}
		}
	}

	@Override
	public void onDownload(DownloadStatus downloadStatus, DownloadConfig config, WebViewParamsExtra webViewParamsExtra) {
		// Callbacks without a DownloadExtra payload are ignored.
		if(mWebApkDownloadController == null || config == null || config.object == null || !(config.object instanceof DownloadExtra)) {
			return;
		}
		DownloadExtra downloadExtra = (DownloadExtra) config.object;
		// Only the latest APK request whose originUrl equals mUrl, ignoring case, updates this
		// page, so downloads from other pages leave this progress bar alone.
		if(!downloadExtra.isLastApk || !downloadExtra.originUrl.equalsIgnoreCase(mUrl)) {
			return;
		}
		if (downloadStatus == DownloadStatus.DOWNLOAD_COMPLETE) {
			// On completion the stored APK info is reloaded before the UI update.
			ApkInfo apkInfo = DownloadManager.getInstance().getApkInfo(mUrl);
			mWebApkDownloadController.initDownloadApkInfo(apkInfo);
		}
		mWebApkDownloadController.updateUI(downloadStatus, config, mUrl);
	}

	// 页面回来时，重新检查apk的下载状态
	private void updateDownloadUI() {
		if(mWebApkDownloadController == null) {
			return;
		}
		DownloadState downloadState = null;
		DownloadConfig config = null;
		if(StringUtils2.isNotNull(mUrl)) {
			// With no task for mUrl, a null status and config are passed to the controller.
			downloadState = DownloadManager.getInstance().getTask(mUrl);
		}
		if(downloadState != null) {
			config = downloadState.config;
		}
		mWebApkDownloadController.updateUI(downloadState == null ? null : downloadState.status, config, mUrl);
	}
}
