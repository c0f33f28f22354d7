/*
 * Routes statistics calls to four back ends: GA events and app-create go through GaConfigManager,
 * APM events through ApmHelper, Umeng events through UmengTracker, and the session id comes from
 * SessionCreator. The application context is captured once from ApplicationHolder at construction
 * and passed to the GA and Umeng calls.
 */
package com.oblatia.framework.protocol.impl;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.GaConfigManager;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.statistics.apm.helper.ApmHelper;
import com.oblatia.framework.statistics.apm.helper.SessionCreator;
import com.oblatia.framework.summer.Protocol;

import java.util.HashMap;

@Protocol("IStat_Key")
public class IStatImpl {
    Context context;

    public IStatImpl() {
        context = ApplicationHolder.getContext();
    }

    public void onEventGa(String eventName, HashMap<String, Object> properties) {
        GaConfigManager.getInstance(context).onEvent(eventName, properties);
    }

    public void onEventApm(String eventID, HashMap<String, Object> properties) {
        ApmHelper.getInstance().onEvent(eventID, properties);
    }

    public void onEventUmeng(String eventID, HashMap<String, Object> properties) {
        UmengTracker.onEvent(context, eventID, properties);
    }

    public void onAppCreateGa() {
        GaConfigManager.getInstance(context).onAppCreate();
    }

    /**
     * Returns whatever id the SessionCreator singleton currently holds.
     */
    public String getSessionId() {
        return SessionCreator.getInstance().getId();
    }
}
