package com.oblatia.common.apm.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.apm.db.webperf.WebViewDao;

/**
 * The APM metrics database (Room; ApmDatabase_Impl is its generated implementation).
 */
@Database(entities = {HttpBean.class, WebViewBean.class, DbBean.class, UIBean.class, ExceptionBean.class,
        PatchBean.class, EventBean.class}, version = 8)
public abstract class ApmDatabase extends RoomDatabase {
    public abstract HttpDao httpDao();

    public abstract WebViewDao webViewDao();

    public abstract DbDao dbDao();

    public abstract UIDao uiDao();

    public abstract ExceptionDao exceptionDao();

    public abstract PatchDao patchDao();

    public abstract EventDao eventDao();
}
