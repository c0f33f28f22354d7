/*
 * The default key-event strategy for PluginDispatcher. Each method forwards to the matching
 * superclass call on the ActivitySuperInvoker and returns its result, unless a Robust patch
 * supplies one. A subclass overrides a method to intercept keys before the activity's own handling
 * runs.
 */
package com.oblatia.sdk.appcompat;

import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Handle onKey[Up/Down] and dispatchKeyEvent
 */
public class KeyEventHandler {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * The activity argument is not read by these default bodies; it is available to overrides. The
     * returned boolean becomes the key handling result, where true means the event was consumed.
     */
    public boolean onKeyUp(AppActivity activity, ActivitySuperInvoker host, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, host, new Integer(keyCode), event}, this, patchRedirect, false, 18391, new Class[]{AppActivity.class, ActivitySuperInvoker.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : host.superOnKeyUp(keyCode, event);
    }

    public boolean onKeyDown(AppActivity activity, ActivitySuperInvoker host, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, host, new Integer(keyCode), event}, this, patchRedirect, false, 18392, new Class[]{AppActivity.class, ActivitySuperInvoker.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : host.superOnKeyDown(keyCode, event);
    }

    public boolean dispatchKeyEvent(AppActivity activity, ActivitySuperInvoker host, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, host, event}, this, patchRedirect, false, 18393, new Class[]{AppActivity.class, ActivitySuperInvoker.class, KeyEvent.class}, Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : host.superDispatchKeyEvent(event);
    }
}
