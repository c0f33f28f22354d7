/*
 * Binds one similar-products pager adapter to one result entry. A click opens that entry's product
 * detail through the adapter's openProductDetail, passing the clicked view. The static factories
 * ask PatchProxy for a replacement listener before building an instance. onClick wraps the call in
 * AnnaReceiver enter and exit hooks under a fixed class-name string, and a supported PatchProxy
 * result replaces the call.
 */
package com.quasalia.adapter;

import android.view.View;

import com.quasalia.entity.SimilarProductsData;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SimilarProductClickListener implements View.OnClickListener {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    /**
     * The adapter that receives openProductDetail, fixed for the listener's life.
     */
    private final NativeProductsDetailSimilarAdapter.PagedSimilarProductsAdapter holder  ;
    /**
     * The entry passed unchanged to openProductDetail on every click.
     */
    private final SimilarProductsData.ResultBean resultBean;

    private SimilarProductClickListener(NativeProductsDetailSimilarAdapter.PagedSimilarProductsAdapter holder,
                                        SimilarProductsData.ResultBean resultBean) {
        this.holder = holder;
        this.resultBean = resultBean;
    }

    public static View.OnClickListener create(NativeProductsDetailSimilarAdapter.PagedSimilarProductsAdapter holder,
                                              SimilarProductsData.ResultBean resultBean) {
        // Uses index 524, and both arguments are stored as given, null included.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, resultBean}, null, patchRedirect, true, 524, new Class[]{NativeProductsDetailSimilarAdapter.PagedSimilarProductsAdapter.class, SimilarProductsData.ResultBean.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new SimilarProductClickListener(holder, resultBean);
    }

    private static View.OnClickListener createInternal(NativeProductsDetailSimilarAdapter.PagedSimilarProductsAdapter holder, SimilarProductsData.ResultBean resultBean) {
        // Same construction under index 522, so it can be redirected separately from create.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, resultBean}, null, patchRedirect, true, 522, new Class[]{NativeProductsDetailSimilarAdapter.PagedSimilarProductsAdapter.class, SimilarProductsData.ResultBean.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new SimilarProductClickListener(holder, resultBean);
    }

    @Override
    public void onClick(View view) {
        // When the enter hook returns true, onIntercept runs and the click ends with neither the
        // exit hook nor the detail call.
        if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.NativeProductsDetailSimilarAdapter$MySimilarProductsAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.adapter.NativeProductsDetailSimilarAdapter$MySimilarProductsAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // Under index 523, a supported proxy result stands in for the detail call, and the exit
        // hook still runs.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 523, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.adapter.NativeProductsDetailSimilarAdapter$MySimilarProductsAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // No finally block surrounds this call, so an exception here skips the exit hook.
        holder.openProductDetail(resultBean, view);
        AnnaReceiver.onMethodExit("com.quasalia.adapter.NativeProductsDetailSimilarAdapter$MySimilarProductsAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
    }
}
