/*
 * Holds one process-wide AliTaeUtilDelegate. The first registration wins, and later ones are
 * logged but ignored. getAliTaeUtilDelegate throws a RuntimeException until a delegate is
 * registered, so registration must come before any lookup.
 */
package com.oblatia.framework.ui.webview;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 授权类
 */
public class AliTaeUtilSingleton {
public static ChangeQuickRedirect changeQuickRedirect;

    private static AliTaeUtilSingleton ourInstance = new AliTaeUtilSingleton();

    public static AliTaeUtilSingleton getInstance() {
        return ourInstance;
    }

    private AliTaeUtilDelegate mDelegate;
    private AliTaeUtilSingleton() {
    }
    
    public void registerAliTaeUtilDelegate(AliTaeUtilDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 16447, new Class[]{AliTaeUtilDelegate.class}, Void.TYPE).isSupported) return;
        // The argument must be non-null, since its toString is called for this log line.
        Log.d("AliTaeUtil","registerALiTaeDelegate: " +  delegate.toString());
        // Only an empty slot is filled; once set, the delegate cannot be replaced or cleared.
        if(mDelegate == null){
            mDelegate = delegate;
        }
    }

    public AliTaeUtilDelegate getAliTaeUtilDelegate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16448, new Class[0], AliTaeUtilDelegate.class);
        if (result.isSupported)
            return (AliTaeUtilDelegate) result.result;
        if(mDelegate != null){
            return mDelegate;
        }else{
            throw new RuntimeException("please register delegate first！！");
        }
    }

}
