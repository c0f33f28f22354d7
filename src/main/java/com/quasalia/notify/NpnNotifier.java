/*
 * Holds one process-wide NpnNotifier whose listener list receives NpnNotifyActivity calls, in
 * registration order, each time notifyListeners runs. getInstance lazily creates the object with
 * double-checked locking, and the add and remove methods edit the shared list. Each method first
 * offers its call to PatchProxy and runs its own body only when no supported result is reported.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class NpnNotifier {
    public static ChangeQuickRedirect patchRedirect;
    public static volatile NpnNotifier instance = null;

    /**
     * An unsynchronized list, so add, remove and notify calls from different threads are not
     * coordinated with each other.
     */
    public ArrayList<NpnListener> listeners =
            new ArrayList<NpnListener>();

    public static NpnNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1324,
                new Class[]{}, NpnNotifier.class);
        if (proxyResult.isSupported){
            return (NpnNotifier) proxyResult.result;

        } else {
            if (instance == null) {
                synchronized (NpnNotifier.class) {
                    if (instance == null) {
                        instance = new NpnNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(NpnListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1325, new Class[]{NpnListener.class}, Void.TYPE).isSupported){
            listeners.add(listener);
        }
    }

    public void removeListener(NpnListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1326, new Class[]{NpnListener.class}, Void.TYPE).isSupported){
            // Removes only the first equal entry, so a listener added twice must be removed twice
            // to stop all its calls.
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1327, new Class[]{}, Void.TYPE).isSupported){
            for(NpnListener listener : listeners) {
                listener.NpnNotifyActivity();
            }
        }

    }

    public interface NpnListener {
        void NpnNotifyActivity();
    }
}
