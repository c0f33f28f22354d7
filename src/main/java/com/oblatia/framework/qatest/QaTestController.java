/*
 * Sends QA tracking data to the QaTestUrl endpoints: package and channel info, caller-supplied
 * user data merged with device and app fields, and per-event records. Every upload first checks
 * the remote ConfigManager switch through isEnabled. User-info and event uploads also need the
 * local QaTestConfig enabled, and pageOnly limits them further. Device and user info run as
 * network tasks submitted through the FrameworkController base, while events run in an EventTask
 * on a thread pool. The starting config is disabled, so setConfig must supply an enabled one
 * before user info or events are sent.
 */
package com.oblatia.framework.qatest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.PageTracker;
import com.oblatia.framework.http.ProtocolParams;
import com.oblatia.framework.statistics.EventType;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.RequestHelper;
import com.oblatia.framework.statistics.ThreadPoolAsyncTask;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.wrapper.task.NetworkCallback;

import java.util.HashMap;

/**
 * QA特测打点controller
 */
public class QaTestController extends FrameworkController {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String NETWORK_TASK_NAME = "qatest";
    private static final String TAG = "QaTestController";

    public static final String OFFICE_SSID = "office";
    public static final String WIRED_SSID = "wiredssid";
    public static final String ANDROID_WIFI = "AndroidWifi";

    /**
     * Created lazily by getInstance without locking; the public constructor also allows other
     * instances, each with its own config.
     */
    private static QaTestController instance = null;

    private static String cachedSsid = "";

    /**
     * Defaults to enabled=false and pageOnly=false, which blocks uploadUserInfo and sendEvent
     * until setConfig replaces it.
     */
    private QaTestConfig config = new QaTestConfig();

