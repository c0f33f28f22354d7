/*
 * Process-wide registry of share callbacks. getInstance returns one lazily created instance,
 * addListener and removeListener change a copy-on-write list, and notifyListeners passes an object
 * to each registered ObjectCallback's onResult in the order they were added. Each mutating method
 * returns this so that calls can be chained.
 */
package com.oblatia.app.common.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.common.ObjectCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 分享监听器
 * 
 */
public class ShareListeners {

    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Copy-on-write lets listeners be added or removed, even from inside onResult, while
	 * notifyListeners iterates over the snapshot taken when its loop began.
	 */
	private CopyOnWriteArrayList<ObjectCallback> listeners = new CopyOnWriteArrayList<ObjectCallback>();

	public static ShareListeners getInstance() {
		return InstanceHolder.instance;
	}

    /**
     * The instance is created when getInstance first touches this holder class, and JVM class
     * initialization runs that creation once.
     */
    static class InstanceHolder {
		static ShareListeners instance = new ShareListeners();
    }

    private ShareListeners() {
    }

	/**
	 * 添加监听器
	 * 
	 * @param listener
	 * @return
	 */
	public ShareListeners addListener(ObjectCallback listener) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6590, new Class[]{ObjectCallback.class}, ShareListeners.class);
			if (proxy.isSupported) {
				return (ShareListeners) proxy.result;
			}
		}
		// Null is ignored, but duplicates are not, so a callback added twice is notified twice and
		// needs two removals.
		if (listener != null) {
			if (listeners == null) {
                listeners = new CopyOnWriteArrayList<ObjectCallback>();
			}
			listeners.add(listener);
		}
		return this;
	}

	/**
	 * 剔除监听器
	 * 
	 * @param listener
	 * @return
	 */
	public ShareListeners removeListener(ObjectCallback listener) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 6591, new Class[]{ObjectCallback.class}, ShareListeners.class);
			if (proxy.isSupported) {
				return (ShareListeners) proxy.result;
			}
		}
		if (listener != null) {
			if (listeners == null) {
                listeners = new CopyOnWriteArrayList<ObjectCallback>();
            }
			listeners.remove(listener);
		}
		return this;
	}

	/**
	 * 是否存在监听器
	 * 
	 * @return
	 */
	public boolean hasListeners() {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6592, new Class[0], boolean.class);
			if (proxy.isSupported) {
				return (boolean) proxy.result;
			}
		}
		return null != listeners && !listeners.isEmpty();
	}

	/**
	 * 通知所有监听器
	 * 
	 * @return
	 */
	public ShareListeners notifyListeners(Object object) {
		if (changeQuickRedirect != null) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6593, new Class[]{Object.class}, ShareListeners.class);
			if (proxy.isSupported) {
				return (ShareListeners) proxy.result;
			}
		}
		// An exception thrown by one onResult ends the loop, so the listeners after it are not
		// called.
		if (hasListeners()) {
			for (ObjectCallback listener : listeners) {
				listener.onResult(object);
			}
		}
		return this;
	}
}
