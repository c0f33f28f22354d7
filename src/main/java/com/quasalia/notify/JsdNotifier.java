/*
 * Gives the program one shared JsdNotifier holding JsdListener callbacks; notifyListeners invokes
 * JsdNotifyActivity on each in registration order. getInstance builds the object lazily, and
 * addListener and removeListener change which callbacks the next notification reaches. All methods
 * let PatchProxy answer first and use their own bodies only when it reports no supported result.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class JsdNotifier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until the first getInstance call; volatile so the double-checked locking publishes the
     * fully constructed object to all threads.
     */
    public static volatile JsdNotifier instance = null;

    public ArrayList<JsdListener> listeners =
            new ArrayList<JsdListener>();

    public static JsdNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},null, patchRedirect, true, 1316, new Class[]{}, JsdNotifier.class);
        if (proxyResult.isSupported){
            return (JsdNotifier) proxyResult.result;
        } else {
            if (instance == null) {
                synchronized (JsdNotifier.class) {
                    if (instance == null) {
                        instance = new JsdNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(JsdListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1317, new Class[]{JsdListener.class},
                Void.TYPE).isSupported){
            listeners.add(listener);
        }
    }

    public void removeListener(JsdListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1318, new Class[]{JsdListener.class},
                Void.TYPE).isSupported){
            // ArrayList.remove(Object) drops only the first element equal to the argument and does
            // nothing when the listener was never added.
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1319, new Class[]{}, Void.TYPE).isSupported){
            for(JsdListener listener : listeners) {
                listener.JsdNotifyActivity();
            }
        }
    }

    public interface JsdListener {
        void JsdNotifyActivity();
    }
}
