/*
 * Builds click listeners that forward a tap on one cart item row to the adapter's onCartItemClick,
 * carrying the item entity and the list position captured when the listener was made. Callers get
 * instances from create. Each click first reports entry to AnnaReceiver, which may intercept it.
 * Otherwise a Robust patch may replace the handler, and only when neither steps in does the
 * adapter run. Every path except interception ends by reporting exit.
 */
package com.quasalia.ui.cart.adapter;

import android.view.View;

import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Title: CartItemClickListener
 * @Package com.quasalia.ui.cart.adapter
 * @Description: 商品单击事件监听
 */
public final class CartItemClickListener implements View.OnClickListener {
    /**
     * Robust hot-patch hook; while it is null, PatchProxy finds no patch and every method here
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SaveMoneyFragmentAdapter adapter;
    private final SaveMoneyCartEntity.ShopEntity.CartEntity entity;
    /**
     * Row index captured at creation; the adapter receives the index the row had when this
     * listener was built, not its current one.
     */
    private final int position;

    private CartItemClickListener(SaveMoneyFragmentAdapter adapter, SaveMoneyCartEntity.ShopEntity.CartEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    /**
     * Static factory used in place of the private constructor; a patch may return its own
     * listener, otherwise a new one holding the three arguments is returned. The int is boxed
     * because PatchProxy takes arguments as an Object array matched against the Class array.
     */
    public static View.OnClickListener create(SaveMoneyFragmentAdapter adapter, SaveMoneyCartEntity.ShopEntity.CartEntity entity, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, entity, new Integer(position)}, null, changeQuickRedirect, true, 3117,
                new Class[]{SaveMoneyFragmentAdapter.class, SaveMoneyCartEntity.ShopEntity.CartEntity.class, int.class},
                View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new CartItemClickListener(adapter, entity, position);
    }

    private static View.OnClickListener obtain(SaveMoneyFragmentAdapter adapter, SaveMoneyCartEntity.ShopEntity.CartEntity entity, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, entity, new Integer(position)}, null, changeQuickRedirect, true, 3115,
                new Class[]{SaveMoneyFragmentAdapter.class, SaveMoneyCartEntity.ShopEntity.CartEntity.class, int.class},
                View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new CartItemClickListener(adapter, entity, position);
    }

    @Override
    public void onClick(View v) {
        // A true result from onMethodEnter means the click is intercepted: onIntercept runs
        // instead, neither the patch nor the adapter is called, and no exit is reported on this
        // path.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$1", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$1", this, "onClick",
                    new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3116, new Class[]{View.class}, void.class).isSupported) {
            AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$1", this, "onClick",
                    new Object[]{v}, "V");
        } else {
            // Exit is reported only after the adapter returns, so if onCartItemClick throws,
            // onMethodExit is skipped.
            adapter.onCartItemClick(entity, position, v);
            AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$1", this, "onClick",
                    new Object[]{v}, "V");
        }
    }
}
