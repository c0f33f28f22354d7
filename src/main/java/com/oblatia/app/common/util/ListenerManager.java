/*
 * Keeps one shared list of EventCallback listeners and delivers each event to them in registration
 * order. getInstance creates the single instance lazily. Adding a present listener or removing an
 * absent one does nothing, and delivery tolerates listeners that throw or remove themselves.
 */
package com.oblatia.app.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class ListenerManager {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Kept in registration order; addListener stores each listener at most once, compared by
     * equals.
     */
    List<EventCallback> listeners = new LinkedList<>();
    static ListenerManager instance;

    public static ListenerManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, ListenerManager.quickRedirect, true, 6726, new Class[0], ListenerManager.class);
        if (proxy.isSupported) {
            return (ListenerManager) proxy.result;
        }
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void addListener(EventCallback listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, ListenerManager.quickRedirect, false, 6727, new Class[]{EventCallback.class}, Void.TYPE).isSupported && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(EventCallback listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, ListenerManager.quickRedirect, false, 6728, new Class[]{EventCallback.class}, Void.TYPE).isSupported && this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    public void notifyListeners(int eventCode, Object data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(eventCode), data}, this, ListenerManager.quickRedirect, false, 6729, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported && this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                EventCallback listener = this.listeners.get(i);
                if (listener != null) {
                    try {
                        listener.onEvent(eventCode, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If this slot no longer holds the listener just called, that listener removed
                    // itself, so stepping back makes the loop visit the listener that moved into
                    // this index. Example: with [A,B,C], A removes itself at i=0; get(0) is then
                    // B, i drops to -1 and returns to 0, and B still runs.
                    if (i < this.listeners.size() && this.listeners.get(i) != listener) {
                        i--;
                    }
                }
            }
        }
    }
}
