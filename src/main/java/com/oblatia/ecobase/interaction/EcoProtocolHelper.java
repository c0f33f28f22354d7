/*
 * Turns web-interaction protocol URIs into app actions. Each handler takes a JSON string from the
 * URI's params query value through parseParams and reads fields from it with ParamUtils. It then
 * opens a web page activity or adds a calendar event. Missing or invalid values make a handler
 * return without doing anything. The calendar path needs the current Activity, which is found
 * through the activity-stack watcher. Each method first offers its call to PatchProxy through
 * changeQuickRedirect.
 */
package com.oblatia.ecobase.interaction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.ui.EcoWebViewActivity;
import com.oblatia.ecobase.utils.CalendarUtils;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.NumberUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * web交互的protocol帮助类
 */
public class EcoProtocolHelper {


    private static final String TAG = "EcoProtocolHelper";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void handleEBWeb(String uriStr) {
        if (PatchProxy.proxy(new Object[]{uriStr}, this, changeQuickRedirect, false, 8221, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String params = parseParams(uriStr);
        String url = ParamUtils.getJsonString(params, "url");
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        WebViewParams tempParams = WebViewParams.newBuilder().withUrl(url).withUseWebTitle(true).withIgnoreNight(true).withRefresh(!url.contains("h5refresh=0")).withShowTitleBar(true).build();
        EcoWebViewActivity.enterActivity(ApplicationHolder.getContext(), tempParams, "/ebweb");
    }

    /**
     * Uses the same checks and page settings as handleEBWeb; only the path given to
     * EcoWebViewActivity differs.
     */
    public void handleEBWebNoPath(String uriStr) {
        if (PatchProxy.proxy(new Object[]{uriStr}, this, changeQuickRedirect, false, 8222, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String params = parseParams(uriStr);
        String url = ParamUtils.getJsonString(params, "url");
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        WebViewParams tempParams = WebViewParams.newBuilder().withUrl(url).withUseWebTitle(true).withIgnoreNight(true).withRefresh(!url.contains("h5refresh=0")).withShowTitleBar(true).build();
        EcoWebViewActivity.enterActivity(ApplicationHolder.getContext(), tempParams, "/ebweb/nopath");
    }

    /**
     * 跳转交易合作页
     */
    public void handleEBWebTrade(String url, SharePageInfo shareInfo) {
        if (PatchProxy.proxy(new Object[]{url, shareInfo}, this, changeQuickRedirect, false, 8223, new Class[]{String.class, SharePageInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is used as given, with no http check. Refresh is always on, the share info is
        // attached, and the generic WebViewActivity opens instead of EcoWebViewActivity.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewParams tempParams = WebViewParams.newBuilder().withUrl(url).withSharePageInfo(shareInfo).withUseWebTitle(true).withIgnoreNight(true).withRefresh(true).withShowTitleBar(true).build();
        WebViewActivity.enterActivity(ApplicationHolder.getContext(), tempParams);
    }


    /**
     * 添加日历提醒
     */
    public void handleCalendarRemind(String uriStr) {
        if (PatchProxy.proxy(new Object[]{uriStr}, this, changeQuickRedirect, false, 8224, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Does nothing when running inside the main app.
            if (AppPackageChecker.isMainApp()) {
                return;
            }
            // If only the application context is available, this cast throws. The catch below
            // swallows the exception, so no reminder is added.
            final Activity activity = (Activity) getCurrentActivityOrContext();
            final String[] calendarEvent = {Manifest.permission.READ_CALENDAR};
            if (activity == null) {
                return;
            }
            // Without READ_CALENDAR the method only requests the permission and returns, so the
            // caller must invoke it again once permission is granted.
            if (!PermissionManager.getInstance().hasPermission(activity, Manifest.permission.READ_CALENDAR)) {
                PermissionManager.getInstance().requestPermissions(activity, calendarEvent, null);
            } else {
                if (TextUtils.isEmpty(uriStr)) {
                    return;
                }
                String params = parseParams(uriStr);
                String beginTime = ParamUtils.getJsonString(params, "beginTime");
                String endTime = ParamUtils.getJsonString(params, "endTime");
                String remindTime = ParamUtils.getJsonString(params, "remindTime");
                String description = ParamUtils.getJsonString(params, "description");
                if (NumberUtils.isDigits(beginTime) && NumberUtils.isDigits(endTime) && NumberUtils.isDigits(remindTime)) {
                    long beginMills = Long.valueOf(beginTime);
                    long endMills = Long.valueOf(endTime);
                    // All three values are millisecond timestamps, and the lead time is truncated
                    // to whole minutes. For example, beginTime 1000000 and remindTime 820000 give
                    // 180000 / 60000 = 3 minutes. A remindTime less than a minute before
                    // beginTime, or after it, gives 0 or less, and no event is added.
                    int minutes = (int) ((beginMills - Long.valueOf(remindTime)) / 60000);
                    if (minutes > 0) {
                        CalendarUtils.addEvent(description, beginMills, endMills, minutes);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the activity held by the watcher's weak reference, which is null once that activity
     * has been collected. The application context is returned only when the watcher or its
     * reference is absent.
     */
    public static Context getCurrentActivityOrContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8225, new Class[0], Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        } else {
            ActivityStackWatcher activityStackWatcher = (ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack");
            if (activityStackWatcher != null) {
                WeakReference<Activity> mCurrentActivity = activityStackWatcher.getmCurrentActivity();
                if (mCurrentActivity != null) {
                    return mCurrentActivity.get();
                }
            }
            return ApplicationHolder.getContext();
        }
    }


    /**
     * Returns the URI's params query value via WebViewUrlUitl. It returns an empty string when
     * uriStr or the map is null, and null when the map has no params entry.
     */
    public static String parseParams(String uriStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uriStr}, null, changeQuickRedirect, true, 8226, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (uriStr != null) {
            Uri uri = Uri.parse(uriStr);
            if (uri != null) {
                Map<String, String> map = WebViewUrlUitl.getParamMap(uri);
                if (map != null) {
                    return map.get("params");
                }
            }
        }
        return "";
    }
}
