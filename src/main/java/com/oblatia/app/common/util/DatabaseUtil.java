/*
 * Inspects and alters SQLite table schemas: it checks whether a table has a column, and adds a
 * column, optionally with an integer default, only when the column is absent. Each public method
 * first offers its call to the PatchProxy hook and runs its own body only when the hook reports no
 * replacement. Queries and statements go through trace helpers. These read the SQL text and
 * database path from a join point built around the call, run the call, and report timing and any
 * SQLException message to AspectSql. The static join-point descriptors must be built by the static
 * initializer before any of this runs.
 */
package com.oblatia.app.common.util;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.oblatia.common.apm.aspect.AspectSql;
import com.oblatia.sdk.core.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 数据表工具类
 *
 */
public class DatabaseUtil {

    /**
     * Hook consulted by every public method here; when PatchProxy reports a supported redirect,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static descriptor of the SQLiteDatabase.rawQuery call, from which tableHasColumn builds the
     * join point it hands to traceRawQuery; the two below describe the execSQL calls made by
     * addColumn and addColumnWithDefault.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart rawQueryPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart addColumnPoint = null;
    private static org.aspectj.lang.JoinPoint.StaticPart addColumnDefaultPoint = null;

    static {
        // Runs at class load so all three descriptors are non-null before any method creates a
        // join point from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // One factory serves all three descriptors; each pairs the kind "method-call" with a
        // signature, either rawQuery taking String and String[] or execSQL taking a String.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("DatabaseUtil.java", DatabaseUtil.class);
        rawQueryPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 52);
        addColumnPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String", "sql", "android.database.SQLException", "void"), 170);
        addColumnDefaultPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String", "sql", "android.database.SQLException", "void"), 196);
    }

    /**
     * @return 是否包含该字段
     */
    public static boolean tableHasColumn(SQLiteDatabase db, String tableName, String column) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{db, tableName, column}, null, DatabaseUtil.quickRedirect, true, 6718, new Class[]{SQLiteDatabase.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            Cursor cursor = null;
            boolean hasColumn = false;
            try {
                // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
                // so the column can be tested without reading data.
                String sql = "SELECT * FROM " + tableName + " LIMIT 0";
                // The join point records db as target and sql as first argument; traceRawQuery
                // reads both back for its report.
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(rawQueryPoint, (Object) null, db, sql, (Object[]) null);
                cursor = (Cursor) traceRawQuery(db, sql, null, joinPoint, AspectSql.getInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
                // getColumnIndex returns -1 for an absent name. A missing table instead makes
                // rawQuery throw, which the catch below turns into a false result.
                if (cursor != null && cursor.getColumnIndex(column) != -1) {
                    hasColumn = true;
                }
                Logger.log(column + "  result............" + hasColumn + ">>");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor on every path, including when the column check or the logging
                // throws.
                if (!(cursor == null || cursor.isClosed())) {
                    cursor.close();
                }
            }
            return hasColumn;
        } catch (Exception e) {
            // closing the cursor failed
            e.printStackTrace();
            return false;
        }
    }

    public static void addColumnIfMissing(SQLiteDatabase db, String tableName, String column, String definition) {
        // The existence check keeps a second call from issuing a duplicate ALTER TABLE. The add
        // runs whenever tableHasColumn returns false, which includes the case where the check
        // itself failed.
        if (!PatchProxy.proxy(new Object[]{db, tableName, column, definition}, null, quickRedirect, true, 6719, new Class[]{SQLiteDatabase.class, String.class, String.class, String.class}, Void.TYPE).isSupported && !tableHasColumn(db, tableName, column)) {
            addColumn(db, tableName, column, definition);
        }
    }

