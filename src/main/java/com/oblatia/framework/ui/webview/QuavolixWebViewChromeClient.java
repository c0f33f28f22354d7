/*
 * Drives the chrome-side callbacks of a WebView screen: it turns page-load progress into progress
 * bar, loading view and pull-to-refresh visibility, sets the title from the page, asks the user
 * before granting geolocation, and serves page file-upload requests through PhotoActivity. The
 * full constructor hands over every view it touches, while the one-argument constructor leaves
 * them null, so isViewNull makes the progress and title handlers stop early. At 100 percent the
 * code consults WebViewLoadingViewManager with the paired QuavolixWebViewClient's isError flag,
 * then shows the WebView and refresh container only if the loading view ended up hidden. Upload
 * requests keep their callback in mUploadMessage or mUploadMessageL until the picker reports a
 * path or a cancel, and clear it afterwards. Each WebChromeClient callback here first offers its
 * call to PatchProxy and skips its own body when the result reports isSupported.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.listener.PhotoSelectListener;
import com.oblatia.framework.ui.photo.model.ObservableTimer;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen's views by reference and only shows, hides, fills or resets them; it never
 * creates any of them.
 */
public class QuavolixWebViewChromeClient extends WebChromeClient {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call below; a method runs its own body
     * only while the returned result does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WebViewChromeClient";
    /**
     * The only field both constructors set; it is the dialog context and the Activity that
     * launches PhotoActivity.
     */
    private Activity mContext;
    private LoadingView loadingView;
    private WebView mWebview;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private boolean isUseWebTitle; // 是否使用网页自带的
    /**
     * Paired client whose isError flag goes to the loading-view handling when a page finishes.
     */
    private QuavolixWebViewClient quavolixWebviewClient;

    private PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView;
    /**
     * Optional; once set, every progress tick refreshes its back and forward state from the
     * WebView.
     */
    private WebViewBottomBarController mWebViewBottomBarController = null;
    /**
     * When set and its isUseModule returns true, both the progress bar and
     * WebViewLoadingViewManager are skipped.
     */
    private WebModule mWebModule;

    public void setWebModule(WebModule webModule) {
        mWebModule = webModule;
    }

    /**
     * 上傳圖片
     */
    private ValueCallback<Uri> mUploadMessage;//Android 5.0以下通过这货操作上传图片

    /**
     * A non-null pending callback doubles as a busy flag: while it is set, another request of the
     * same kind does not open the picker.
     */
    private ValueCallback<Uri[]> mUploadMessageL;//Android5.0以上通过这货操作上传图片

    private boolean isShowLoadingViewIfNoNetwork = true;//是否显示断网页面

    /**
     * This flag and the one above default to true and are only passed through to
     * WebViewLoadingViewManager when a load finishes.
     */
    private boolean isHandleLoadingView = true;//是否处理加载中，404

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
     * Leaves every view and the paired client null, so isViewNull stays true and the progress and
     * title handlers do nothing past their super calls; geolocation and uploads still work because
     * they need only the Activity.
     */
    public QuavolixWebViewChromeClient(Activity context) {
        this.mContext = context;
    }

    /**
     * The title view is filled only when isUseWebTitle is true; the other views are driven by load
     * progress.
     */
    public QuavolixWebViewChromeClient(Activity context, QuavolixWebViewClient quavolixWebviewClient, WebView mWebview, LoadingView loadingView,
                                      PullToRefreshLinearlayoutView pullToRefreshLinearlayoutView,
                                      ProgressBar progressBar, boolean isUseWebTitle, TextView tvTitle) {
        this.mContext = context;
        this.mWebview = mWebview;
        this.loadingView = loadingView;
        this.pullToRefreshLinearlayoutView = pullToRefreshLinearlayoutView;
        this.progressBar = progressBar;
        this.isUseWebTitle = isUseWebTitle;
        this.tvTitle = tvTitle;
        this.quavolixWebviewClient = quavolixWebviewClient;
    }

    /**
     * True when any of the six references that the progress and title handlers use is null; those
     * handlers then return before touching any view.
     */
    private boolean isViewNull() {
        if (quavolixWebviewClient == null || loadingView == null || pullToRefreshLinearlayoutView == null || mWebview == null || progressBar == null || tvTitle == null)
            return true;
        return false;
    }


