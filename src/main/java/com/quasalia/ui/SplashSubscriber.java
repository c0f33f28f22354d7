/*
 * Acts as an RxJava 1 Action1 that treats each emitted value as a Boolean and stores it through
 * PermissionResultHandler.setPermissionResult. create lets a loaded Robust patch supply the action
 * first. call also lets the patch take over before forwarding the value.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Action1 is used as a raw type, so values arrive as Object and are cast in call.
 */
public final class SplashSubscriber implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final SplashActivity.PermissionResultHandler owner;

    private SplashSubscriber(SplashActivity.PermissionResultHandler owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(SplashActivity.PermissionResultHandler owner) {
        // A loaded Robust patch may supply the action instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner}, null, patchRedirect, true, 2302, new Class[]{SplashActivity.PermissionResultHandler.class}, rx.functions.Action1.class);
        if (result.isSupported) {
            return (rx.functions.Action1) result.result;
        }

        return new SplashSubscriber(owner);
    }

    private static rx.functions.Action1 createPatched(SplashActivity.PermissionResultHandler owner) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner}, null, patchRedirect, true, 2300, new Class[]{SplashActivity.PermissionResultHandler.class}, rx.functions.Action1.class);
        if (result.isSupported) {
            return (rx.functions.Action1) result.result;
        }

        return new SplashSubscriber(owner);
    }

    @Override
    public void call(Object object) {
        if (!PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 2301, new Class[]{Object.class}, Void.TYPE).isSupported) {
            // Each emitted value must be a Boolean or null; any other type throws
            // ClassCastException here. A null passes the cast and reaches setPermissionResult as
            // null.
            owner.setPermissionResult((Boolean) object);
        }
    }
}
