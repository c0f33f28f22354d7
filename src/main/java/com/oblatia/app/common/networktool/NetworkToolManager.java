package com.oblatia.app.common.networktool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.http.api.HostConfig;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Network check for feedback: on start() it checks, off the main thread, the connection type and
 * for every server host of HostConfig the DNS answer and the time of an HTTP HEAD request. The
 * report (text, one line per check) is kept for the feedback to send and given to listeners.
 */
public class NetworkToolManager {
    private static final String TAG = "NetworkTool";
    private static final int TIMEOUT_MS = 5000;
    private static final int MAX_HOSTS = 8;

    public interface Listener {
        void onFinished(String report);
    }

    private static volatile NetworkToolManager instance;

    private final List<Listener> listeners = new ArrayList<Listener>();
    private volatile boolean running;
    private volatile String report = "";
    private volatile long finishedAt;

    public static NetworkToolManager getInstance() {
        if (instance == null) {
            synchronized (NetworkToolManager.class) {
                if (instance == null) {
                    instance = new NetworkToolManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isRunning() {
        return running;
    }

    /** The last report, "" before the first check ended. */
    public String getReport() {
        return report;
    }

    public long getFinishedAt() {
        return finishedAt;
    }

    /** Starts a check unless one is running. */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = runChecks();
                } catch (Throwable e) {
                    result = "check failed: " + e;
                }
                finish(result);
            }
        }, "network-tool");
        t.setDaemon(true);
        t.start();
    }

    private void finish(String result) {
        List<Listener> copy;
        synchronized (this) {
            report = result;
            finishedAt = System.currentTimeMillis();
            running = false;
            copy = new ArrayList<Listener>(listeners);
        }
        Log.i(TAG, result);
        for (Listener l : copy) {
            try {
                l.onFinished(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String runChecks() {
        StringBuilder sb = new StringBuilder();
        sb.append("network: ").append(connectionType(ApplicationHolder.getContext())).append('\n');
        for (String host : hostsToCheck()) {
            sb.append(checkHost(host)).append('\n');
        }
        return sb.toString().trim();
    }

    static String connectionType(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getTypeName() + (info.getSubtypeName() == null || info.getSubtypeName().length() == 0 ? "" : "/" + info.getSubtypeName());
        } catch (Exception e) {
            return "unknown (" + e.getClass().getSimpleName() + ")";
        }
    }

    private static List<String> hostsToCheck() {
        Set<String> set = new LinkedHashSet<String>();
        try {
            for (String v : HostConfig.hosts.values()) {
                if (v != null && v.startsWith("http")) {
                    set.add(v);
                }
                if (set.size() >= MAX_HOSTS) {
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        String server = System.getProperty("quasalia.server");
        if (server != null) {
            set.add(server);
        }
        return new ArrayList<String>(set);
    }

    static String checkHost(String base) {
        StringBuilder sb = new StringBuilder(base).append(": ");
        try {
            URL url = new URL(base);
            long t0 = System.currentTimeMillis();
            InetAddress[] addresses = InetAddress.getAllByName(url.getHost());
            sb.append("dns ").append(addresses.length > 0 ? addresses[0].getHostAddress() : "-")
                    .append(" (").append(System.currentTimeMillis() - t0).append("ms)");
            long t1 = System.currentTimeMillis();
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            int code;
            try {
                conn.setRequestMethod("HEAD");
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                code = conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
            sb.append(", http ").append(code).append(" (").append(System.currentTimeMillis() - t1).append("ms)");
        } catch (Exception e) {
            sb.append("failed: ").append(e.getClass().getSimpleName()).append(' ').append(e.getMessage());
        }
        return sb.toString();
    }
}
