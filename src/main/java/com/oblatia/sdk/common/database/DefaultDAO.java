package com.oblatia.sdk.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Description: 默认DAO
 */
public class DefaultDAO extends BaseDAO {

    public DefaultDAO(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Opens (or reuses the registered) database dbName at version 1, without configured tables.
     */
    public DefaultDAO(Context context, String dbName) {
        super(open(context, dbName));
    }

    private static SQLiteDatabase open(Context context, String dbName) {
        DaoConfig config = new DaoConfig(context) {
            @Override
            public Class<?>[] getTableClasses() {
                return new Class<?>[0];
            }

            @Override
            public String getDbPath() {
                return null;
            }

            @Override
            public void onUpgrade(DatabaseManager manager, int oldVersion, int newVersion) {
            }
        };
        config.setDbName(dbName);
        return DatabaseManager.getInstance(config).init().getDatabase();
    }
}
