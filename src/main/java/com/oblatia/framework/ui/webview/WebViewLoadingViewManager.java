/*
 * Decides which state a LoadingView shows for a web page load. The choice depends on whether the
 * load is a reload, whether the URL has a cache entry, and whether the device is online. Callers
 * reach one shared, lazily created instance through getInstance and then call handle. When
 * offline, a flag chooses between setting a status code with a toast and falling back to showing
 * content.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.sdk.core.NetworkUtil;

public class WebViewLoadingViewManager {

    private static WebViewLoadingViewManager instance;

    public static WebViewLoadingViewManager getInstance() {

        // Created on the first call and returned unchanged on every later call.
        if (instance == null) {
            instance = new WebViewLoadingViewManager();
        }
        return instance;
    }

    public void handle(Context context, boolean isNeedNoNetworkLoading, boolean isNoNetworkShowNononetwork, boolean isReload, LoadingView loadingView, String url) {
        // A null view or a false isNeedNoNetworkLoading leaves the view untouched. Any exception
        // below is caught and printed, so the caller never sees it.
        if (loadingView == null || !isNeedNoNetworkLoading) {
            return;
        }
        try {
            // A null url becomes empty before the cache lookup.
            if (url == null) {
                url = "";
            }

            if (!isReload) {
                // On a first load, a cached page shows content even when offline.
                if (WebCacheHelper.getInstance().hasCache(url)) {
                    loadingView.showContent();
                } else {
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        if (isNoNetworkShowNononetwork) {
                            // 无网络状态
                            loadingView.setStatus(30300001);
                            showNoNetworkToast(context);
                        } else {
                            loadingView.showContent();
                        }
                    } else {
                        loadingView.showContent();
                    }
                }
            } else {
                // A reload ignores the cache, and being online here still ends in the error state
                // with the retry message.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    if (isNoNetworkShowNononetwork) {
                        // 无网络状态
                        loadingView.setStatus(30300001);
                        showNoNetworkToast(context);
                    } else {
                        loadingView.showContent();
                    }
                } else {
                    // 加载失败状态
                    loadingView.showError(20200001,
                            "加载失败，请点击重试~");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 没有网络情况下Toast
     */
    private void showNoNetworkToast(Context context) {
        try {
            ToastUtils.showToast(context, context.getResources().getString(R.string.network_broken));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
