package com.oblatia.sdk.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.oblatia.sdk.common.database.table.ColumnInfo;
import com.oblatia.sdk.common.database.table.TableInfo;
import com.oblatia.sdk.common.database.table.TableMapper;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 表结构维护：建表，以及升级时给已有的表补上实体类新增的列（数据保留）
 */
public class DbMigrator {
    private static final String TAG = "DbMigrator";

    private DbMigrator() {
    }

    /**
     * Brings every table of the database up to its entity class: the configured classes, and each
     * existing table whose name is a class name with dots replaced by underscores (the default
     * table name). Missing columns are added; tables of unknown classes are left alone.
     */
    public static void migrate(DatabaseManager dm) {
        SQLiteDatabase db = dm.getDatabase();
        Class<?>[] configured = dm.getConfig().getTableClasses();
        if (configured != null) {
            for (Class<?> cls : configured) {
                createTableIfNotExist(db, cls);
            }
        }
        for (String tableName : listTables(db)) {
            Class<?> cls = findEntityClass(tableName);
            if (cls == null) {
                continue;
            }
            try {
                addMissingColumns(db, TableInfo.get(cls));
            } catch (Exception e) {
                Logger.exception(TAG, e);
            }
        }
    }

    /**
     * Creates the entity's table if the database does not have it yet (running the class's
     * execAfterTableCreated SQL after a creation), and adds columns the table lacks.
     */
    static void createTableIfNotExist(SQLiteDatabase db, Class<?> entityType) {
        TableInfo info = TableInfo.get(entityType);
        if (tableExists(db, info.tableName)) {
            addMissingColumns(db, info);
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.tableName)).append(" (");
        sql.append(quote(info.idColumn.getColumnName()));
        if (info.idColumn.isAutoIncrement()) {
            sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sql.append(' ').append(info.idColumn.getColumnDbType()).append(" PRIMARY KEY");
        }
        for (ColumnInfo column : info.columnMap.values()) {
            sql.append(", ").append(quote(column.getColumnName())).append(' ').append(column.getColumnDbType());
            if (column.unique) {
                sql.append(" UNIQUE");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        String execAfterCreate = TableMapper.getExecAfterCreate(entityType);
        if (!TextUtils.isEmpty(execAfterCreate)) {
            db.execSQL(execAfterCreate);
        }
    }

    private static void addMissingColumns(SQLiteDatabase db, TableInfo info) {
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(info.tableName) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            return;
        }
        for (ColumnInfo column : info.columnMap.values()) {
            if (!existing.contains(column.getColumnName().toLowerCase())) {
                // ALTER TABLE cannot add a UNIQUE column, so the constraint only comes with a new table.
                db.execSQL("ALTER TABLE " + quote(info.tableName) + " ADD COLUMN " + quote(column.getColumnName()) + " " + column.getColumnDbType());
            }
        }
    }

    static boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> listTables(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name != null && !name.startsWith("sqlite_") && !"android_metadata".equals(name)) {
                    tables.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        return tables;
    }

    private static Class<?> findEntityClass(String tableName) {
        try {
            Class<?> cls = Class.forName(tableName.replace('_', '.'), false, DbMigrator.class.getClassLoader());
            return tableName.equals(TableMapper.getTableName(cls)) ? cls : null;
        } catch (Throwable e) {
            return null;
        }
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }
}
