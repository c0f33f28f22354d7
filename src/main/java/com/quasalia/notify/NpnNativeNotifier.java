/*
 * Offers a single shared NpnNativeNotifier that stores NpnNativeListener callbacks and runs
 * NpnNativeNotifyActivity on every one of them when notifyListeners is called. Listeners are held
 * in the order addListener received them and leave through removeListener. Before running its own
 * code, each method asks PatchProxy whether a patched result is supported and, if so, uses that
 * instead.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class NpnNativeNotifier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * getInstance tests this for null both before and inside the class lock, so only the first
     * racing thread constructs it. volatile keeps the published object fully visible.
     */
    public static volatile NpnNativeNotifier instance = null;

    public ArrayList<NpnNativeListener> listeners =
            new ArrayList<NpnNativeListener>();

    public static NpnNativeNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1320, new Class[]{}, NpnNativeNotifier.class);
        if (proxyResult.isSupported){
            return (NpnNativeNotifier) proxyResult.result;
        } else {
            if (instance == null) {
                synchronized (NpnNativeNotifier.class) {
                    if (instance == null) {
                        instance = new NpnNativeNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(NpnNativeListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1321,
                new Class[]{NpnNativeListener.class}, Void.TYPE).isSupported){
            listeners.add(listener);
        }

    }

    public void removeListener(NpnNativeListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1322,
                new Class[]{NpnNativeListener.class}, Void.TYPE).isSupported){
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1323, new Class[]{}, Void.TYPE).isSupported){
            // Changing the listener list from inside a callback during this loop makes the
            // ArrayList iterator throw ConcurrentModificationException.
            for(NpnNativeListener listener : listeners) {
                listener.NpnNativeNotifyActivity();
            }
        }

    }

    public interface NpnNativeListener {
        void NpnNativeNotifyActivity();
    }
}
