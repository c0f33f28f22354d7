/*
 * Provides one shared CommonNotifier that stores CommonListener callbacks. When notifyListeners
 * runs, it calls CommonNotifyActivity on each of them in the order they were registered. The
 * object is made on the first getInstance call, and listeners are added and removed through the
 * matching methods. Every method first offers its call to PatchProxy and skips its own body if a
 * supported patched result is reported.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class CommonNotifier {
    public static ChangeQuickRedirect patchRedirect;
    public static volatile CommonNotifier instance = null;

    /**
     * Nothing here locks this list, so concurrent add, remove or notify calls are not coordinated.
     * Duplicates are kept, and each copy is called.
     */
    public ArrayList<CommonListener> listeners =
            new ArrayList<CommonListener>();

    public static CommonNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, patchRedirect, true, 1312,
                new Class[]{}, CommonNotifier.class);
        if (proxyResult.isSupported){
            return (CommonNotifier) proxyResult.result;

        } else {
            if (instance == null) {
                synchronized (CommonNotifier.class) {
                    if (instance == null) {
                        instance = new CommonNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(CommonListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1313,
                new Class[]{CommonListener.class}, Void.TYPE).isSupported){
            listeners.add(listener);
        }
    }

    public void removeListener(CommonListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1314,
                new Class[]{CommonListener.class}, Void.TYPE).isSupported){
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false,  1315,
                new Class[]{}, Void.TYPE).isSupported){
            // Adding or removing a listener from inside the callback alters the list during this
            // for-each loop, which makes ArrayList throw ConcurrentModificationException.
            for(CommonListener listener : listeners) {
                listener.CommonNotifyActivity();
            }
        }

    }

    public interface CommonListener {
        void CommonNotifyActivity();
    }
}
