package com.oblatia.sdk.common.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Description: 数据库管理：按库名注册，打开/建库/升级
 */
public class DatabaseManager {
    private static final HashMap<String, DatabaseManager> managers = new HashMap<>();

    private final DaoConfig config;
    private OpenHelper helper;
    private SQLiteDatabase database;

    private DatabaseManager(DaoConfig config) {
        this.config = config;
    }

    /**
     * Registers the config under its database name. A name registered before keeps its first
     * manager (and config).
     */
    public static synchronized DatabaseManager getInstance(DaoConfig config) {
        String key = config.getDbName();
        DatabaseManager manager = managers.get(key);
        if (manager == null) {
            manager = new DatabaseManager(config);
            managers.put(key, manager);
        }
        return manager;
    }

    /**
     * The manager registered under dbName; throws if none is.
     */
    public static synchronized DatabaseManager get(String dbName) {
        DatabaseManager manager = managers.get(dbName);
        if (manager == null) {
            throw new DBNotInitializeException("database " + dbName + " is not registered");
        }
        return manager;
    }

    /**
     * Opens the database (creating or upgrading it as needed) and the configured tables. Opening
     * again is a no-op.
     */
    public synchronized DatabaseManager init() {
        if (database == null || !database.isOpen()) {
            String name = config.getDbName();
            String dir = config.getDbPath();
            if (!TextUtils.isEmpty(dir) && name != null) {
                File folder = new File(dir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                name = new File(folder, name).getAbsolutePath();
            }
            helper = new OpenHelper(name, Math.max(1, config.getDbVersion()));
            database = helper.getWritableDatabase();
            createConfiguredTables(database);
        }
        return this;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new DBNotInitializeException("database " + config.getDbName() + " is not initialized");
        }
        return database;
    }

    public DaoConfig getConfig() {
        return config;
    }

    public void createTableIfNotExist(Class<?> entityType) {
        DbMigrator.createTableIfNotExist(getDatabase(), entityType);
    }

    private void createConfiguredTables(SQLiteDatabase db) {
        Class<?>[] tables = config.getTableClasses();
        if (tables != null) {
            for (Class<?> table : tables) {
                DbMigrator.createTableIfNotExist(db, table);
            }
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(String name, int version) {
            super(config.getContext(), name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createConfiguredTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            database = db;
            config.onUpgrade(DatabaseManager.this, oldVersion, newVersion);
        }
    }
}
