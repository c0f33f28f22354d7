package com.oblatia.framework.statistics;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * GA settings from the door config: batching (events kept locally and sent in batches, except the
 * real-time paths), sending over TCP only, the batch interval, and whether collecting is off.
 */
public class GaConfig {
    private static final Set<String> REAL_TIME_TYPES = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Events are batched (stored, then sent by GaSyncManager).
     */
    public boolean gaBatchEnabled = true;
    /**
     * Events go over the host's long connection only.
     */
    public boolean gaTcpEnabled = false;
    /**
     * Collecting is switched off by the door ("DICancelCollect").
     */
    public boolean doorClosed = false;
    /**
     * Batch upload interval in ms; 0 or less means the default.
     */
    public long interval = 0;

    /**
     * Marks a path (with or without its leading "/") as sent at once even when batching.
     */
    public static void addRealTimeType(String path) {
        if (!TextUtils.isEmpty(path)) {
            REAL_TIME_TYPES.add(normalize(path.trim()));
        }
    }

    public static boolean isRealTimeType(String path) {
        return path != null && REAL_TIME_TYPES.contains(normalize(path));
    }

    private static String normalize(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * Whether an event of path is stored locally for a batch upload.
     */
    public boolean isLocalPath(String path) {
        return gaBatchEnabled && !isRealTimeType(path);
    }
}