    public static QaTestController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 14145, new Class[0], QaTestController.class)) {
            return (QaTestController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 14145, new Class[0], QaTestController.class);
        }
        if (instance == null) {
            instance = new QaTestController();
        }
        return instance;
    }

    public QaTestController() {
        try {
            // When the remote config disables QA testing, enabled is forced false; a failure
            // reading config is printed and leaves the default in place.
            if (ConfigManager.getInstance(ApplicationHolder.getContext()).isQaTestDisabled()) {
                config.enabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the caller's object itself, so later changes to its fields take effect here without
     * another call.
     */
    public void setConfig(@NonNull QaTestConfig config) {
        this.config = config;
    }


    public void uploadDeviceInfo(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 14146, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 14146, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Only the remote switch gates this upload; unlike user-info and event uploads, it ignores
        // config.enabled and pageOnly.
        if (!isEnabled(context)) {
            return;
        }
        // Runs as a network task named uploadInfo; any exception inside, such as failing to read
        // package info, is printed and the request is dropped.
        submitNetworkTask("uploadInfo", new NetworkCallback() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14152, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 14152, new Class[0], Void.TYPE);
                    return;
                }
                try {
                    Logger.info("QaTestController", "QaTestManager :postDevice");
                    String channelId = ChannelUtil.getChannelCode(context);
                    String versionName = PackageUtil.getPackageInfo(context).versionName;
                    int versionCode = PackageUtil.getPackageInfo(context).versionCode;
                    String myClient = ChannelUtil.getChannel(context);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    // The first field is read from shared preferences, and versionCode is appended
                    // to an empty string so it is sent as text.
                    params.put("umengKey",
                            SharedPreferencesUtil.getString("umeng_key",
                                    context));
                    params.put("channelId", channelId);
                    params.put("packageName", context.getPackageName());
                    params.put("versionName", versionName);
                    params.put("versionCode", versionCode + "");
                    params.put("myclient", myClient);
                    RequestHelper.sendRequest(context, null, QaTestUrl.PKG_INFO_API, params, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 粘附运营数据
     */
    public void uploadUserInfo(final Context context, final HashMap params) {
        if (PatchProxy.isSupport(new Object[]{context, params}, this, changeQuickRedirect, false, 14147, new Class[]{Context.class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, params}, this, changeQuickRedirect, false, 14147, new Class[]{Context.class, HashMap.class}, Void.TYPE);
            return;
        }
        // Returns early when local tracking is off or limited to page events, then when the remote
        // switch is off; these checks run on the caller's thread before any task is queued.
        if (!config.enabled || config.pageOnly) {
            return;
        }
        if (!isEnabled(context)) {
            return;
        }
        // Submitted through the base class's serial task method under NETWORK_TASK_NAME, rather
        // than the per-call name used for device info.
        submitSerialNetworkTask(NETWORK_TASK_NAME, new NetworkCallback() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14153, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 14153, new Class[0], Void.TYPE);
                    return;
                }
                try {

                    // The caller's map is modified in place on the task thread, so uid, deviceid,
                    // packageName, versionName, date and platform overwrite any same-named keys
                    // the caller put in.
                    params.put("uid", FrameworkDocker.getInstance().getUserId());
                    params.put("deviceid", DeviceUtils2.getImeiFromMap(context));
                    PackageInfo manager = PackageUtil.getPackageInfo(context);
                    params.put("packageName", manager.packageName);
                    params.put("versionName", manager.versionName);
                    // Seconds rather than milliseconds, by integer division: 5,999 ms gives 5.
                    Long date = System.currentTimeMillis() / 1000;
                    params.put("date", date);
                    params.put("platform", "android");

                    RequestHelper.sendRequest(context, null, QaTestUrl.UMENG_API, params, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void sendEvent(final Context context, HashMap eventMap, final EventType type, String path) {
        if (PatchProxy.isSupport(new Object[]{context, eventMap, type, path}, this, changeQuickRedirect, false, 14148, new Class[]{Context.class, HashMap.class, EventType.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, eventMap, type, path}, this, changeQuickRedirect, false, 14148, new Class[]{Context.class, HashMap.class, EventType.class, String.class}, Void.TYPE);
            return;
        }
        // A rejected event is dropped before its map is copied or the remote switch is read.
        if (!config.enabled || shouldSkip(path)) {
            return;
        }

        // Shallow copy, so later caller edits to eventMap do not reach the background task; a null
        // eventMap throws NullPointerException here.
        final HashMap params = new HashMap(eventMap);

        if (!isEnabled(context)) {
            return;
        }

        new EventTask(context, type, params, path).sendRequest();
    }


    /**
     * Static so callers can check the remote QA switch without an instance; any exception from
     * ConfigManager yields false, so uploads are skipped instead of failing.
     */
    static public boolean isEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14149, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14149, new Class[]{Context.class}, Boolean.TYPE);
        }
        try {
            return ConfigManager.getInstance(context).isQaTestEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getSsid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 14150, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 14150, new Class[]{Context.class}, String.class);
        }
        try {
            return context == null ? "" : ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean shouldSkip(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 14151, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 14151, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // With pageOnly set, a path lacking the substring page, e.g. /click/buy, is skipped while
        // /page/home passes; a null path throws here but is never read when pageOnly is false.
        if (config.pageOnly && !path.contains("page")) {
            return true;
        }
        return false;
    }


    /**
     * Carries one event's copied params to a background thread; as an inner class it holds a
     * reference to the controller.
     */
    private class EventTask extends ThreadPoolAsyncTask<Void, Void, Boolean> {
        private final Context context;
        private final EventType type;
        private final HashMap params;
        private final String path;

        EventTask(Context context, EventType type, HashMap params, String path) {
            this.type = type;
            this.context = context;
            this.params = params;
            this.path = path;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 14154, new Class[]{Void[].class}, Boolean.class)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 14154, new Class[]{Void[].class}, Boolean.class);
            }
            try {
                ProtocolParams pp = RequestHelper.getHttpClient(context);
                // For page events, from-type and from-params are attached only when fromType is
                // nonzero; a fromType of 0 adds nothing.
                if (PageTracker.isPageEvent(type)) {
                    int fromType = GaConstant.getFromType();
                    if (fromType != 0) {
                        this.params.put("from-type", fromType);
                        this.params.put("from-params", GaConstant.getFromParams());
                    }
                }
                // Fragment events go to HOMEPAGE_API without a path field; every other type gets
                // path added and goes to BI_API.
                if (type.equals(EventType.TYPE_FRAGMENT)) {
                    RequestHelper.sendRequest(context, pp, QaTestUrl.HOMEPAGE_API, this.params, null);
                } else {
                    this.params.put("path", this.path);
                    RequestHelper.sendRequest(context, pp, QaTestUrl.BI_API, this.params, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns null, so the Boolean result carries no outcome, and failures are only
            // printed.
            return null;
        }
    }

}
