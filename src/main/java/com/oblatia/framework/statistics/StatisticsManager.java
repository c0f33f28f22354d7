package com.oblatia.framework.statistics;

import com.oblatia.framework.core.ApplicationHolder;

import java.util.HashMap;

/**
 * The app-wide GA events: the app's start and the daily active user.
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void trackAppCreate() {
        GaConfigManager.getInstance(ApplicationHolder.getContext()).onAppCreate();
    }

    public void trackDau() {
        GaConfigManager.getInstance(ApplicationHolder.getContext()).onEvent("/dau", new HashMap<String, Object>());
    }
}
