/*
 * Keeps a single shared set of LifecycleListener callbacks and signals them all through onEvent
 * whenever notifyListeners is called. The instance comes from getInstance, which creates it once.
 * Listeners join with addListener and leave with removeListener. Each method consults PatchProxy
 * with its own numeric id and runs the list logic only if no supported patched result is returned.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class LifecycleNotifier {
    public static ChangeQuickRedirect patchRedirect;
    public static volatile LifecycleNotifier instance = null;

    /**
     * Listeners stay in insertion order, duplicates included, so the same listener added twice
     * gets two onEvent calls per notification.
     */
    public ArrayList<LifecycleListener> listeners =
            new ArrayList<LifecycleListener>();

    public static LifecycleNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1332, new Class[]{}, LifecycleNotifier.class);
        if (proxyResult.isSupported){
            return (LifecycleNotifier) proxyResult.result;
        } else {
            if (instance == null) {
                synchronized (LifecycleNotifier.class) {
                    if (instance == null) {
                        instance = new LifecycleNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(LifecycleListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1333,
                new Class[]{LifecycleListener.class}, Void.TYPE).isSupported){
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1334,
                new Class[]{LifecycleListener.class}, Void.TYPE).isSupported){
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1335, new Class[]{}, Void.TYPE).isSupported){
            // An exception thrown by one listener's onEvent ends the loop, so listeners after it
            // are not called for that event.
            for(LifecycleListener listener : listeners) {
                listener.onEvent();
            }
        }
    }

    public interface LifecycleListener {
        void onEvent();
    }
}
