/*
 * Click listener bound to one shop group of the cart; a tap calls the adapter's onShopClick with
 * that shop entity and the view. The flow matches the other cart listeners: create builds it, and
 * onClick reports entry to AnnaReceiver, yields to an interception or a Robust patch, and
 * otherwise calls the adapter. Exit is reported on every path except interception.
 */
package com.quasalia.ui.cart.adapter;

import android.view.View;

import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Title: ShopClickListener
 * @Package com.quasalia.ui.cart.adapter
 * @Description: 商铺单击事件监听
 */
public final class ShopClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SaveMoneyFragmentAdapter adapter;
    /**
     * The shop this listener was built for; no position is kept, so the adapter is given the
     * entity itself rather than an index.
     */
    private final SaveMoneyCartEntity.ShopEntity entity;

    private ShopClickListener(SaveMoneyFragmentAdapter adapter, SaveMoneyCartEntity.ShopEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    /**
     * A supported patch result is cast and returned as is; otherwise a new listener wraps the two
     * arguments.
     */
    public static View.OnClickListener create(SaveMoneyFragmentAdapter adapter, SaveMoneyCartEntity.ShopEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, entity}, null, changeQuickRedirect, true, 3120,
                new Class[]{SaveMoneyFragmentAdapter.class, SaveMoneyCartEntity.ShopEntity.class},
                View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new ShopClickListener(adapter, entity);
    }

    private static View.OnClickListener obtain(SaveMoneyFragmentAdapter adapter, SaveMoneyCartEntity.ShopEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, entity}, null, changeQuickRedirect, true, 3118,
                new Class[]{SaveMoneyFragmentAdapter.class, SaveMoneyCartEntity.ShopEntity.class},
                View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new ShopClickListener(adapter, entity);
    }

    @Override
    public void onClick(View v) {
        // A true result means only onIntercept runs, with no adapter call and no exit report.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$2", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$2", this, "onClick",
                    new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3119, new Class[]{View.class}, void.class).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$2", this, "onClick",
                    new Object[]{v}, "V");
        } else {
            // Exit is reported after the adapter returns; if onShopClick throws, onMethodExit is
            // skipped.
            adapter.onShopClick(entity, v);
            AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$2", this, "onClick",
                    new Object[]{v}, "V");
        }
    }
}
