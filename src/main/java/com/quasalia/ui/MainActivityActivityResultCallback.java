/*
 * Turns a MainActivity into a NetTimeCallback whose getNetTimeCallBack hands the received time to
 * the activity's onSignLoginNetTime. The factory and the callback each consult Robust's PatchProxy
 * first. They fall back to the built-in behaviour only when the proxy reports the call
 * unsupported.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.NetTimeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MainActivityActivityResultCallback implements NetTimeCallback
{
    /**
     * Static, so one redirect governs every instance; it is null until assigned.
     */
    static public ChangeQuickRedirect changeRedirect;
    private final MainActivity activity;

    private MainActivityActivityResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    static private NetTimeCallback obtain(MainActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{MainActivity.class};
        // Builds the same default object as create; only the number passed to the proxy differs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1809,paramTypes, NetTimeCallback.class);
        return result.isSupported?(NetTimeCallback)result.result:new MainActivityActivityResultCallback(activity);
    }

    public static NetTimeCallback create(MainActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{MainActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1811,paramTypes,NetTimeCallback.class);
        return result.isSupported?(NetTimeCallback)result.result:new MainActivityActivityResultCallback(activity);
     }

    /**
     * netTime is boxed as a Long for the proxy's Object array, while the primitive long itself
     * reaches the activity on the default path.
     */
    @Override
    public void getNetTimeCallBack(long netTime) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{Long.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(netTime)},this,redirect,false,1810,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.onSignLoginNetTime(netTime);
        }
    }
}