    public static void addColumnWithDefaultIfMissing(SQLiteDatabase db, String tableName, String column, String definition, int defaultValue) {
        if (!PatchProxy.proxy(new Object[]{db, tableName, column, definition, new Integer(defaultValue)}, null, quickRedirect, true, 6720, new Class[]{SQLiteDatabase.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && !tableHasColumn(db, tableName, column)) {
            addColumnWithDefault(db, tableName, column, definition, defaultValue);
        }
    }

    public static void addColumn(SQLiteDatabase db, String tableName, String column, String definition) {
        if (!PatchProxy.proxy(new Object[]{db, tableName, column, definition}, null, quickRedirect, true, 6721, new Class[]{SQLiteDatabase.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            try {
                // Example: table "t", column "c" and definition "TEXT" give "ALTER TABLE t ADD
                // COLUMN c TEXT"; the parts are joined as given, so the definition must be valid
                // column syntax.
                String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + column + " " + definition;
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(addColumnPoint, (Object) null, db, sql);
                traceExecSql(db, sql, joinPoint, AspectSql.getInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
            } catch (Exception e) {
                // A failure such as a duplicate column is recorded and rethrown by traceExecSql,
                // then printed and dropped here, so callers never see it.
                e.printStackTrace();
            }
        }
    }

    public static void addColumnWithDefault(SQLiteDatabase db, String tableName, String column, String definition, int defaultValue) {
        if (!PatchProxy.proxy(new Object[]{db, tableName, column, definition, new Integer(defaultValue)}, null, quickRedirect, true, 6722, new Class[]{SQLiteDatabase.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                // Example: definition "INTEGER" with defaultValue 0 gives "ALTER TABLE t ADD
                // COLUMN c INTEGER DEFAULT 0"; existing rows then read 0 in the new column.
                String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + column + " " + definition + " DEFAULT " + defaultValue;
                org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(addColumnDefaultPoint, (Object) null, db, sql);
                traceExecSqlLogged(db, sql, joinPoint, AspectSql.getInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Runs the woven call and reports the SQL, its error and the database path with timing.
    private static final Object traceExecSql(SQLiteDatabase database, String sql, org.aspectj.lang.JoinPoint thisJoinPoint, AspectSql aspectSql, org.aspectj.lang.ProceedingJoinPoint joinPointData) {
        // The same hook guards all three trace helpers; a supported redirect returns its result
        // without running the SQL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{joinPointData}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{org.aspectj.lang.ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String sqlStr = "";
        String error = "";
        String dbPath = "";
        // nanoTime measures the elapsed duration, while currentTimeMillis gives a wall-clock start
        // for the log entry; recordSql receives both.
        long startTime = System.nanoTime();
        long logStartTime = System.currentTimeMillis();
        // Reading the argument and the target is best effort: a failure only prints a stack trace,
        // and the statement still runs with empty strings in the report.
        try {
            Object[] args = joinPointData.getArgs();
            if (args != null && args.length > 0) {
                Object obj = args[0];
                if (obj instanceof String) {
                    sqlStr = (String) obj;
                }
            }
            SQLiteDatabase db = (SQLiteDatabase) joinPointData.getTarget();
            if (db != null) {
                dbPath = db.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs with this method's own database and sql parameters, not with the values read
            // from the join point.
            execSql(database, sql, joinPointData);
        } catch (SQLException exception) {
            // Only an SQLException supplies an error message, which is recorded before the
            // exception is rethrown unchanged; other exceptions propagate with an empty error.
            error = exception.getMessage();
            throw exception;
        } finally {
            // Placed in finally, so every executed statement is reported once, whether it
            // succeeded or threw.
            aspectSql.recordSql(startTime, sqlStr, error, dbPath, logStartTime);
        }
        return null;
    }

    /**
     * Follows the same steps as traceExecSql but returns the cursor from rawQuery, which the
     * caller must close.
     */
    private static final Object traceRawQuery(SQLiteDatabase database, String sql, String[] selectionArgs, org.aspectj.lang.JoinPoint thisJoinPoint, AspectSql aspectSql, org.aspectj.lang.ProceedingJoinPoint joinPointData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{joinPointData}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{org.aspectj.lang.ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String sqlStr = "";
        String error = "";
        String dbPath = "";
        long startTime = System.nanoTime();
        long logStartTime = System.currentTimeMillis();
        try {
            Object[] args = joinPointData.getArgs();
            if (args != null && args.length > 0) {
                Object obj = args[0];
                if (obj instanceof String) {
                    sqlStr = (String) obj;
                }
            }
            SQLiteDatabase db = (SQLiteDatabase) joinPointData.getTarget();
            if (db != null) {
                dbPath = db.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor;
        try {
            // When this throws, the rethrow below skips the return, so the cursor is returned only
            // on success.
            cursor = rawQuery(database, sql, selectionArgs, joinPointData);
        } catch (SQLException exception) {
            error = exception.getMessage();
            throw exception;
        } finally {
            aspectSql.recordSql(startTime, sqlStr, error, dbPath, logStartTime);
        }
        return cursor;
    }


    /**
     * Same as traceExecSql except that it delegates to execSqlDefault; addColumnWithDefault runs
     * its DEFAULT statement through it.
     */
    private static final Object traceExecSqlLogged(SQLiteDatabase database, String sql, org.aspectj.lang.JoinPoint thisJoinPoint, AspectSql aspectSql, org.aspectj.lang.ProceedingJoinPoint joinPointData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{joinPointData}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{org.aspectj.lang.ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String sqlStr = "";
        String error = "";
        String dbPath = "";
        long startTime = System.nanoTime();
        long logStartTime = System.currentTimeMillis();
        try {
            Object[] args = joinPointData.getArgs();
            if (args != null && args.length > 0) {
                Object obj = args[0];
                if (obj instanceof String) {
                    sqlStr = (String) obj;
                }
            }
            SQLiteDatabase db = (SQLiteDatabase) joinPointData.getTarget();
            if (db != null) {
                dbPath = db.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            execSqlDefault(database, sql, joinPointData);
        } catch (SQLException exception) {
            error = exception.getMessage();
            throw exception;
        } finally {
            aspectSql.recordSql(startTime, sqlStr, error, dbPath, logStartTime);
        }
        return null;
    }


    /**
     * Performs the actual SQLiteDatabase call whose duration traceRawQuery measures.
     */
    private static final Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectionArgs, org.aspectj.lang.JoinPoint joinPoint) {
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * Performs the execSQL timed by traceExecSql; execSqlDefault below does the same for
     * traceExecSqlLogged.
     */
    private static final void execSql(SQLiteDatabase database, String sql, org.aspectj.lang.JoinPoint joinPoint) {
        database.execSQL(sql);
    }

    private static final void execSqlDefault(SQLiteDatabase database, String sql, org.aspectj.lang.JoinPoint joinPoint) {
        database.execSQL(sql);
    }

}
