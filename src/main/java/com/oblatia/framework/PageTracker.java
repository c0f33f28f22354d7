/*
 * Static helpers that add fields to analytics event maps, keep a short trail of recent page names,
 * and check activity state through the page watcher's activity log. recordPage feeds a bounded
 * queue that getPageTrail joins into text. checkActivityAlive also stores, in previousPage, the
 * name of the activity just older than a matched one. isCurrentPage compares against that stored
 * name, so its answer depends on earlier checkActivityAlive calls. Most methods first defer to a
 * Robust patch when one is installed.
 */
package com.oblatia.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.lifecycle.QuavolixWatcher;
import com.oblatia.framework.statistics.EventType;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.util.ChannelUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PageTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept to three names by recordPage, with the oldest at the head.
     */
    private static ConcurrentLinkedQueue<String> recentPages = new ConcurrentLinkedQueue<>();
    /**
     * Starts empty and is written only by checkActivityAlive, when the matched activity has a live
     * entry below it.
     */
    public static String previousPage = "";

    /**
     * Fills the given map, or a new one when null, and returns that same map. Every event is
     * stamped with the current time in milliseconds as a string and with the page time; page-type
     * events may also receive source fields.
     */
    public static HashMap<String, Object> buildEventMap(String url, HashMap<String, Object> eventMap, EventType eventType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, eventMap, eventType}, null, changeQuickRedirect, true, 12315, new Class[]{String.class, HashMap.class, EventType.class}, HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        eventMap.put("event_time", "" + System.currentTimeMillis());
        eventMap.put("page_time", ChannelUtil.getCurrentPageTime());
        if (isPageEvent(eventType)) {
            int fromType = GaConstant.getFromType();
            if (fromType != 0) {
                String code = (String) eventMap.get("code");
                // For source type 1 with code 3 or 4, source fields are attached only if the
                // stored referrer contains this event's page, and code 4 then clears the referrer
                // so later events no longer match. Any other nonzero source type, or type 1 with
                // another code, attaches them without that check.
                if (fromType == 1 && (TextUtils.equals("4", code) || TextUtils.equals("3", code))) {
                    String referrer = GaConstant.getReferrer();
                    if (referrer.contains((String) eventMap.get("page"))) {
                        eventMap.put("from-type", Integer.valueOf(fromType));
                        eventMap.put("from-params", GaConstant.getFromParams());
                        if (TextUtils.equals("4", code)) {
                            GaConstant.setReferrer("");
                        }
                    }
                } else {
                    eventMap.put("from-type", Integer.valueOf(fromType));
                    eventMap.put("from-params", GaConstant.getFromParams());
                }
            }
        }
        // Only events for the /event url also carry the home activity name.
        if ("/event".equals(url)) {
            eventMap.put("pageName", QuavolixWatcher.getInstance().getPageWatcher().getHomeActivityName());
        }
        return eventMap;
    }

    public static boolean isPageEvent(EventType eventType) {
        return eventType == EventType.TYPE_PAGE || eventType == EventType.TYPE_FRAGMENT || eventType == EventType.TYPE_APP_CREATE;
    }

    public static void recordPage(String pagename) {
        if (!PatchProxy.proxy(new Object[]{pagename}, null, changeQuickRedirect, true, 12316, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Drops the oldest name before adding once three are held: recording A, B, C, D leaves
            // B, C, D.
            if (recentPages.size() >= 3) {
                recentPages.poll();
            }
            recentPages.offer(pagename);
        }
    }

    public static String getPageTrail() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12317, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Joins names oldest first with arrows, for example B->C->D; the result is empty when
        // nothing was recorded.
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        Iterator<String> it = recentPages.iterator();
        while (it.hasNext()) {
            String page = it.next();
            if (isFirst) {
                sb.append(page);
                isFirst = false;
            } else {
                sb.append("->" + page);
            }
        }
        return sb.toString();
    }

    /**
     * Returns 0 when the newest live log entry whose class simple name equals pageName is not
     * finishing, and 1 otherwise, including when the log is null.
     */
    public static int checkActivityAlive(String pageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 12318, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        List<SoftReference<Activity>> channelLog = QuavolixWatcher.getInstance().getPageWatcher().getChannelLog();
        Activity activity = null;
        if (channelLog == null) {
            return 1;
        }
        // Walks from the newest entry backwards, skipping cleared references, and stops at the
        // first name match.
        for (int size = channelLog.size() - 1; size >= 0; size--) {
            if (channelLog.get(size) != null && channelLog.get(size).get() != null) {
                activity = channelLog.get(size).get();
                if (TextUtils.equals(activity.getClass().getSimpleName(), pageName)) {
                    // The entry just older than the match becomes previousPage only if it is still
                    // alive; otherwise the previous value stays.
                    int i = size - 1;
                    if (i >= 0 && channelLog.get(i) != null && channelLog.get(i).get() != null) {
                        previousPage = channelLog.get(i).get().getClass().getSimpleName();
                    }
                    break;
                }
            }
        }
        // When no name matched, activity is the oldest live entry seen, so its name is checked
        // again.
        if (activity == null || activity.isFinishing() || !TextUtils.equals(activity.getClass().getSimpleName(), pageName)) {
            return 1;
        }
        return 0;
    }

    public static int isCurrentPage(String pagename) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pagename}, null, changeQuickRedirect, true, 12319, new Class[]{String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Compares without regard to case and returns 1 on a match, 0 otherwise.
        if (!pagename.equalsIgnoreCase(previousPage)) {
            return 0;
        }
        return 1;
    }

    /**
     * Maps two specific package names, ignoring case, to a launcher activity simple name; any
     * other package gets an empty string.
     */
    public static String getLauncherActivityName(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12320, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else if ("com.velmefen.seeyou".equalsIgnoreCase(context.getPackageName())) {
            return "SeeyouActivity";
        } else {
            if ("com.velmefen.yunqi".equalsIgnoreCase(context.getPackageName())) {
                return "MainActivity";
            }
            return "";
        }
    }
}
