/*
 * Sets up the SQLite database ga.db at schema version 5 and hands out DAOs bound to it. The
 * constructor configures an anonymous DaoConfig, registers it with DatabaseManager and initializes
 * it. getDao then looks the database up by the same DB_NAME, so the two must stay equal. One
 * instance is created lazily, so the setup runs once per process.
 */
package com.oblatia.framework.statistics.batch.db;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.DatabaseManager;
import com.oblatia.sdk.common.database.DbMigrator;
import com.oblatia.sdk.common.database.DefaultDAO;

/**
 * Ga Database
 *
 */
public class GaDatabase {

    private static final String DB_NAME = "ga.db";

    private static GaDatabase instance;

    private DaoConfig database;

    public static GaDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GaDatabase(context);
        }
        return instance;
    }

    private GaDatabase(Context context) {
        database = new DaoConfig(context) {

            @Override
            public Class<?>[] getTableClasses() {
                return new Class<?>[]{};
            }

            @Override
            public String getDbPath() {
                return null;
            }

            @Override
            public void onUpgrade(DatabaseManager dm, int oldVersion, int newVersion) {

                // Any upgrade starting below version 5 runs the migrator once; upgrades from 5 or
                // higher do nothing here.
                if (oldVersion < 5) {
                    DbMigrator.migrate(dm);
                }
            }
        };
        // Name and version must be set before init below, since init uses this config.
        database.setDbName(DB_NAME);
        database.setDbVersion(5);
        DatabaseManager.getInstance(database).init();
    }

    public BaseDAO getDao() {
        // Each call wraps the same underlying database in a new DefaultDAO.
        return new DefaultDAO(DatabaseManager.get(DB_NAME).getDatabase());
    }

}
