/*
 * Maintains a single shared registry of BrandListener callbacks and fires brandNotifyActivity on
 * all of them when notifyListeners is called. getInstance creates the registry on first use,
 * addListener and removeListener edit its list, and notification walks that list in insertion
 * order. Each method defers to PatchProxy first and falls back to its own body when no supported
 * result comes back.
 */
package com.quasalia.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class BrandNotifier {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object. The
     * second null check under the class lock stops two racing threads from each creating one.
     */
    public static volatile BrandNotifier instance = null;

    public ArrayList<BrandListener> listeners =
            new ArrayList<BrandListener>();

    public static BrandNotifier getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},null, patchRedirect, true, 1304,
                new Class[]{}, BrandNotifier.class);
        if (proxyResult.isSupported){
            return (BrandNotifier) proxyResult.result;
        } else {
            if (instance == null) {
                synchronized (BrandNotifier.class) {
                    if (instance == null) {
                        instance = new BrandNotifier();
                    }
                }
            }
            return instance;
        }
    }

    public void addListener(BrandListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1305,
                new Class[]{BrandListener.class}, Void.TYPE).isSupported){
            listeners.add(listener);
        }
    }

    public void removeListener(BrandListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1306,
                new Class[]{BrandListener.class}, Void.TYPE).isSupported){
            listeners.remove(listener);
        }
    }
    public void notifyListeners() {
        if (!PatchProxy.proxy(new Object[]{}, this, patchRedirect, false,  1307,
                new Class[]{}, Void.TYPE).isSupported){
            for(BrandListener listener : listeners) {
                listener.brandNotifyActivity();
            }
        }
    }

    public interface BrandListener {
        void brandNotifyActivity();
    }
}
