/*
 * Adapts a NativeProductsDetailActivity to LoadingView's button-click listener. Each
 * onLoadingSubmitBtnClick call runs the activity's _lambda$initListener$2 with no arguments.
 * create decides between an object supplied by a patch and a new listener. The click itself also
 * passes through Robust's PatchProxy, and the activity is reached only when the proxy reports the
 * call unsupported.
 */
package com.quasalia.ui;

import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ProductsDetailLoadingRetryListener implements LoadingView.OnLoadingBtnClickListener
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * Final and private; the listener keeps the activity reachable for as long as the listener is
     * held.
     */
    private final NativeProductsDetailActivity activity;

    private ProductsDetailLoadingRetryListener(NativeProductsDetailActivity activity) {
        this.activity = activity;
    }

    static private LoadingView.OnLoadingBtnClickListener obtain(NativeProductsDetailActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeProductsDetailActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1953,paramTypes, LoadingView.OnLoadingBtnClickListener.class);
        // A supported result must be a LoadingView.OnLoadingBtnClickListener, or the cast throws
        // ClassCastException.
        return result.isSupported?(LoadingView.OnLoadingBtnClickListener)result.result:new ProductsDetailLoadingRetryListener(activity);
    }

    public static LoadingView.OnLoadingBtnClickListener create(NativeProductsDetailActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{NativeProductsDetailActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,1955,paramTypes,LoadingView.OnLoadingBtnClickListener.class);
        // The declared return type given to the proxy matches the interface type the factory
        // returns.
        return result.isSupported?(LoadingView.OnLoadingBtnClickListener)result.result:new ProductsDetailLoadingRetryListener(activity);
     }

    /**
     * The click carries no data, so empty argument and type arrays are passed.
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,redirect,false,1954,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            this.activity._lambda$initListener$2();
        }
    }
}
