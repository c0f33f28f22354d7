/*
 * Runs insert, update, replace and raw-query calls on an SQLiteDatabase, trying up to three times
 * when the thrown SQLiteException message mentions a lock and stopping at once on any other
 * failure. Insert, update and rawQuery go through an around-advice step built from AspectJ join
 * points. Each public method builds a join point from a static part prepared in the class
 * initializer and calls the matching advice method. That method either returns a PatchProxy
 * redirect result or times the plain database call and reports it to AspectSql. Replace calls the
 * database directly, and exceptions reaching the retry loops are logged and swallowed, so callers
 * get -1 or the wrapped cursor instead.
 */
package com.qiyukf.nimlib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.AspectSql;
import com.qiyukf.basesdk.log.SdkLogger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class SqliteRetryHelper {
    /**
     * Holds the static part for rawQuery(sql, selectionArgs); the next two hold insert and update,
     * and all three stay null until the static initializer runs ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SqliteRetryHelper.class);
        // Each signature lists parameter types and names separated by colons, matching the
        // argument order the advice later reads through getArgs.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 0);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "insert", "android.database.sqlite.SQLiteDatabase", "java.lang.String:java.lang.String:android.content.ContentValues", "table:nullColumnHack:values", "", "long"), 0);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "update", "android.database.sqlite.SQLiteDatabase", "java.lang.String:android.content.ContentValues:java.lang.String:[Ljava.lang.String;", "table:values:whereClause:whereArgs", "", "int"), 0);
    }

    static {
        // Runs when the class initializes, so the static parts are set before any makeJP call uses
        // them.
        ajc$preClinit();
    }

    // Tries up to three times, retrying only while the failure reports a lock.
    public static int updateWithRetry(SQLiteDatabase database, String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        // Stays -1 unless an update returns normally; a failed attempt never overwrites it.
        int result = -1;
        int attempt = 0;
        while (attempt < 3) {
            boolean succeeded;
            boolean locked;
            try {
                // The join point has a null this because the caller is static, the database as
                // target, and the four update arguments.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, database, new Object[]{table, contentValues, whereClause, whereArgs});
                result = Conversions.intValue(updateAroundBody5Advice(database, table, contentValues, whereClause, whereArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint));
                succeeded = true;
                locked = false;
            } catch (SQLiteException e) {
                e.printStackTrace();
                SdkLogger.error("db", "exec sql exception: " + e);
                succeeded = false;
                // Only a lock-related message makes this attempt eligible for another try.
                locked = isLockedError(e);
            } catch (Exception e) {
                e.printStackTrace();
                succeeded = false;
                locked = false;
            }
            if (locked) {
                SdkLogger.warn("db", "locked");
            }
            // Example: attempt 0 throws "database is locked", so the loop goes on; attempt 1
            // returns 2 rows, so 2 is returned. A non-lock failure returns -1 immediately, with no
            // wait between attempts.
            if (succeeded || !locked) {
                return result;
            }
            attempt++;
        }
        // Reached only after three locked failures, with result still -1.
        return result;
    }

    /**
     * Returns the inserted row id, or -1 when a non-lock exception occurs or all three attempts
     * fail on a lock.
     */
    public static long insertWithRetry(SQLiteDatabase database, String table, ContentValues contentValues) {
        long rowId = -1;
        int attempt = 0;
        while (true) {
            boolean locked = false;
            // The attempt limit is checked at the top of the loop, so the third locked failure
            // exits here.
            if (attempt >= 3) {
                return rowId;
            }
            boolean succeeded = false;
            try {
                // A null nullColumnHack is passed both in the join-point arguments and in the
                // insert itself.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, database, new Object[]{table, null, contentValues});
                rowId = Conversions.longValue(insertAroundBody3Advice(database, table, null, contentValues, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint));
                // Set whenever no exception was thrown, whatever row id came back.
                succeeded = true;
            } catch (SQLiteException e) {
                e.printStackTrace();
                SdkLogger.error("db", "exec sql exception: " + e);
                locked = isLockedError(e);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (locked) {
                SdkLogger.warn("db", "locked");
            }
            if (succeeded || !locked) {
                return rowId;
            }
            attempt++;
        }
    }

    /**
     * Success is judged by a non-null cursor rather than by a flag.
     */
    public static final Cursor rawQueryWithRetry(SQLiteDatabase database, String sql) {
        Cursor cursor = null;
        int attempt = 0;
        while (attempt < 3) {
            boolean locked = false;
            try {
                // The arguments here are the SQL text and a null selectionArgs, so the advice
                // records the SQL itself.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, database, sql, null);
                cursor = (Cursor) rawQueryAroundBody1Advice(database, sql, null, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
            } catch (SQLiteException e) {
                e.printStackTrace();
                SdkLogger.error("db", "exec sql exception: " + e);
                locked = isLockedError(e);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (locked) {
                SdkLogger.warn("db", "locked");
            }
            // Every exit, including the one after three locked failures, passes the cursor,
            // possibly null, through CursorHelper.wrap.
            if (cursor != null || !locked) {
                return CursorHelper.wrap(cursor);
            }
            attempt++;
        }
        return CursorHelper.wrap(cursor);
    }

    /**
     * Calls replace directly, without the timing advice or patch redirect that the other three
     * operations use.
     */
    public static long replaceWithRetry(SQLiteDatabase database, String table, ContentValues contentValues) {
        long rowId = -1;
        int attempt = 0;
        while (attempt < 3) {
            boolean locked = false;
            try {
                rowId = database.replace(table, null, contentValues);
            } catch (SQLiteException e) {
                e.printStackTrace();
                SdkLogger.error("db", "exec sql exception: " + e);
                locked = isLockedError(e);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (locked) {
                SdkLogger.warn("db", "locked");
            }
            // Only a positive row id counts as success; a non-positive id with no lock exception
            // also ends the loop and is returned.
            if (rowId > 0 || !locked) {
                break;
            }
            attempt++;
        }
        return rowId;
    }

    public static final boolean isLockedError(SQLiteException exception) {
        String message = exception.getMessage();
        // A null or empty message means not locked; the match is a case-sensitive substring, so
        // "database is locked" matches but "LOCKED" would not.
        return !TextUtils.isEmpty(message) && message.contains("lock");
    }

    public static String escapeSql(String str) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, for example
        // it's becomes it''s; null and empty both give "".
        return TextUtils.isEmpty(str) ? "" : str.replace("'", "''");
    }

    /**
     * Performs the actual insert that the advice wraps.
     */
    private static final long insertAroundBody2(SQLiteDatabase database, String table, String nullColumnHack, ContentValues contentValues, JoinPoint joinPoint) {
        return database.insert(table, nullColumnHack, contentValues);
    }

    private static final Cursor rawQueryAroundBody0(SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint) {
        return database.rawQuery(sql, selectionArgs);
    }

    private static final int updateAroundBody4(SQLiteDatabase database, String table, ContentValues contentValues, String whereClause, String[] whereArgs, JoinPoint joinPoint) {
        return database.update(table, contentValues, whereClause, whereArgs);
    }

    // Times the call and reports it to the APM aspect, unless a hot patch takes over.
    private static final Object insertAroundBody3Advice(SQLiteDatabase database, String table, String nullColumnHack, ContentValues contentValues, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // When PatchProxy reports the call as supported, its result is returned and neither the
        // insert nor recordSql runs.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        String sql = "";
        String message = "";
        String path = message;
        long currentTimeMillis = 0;
        long nanoTime = 0;
        try {
            // Start times are taken first, so recording still gets them if reading the arguments
            // or target throws afterwards.
            nanoTime = System.nanoTime();
            currentTimeMillis = System.currentTimeMillis();
            Object[] args = proceedingJoinPoint.getArgs();
            // For insert the first join-point argument is the table name, so the table is what
            // gets recorded as the statement.
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                sql = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (targetDatabase != null) {
                // path starts as "" and keeps that value when the target is null.
                path = targetDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object result;
        try {
            try {
                result = Conversions.longObject(insertAroundBody2(database, table, nullColumnHack, contentValues, proceedingJoinPoint));
            } catch (SQLException e) {
                // Only an SQLException supplies its message; any other throwable is recorded with
                // an empty message.
                message = e.getMessage();
                throw e;
            }
        } catch (Throwable throwable) {
            // Failures are recorded and rethrown, so the retry loop still sees the exception and
            // can check it for a lock.
            aspectSql.recordSql(nanoTime, sql, message, path, currentTimeMillis);
            throw throwable;
        }
        // A successful call is recorded with an empty message.
        aspectSql.recordSql(nanoTime, sql, "", path, currentTimeMillis);
        return result;
    }

    /**
     * Follows the insert advice step by step but returns the Cursor as is.
     */
    private static final Object rawQueryAroundBody1Advice(SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        String statement = "";
        String message = "";
        String path = message;
        long currentTimeMillis = 0;
        long nanoTime = 0;
        try {
            nanoTime = System.nanoTime();
            currentTimeMillis = System.currentTimeMillis();
            Object[] args = proceedingJoinPoint.getArgs();
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                // Here args[0] is the SQL string; it is kept in statement because sql already
                // holds the value passed on to the query.
                statement = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (targetDatabase != null) {
                path = targetDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor;
        try {
            try {
                cursor = rawQueryAroundBody0(database, sql, selectionArgs, proceedingJoinPoint);
            } catch (SQLException e) {
                message = e.getMessage();
                throw e;
            }
        } catch (Throwable throwable) {
            aspectSql.recordSql(nanoTime, statement, message, path, currentTimeMillis);
            throw throwable;
        }
        aspectSql.recordSql(nanoTime, statement, "", path, currentTimeMillis);
        return cursor;
    }

    /**
     * Follows the insert advice step by step, boxing the number of updated rows.
     */
    private static final Object updateAroundBody5Advice(SQLiteDatabase database, String table, ContentValues contentValues, String whereClause, String[] whereArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (patchResult.isSupported) {
            return patchResult.result;
        }
        String sql = "";
        String message = "";
        long currentTimeMillis = 0;
        long nanoTime = 0;
        String path;
        try {
            nanoTime = System.nanoTime();
            currentTimeMillis = System.currentTimeMillis();
            Object[] args = proceedingJoinPoint.getArgs();
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                // As with insert, args[0] is the table name.
                sql = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            // Both this branch and the catch assign path, so it is always set before recording.
            path = targetDatabase != null ? targetDatabase.getPath() : "";
        } catch (Exception e) {
            e.printStackTrace();
            path = "";
        }
        // Starts empty and is replaced by the SQLException text in the catch below.
        String errorMessage = message;
        Object result;
        try {
            try {
                result = Conversions.intObject(updateAroundBody4(database, table, contentValues, whereClause, whereArgs, proceedingJoinPoint));
            } catch (SQLException e) {
                errorMessage = e.getMessage();
                throw e;
            }
        } catch (Throwable throwable) {
            aspectSql.recordSql(nanoTime, sql, errorMessage, path, currentTimeMillis);
            throw throwable;
        }
        aspectSql.recordSql(nanoTime, sql, "", path, currentTimeMillis);
        return result;
    }
}
