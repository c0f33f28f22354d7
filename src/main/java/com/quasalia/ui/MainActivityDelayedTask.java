/*
 * Captures a MainActivity and a time value so the pair can run later as a Runnable that calls
 * handleForegroundNetTime with that time. The time is fixed at creation, so every run of the same
 * object passes the same value. Both the factory and run let a Robust patch handle the call before
 * the default path.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MainActivityDelayedTask implements Runnable
{
    static public ChangeQuickRedirect changeRedirect;
    private final MainActivity activity;
    /**
     * Final and set once in the constructor; a different time needs a new task from create.
     */
    private final long netTime;

    private MainActivityDelayedTask(MainActivity activity, long netTime) {
        this.activity = activity;
        this.netTime = netTime;
    }

    static private Runnable obtain(MainActivity activity, long netTime) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{MainActivity.class, Long.TYPE};
        // Both arguments are wrapped, the long as a Long, and the declared types list Long.TYPE to
        // match the primitive parameter.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Long(netTime)},null,redirect,true,1812,paramTypes, Runnable.class);
        return result.isSupported?(Runnable)result.result:new MainActivityDelayedTask(activity, netTime);
    }

    public static Runnable create(MainActivity activity, long netTime) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{MainActivity.class, Long.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Long(netTime)},null,redirect,true,1814,paramTypes,Runnable.class);
        return result.isSupported?(Runnable)result.result:new MainActivityDelayedTask(activity, netTime);
     }

    /**
     * run takes no arguments, so empty arrays go to the proxy; the stored netTime is read only on
     * the default path.
     */
    @Override
    public void run() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,1813,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.handleForegroundNetTime(this.netTime);
        }
    }
}
