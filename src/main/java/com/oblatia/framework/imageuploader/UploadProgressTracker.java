/*
 * Keeps a process-wide table of upload tasks, each an UploadProgress stored under its total, so
 * the total acts as the task id for every call. initTask must run first. After that,
 * updateProgress overwrites one item's size, getCompletedCount sums the item sizes and removeTask
 * drops the entry. All instance methods synchronize on the single instance, so updates from
 * several threads do not interleave.
 */
package com.oblatia.framework.imageuploader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传进度追踪器
 */
public class UploadProgressTracker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keyed by total, so two tasks started with the same total share one slot, and the later
     * initTask replaces the earlier one.
     */
    private HashMap<Integer, UploadProgress> progressMap = new HashMap<>();
    public static UploadProgressTracker instance;

    /**
     * Creates the singleton lazily; the method lock keeps two first callers from building two
     * instances.
     */
    public static synchronized UploadProgressTracker getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 12826, new Class[0], UploadProgressTracker.class);
        if (proxyResult.isSupported) {
            return (UploadProgressTracker) proxyResult.result;
        }
        if (instance == null) {
            instance = new UploadProgressTracker();
        }
        return instance;
    }

    public synchronized void initTask(int total, List<String> keys) {
        if (PatchProxy.proxy(new Object[]{new Integer(total), keys}, this, patchRedirect, false, 12827, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null key list records nothing, so later calls for this total find no task.
        if (keys == null) {
            return;
        }
        try {
            UploadProgress progress = new UploadProgress();
            progress.setTotal(total);
            progress.setKeys(keys);
            HashMap<String, Integer> counts = new HashMap<>();
            // Each key starts at 0; duplicate keys in the list collapse into one counter.
            for (String key : keys) {
                counts.put(key, 0);
            }
            progress.setCounts(counts);
            progressMap.put(total, progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateProgress(int total, String key, int size) {
        if (PatchProxy.proxy(new Object[]{new Integer(total), key, new Integer(size)}, this, patchRedirect, false, 12828, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (progressMap.containsKey(total)) {
                UploadProgress progress = progressMap.get(total);
                // Writes only when the task exists and has at least one counter. A key not given
                // to initTask is still added, and size replaces the previous value rather than
                // adding to it.
                if (progress.getCounts() != null && progress.getCounts().size() > 0) {
                    progress.getCounts().put(key, size);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized int getCompletedCount(int total) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(total)}, this, patchRedirect, false, 12829, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            if (progressMap.containsKey(total)) {
                UploadProgress progress = progressMap.get(total);
                if (progress.getCounts() != null && progress.getCounts().size() > 0) {
                    // Sums the latest size of every key; for example, counts {a=30, b=50} give 80.
                    int k = 0;
                    for (Map.Entry<String, Integer> entry : progress.getCounts().entrySet()) {
                        k += entry.getValue().intValue();
                    }
                    return k;
                }
                // A task with no counters gives 0, while an unknown total falls through to -1.
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int getProgressPercent(int total) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(total)}, this, patchRedirect, false, 12830, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        try {
            // Returns -1 when the total is unknown or the task has no keys.
            if (progressMap.containsKey(total)) {
                UploadProgress progress = progressMap.get(total);
                if (progress.getKeys() != null && progress.getKeys().size() > 0) {
                    return progress.getKeys().size() * 100;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized void removeTask(int total) {
        if (PatchProxy.proxy(new Object[]{new Integer(total)}, this, patchRedirect, false, 12831, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Removing an unknown total does nothing.
            if (progressMap.containsKey(total)) {
                progressMap.remove(Integer.valueOf(total));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
