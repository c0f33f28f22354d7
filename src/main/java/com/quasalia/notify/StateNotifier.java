/*
 * Provides one shared StateNotifier that holds StateListener callbacks and sends each an onEvent
 * call, in registration order, whenever notifyListeners runs. getInstance builds it lazily under
 * double-checked locking, while addListener and removeListener adjust its list. Each method first
 * passes its call to PatchProxy and uses its own logic only when that reports no supported result.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class StateNotifier {
    public static ChangeQuickRedirect patchRedirect;
    public static volatile StateNotifier instance = null;

    /**
     * Duplicates stay in the list and each copy is notified. Removing a listener that was never
     * added leaves the list unchanged.
     */
    public ArrayList<StateListener> listeners =
            new ArrayList<StateListener>();

    public static StateNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1328, new Class[]{}, StateNotifier.class);
        if (proxyResult.isSupported){
            return (StateNotifier) proxyResult.result;
        } else {
            if (instance == null) {
                synchronized (StateNotifier.class) {
                    if (instance == null) {
                        instance = new StateNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(StateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1329, new Class[]{StateListener.class}, Void.TYPE).isSupported){
            listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1330, new Class[]{StateListener.class}, Void.TYPE).isSupported){
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1331, new Class[]{}, Void.TYPE).isSupported){
            // A listener that removes itself or adds another inside onEvent modifies the list
            // during this loop and causes ConcurrentModificationException.
            for(StateListener listener : listeners) {
                listener.onEvent();
            }
        }

    }

    public interface StateListener {
        void onEvent();
    }
}
