/*
 * Entry point for recording events. onEvent builds a GaBean from a path and optional JSON text,
 * then reports it and stores it in the local queue, but only while recording is enabled. The
 * configuration can be replaced at startup. A null config is ignored and the previous one is kept,
 * so config is never null.
 */
package com.oblatia.framework.statistics.batch.helper;

import android.content.Context;

import com.oblatia.framework.statistics.GaReporter;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.db.GaDAO;
import com.oblatia.sdk.core.Logger;

/**
 * 埋点入口类
 *
 */

public class GaHelper {
    private static final String TAG = "Ga-GaHelper";
    private static GaHelper instance;
    // 默认配置。如有定制，在进入应用的时候调用setConfig。
    private BatchConfig config = new BatchConfig();

    public static GaHelper getInstance() {
        if (instance == null) {
            instance = new GaHelper();
        }
        return instance;
    }

    public void setConfig(BatchConfig config) {
        if (config == null) {
            Logger.e("config ==null ,Use default config");
            return;
        }
        this.config = config;
    }

    public BatchConfig getConfig() {
        return config;
    }

    /**
     * 新增队列
     *
     * @param context
     * @param path
     */
    public void onEvent(Context context, String path) {
        onEvent(context, path, null);
    }

    /**
     * 新增队列
     *
     * @param context
     * @param path
     * @param param
     */
    public void onEvent(Context context, String path, String param) {
        // The application context is passed on, so the bean's network and user fields do not
        // depend on which Context the caller holds.
        GaBean bean = GaBean.createBean(context.getApplicationContext());
        bean.path = path;
        // Without param, attributes stays null.
        if (param != null) {
            bean.attributes = param;
        }
        Logger.log(TAG, String.format("path %s ; param: %s", path, param));
        onEvent(context, bean);
    }

    /**
     * 新增队列
     *
     * @param context
     * @param bean
     */
    public void onEvent(Context context, GaBean bean) {
        // Locking on the class makes report and insert run one event at a time across threads;
        // with enableRecord false the event is neither reported nor stored.
        synchronized (GaHelper.class) {
            if (config.enableRecord) {
                // report receives the bean even when it is null, while the database insert is
                // skipped for null.
                GaReporter.report(bean);
                if (bean != null) {
                    GaDAO.getInstance(context).insert(bean);
                }
            }
        }
    }
}
