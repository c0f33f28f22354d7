/*
 * Opens a named, versioned database through DatabaseManager and hands out DAOs for it. The
 * constructor builds a DaoConfig, sets the name and version on it and initializes the manager with
 * that config. getDao later finds the manager again by the same name.
 */
package com.oblatia.framework.common;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.DatabaseManager;
import com.oblatia.sdk.common.database.DefaultDAO;

public class DatabaseTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DaoConfig helper;
    private String databaseName;
    private int version;

    public DatabaseTable(Context context, String databaseName, int version) {
        this.databaseName = databaseName;
        this.version = version;
        // The config lists no table classes, returns a null path and has an empty onUpgrade, so it
        // performs no migration when the version rises.
        helper = new DaoConfig(context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Class<?>[] getTableClasses() {
                return new Class[0];
            }

            @Override
            public String getDbPath() {
                return null;
            }

            @Override
            public void onUpgrade(DatabaseManager manager, int oldVersion, int newVersion) {
            }
        };
        // Name and version are set before getInstance(...).init(), so initialization uses them.
        helper.setDbName(databaseName);
        helper.setDbVersion(version);

        DatabaseManager.getInstance(helper).init();
    }

    public BaseDAO getDao () {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12542, new Class[0], BaseDAO.class);
        if (result.isSupported) {
            return (BaseDAO) result.result;
        }
        // Finds the manager by databaseName, the same name set on the helper, and wraps its
        // database in a new DefaultDAO on every call.
        return new DefaultDAO(DatabaseManager.get(databaseName).getDatabase());
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getVersion() {
        return version;
    }

    public DaoConfig getHelper() {
        return helper;
    }
}
