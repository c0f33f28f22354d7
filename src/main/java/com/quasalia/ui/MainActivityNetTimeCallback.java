/*
 * A NetTimeCallback that forwards each reported time to MainActivity's onForegroundNetTimeSynced.
 * It has the same shape as the other MainActivity callback but targets a different activity
 * method, so the two are not interchangeable. The factories and the callback each run through
 * Robust's PatchProxy and take the default path only when no patch supports the call.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.NetTimeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MainActivityNetTimeCallback implements NetTimeCallback
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * Held strongly for the callback's lifetime, so the activity stays reachable while anything
     * keeps this callback.
     */
    private final MainActivity activity;

    private MainActivityNetTimeCallback(MainActivity activity) {
        this.activity = activity;
    }

    static private NetTimeCallback obtain(MainActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{MainActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1806,paramTypes, NetTimeCallback.class);
        return result.isSupported?(NetTimeCallback)result.result:new MainActivityNetTimeCallback(activity);
    }

    public static NetTimeCallback create(MainActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{MainActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1808,paramTypes,NetTimeCallback.class);
        // A supported result is cast to NetTimeCallback, so a patch must return an object of that
        // type or the cast throws ClassCastException.
        return result.isSupported?(NetTimeCallback)result.result:new MainActivityNetTimeCallback(activity);
     }

    /**
     * Nothing is returned, which is why Void.TYPE is declared as the return type for the proxy.
     */
    @Override
    public void getNetTimeCallBack(long netTime) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{Long.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(netTime)},this,redirect,false,1807,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.onForegroundNetTimeSynced(netTime);
        }
    }
}
