/*
 * A TextListener bound to a NativeProductsDetailActivity that passes each received string to the
 * activity's _lambda$checkFavoritedStatus$0. The companion listener in this package calls a
 * different activity method. Each listener object is therefore tied to one of the two activity
 * methods by the factory that built it. Robust's PatchProxy is checked before every default step.
 */
package com.quasalia.ui;

import com.quasalia.listener.TextListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ProductsDetailFavoritedCallback implements TextListener
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * The activity is set once; the listener holds no other state.
     */
    private final NativeProductsDetailActivity activity;

    private ProductsDetailFavoritedCallback(NativeProductsDetailActivity activity) {
        this.activity = activity;
    }

    static private TextListener obtain(NativeProductsDetailActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeProductsDetailActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1947,paramTypes, TextListener.class);
        return result.isSupported?(TextListener)result.result:new ProductsDetailFavoritedCallback(activity);
    }

    public static TextListener create(NativeProductsDetailActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeProductsDetailActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1949,paramTypes,TextListener.class);
        // With no supporting patch, a new listener wraps the given activity on each call.
        return result.isSupported?(TextListener)result.result:new ProductsDetailFavoritedCallback(activity);
     }

    /**
     * String.class is declared as the parameter type so the proxy's argument matches onText's
     * signature.
     */
    @Override
    public void onText(String text) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{String.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text},this,redirect,false,1948,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity._lambda$checkFavoritedStatus$0(text);
        }
    }
}
