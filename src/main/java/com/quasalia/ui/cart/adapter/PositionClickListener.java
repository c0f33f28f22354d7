/*
 * Click listener that passes only a row position and the clicked view to the adapter's
 * showItemClickToast. Instances come from create. On each click AnnaReceiver is told of entry and
 * may intercept; a Robust patch may then take over; otherwise the adapter is called before exit is
 * reported.
 */
package com.quasalia.ui.cart.adapter;

import android.view.View;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Title: PositionClickListener
 * @Package com.quasalia.ui.cart.adapter
 */
public final class PositionClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SaveMoneyFragmentAdapter adapter;
    /**
     * Captured once at creation; the adapter receives this value, not whatever position the row
     * holds at click time.
     */
    private final int position;

    private PositionClickListener(SaveMoneyFragmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Returns a patched listener when Robust supplies one, otherwise a new instance over the
     * adapter and position.
     */
    public static View.OnClickListener create(SaveMoneyFragmentAdapter adapter, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, null, changeQuickRedirect, true, 3123,
                new Class[]{SaveMoneyFragmentAdapter.class, int.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new PositionClickListener(adapter, position);
    }

    private static View.OnClickListener obtain(SaveMoneyFragmentAdapter adapter, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, null, changeQuickRedirect, true, 3121,
                new Class[]{SaveMoneyFragmentAdapter.class, int.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new PositionClickListener(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, only onIntercept runs; the adapter is skipped and
        // onMethodExit is not called.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$3", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$3", this, "onClick",
                    new Object[]{v}, "V");
        } else if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3122, new Class[]{View.class}, void.class).isSupported) {
            // Reached when a patch handled the click; exit is still reported so that entry and
            // exit stay paired.
            AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$3", this, "onClick",
                    new Object[]{v}, "V");
        } else {
            // If showItemClickToast throws, the exit report below is skipped.
            adapter.showItemClickToast(position, v);
            AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$$Lambda$3", this, "onClick",
                    new Object[]{v}, "V");
        }
    }
}
