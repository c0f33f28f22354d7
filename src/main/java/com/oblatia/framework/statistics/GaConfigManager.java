package com.oblatia.framework.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.oblatia.framework.PageTracker;
import com.oblatia.framework.http.SessionRequestHelper;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;

/**
 * Entry of the GA statistics: takes events (path and attributes), turns them into GaBeans and
 * queues them on GaTaskManager, which sends them at once or stores them for the batch upload as
 * the GaConfig says. Page events get a running order number, kept across starts.
 */
public class GaConfigManager {
    public static final String TAG = "GaConfigManager";
    private static final String PREFS_NAME = "ga_config";
    private static final String KEY_ORDER = "order";
    private static volatile GaConfigManager instance;

    private final Context context;
    private volatile GaConfig config = new GaConfig();
    private long order = -1;

    private GaConfigManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static GaConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GaConfigManager.class) {
                if (instance == null) {
                    instance = new GaConfigManager(context);
                }
            }
        }
        return instance;
    }

    public GaConfig getConfig() {
        return config;
    }

    /**
     * The config at start.
     */
    public void register(GaConfig config) {
        setGaConfig(config);
    }

    /**
     * A new config from the door.
     */
    public void setGaConfig(GaConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * The next order number of page events.
     */
    public synchronized long nextOrder() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (order < 0) {
            order = prefs.getLong(KEY_ORDER, 0);
        }
        order++;
        prefs.edit().putLong(KEY_ORDER, order).apply();
        return order;
    }

    public void onAppCreate() {
        onEvent("/app_create", new HashMap<String, Object>(), EventType.TYPE_APP_CREATE);
    }

    public void onEvent(String path, HashMap<String, ? extends Object> properties) {
        onEvent(path, properties, EventType.fromPath(path));
    }

    public boolean onEvent(String path, HashMap<String, ? extends Object> properties, EventType type) {
        if (config.doorClosed) {
            Logger.d(TAG, "collecting is off, " + path + " dropped");
            return false;
        }
        try {
            HashMap<String, Object> params = new HashMap<>();
            if (properties != null) {
                params.putAll(properties);
            }
            params = PageTracker.buildEventMap(path, params, type);
            GaBean bean = GaBean.createBean(context);
            bean.path = path;
            bean.attributes = new Gson().toJson(params);
            return GaTaskManager.getInstance().submit(new GaTask(bean, params, type, null));
        } catch (Exception e) {
            Logger.e(TAG, "GA event " + path + " failed: " + e);
            return false;
        }
    }

    /**
     * The common parameters of GA requests: defaults, the Umeng id when isUseUm, and the device's
     * system facts when isAppSystem.
     */
    public static HttpBizProtocol createProtocol(Context context, boolean isUseUm, boolean isAppSystem) {
        GaParamsBuilder builder = SessionRequestHelper.applyAuthHeaders(context, new GaParamsBuilder(context));
        builder.addDefaultParams();
        if (isUseUm) {
            try {
                String saved = UmidReporter.readFile(context, "exid.dat");
                if (saved != null && saved.length() > 0) {
                    String umid = new org.json.JSONObject(saved).optString("umid");
                    if (umid.length() > 0) {
                        builder.addParam("-umid", umid);
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "reading the umid failed: " + e);
            }
        }
        if (isAppSystem) {
            builder.addSystemParams();
        }
        return builder;
    }

    public static HttpBizProtocol getHttpBizProtocol(Context context, boolean isUseUm, boolean isAppSystem) {
        return createProtocol(context, isUseUm, isAppSystem);
    }
}
