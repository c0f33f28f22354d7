/*
 * Wraps a ProductRecommandAdapter, a Recommand and an int in an rx Action1, so that a click
 * subscription can forward each emission to the adapter's onThrottledClick. Instances come only
 * from the static factories, because the constructor is private. Both factories and call first try
 * PatchProxy.proxy and use its result when isSupported is true.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click action bound to one adapter, one Recommand and one int. call passes all three on to
 * ProductRecommandAdapter.onThrottledClick.
 */
public final /* synthetic */ class RecommandClickAction implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
    private final ProductRecommandAdapter adapter;
    private final Recommand recommand;
    /**
     * Passed on unchanged as the second argument of onThrottledClick.
     */
    private final int implicitParameter;

     private RecommandClickAction(ProductRecommandAdapter adapter, Recommand recommand, int implicitParameter) {
        this.adapter = adapter;
        this.recommand = recommand;
        this.implicitParameter = implicitParameter;
    }

    /**
     * Builds the same kind of object as create; the two factories differ only in the method number
     * they hand to PatchProxy.
     */
    private static rx.functions.Action1 createDeferred(ProductRecommandAdapter owner, Recommand recommand, int implicitParameter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{owner, recommand, new Integer(implicitParameter)}, null, changeQuickRedirect, true, 610, new Class[]{ProductRecommandAdapter.class, Recommand.class, Integer.TYPE}, rx.functions.Action1.class);
        return proxyResult.isSupported ? (rx.functions.Action1) proxyResult.result : new RecommandClickAction(owner, recommand, implicitParameter);
    }

    @Override
    public void call(Object v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 611, new Class[]{Object.class}, Void.TYPE);
        if(proxyResult.isSupported) {
            return;
        }
        // The emitted value is cast to Void, so this action suits only observables that emit Void
        // or null, such as click streams; any other value raises ClassCastException.
        this.adapter.onThrottledClick(this.recommand, this.implicitParameter, (Void) v);
    }


    public static rx.functions.Action1 create(ProductRecommandAdapter owner, Recommand recommand, int implicitParameter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{owner, recommand, new Integer(implicitParameter)}, null, changeQuickRedirect, true, 612, new Class[]{ProductRecommandAdapter.class, Recommand.class, Integer.TYPE}, rx.functions.Action1.class);
        return proxyResult.isSupported ? (rx.functions.Action1) proxyResult.result : new RecommandClickAction(owner, recommand, implicitParameter);
    }
}
