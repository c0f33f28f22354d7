package com.oblatia.ecobase.manager;

import com.oblatia.ecobase.data.DataManager;
import com.oblatia.framework.core.ApplicationHolder;

/**
 * Local copy of the user's coin data; cleared when the coins change so the next read fetches it
 * again.
 */
public class CurrencyManager {
    private static final String CACHE_NAME = "eco_currency";
    private static final CurrencyManager INSTANCE = new CurrencyManager();
    private final DataManager dataManager = new DataManager();

    public static CurrencyManager getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        dataManager.saveCache(ApplicationHolder.getContext(), null, CACHE_NAME);
    }
}
