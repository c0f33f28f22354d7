/*
 * Turns a click into a call to the adapter's openShop for one fixed shop entry. The static
 * factories first ask PatchProxy for a replacement listener and otherwise build a new instance.
 * onClick brackets the adapter call with AnnaReceiver enter and exit hooks under a fixed
 * class-name string. A supported PatchProxy result can take the place of that call.
 */
package com.quasalia.adapter;

import android.view.View;

import com.quasalia.entity.ProductsDetailShopEntry;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Click handler holding one adapter and one shop, both fixed at creation. A click goes to the
 * adapter's openShop with the clicked view.
 */
public final class ShopClickListener implements View.OnClickListener {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final NativeProductsDetailAdapter adapter;
    private final ProductsDetailShopEntry.ShopBean shop;

    private ShopClickListener(NativeProductsDetailAdapter adapter,
                              ProductsDetailShopEntry.ShopBean shop) {
        this.adapter = adapter;
        this.shop = shop;
    }

    public static View.OnClickListener create(NativeProductsDetailAdapter adapter,
                                              ProductsDetailShopEntry.ShopBean shop) {
        // Uses index 502, and both arguments are stored as given, null included.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, shop}, null, patchRedirect, true, 502, new Class[]{NativeProductsDetailAdapter.class, ProductsDetailShopEntry.ShopBean.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new ShopClickListener(adapter, shop);
    }

    private static View.OnClickListener createInternal(NativeProductsDetailAdapter adapter, ProductsDetailShopEntry.ShopBean shop) {
        // Same construction under index 500, so it can be redirected apart from create.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, shop}, null, patchRedirect, true, 500, new Class[]{NativeProductsDetailAdapter.class, ProductsDetailShopEntry.ShopBean.class}, View.OnClickListener.class);
        return result.isSupported ? (View.OnClickListener) result.result : new ShopClickListener(adapter, shop);
    }

    @Override
    public void onClick(View view) {
        // A true result from the enter hook runs onIntercept and ends the click with neither the
        // exit hook nor openShop.
        if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$2", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$2", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // Under index 501, a supported proxy result replaces openShop, and the exit hook still
        // runs so enter and exit stay paired.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 501, new Class[]{View.class}, Void.TYPE).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$2", this, "onClick", new Object[]{view}, "V");
            return;
        }
        // There is no finally block, so an exception from openShop skips the exit hook.
        adapter.openShop(shop, view);
        AnnaReceiver.onMethodExit("com.quasalia.adapter.NativeProductsDetailAdapter$$Lambda$2", this, "onClick", new Object[]{view}, "V");
    }
}
