package com.oblatia.framework.watcher;

import com.oblatia.framework.lifecycle.AppFrontBackWatcher;
import com.oblatia.framework.lifecycle.QuavolixWatcher;

/**
 * Whether the app's pages are seen, read from the front/back watcher of QuavolixWatcher.
 */
public class BehaviorActivityWatcher {

    public static boolean isAppBg() {
        AppFrontBackWatcher watcher = QuavolixWatcher.getInstance().getFrontBackWatcher();
        return watcher != null && watcher.isInBackground();
    }

    /**
     * True while a page of the app is in front.
     */
    public static boolean isUIVisble() {
        if (isAppBg()) {
            return false;
        }
        return QuavolixWatcher.getInstance().getPageWatcher() != null
                && QuavolixWatcher.getInstance().getPageWatcher().getTopActivity() != null;
    }
}
