/*
 * A TextListener that forwards each received string to NativeProductsDetailActivity's
 * _lambda$getAddOrCancelFavorited$1. create produces the listener, and onText passes the text
 * through unchanged. Both steps first give a Robust patch the chance to handle the call.
 */
package com.quasalia.ui;

import com.quasalia.listener.TextListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ProductsDetailAddOrCancelCallback implements TextListener
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * The activity that receives every string; fixed when create builds the listener.
     */
    private final NativeProductsDetailActivity activity;

    private ProductsDetailAddOrCancelCallback(NativeProductsDetailActivity activity) {
        this.activity = activity;
    }

    static private TextListener obtain(NativeProductsDetailActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeProductsDetailActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1950,paramTypes, TextListener.class);
        // Same default listener as create; only the number passed to the proxy differs.
        return result.isSupported?(TextListener)result.result:new ProductsDetailAddOrCancelCallback(activity);
    }

    public static TextListener create(NativeProductsDetailActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeProductsDetailActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1952,paramTypes,TextListener.class);
        return result.isSupported?(TextListener)result.result:new ProductsDetailAddOrCancelCallback(activity);
     }

    /**
     * The text goes into the proxy's array as is and, on the default path, to the activity
     * unchanged, so a null text reaches the activity as null.
     */
    @Override
    public void onText(String text) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{String.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text},this,redirect,false,1951,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity._lambda$getAddOrCancelFavorited$1(text);
        }
    }
}
