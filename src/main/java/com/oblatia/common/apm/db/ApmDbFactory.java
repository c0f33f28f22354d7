package com.oblatia.common.apm.db;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.oblatia.common.apm.core.ApmCollector;
import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.apm.device.ApmLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Opens the APM database once per process and reads or clears its tables for the upload
 * (ApmSyncManager). Each getXxxData gives the rows' getData() values. As the collector's sink it
 * stores each event in its bean's table, in order, off the caller's thread (Room refuses the main
 * thread).
 */
public class ApmDbFactory implements ApmCollector.EventSink {
    private static final String DB_NAME = "apm.db";
    private static volatile ApmDbFactory instance;

    private final ApmDatabase database;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /** The rows the getXxxData calls have read, by class and id: what deleteReadRows removes. */
    private final Map<String, MetricsBaseBean> read = new HashMap<>();

    private ApmDbFactory(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), ApmDatabase.class, DB_NAME)
                .fallbackToDestructiveMigration().build();
    }

    public static ApmDbFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (ApmDbFactory.class) {
                if (instance == null) {
                    instance = new ApmDbFactory(context);
                }
            }
        }
        return instance;
    }

    private BaseDao[] daos() {
        return new BaseDao[]{database.httpDao(), database.webViewDao(), database.dbDao(), database.uiDao(),
                database.exceptionDao(), database.patchDao(), database.eventDao()};
    }

    public boolean isDbEmpty() {
        for (BaseDao dao : daos()) {
            if (dao.getCount() > 0) {
                return false;
            }
        }
        return true;
    }

    public void deleteAllDb() {
        for (BaseDao dao : daos()) {
            dao.deleteAll();
        }
    }

    /**
     * Deletes the rows read for an upload; rows stored since that read stay for the next upload.
     */
    public synchronized void deleteReadRows() {
        for (MetricsBaseBean row : read.values()) {
            if (row instanceof HttpBean) {
                database.httpDao().delete((HttpBean) row);
            } else if (row instanceof WebViewBean) {
                database.webViewDao().delete((WebViewBean) row);
            } else if (row instanceof DbBean) {
                database.dbDao().delete((DbBean) row);
            } else if (row instanceof UIBean) {
                database.uiDao().delete((UIBean) row);
            } else if (row instanceof ExceptionBean) {
                database.exceptionDao().delete((ExceptionBean) row);
            } else if (row instanceof PatchBean) {
                database.patchDao().delete((PatchBean) row);
            } else if (row instanceof EventBean) {
                database.eventDao().delete((EventBean) row);
            }
        }
        read.clear();
    }

    @Override
    public void onEvent(final MetricsBaseBean bean) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    insert(bean);
                } catch (Exception e) {
                    ApmLog.error("apm store fail: " + e);
                }
            }
        });
    }

    private void insert(MetricsBaseBean bean) {
        if (bean instanceof HttpBean) {
            database.httpDao().insertBean((HttpBean) bean);
        } else if (bean instanceof WebViewBean) {
            database.webViewDao().insertBean((WebViewBean) bean);
        } else if (bean instanceof DbBean) {
            database.dbDao().insertBean((DbBean) bean);
        } else if (bean instanceof UIBean) {
            database.uiDao().insertBean((UIBean) bean);
        } else if (bean instanceof ExceptionBean) {
            database.exceptionDao().insertBean((ExceptionBean) bean);
        } else if (bean instanceof PatchBean) {
            database.patchDao().insertBean((PatchBean) bean);
        } else if (bean instanceof EventBean) {
            database.eventDao().insertBean((EventBean) bean);
        }
    }

    public ArrayList<Object[]> getHttpData() {
        return values(database.httpDao().getAll());
    }

    public ArrayList<Object[]> getWebViewData() {
        return values(database.webViewDao().getAll());
    }

    public ArrayList<Object[]> getDbData() {
        return values(database.dbDao().getAll());
    }

    public ArrayList<Object[]> getUiData() {
        return values(database.uiDao().getAll());
    }

    public ArrayList<Object[]> getExceptionData() {
        return values(database.exceptionDao().getAll());
    }

    public ArrayList<Object[]> getPatchData() {
        return values(database.patchDao().getAll());
    }

    public ArrayList<Object[]> getEventData() {
        return values(database.eventDao().getAll());
    }

    private synchronized ArrayList<Object[]> values(List<? extends MetricsBaseBean> rows) {
        ArrayList<Object[]> out = new ArrayList<>();
        if (rows != null) {
            for (MetricsBaseBean row : rows) {
                read.put(row.getClass().getSimpleName() + row.id, row);
                out.add(row.getData());
            }
        }
        return out;
    }
}
