/*
 * Lazily created singleton that forwards recordEvent calls unchanged to EventReporter's singleton,
 * unless a Robust redirect handles the call first. Its two type constants carry the same values as
 * EventReporter's SOURCE and CLICK_TYPE, so either class's constants select the same attribute.
 */
package com.oblatia.app.common.event;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EventRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 来源事件
     */
    public static final int SOURCE_TYPE = -323;
    /**
     * 点击事件
     */
    public static final int CLICK_TYPE = -334;

    private static EventRouter instance;

    public static EventRouter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6394, new Class[0], EventRouter.class);
        return result.isSupported ? (EventRouter) result.result : (instance == null ? instance = new EventRouter() : instance);
    }

    public void recordEvent(Context context, String eventId, int type, String value) {
        // When the redirect handles this call the forward is skipped and no event is sent.
        if (!PatchProxy.proxy(new Object[]{context, eventId, new Integer(type), value}, this, changeQuickRedirect, false, 6395, new Class[]{Context.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            EventReporter.getInstance().recordEvent(context, eventId, type, value);
        }
    }
}
