/*
 * Holds one upload task's progress: the total it is keyed under, the list of item ids, a per-id
 * progress count and a per-id completion flag. UploadProgressTracker reads and writes only total,
 * keys and counts.
 */
package com.oblatia.framework.imageuploader;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传进度
 */
public class UploadProgress {
    public static ChangeQuickRedirect patchRedirect;

    /***
     * 总大小
     */

    private int total;
    /**
     * 所有id
     */
    private List<String> keys = new ArrayList();

    /***
     * 当前进度
     */
    private HashMap<String, Integer> counts = new HashMap<>();

    /**
     * 是否上传完整
     */
    private HashMap<String, Boolean> flags = new HashMap<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public HashMap<String, Integer> getCounts() {
        return counts;
    }

    /**
     * Stores the map passed in rather than a copy, so later puts by the caller show up here too.
     */
    public void setCounts(HashMap<String, Integer> counts) {
        this.counts = counts;
    }

    public HashMap<String, Boolean> getFlags() {
        return flags;
    }

    public void setFlags(HashMap<String, Boolean> flags) {
        this.flags = flags;
    }
}
