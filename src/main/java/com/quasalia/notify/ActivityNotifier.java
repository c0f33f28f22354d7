/*
 * Keeps one shared list of ActivityListener callbacks and broadcasts a parameterless event to
 * them. Callers take the shared object from getInstance, register with addListener, and call
 * notifyListeners to run notifyActivity on each listener in insertion order. Every method runs its
 * own body only when PatchProxy returns no supported result.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ActivityNotifier {
    public static ChangeQuickRedirect patchRedirect;
    public static volatile ActivityNotifier instance = null;

    /**
     * Nothing locks this list and duplicates are kept, so a listener added twice is called twice.
     * remove drops only its first match and does nothing if the listener was never added.
     */
    public ArrayList<ActivityListener> listeners =
            new ArrayList<ActivityListener>();

    public static ActivityNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1308,
                new Class[]{}, ActivityNotifier.class);
        if (proxyResult.isSupported){
            return (ActivityNotifier) proxyResult.result;
        } else {
            if (instance == null) {
                synchronized (ActivityNotifier.class) {
                    if (instance == null) {
                        instance = new ActivityNotifier();
                    }
                }
            }
        }
        return instance;
    }

    public void addListener(ActivityListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1309,
                new Class[]{ActivityListener.class}, Void.TYPE).isSupported){
            listeners.add(listener);
        }

    }

    public void removeListener(ActivityListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1310,
                new Class[]{ActivityListener.class}, Void.TYPE).isSupported){
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false,  1311,
                new Class[]{}, Void.TYPE).isSupported){
            // A listener that adds or removes a listener inside notifyActivity changes the list
            // mid-loop, and the for-each iterator then throws ConcurrentModificationException.
            for(ActivityListener listener : listeners) {
                listener.notifyActivity();
            }
        }
    }

    public interface ActivityListener {
        void notifyActivity();
    }
}
