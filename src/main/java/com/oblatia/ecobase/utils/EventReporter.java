/*
 * Static helpers that forward analytics events. onEvent sends an event id to MobclickAgent with
 * the application context from ApplicationHolder. reportEventWithLabel hands an id, a count and a
 * type to the StatisticsController singleton with that same context. Each method first offers the
 * call to PatchProxy and skips its own body when a patch reports it supported.
 */
package com.oblatia.ecobase.utils;

import com.oblatia.app.common.event.StatisticsController;
import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

public class EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onEvent(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 9101, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //友盟事件统计
        MobclickAgent.onEvent(ApplicationHolder.getContext(), eventId);
    }

    public static void reportEventWithLabel(String eventId, int num, String type) {
        if (PatchProxy.proxy(new Object[]{eventId, new Integer(num), type}, null, changeQuickRedirect, true, 9102, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsController.getInstance().recordEvent(ApplicationHolder.getContext(), eventId, num, type);
    }
}
