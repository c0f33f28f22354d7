/*
 * Uploads queued events in batches on a timer. start schedules sync to run at once and then at the
 * configured interval, or 20 s by default. Each sync checks the upload switch and starts an upload
 * thread unless one is still running. upload posts all queued rows under the data key to the
 * /batch endpoint with common parameters. It deletes those rows only on success, so a failed batch
 * is retried on the next run.
 */
package com.oblatia.framework.statistics.batch.sync;

import android.content.Context;
import android.support.annotation.NonNull;

import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.core.FrameworkDocker;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.statistics.GaConfig;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.GaParamsBuilder;
import com.oblatia.framework.statistics.batch.BatchInterceptor;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.db.GaDAO;
import com.oblatia.framework.statistics.batch.helper.GaHelper;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.BodyProtocol;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ga 数据定时同步器
 *
 */
public class GaSyncManager extends FrameworkController {
    private static final String TAG = "GaSyncManager";

    private static GaSyncManager instance;

    public static GaSyncManager getInstance() {
        if (instance == null) {
            instance = new GaSyncManager();
        }
        return instance;
    }

    /**
     * A Timer runs its tasks on one background thread, one after another.
     */
    private Timer timer = new Timer();
    private static final int DEFAULT_INTERVAL = 60 * 1000;
    /**
     * 20 * 1000 ms = 20000 ms, the period used when no positive interval is configured.
     */
    private static final long DEFAULT_DELAY = 20 * 1000; // 20s一次

    private volatile boolean syncing = false;
    private BatchInterceptor interceptor;

    /**
     * Calling start twice schedules two repeating tasks on the same timer, so sync then runs twice
     * per period.
     */
    public void start(@NonNull final Context context) {
        GaConfig config = GaConfigManager.getInstance(context).getConfig();
        long delay;
        if (config != null) {
            // An interval of 0 or less falls back to 20000 ms; the value is used as milliseconds
            // because Timer periods are in milliseconds.
            delay = config.interval > 0 ? config.interval : DEFAULT_DELAY;
        } else {
            delay = DEFAULT_DELAY;
        }

        // Initial delay 0, so the first sync runs right away, then every delay milliseconds.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                sync(context);
            }
        }, 0, delay);
    }

    /**
     * A cancelled Timer rejects later schedule calls, so start cannot restart syncing on this
     * instance.
     */
    public void stop() {
        timer.cancel();
    }

    public void setInterceptor(BatchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void clearInterceptor() {
        interceptor = null;
    }

    /**
     * synchronized makes the check and set of syncing atomic between callers, and volatile makes
     * the worker thread's reset visible to the next check.
     */
    public synchronized void sync(final Context context) {
        try {
            if (!GaHelper.getInstance().getConfig().enableUpload) {
                // Cancelling from inside the timer's own task lets the current run finish, but no
                // later runs happen.
                stop();
                Logger.d(TAG, "ga config enableUpload ==false，Stop Ga Sync");
                return;
            }
            final Context appContext = context.getApplicationContext();
            // If the previous upload is still running, this tick is skipped, not queued.
            if (!syncing) {
                syncing = true;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        upload(appContext);
                        // upload catches its own exceptions, so syncing is reset after a failed
                        // upload too and the next tick can try again.
                        syncing = false;
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void upload(Context context) {
        try {
            // Without a network the queue is left untouched, so the rows wait for a later run.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                return;
            }
            GaDAO gaDao = GaDAO.getInstance(context);
            // The trimmed list is what gets sent, but every row getRemoteBeans read is deleted on
            // success, so rows dropped by the 5000 limit are discarded as well; rows added after
            // it stay for the next run.
            List<GaBean.GaRemote> beans = gaDao.getRemoteBeans();
            Logger.log(TAG, "Ga List size= " + beans.size());

            // An empty queue sends no request.
            if (beans.size() == 0) {
                return;
            }

            Map<String, List<GaBean.GaRemote>> map = new HashMap<String, List<GaBean.GaRemote>>();
            map.put("data", beans);
            BodyProtocol post = new BodyProtocol(map);
            GaConstant.init(context);
            String url = GaConstant.buildUrl(context, "/batch");
            HttpBizProtocol params = buildParams(context);
            HttpHelper httpHelper = new HttpHelper();
            HttpResult result = httpHelper.execute(url, 1, params, post);
            if (HttpResult.isSuccess(result)) {
                Logger.log(TAG, "Ga同步成功");
                // Deletes only the rows captured by getRemoteBeans above, not events recorded
                // while the request was in flight.
                gaDao.deleteRead();
            } else {
                // Rows stay in the database, so the same events are sent again on the next
                // successful run.
                Logger.log(TAG, "Ga同步失败，等待下一次");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the builder's default parameters, then the current user id under the key "-uid" and the
     * current main tab.
     */
    private HttpBizProtocol buildParams(Context context) {
        GaParamsBuilder builder = new GaParamsBuilder(context);
        builder.addDefaultParams();
        builder.addParam("-uid", String.valueOf(FrameworkDocker.getInstance().getUserId()));
        builder.addParam("maintab", QuavolixWatcher.getInstance().getPageWatcher().getMainTab());

        return builder;
    }

    @Cost
    public void runBeforeInterceptor() {
        // Does nothing when no interceptor is set, including after clearInterceptor.
        if (interceptor != null) {
            interceptor.beforeInterceptor();
        }
    }
}
