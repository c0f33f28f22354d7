/*
 * Binds a tab's key, its TabDetailedInfo, its position and a list of items to a click handler. The
 * handler calls MainActivity.onRebateTabClick with those values and the clicked view. create gives
 * a loaded Robust patch the first chance to return its own listener before building one. onClick
 * notifies AnnaReceiver on entry and stops if it intercepts. Otherwise it lets a Robust patch
 * replace the body and reports exit on every path that returns normally.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.TabDetailedInfo;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public final class MainTabClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final MainActivity activity;
    /**
     * Raw ArrayList reference stored without copying, so changes to the list after construction
     * are visible when the click fires.
     */
    private final ArrayList items;
    private final int position;
    private final String tabKey;
    private final TabDetailedInfo tabInfo;

    private MainTabClickListener(
            MainActivity activity,
            String tabKey,
            TabDetailedInfo tabInfo,
            int position, ArrayList items
    ) {
        this.activity = activity;
        this.tabKey = tabKey;
        this.tabInfo = tabInfo;
        this.position = position;
        this.items = items;
    }

    /**
     * position is boxed into an Integer for the argument array, while the class array declares
     * Integer.TYPE to match the primitive parameter.
     */
    public static View.OnClickListener create(
            MainActivity activity,
            String tabKey,
            TabDetailedInfo tabInfo,
            int position,
            ArrayList items
    ) {
        // A loaded Robust patch may supply the listener instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, tabKey, tabInfo, new Integer(position), items}, null, patchRedirect, true, 1802, new Class[]{MainActivity.class, String.class, TabDetailedInfo.class, Integer.TYPE, ArrayList.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }

        return new MainTabClickListener(activity, tabKey, tabInfo, position, items);
    }

    private static View.OnClickListener createPatched(
            MainActivity activity,
            String tabKey,
            TabDetailedInfo tabInfo,
            int position,
            ArrayList items
    ) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, tabKey, tabInfo, new Integer(position), items}, null, patchRedirect, true, 1800, new Class[]{MainActivity.class, String.class, TabDetailedInfo.class, Integer.TYPE, ArrayList.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }

        return new MainTabClickListener(activity, tabKey, tabInfo, position, items);
    }

    @Override
    public void onClick(View view) {
        // When onMethodEnter returns true, only onIntercept runs; the activity is not called and
        // no exit is reported.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$$Lambda$2", this, "onClick",  new Object[]{view},  "V")) {
             AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$$Lambda$2", this, "onClick",  new Object[]{view},  "V"); return;
        }
            // The patch is checked only after the receiver declined. A supported result skips
            // onRebateTabClick but still reports onMethodExit.
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 1801, new Class[]{View.class}, Void.TYPE).isSupported) {
             AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$$Lambda$2", this, "onClick",  new Object[]{view},  "V"); return;
            } else {
           // Arguments keep constructor order with the clicked view appended last; an exception
           // here skips the onMethodExit report below.
           activity.onRebateTabClick(tabKey, tabInfo, position, items, view);
           AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$$Lambda$2", this, "onClick",  new Object[]{view},  "V"); return;
        }
    }
}
