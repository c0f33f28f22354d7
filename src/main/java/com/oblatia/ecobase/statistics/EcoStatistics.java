package com.oblatia.ecobase.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entrance and path bookkeeping of the sale statistics. A path is "source/model/position" as nine
 * digits (three each); the web pages add, replace, remove and clear paths, and each added or
 * recorded path is sent as an event of its source. Page reports go out under the current page code.
 */
public class EcoStatistics {
    private static final EcoStatistics INSTANCE = new EcoStatistics();
    private final List<String> paths = new ArrayList<>();
    private String entranceCode = "";
    private String pageCode = "";

    public static EcoStatistics getInstance() {
        return INSTANCE;
    }

    public void setEntranceCode(String entranceCode) {
        this.entranceCode = entranceCode == null ? "" : entranceCode;
    }

    /**
     * Makes the source the current statistics source (the page was entered from it).
     */
    public void recordSource(Context context, String source) {
        if (!TextUtils.isEmpty(source)) {
            EcoStatisticsManager.getInstance().enterSource(source);
        }
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode == null ? "" : pageCode;
    }

    public void reportPage(String elementCode, int onShow, Map params) {
        Map map = params != null ? params : new HashMap();
        if (!TextUtils.isEmpty(entranceCode)) {
            map.put("entrance", entranceCode);
        }
        EcoStatisticsManager.getInstance().sendPageEvent(pageCode + elementCode, onShow, map);
    }

    static String buildPath(int sourceId, int modelId, int positionId) {
        return String.format(Locale.US, "%03d%03d%03d", sourceId, modelId, positionId);
    }

    /**
     * Adds the path after the current ones and sends it.
     */
    public synchronized void addPath(int sourceId, int modelId, int positionId, Map<String, String> params) {
        String path = buildPath(sourceId, modelId, positionId);
        paths.add(path);
        send(sourceId, path, params);
    }

    /**
     * Replaces the paths of the same source by this one and sends it.
     */
    public synchronized void recordPath(int sourceId, int modelId, int positionId, Map<String, String> params) {
        String source = String.format(Locale.US, "%03d", sourceId);
        removePath(source);
        addPath(sourceId, modelId, positionId, params);
    }

    /**
     * Removes every path that starts with the given prefix (a source or a whole path).
     */
    public synchronized void removePath(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().startsWith(prefix)) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes all paths except those of the given source.
     */
    public synchronized void clearPath(String keepSource) {
        Iterator<String> iterator = paths.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            if (keepSource == null || !path.startsWith(keepSource)) {
                iterator.remove();
            }
        }
    }

    private void send(int sourceId, String path, Map<String, String> params) {
        Map<String, Object> extra = new HashMap<>();
        if (params != null) {
            extra.putAll(params);
        }
        EcoStatisticsManager.getInstance().sendEventWithSource(String.format(Locale.US, "%03d", sourceId), path, 0, extra);
    }
}
