package com.oblatia.framework.statistics.apm;

import android.content.Context;

import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.core.ApmCollector;
import com.oblatia.common.apm.db.ApmDbFactory;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;

/**
 * Init module of the APM part ("Apm" in the app's module list): gives ApmAgent the application
 * context (read by the ApmJs page bridge and the upload) and makes the APM database the
 * collector's sink, so that what the page bridge and the collectors record is stored.
 */
@Usopp(Apm.TAG)
public class Apm {
    public static final String TAG = "Apm";
    private final Context mContext;

    public Apm() {
        mContext = ApplicationHolder.getContext();
    }

    @AppApplication
    public void init() {
        if (mContext == null) {
            return;
        }
        ApmAgent.init(mContext);
        ApmCollector.getInstance().addSink(ApmDbFactory.getInstance(mContext));
    }
}
