/*
 * Forwards four kinds of log calls (action, event, error, warning) to whatever LogProvider
 * AtomManager holds at the moment of the call. Every method takes the same five strings and passes
 * them through unchanged, in the same order. Nothing is buffered, so calls made before a provider
 * is configured, or while it is null, are dropped silently. Each method first gives the patch
 * redirect a chance to handle the call and returns early if it does.
 */
package com.oblatia.atom.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.atom.AtomManager;
import com.oblatia.atom.provider.LogProvider;

public class LogDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static class Holder {
        static LogDelegate instance = new LogDelegate();
    }

    public static LogDelegate getInstance() {
        return Holder.instance;
    }

    /**
     * Arguments are neither validated nor copied; null strings reach the provider as null.
     */
    public void logAction(String page, String name, String buriedPoint, String source, String label) {
        if (PatchProxy.proxy(new Object[]{page, name, buriedPoint, source, label}, this, changeQuickRedirect, false, 7069, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogProvider logProvider = AtomManager.getInstance().getLogProvider();
        // The null check is what makes logging optional: with no provider this is a no-op instead
        // of a NullPointerException.
        if (logProvider != null) {
            logProvider.logAction(page, name, buriedPoint, source, label);
        }
    }

    public void logEvent(String page, String name, String buriedPoint, String source, String label) {
        if (PatchProxy.proxy(new Object[]{page, name, buriedPoint, source, label}, this, changeQuickRedirect, false, 7070, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogProvider logProvider = AtomManager.getInstance().getLogProvider();
        if (logProvider != null) {
            logProvider.logEvent(page, name, buriedPoint, source, label);
        }
    }

    /**
     * Errors take the same route as the other levels; no extra handling such as rethrowing or
     * stack capture happens here.
     */
    public void logError(String page, String name, String buriedPoint, String source, String label) {
        if (PatchProxy.proxy(new Object[]{page, name, buriedPoint, source, label}, this, changeQuickRedirect, false, 7071, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogProvider logProvider = AtomManager.getInstance().getLogProvider();
        if (logProvider != null) {
            logProvider.logError(page, name, buriedPoint, source, label);
        }
    }

    public void logWarning(String page, String name, String buriedPoint, String source, String label) {
        if (PatchProxy.proxy(new Object[]{page, name, buriedPoint, source, label}, this, changeQuickRedirect, false, 7072, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogProvider logProvider = AtomManager.getInstance().getLogProvider();
        if (logProvider != null) {
            logProvider.logWarning(page, name, buriedPoint, source, label);
        }
    }
}
