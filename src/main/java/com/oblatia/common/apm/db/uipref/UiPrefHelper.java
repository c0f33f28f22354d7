/*
 * Holds a fixed set of activity simple names and offers two static helpers: one checks a name
 * against that set, and one reduces a dotted class name to its last segment. Each method first
 * asks the hot-patch proxy and returns the patched result when it reports support.
 */
package com.oblatia.common.apm.db.uipref;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class UiPrefHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by the static initializer and matched by exact, case-sensitive equality.
     */
    private static final List<String> activityList;

    static {
        activityList = new ArrayList<>();
        activityList.add("SeeyouActivity");
        activityList.add("WelcomeActivity");
        activityList.add("CRActivity");
        activityList.add("MainActivity");
        activityList.add("DbActivity");
        activityList.add("WebViewActivity");
    }


    public static boolean isTargetPage(String page) {
        // Hot-patch hook: a loaded patch may replace this method's result
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 7217,
                new Class[]{String.class}, boolean.class);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // A fully qualified name such as "a.b.MainActivity" does not match; only the bare simple
        // name does.
        return activityList.contains(page);
    }

    public static String getActivityName(String activityName) {
        // Hot-patch hook: a loaded patch may replace this method's result
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activityName}, null, changeQuickRedirect, true, 7218,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String simpleName = "";
        // split takes a regex, so the dot must be escaped.
        String[] names = activityName.split("\\.");
        // A name without a dot yields one element, so "MainActivity" returns "" while
        // "com.x.MainActivity" returns "MainActivity".
        if (names.length > 1) {
            simpleName = names[names.length - 1];
        }
        return simpleName;
    }
}
