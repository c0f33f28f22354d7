/*
 * Periodically uploads locally stored APM records through a hot-patchable singleton. start
 * schedules a Timer that calls upload after one minute and then repeatedly at the configured
 * interval. upload checks mobile connectivity, the enable flag and an idle window, then hands the
 * work to a background thread running doUpload. doUpload gathers each non-empty record category
 * from the database into a list of type/actions maps, sends it through a TCP or HTTP uploader, and
 * deletes the read rows on success. The static uploading flag and lastUploadTime are shared with
 * onUploadFinished, which clears the flag so the next upload can run.
 */
package com.oblatia.common.apm.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.db.ApmDbFactory;
import com.oblatia.common.apm.device.NetworkUtils;
import com.oblatia.common.apm.device.ApmLog;
import com.oblatia.common.apm.upload.core.ApmUploader;
import com.oblatia.common.apm.upload.core.UploadCallback;
import com.oblatia.common.apm.upload.core.UploaderFactory;
import com.oblatia.common.apm.upload.tcp.TcpUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ApmSyncManager {
    /**
     * Robust hot-patch slot; every method first asks PatchProxy.proxy, and when a patch reports
     * isSupported the method returns at once and the patch's result is used instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "ApmSyncManager";
    private static final int IDLE_TIMEOUT_MS = 3 * 60 * 1000;
    private static final int INITIAL_DELAY_MS = 1 * 60 * 1000;
    private Timer timer;
    @SuppressLint("StaticFieldLeak")
    private static ApmSyncManager instance;
    private Context context;
    private boolean started;
    private boolean useTcp = false;
    /**
     * Static guard that allows only one background upload thread at a time; it is set in upload
     * and cleared only by doUpload's early return or by onUploadFinished.
     */
    private static boolean uploading = false;
    /**
     * Zero means no upload has finished since the process began or since the last stop; any other
     * value starts the idle window checked in upload.
     */
    private static long lastUploadTime = 0;
    /**
     * Once set, Config.useTcp is never read again, so later changes to it have no effect on this
     * instance.
     */
    private static boolean tcpChecked = false;

    public ApmSyncManager() {
        context = ApmAgent.getContext();
    }

    public static ApmSyncManager getInstance() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7267, new Class[0], ApmSyncManager.class);
        return redirect.isSupported ? (ApmSyncManager) redirect.result : InstanceHolder.instance;
    }

    /**
     * The holder class builds the singleton the first time getInstance reads it, and JVM class
     * initialisation makes that creation happen only once across threads.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static final ApmSyncManager instance = new ApmSyncManager();
    }

    public void start(Context context) {
        // The started check makes repeated start calls no-ops, so only one Timer ever schedules
        // uploads at a time.
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 7268, new Class[]{Context.class}, Void.TYPE).isSupported || started) {
            return;
        }
        // A fresh Timer is needed on each start because a Timer that stop has cancelled cannot
        // schedule tasks again.
        timer = new Timer();
        int delayMin = Config.getInstance().getInterval();
        // Fixed-delay scheduling: the first run comes INITIAL_DELAY_MS (60,000 ms) after start,
        // and each later run comes the configured interval after the previous one began.
        timer.schedule(new TimerTask() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7281, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                upload(context);
            }
        }, INITIAL_DELAY_MS, delayMin);
        started = true;
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting lastUploadTime lets the next start begin without being stopped at once by the
        // stale idle check.
        timer.cancel();
        started = false;
        lastUploadTime = 0;
        ApmLog.d("10分钟无数据， APM上传关闭");
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void upload(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 7270, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The application context is passed to the worker thread, so the thread does not hold
            // whatever context the caller supplied.
            final Context appContext = context.getApplicationContext();
            if (!NetworkUtils.isMobileConnected(appContext) || !Config.getInstance().isEnable()) {
                return;
            }
            long current = System.currentTimeMillis();
            // stop syncing once no upload has finished for 10 minutes
            if (lastUploadTime != 0 && current - lastUploadTime > 600000L) {
                // For example, a lastUploadTime of 1,000,000 and a current time of 1,700,000 give
                // 700,000, which is more than 600,000, so syncing stops until start is called
                // again.
                stop();
                return;
            }
            // Because upload is synchronized, the check and the set of uploading below are atomic
            // across timer ticks and other callers.
            if (uploading) {
                return;
            }
            uploading = true;
            new Thread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7282, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    doUpload(appContext);
                }
            }).start();
        } catch (Exception e) {
            // Catching everything here keeps an exception from escaping the TimerTask, which would
            // otherwise end the Timer's thread and all later runs.
            e.printStackTrace();
        }
    }

    private void doUpload(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 7271, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent when the database is empty or no token is set; uploading is cleared here
        // because no finish callback will follow.
        if (ApmDbFactory.getInstance(context).isDbEmpty() || TextUtils.isEmpty(Config.getInstance().getToken())) {
            uploading = false;
            return;
        }
        ApmUploader uploader;
        if (isTcpEnabled()) {
            uploader = (ApmUploader) UploaderFactory.create(TcpUploader.class.getName());
        } else {
            uploader = (ApmUploader) UploaderFactory.create(HttpUploader.class.getName());
        }
        // Categories are added in a fixed order, and each one is read from the database through
        // the context captured at construction.
        ArrayList<HashMap> data = new ArrayList<>();
        addHttpMetrics(data);
        addWebViewMetrics(data);
        addDbMetrics(data);
        addUiMetrics(data);
        addErrorMetrics(data);
        addPatchMetrics(data);
        addEventMetrics(data);
        // The callback handles only success; uploading is left set until onUploadFinished runs.
        uploader.upload(context, data, new UploadCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7283, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the rows read into this payload are removed, and only on success: a failed
                // upload leaves them, and rows stored meanwhile stay, for the next run.
                ApmDbFactory.getInstance(context).deleteReadRows();
            }
        });
    }

    private boolean isTcpEnabled() {
        if (!tcpChecked) {
            tcpChecked = true;
            useTcp = Config.useTcp;
        }
        return useTcp;
    }

    private void addHttpMetrics(ArrayList<HashMap> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7272, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList actions = ApmDbFactory.getInstance(context).getHttpData();
        addMetrics(data, actions, "networkMetrics");
    }

    private void addWebViewMetrics(ArrayList<HashMap> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7273, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList actions = ApmDbFactory.getInstance(context).getWebViewData();
        addMetrics(data, actions, "webperfMetrics");
    }

    private void addDbMetrics(ArrayList<HashMap> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7274, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList actions = ApmDbFactory.getInstance(context).getDbData();
        addMetrics(data, actions, "dbMetrics");
    }

    private void addUiMetrics(ArrayList<HashMap> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7275, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList actions = ApmDbFactory.getInstance(context).getUiData();
        addMetrics(data, actions, "uiMetrics");
    }

    private void addErrorMetrics(ArrayList<HashMap> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7276, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList actions = ApmDbFactory.getInstance(context).getExceptionData();
        addMetrics(data, actions, "errorMetrics");
    }

    private void addPatchMetrics(ArrayList<HashMap> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7277, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList actions = ApmDbFactory.getInstance(context).getPatchData();
        addMetrics(data, actions, "patchMetrics");
    }

    private void addEventMetrics(ArrayList<HashMap> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7278, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList actions = ApmDbFactory.getInstance(context).getEventData();
        addMetrics(data, actions, "eventMetrics");
    }

    private void addMetrics(ArrayList<HashMap> data, ArrayList<Object[]> actions, String type) {
        // Empty categories are skipped, so the payload holds only types that have rows; for
        // example, 3 HTTP rows and nothing else give [{type: networkMetrics, actions: [3 rows]}].
        if (PatchProxy.proxy(new Object[]{data, actions, type}, this, patchRedirect, false, 7279, new Class[]{ArrayList.class, ArrayList.class, String.class}, Void.TYPE).isSupported || actions.size() == 0) {
            return;
        }
        HashMap metrics = new HashMap();
        metrics.put("type", type);
        metrics.put("actions", actions);
        data.add(metrics);
    }

    public static void onUploadFinished() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recording the finish time here begins the ten-minute window after which upload calls
        // stop.
        uploading = false;
        lastUploadTime = System.currentTimeMillis();
    }
}
