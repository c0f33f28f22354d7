package com.oblatia.common.apm.db;

import android.arch.persistence.room.Room;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the APM database once per process and reads or clears its tables for the upload
 * (ApmSyncManager). Each getXxxData gives the rows' getData() values.
 */
public class ApmDbFactory {
    private static final String DB_NAME = "apm.db";
    private static volatile ApmDbFactory instance;

    private final ApmDatabase database;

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

    private static ArrayList<Object[]> values(List<? extends MetricsBaseBean> rows) {
        ArrayList<Object[]> out = new ArrayList<>();
        if (rows != null) {
            for (MetricsBaseBean row : rows) {
                out.add(row.getData());
            }
        }
        return out;
    }
}
