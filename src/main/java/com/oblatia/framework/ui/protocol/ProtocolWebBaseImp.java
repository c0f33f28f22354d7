/*
 * Gives protocol handlers access to the current web view, title bar, activity and a react manager
 * without holding those objects itself. Web view, title bar and the first activity lookup delegate
 * to the ProtocolUIManager singleton, so they reflect whatever was most recently set or registered
 * there. getCurrentActivity asks the "activity-stack" watcher from WatcherManager instead. The
 * only state of its own is a lazily created VelmefenReactManager, and each method first offers the
 * call to PatchProxy.
 */
package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.quavolix.android.react.manager.VelmefenReactManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.watcher.WatcherManager;

import java.lang.ref.WeakReference;

public class ProtocolWebBaseImp {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built on first use by getVelmefenManager and then reused for the life of this object.
     */
    private VelmefenReactManager velmefenManager;

    public CustomWebView getWebView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14788, new Class[0], CustomWebView.class);
        if (proxyResult.isSupported) {
            return (CustomWebView) proxyResult.result;
        } else {
            return ProtocolUIManager.getInstance().getTopWebView();
        }
    }

    public Activity getActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14789, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        } else {
            CustomWebView webView = ProtocolUIManager.getInstance().getTopWebView();
            // The activity comes from the top web view's context, so it is null when no web view
            // is registered or when that context is not itself an Activity.
            if (webView != null && webView.getContext() instanceof Activity) {
                return (Activity) webView.getContext();
            }
        }
        return null;
    }

    public VelmefenReactManager getVelmefenManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14790, new Class[0], VelmefenReactManager.class);
        if (proxyResult.isSupported) {
            return (VelmefenReactManager) proxyResult.result;
        } else {
            if (velmefenManager == null) {
                // Built with the application context from ApplicationHolder, so it is not tied to
                // whichever activity is current.
                velmefenManager = new VelmefenReactManager(ApplicationHolder.getContext());
            }
            return velmefenManager;
        }
    }

    /**
     * 获取栈顶通用头部
     */
    public RelativeLayout getTitleBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14791, new Class[0], RelativeLayout.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout) proxyResult.result;
        } else {
            return ProtocolUIManager.getInstance().getTopTitleBar();
        }
    }

    public Activity getCurrentActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14792, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        } else {
            Activity activity = null;
            try {
                // If the registered watcher is not an ActivityStackWatcher the cast throws, and
                // the catch below leaves activity null.
                ActivityStackWatcher watcher = (ActivityStackWatcher) WatcherManager.getInstance().getWatcher(
                        "activity-stack");
                if (watcher == null)
                    return null;

                WeakReference<Activity> weakReference = watcher
                        .getmCurrentActivity();
                if (weakReference == null)
                    return null;

                activity = weakReference.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return activity;
        }
    }

    public String fixUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14793, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if (url != null && !url.startsWith("http")) {
                return "http://" + url;
            } else
                return url;
        }
    }
}