    /**
     * Adds nothing after the redirect check, so the default alert handling applies.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 16451, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 16452, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only a non-null message is examined; when StringUtils2.k returns true for the message
        // and "noloadjs", the loading view is set to status 50500001.
        if (consoleMessage != null) {
            Logger.a(TAG, consoleMessage.message());
            if (StringUtils2.k(consoleMessage.message(), "noloadjs") && loadingView != null) {
                loadingView.setStatus(50500001);
            }
        }
        // The default result is returned even after the loading view status was changed.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Called repeatedly while a page loads; any value of 100 or more is handled as finished,
        // anything lower as still loading.
        if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 16453, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onProgressChanged(view, newProgress);
        // Exceptions from any step below are caught and printed, so a failing view update does not
        // leave this callback.
        try {
            if (isViewNull()) {
                return;
            }
            // Runs on every tick, before the finished check, so the bottom bar follows history
            // changes while a page is still loading.
            if (mWebViewBottomBarController != null && view != null) {
                mWebViewBottomBarController.updateBottomBarState(view.canGoBack(), view.canGoForward());
            }


            if (newProgress >= 100) {
                // 完成
                Logger.a(TAG, "onProgressChanged:100");

                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
	            // Without an active module, WebViewLoadingViewManager sets the loading view state
	            // from the two flags, the client's isError and the current URL; the visibility
	            // choice below reads that state afterwards, so this call must come first.
	            boolean isUseModule = mWebModule != null ? mWebModule.isUseModule():false;
                if (!isUseModule) WebViewLoadingViewManager.getInstance().handle(mContext, isHandleLoadingView(), isShowLoadingViewIfNoNetwork(), quavolixWebviewClient.isError, loadingView, view.getUrl());

                // Example: if the loading view ended up hidden after the load, the WebView and
                // refresh container become VISIBLE; if it is still VISIBLE, both are set GONE so
                // only the loading view shows.
                if (loadingView != null && (loadingView.getVisibility() != View.VISIBLE)) {
                    if (mWebview != null) {
                        mWebview.setVisibility(View.VISIBLE);
                    }
                    if (pullToRefreshLinearlayoutView != null) {
                        pullToRefreshLinearlayoutView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (loadingView != null) {
                        if (mWebview != null) {
                            mWebview.setVisibility(View.GONE);
                        }
                        if (pullToRefreshLinearlayoutView != null) {
                            pullToRefreshLinearlayoutView.setVisibility(View.GONE);
                        }
                    }
                }
                // Ends any pull-to-refresh gesture once loading finishes; isViewNull has already
                // ruled out a null container.
                pullToRefreshLinearlayoutView.onRefreshComplete();
            } else {
	            // 加载中
	            boolean isUseModule = mWebModule != null ? mWebModule.isUseModule():false;
	            // 控制webView中进度条
	            if (!isUseModule && !WebViewController.getInstance().isWebPure() && progressBar != null) {
		            progressBar.setVisibility(View.VISIBLE);
		            // Values below 10 only make the bar visible without moving it, so a first tick
		            // of 5 shows whatever progress the bar already holds, while 42 sets it to 42.
		            if (newProgress >= 10) {
			            progressBar.setProgress(newProgress);
		            }
	            }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user in a dialog titled with the requesting origin; OK grants and Cancel denies,
     * and the last invoke argument is false in every branch, so no answer is kept for later
     * requests.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissionsCallback callback) {
        if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 16454, new Class[]{String.class, GeolocationPermissionsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Final copies so the anonymous listeners below can capture the origin and callback.
            final String requestOrigin = origin;
            final GeolocationPermissionsCallback requestCallback = callback;
            new AlertDialog.Builder(mContext)
                    .setTitle(origin)
                    .setMessage("是否允许该网页获取您的位置信息？")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCallback.invoke(requestOrigin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            requestCallback.invoke(requestOrigin, false, false);
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 16455, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedTitle(view, title);

        Logger.a(TAG, "--onReceivedTitle:" + title);
        if (isViewNull()) {
            return;
        }
        // A title is applied only when isUseWebTitle is set, the title is non-empty and it has no
        // "http" in it, so a title such as a bare address leaves the current text in place.
        if (isUseWebTitle && !TextUtils.isEmpty(title) && tvTitle != null && !title.contains("http")) {
            tvTitle.setText(title);
        }

    }

    /**
     * Three-argument entry point; capture is dropped and the call goes to the two-argument form.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {

        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 16456, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.a(TAG, "調用了相冊");
        openFileChooser(uploadMsg, acceptType);

    }

    /**
     * Single-image upload for the Uri callback; acceptType is not read, so any file type request
     * opens the same photo picker.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType) {
        if (PatchProxy.proxy(new Object[]{uploadMessage, acceptType}, this, changeQuickRedirect, false, 16457, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.a(TAG, "調用了相冊2");
        if (null == mUploadMessage) {//加多這句之後，只執行一次
            mUploadMessage = uploadMessage;
            // The picker starts with nothing selected.
            List<PhotoModel> selecteds = new ArrayList<PhotoModel>();
            PhotoActivity.enterActivity(mContext, selecteds,
                    new ObservableTimer(1, false, 0L), // 最多选择图片个数
                    new PhotoSelectListener() {

                        @Override
                        public void onCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16461, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.a(TAG, "用户点了取消 openFileChooser cancle or fail,the cancle flag is:" + "isCancle");
                            if (null != mUploadMessage) {
                                // Answering null reports that no file was chosen; clearing the
                                // field lets the next request open the picker again.
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }

                        }

                        // Only the compressed-path callback below answers the page.
                        @Override
                        public void onResultSelect(List<PhotoModel> photos) {
                            //do not do anything
                        }

                        @Override
                        public void onResultSelectCompressPath(
                                List<String> photos) {
                            if (PatchProxy.proxy(new Object[]{photos}, this, changeQuickRedirect, false, 16462, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only the first path is parsed into the Uri handed back, matching the
                            // one-image limit passed to the picker.
                            if (photos != null && photos.size() > 0) {
                                Uri result = Uri.parse(photos.get(0));
                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(result);
                                    mUploadMessage = null;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * One-argument entry point, forwarded with an empty accept type.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 16458, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        openFileChooser(uploadMsg, "");
    }

    /**
     * Returning true tells the WebView this client will answer filePathCallback itself;
     * fileChooserParams is not consulted.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 16459, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        openFileChooserForL(filePathCallback);
        return true;
    }

    /**
     * Same flow as the Uri version but with its own pending field, so a pending request of one
     * kind does not block the other.
     */
    private void openFileChooserForL(ValueCallback<Uri[]> uploadMessage) {
        if (PatchProxy.proxy(new Object[]{uploadMessage}, this, changeQuickRedirect, false, 16460, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.a(TAG, "調用了相冊 5.0");
        if (null == mUploadMessageL) {
            mUploadMessageL = uploadMessage;
            List<PhotoModel> selecteds = new ArrayList<PhotoModel>();
            PhotoActivity.enterActivity(mContext, selecteds,
                    new ObservableTimer(1, false, 0L), // 最多选择图片个数
                    new PhotoSelectListener() {

                        @Override
                        public void onCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16463, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Logger.a(TAG, "用户点了取消 openFileChooser cancle or fail,the cancle flag is:" + "isCancle");
                            if (null != mUploadMessageL) {
                                mUploadMessageL.onReceiveValue(null);
                                mUploadMessageL = null;
                            }
                        }

                        @Override
                        public void onResultSelect(List<PhotoModel> photos) {
                            //do not do anything
                        }

                        @Override
                        public void onResultSelectCompressPath(
                                List<String> photos) {
                            if (PatchProxy.proxy(new Object[]{photos}, this, changeQuickRedirect, false, 16464, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (photos != null && photos.size() > 0) {
                                Uri result = Uri.parse(photos.get(0));
                                if (mUploadMessageL != null) {
                                    // The array form wraps the single chosen Uri, so one returned
                                    // path gives an array of length 1.
                                    Uri[] uris = new Uri[1];
                                    uris[0] = result;
                                    mUploadMessageL.onReceiveValue(uris);
                                    mUploadMessageL = null;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * May be set after construction; the next progress tick starts updating it.
     */
    public void setWebViewBottomBarController(WebViewBottomBarController webViewBottomBarController) {
        mWebViewBottomBarController = webViewBottomBarController;
    }
}
