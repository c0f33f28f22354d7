/*
 * Forwards two statistics calls, a daily-active event and an app-create event, to the shared
 * StatisticsManager instance; the constructor stores the application context from
 * ApplicationHolder.
 */
package com.oblatia.framework.protocol.impl;

import android.content.Context;

import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.statistics.StatisticsManager;
import com.oblatia.framework.summer.Protocol;

@Protocol("IGa_Key")
public class IGaImpl {
    Context context;

    public IGaImpl() {
        context = ApplicationHolder.getContext();
    }

    public void onEventDau() {
        StatisticsManager.getInstance().trackDau();
    }

    public void onAppCreate() {
        StatisticsManager.getInstance().trackAppCreate();
    }


}
