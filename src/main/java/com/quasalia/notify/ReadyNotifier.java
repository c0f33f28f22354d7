/*
 * Maintains one shared ReadyNotifier that keeps ReadyListener callbacks and calls onEvent on each,
 * oldest registration first, when notifyListeners is invoked. The instance is made on the first
 * getInstance call and reused afterwards. Every method lets PatchProxy handle the call first and
 * executes its own body only if no supported patched result comes back.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ReadyNotifier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile, plus the null checks outside and inside the class lock in getInstance, makes
     * getInstance build this once and lets other threads see it fully constructed.
     */
    public static volatile ReadyNotifier instance = null;

    public ArrayList<ReadyListener> listeners =
            new ArrayList<ReadyListener>();

    public static ReadyNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1336, new Class[]{}, ReadyNotifier.class);
        if (proxyResult.isSupported){
            return (ReadyNotifier) proxyResult.result;
        }else {
            if (instance == null) {
                synchronized (ReadyNotifier.class) {
                    if (instance == null) {
                        instance = new ReadyNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(ReadyListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1337, new Class[]{ReadyListener.class},
                Void.TYPE).isSupported){
            listeners.add(listener);
        }
    }

    public void removeListener(ReadyListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1338, new Class[]{ReadyListener.class},
                Void.TYPE).isSupported){
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1339, new Class[]{}, Void.TYPE).isSupported){
            // If a listener's onEvent throws, the exception leaves notifyListeners and the
            // remaining listeners miss this event.
            for(ReadyListener listener : listeners) {
                listener.onEvent();
            }
        }
    }

    public interface ReadyListener {
        void onEvent();
    }
}
