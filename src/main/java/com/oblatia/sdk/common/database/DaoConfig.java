package com.oblatia.sdk.common.database;

import android.content.Context;

/**
 * Description: 数据库配置：名称、版本、存放目录、建库时创建的表及升级处理
 */
public abstract class DaoConfig {
    private final Context context;
    private String dbName;
    private int dbVersion = 1;
    private String authority;

    public DaoConfig(Context context) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Entity classes whose tables are created with the database; others are created on first use.
     */
    public abstract Class<?>[] getTableClasses();

    /**
     * Directory of the database file; null means the app's default database directory.
     */
    public abstract String getDbPath();

    /**
     * Runs inside the upgrade transaction; manager.getDatabase() is the database being upgraded.
     */
    public abstract void onUpgrade(DatabaseManager manager, int oldVersion, int newVersion);

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    /**
     * The authority of the content provider (BaseContentProvider) that serves this database.
     */
    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
