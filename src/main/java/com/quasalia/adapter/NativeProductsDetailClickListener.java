/*
 * Turns a click on a product-detail view into a call to the adapter's openUrlWithUnid for one
 * fixed URL. Instances come from the static factories, which first ask PatchProxy for a
 * replacement listener. onClick brackets the adapter call with AnnaReceiver enter and exit hooks,
 * reported under a fixed class-name string.
 */
package com.quasalia.adapter;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click handler bound to one adapter and one product URL. A click is passed to the adapter through
 * openUrlWithUnid, together with the clicked view.
 */
public final class NativeProductsDetailClickListener implements View.OnClickListener {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final NativeProductsDetailAdapter adapter;
    private final String productUrl;

    private NativeProductsDetailClickListener(
            NativeProductsDetailAdapter adapter, String productUrl) {
        this.adapter = adapter;
        this.productUrl = productUrl;
    }

    public static View.OnClickListener create(NativeProductsDetailAdapter adapter,
            String productUrl) {
        // Under index 499, a supported proxy result is returned as the listener; otherwise a new
        // instance is built. Arguments are stored as given, null included.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, productUrl}, null, patchRedirect, true, 499, new Class[]{NativeProductsDetailAdapter.class, String.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new NativeProductsDetailClickListener(adapter, productUrl);
    }

    private static View.OnClickListener createInternal(NativeProductsDetailAdapter adapter, String productUrl) {
        // Same construction as create, but the proxy is consulted under index 497, so the two
        // factories can be redirected independently.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, productUrl}, null, patchRedirect, true, 497, new Class[]{NativeProductsDetailAdapter.class, String.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new NativeProductsDetailClickListener(adapter, productUrl);
    }

    @Override public void onClick(View view) {
        // If the enter hook returns true, onIntercept runs and the click ends with neither the
        // exit hook nor the adapter call.
        if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // A supported proxy result under index 498 replaces the adapter call, and the exit hook
        // still runs so enter and exit stay paired.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 498, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // There is no finally block, so an exception from openUrlWithUnid skips the exit hook.
        adapter.openUrlWithUnid(productUrl, view);
        AnnaReceiver.onMethodExit("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$1", this, "onClick", new Object[]{view}, "V");
    }
}
