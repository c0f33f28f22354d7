package com.oblatia.sdk.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oblatia.sdk.common.database.sqlite.CursorMapper;
import com.oblatia.sdk.common.database.sqlite.SelectBuilder;
import com.oblatia.sdk.common.database.sqlite.SqlStatement;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;
import com.oblatia.sdk.common.database.table.ColumnInfo;
import com.oblatia.sdk.common.database.table.IdInfo;
import com.oblatia.sdk.common.database.table.TableInfo;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 实体增删改查。实体类对应一张表（字段即列），表在第一次使用时创建。
 * Rows are matched by the id column unless a WhereBuilder is given; values always go to SQLite as
 * bound arguments. A failing statement is logged and reported as -1 (insert), 0 (update/delete)
 * or null (query).
 */
public abstract class BaseDAO {
    private static final String TAG = "BaseDAO";

    protected final SQLiteDatabase database;
    private final Set<String> checkedTables = ConcurrentHashMap.newKeySet();

    protected BaseDAO(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Returns the new row id (written back into an auto-increment id field), or -1.
     */
    public long insert(Object entity) {
        try {
            return insertInternal(entity, SQLiteDatabase.CONFLICT_NONE);
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return -1;
        }
    }

    /**
     * Inserts all in one transaction; returns how many rows were inserted.
     */
    public int insertAll(List<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int count = 0;
        try {
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    if (insertInternal(entity, SQLiteDatabase.CONFLICT_NONE) > 0) {
                        count++;
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
        return count;
    }

    /**
     * Updates the row with the entity's id if there is one; otherwise inserts it, replacing a row
     * that has the same unique value. Returns the row id, or -1.
     */
    public long insertOrUpdate(Object entity) {
        try {
            return insertOrUpdateInternal(entity);
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return -1;
        }
    }

    public int insertOrUpdateAll(List<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int count = 0;
        try {
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    if (insertOrUpdateInternal(entity) > 0) {
                        count++;
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
        return count;
    }

    /**
     * Writes the named columns (all columns when none are named) to the row with the entity's id.
     * Returns the number of rows changed.
     */
    public int update(Object entity, String... columns) {
        try {
            return updateById(entity, columns);
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
    }

    /**
     * Writes the named columns (all but the id when none are named) to every row the condition
     * matches.
     */
    public int update(Object entity, WhereBuilder where, String... columns) {
        try {
            TableInfo info = prepare(entity.getClass());
            ContentValues values = toContentValues(info, entity, columns, false);
            if (values.size() == 0) {
                return 0;
            }
            return database.update(DbMigrator.quote(info.tableName), values, whereClause(where), whereArgs(where));
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
    }

    /**
     * update(entity, columns) for each entity in one transaction; returns the rows changed.
     */
    public int updateAll(List<?> entities, String... columns) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int count = 0;
        try {
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    count += updateById(entity, columns);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
        return count;
    }

    /**
     * Deletes the row with the entity's id.
     */
    public int delete(Object entity) {
        try {
            return deleteById(entity);
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
    }

    /**
     * Deletes the rows the condition matches; a null condition deletes all rows.
     */
    public int delete(Class<?> entityType, WhereBuilder where) {
        try {
            TableInfo info = prepare(entityType);
            return database.delete(DbMigrator.quote(info.tableName), whereClause(where), whereArgs(where));
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
    }

    public int deleteAll(Class<?> entityType) {
        return delete(entityType, null);
    }

    /**
     * Deletes each entity's row in one transaction.
     */
    public int deleteAll(List<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return 0;
        }
        int count = 0;
        try {
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    count += deleteById(entity);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return 0;
        }
        return count;
    }

    /**
     * All rows in insertion order.
     */
    public <T> List<T> queryAll(Class<T> entityType) {
        return query(entityType, SelectBuilder.from(entityType));
    }

    public <T> List<T> query(Class<T> entityType, SelectBuilder select) {
        try {
            prepare(entityType);
            WhereBuilder where = select.getWhere();
            SqlStatement statement = new SqlStatement(select.toString(), where != null ? where.getArgs() : null);
            List<T> result = new ArrayList<>();
            Cursor cursor = database.rawQuery(statement.getSql(), statement.getArgStrings());
            try {
                while (cursor.moveToNext()) {
                    T entity = CursorMapper.cursorToEntity(cursor, entityType);
                    if (entity != null) {
                        result.add(entity);
                    }
                }
            } finally {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return null;
        }
    }

    /**
     * The first row in insertion order, or null.
     */
    public <T> T queryFirst(Class<T> entityType) {
        List<T> list = query(entityType, SelectBuilder.from(entityType).limit(1));
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    private TableInfo prepare(Class<?> entityType) {
        TableInfo info = TableInfo.get(entityType);
        if (!checkedTables.contains(info.tableName)) {
            DbMigrator.createTableIfNotExist(database, entityType);
            checkedTables.add(info.tableName);
        }
        return info;
    }

    private long insertInternal(Object entity, int conflictAlgorithm) {
        TableInfo info = prepare(entity.getClass());
        IdInfo id = info.idColumn;
        boolean withId = !id.isAutoIncrement() || id.isIdSet(entity);
        ContentValues values = toContentValues(info, entity, null, withId);
        long rowId = database.insertWithOnConflict(DbMigrator.quote(info.tableName), null, values, conflictAlgorithm);
        if (rowId > 0 && id.isAutoIncrement()) {
            id.setAutoIncrementId(entity, rowId);
        }
        return rowId;
    }

    private long insertOrUpdateInternal(Object entity) {
        TableInfo info = prepare(entity.getClass());
        IdInfo id = info.idColumn;
        if (id.isIdSet(entity) && updateById(entity) > 0) {
            Object value = id.getColumnValue(entity);
            return value instanceof Number ? ((Number) value).longValue() : 1;
        }
        return insertInternal(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private int updateById(Object entity, String... columns) {
        TableInfo info = prepare(entity.getClass());
        IdInfo id = info.idColumn;
        if (!id.isIdSet(entity)) {
            return 0;
        }
        ContentValues values = toContentValues(info, entity, columns, false);
        if (values.size() == 0) {
            return 0;
        }
        return database.update(DbMigrator.quote(info.tableName), values, DbMigrator.quote(id.getColumnName()) + " = ?",
                new String[]{String.valueOf(id.getColumnValue(entity))});
    }

    private int deleteById(Object entity) {
        TableInfo info = prepare(entity.getClass());
        IdInfo id = info.idColumn;
        if (!id.isIdSet(entity)) {
            return 0;
        }
        return database.delete(DbMigrator.quote(info.tableName), DbMigrator.quote(id.getColumnName()) + " = ?",
                new String[]{String.valueOf(id.getColumnValue(entity))});
    }

    /**
     * Column values of the entity: the named columns (names not mapped are skipped), or all
     * columns when none are named; the id only when withId.
     */
    private static ContentValues toContentValues(TableInfo info, Object entity, String[] columns, boolean withId) {
        ContentValues values = new ContentValues();
        if (columns != null && columns.length > 0) {
            for (String name : columns) {
                ColumnInfo column = info.columnMap.get(name);
                if (column != null) {
                    putValue(values, column.getColumnName(), column.getColumnValue(entity));
                } else {
                    Logger.e(TAG, "no column " + name + " in " + info.tableName);
                }
            }
        } else {
            for (ColumnInfo column : info.columnMap.values()) {
                putValue(values, column.getColumnName(), column.getColumnValue(entity));
            }
        }
        if (withId) {
            putValue(values, info.idColumn.getColumnName(), info.idColumn.getColumnValue(entity));
        }
        return values;
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else {
            values.put(key, value.toString());
        }
    }

    private static String whereClause(WhereBuilder where) {
        return where != null && where.size() > 0 ? where.toString() : null;
    }

    private static String[] whereArgs(WhereBuilder where) {
        if (where == null || where.size() == 0) {
            return null;
        }
        return new SqlStatement(null, where.getArgs()).getArgStrings();
    }
}
