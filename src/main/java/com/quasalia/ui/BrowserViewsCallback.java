/*
 * Adapts a NewBaseBrowerActivity to BottomMenuDialog's visibility listener. create builds the
 * listener, and each onVisibilityChanged call passes its two ints straight to the activity's
 * updateTopBarVisibility. Every method first asks Robust's PatchProxy whether a patch takes over.
 * Only when the result is not supported does the built-in body run, so a patch can replace either
 * the object returned or the forwarding.
 */
package com.quasalia.ui;

import com.quasalia.view.BottomMenuDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BrowserViewsCallback implements BottomMenuDialog.MenuVisibilityListener
{
    /**
     * Shared by all instances and both factories; as a static field it is null until something
     * assigns it.
     */
    static public ChangeQuickRedirect changeRedirect;
    private final NewBaseBrowerActivity activity;

    /**
     * Private, so instances come only from obtain or create.
     */
    private BrowserViewsCallback(NewBaseBrowerActivity activity) {
        this.activity = activity;
    }

    static private BottomMenuDialog.MenuVisibilityListener obtain(NewBaseBrowerActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NewBaseBrowerActivity.class};
        // This is a static call, so no instance is passed and the flag is true; the number differs
        // from those passed by create and onVisibilityChanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2048,paramTypes, BottomMenuDialog.MenuVisibilityListener.class);
        return result.isSupported?(BottomMenuDialog.MenuVisibilityListener)result.result:new BrowserViewsCallback(activity);
    }

    public static BottomMenuDialog.MenuVisibilityListener create(NewBaseBrowerActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NewBaseBrowerActivity.class};
        // If a patch supports this call, its result is cast and returned in place of a new
        // BrowserViewsCallback.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2050,paramTypes,BottomMenuDialog.MenuVisibilityListener.class);
        return result.isSupported?(BottomMenuDialog.MenuVisibilityListener)result.result:new BrowserViewsCallback(activity);
     }

    /**
     * The two ints are boxed into the proxy's argument array, and the activity is called only when
     * no patch handled the call.
     */
    @Override
    public void onVisibilityChanged(int first, int second) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(first), new Integer(second)},this,redirect,false,2049,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity.updateTopBarVisibility(first, second);
        }
    }
}
