package com.oblatia.ecomain.init;

import android.content.Context;

import com.oblatia.ecobase.api.AppConfigManager;
import com.oblatia.ecobase.api.EcoApiConfig;
import com.oblatia.ecobase.statistics.StatisticsFacade;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;

/**
 * Init module of the e-commerce sale module ("EcoInit" in the app's module list): picks the eco
 * API hosts for this app, sets up the sale statistics (view components and click
 * interceptors) and fetches the sale config switches.
 */
@Usopp(EcoInit.TAG)
public class EcoInit {
    public static final String TAG = "EcoInit";
    private final Context mContext;

    public EcoInit() {
        mContext = ApplicationHolder.getContext();
    }

    @AppApplication
    public void init() {
        EcoApiConfig.init(mContext);
        StatisticsFacade.getInstance();
        AppConfigManager.fetchConfig(mContext);
    }
}
