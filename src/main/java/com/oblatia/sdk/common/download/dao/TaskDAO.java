/*
 * Stores and reads the task_info row that tracks a download's base URL, resolved URL, local file,
 * progress and total length. Each public method takes a writable database from the helper in the
 * inherited database field, runs one SQL statement keyed by base_url, and closes the database
 * afterwards. Every statement passes through an around-advice method. That method reads the SQL
 * text and database path from the join point, runs the bare execSQL or rawQuery body, and reports
 * the call to AspectSql. The join point static parts are built once in the class initializer, and
 * each public method first lets PatchProxy replace its body.
 */
package com.oblatia.sdk.common.download.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.oblatia.common.apm.aspect.AspectSql;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.download.core.DownloadStorage;
import com.oblatia.sdk.common.download.entities.DLInfo;
import com.oblatia.sdk.common.download.entities.TaskInfo;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaskDAO extends DownloadStorage {
    /**
     * Passed to PatchProxy at the start of insert, delete, query and update. A supported result
     * ends the method before it touches the database.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There is one static part per statement. Each is filled by initStaticParts and read by
     * Factory.makeJP in the matching public method.
     */
    private static JoinPoint.StaticPart insertTaskCall = null;
    private static JoinPoint.StaticPart deleteTaskCall = null;
    private static JoinPoint.StaticPart updateTaskCall = null;
    private static JoinPoint.StaticPart queryTaskCall = null;

    static {
        // As with any static initializer, this must stay below the null field initializers, or
        // they would reset the parts it builds.
        initStaticParts();
    }

    /**
     * The context is passed to the DownloadStorage constructor, and the methods below use the
     * inherited database field.
     */
    public TaskDAO(Context context) {
        super(context);
    }

    @Override
    public void delete(String baseUrl) {
        if (PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 18809, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call takes the writable database and closes it after its one statement.
        SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        // The schema gives base_url no unique constraint, so this removes every row with that URL,
        // or none if nothing matches.
        String[] whereArgs = {baseUrl};
        // With two join point arguments, argument 0 is the SQL text that the advice records and
        // argument 1 is the bind array.
        JoinPoint joinPoint = Factory.makeJP(deleteTaskCall, this, writableDatabase, "DELETE FROM task_info WHERE base_url=?", whereArgs);
        delete_aroundBody7$advice(this, writableDatabase, "DELETE FROM task_info WHERE base_url=?", whereArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Reached only when the statement returned normally. An SQLException rethrown by the
        // advice leaves the method before this point.
        writableDatabase.close();
    }

    @Override
    public void insert(DLInfo dLInfo) {
        if (PatchProxy.proxy(new Object[]{dLInfo}, this, changeQuickRedirect, false, 18808, new Class[]{DLInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires a TaskInfo; any other DLInfo subtype fails here with
        // ClassCastException before the database is opened.
        TaskInfo taskInfo = (TaskInfo) dLInfo;
        SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        // The values follow the column list and placeholders: base_url, real_url, file_path,
        // onThreadProgress, file_length. dlLocalFile must be non-null, since its absolute path is
        // read here.
        Object[] bindArgs = {taskInfo.baseUrl, taskInfo.realUrl, taskInfo.dlLocalFile.getAbsolutePath(), taskInfo.progress, taskInfo.length};
        JoinPoint joinPoint = Factory.makeJP(insertTaskCall, this, writableDatabase, "INSERT INTO task_info(base_url, real_url, file_path, onThreadProgress, file_length) values (?,?,?,?,?)", bindArgs);
        // No existing row is checked first, so inserting the same baseUrl twice leaves two
        // task_info rows with that base_url.
        insert_aroundBody1$advice(this, writableDatabase, "INSERT INTO task_info(base_url, real_url, file_path, onThreadProgress, file_length) values (?,?,?,?,?)", bindArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
        writableDatabase.close();
    }

    @Override
    public DLInfo query(String baseUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 18811, new Class[]{String.class}, DLInfo.class);
        boolean hasRow = false;
        if (proxy.isSupported) {
            return (DLInfo) proxy.result;
        }
        // A writable database is used here even though the statement only reads.
        SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        String[] selectionArgs = {baseUrl};
        JoinPoint joinPoint = Factory.makeJP(queryTaskCall, this, writableDatabase, "SELECT base_url, real_url, file_path, onThreadProgress, file_length FROM task_info WHERE base_url=?", selectionArgs);
        // The advice returns rawQuery's Cursor typed as Object, hence the cast.
        Cursor cursor = (Cursor) query_aroundBody13$advice(this, writableDatabase, "SELECT base_url, real_url, file_path, onThreadProgress, file_length FROM task_info WHERE base_url=?", selectionArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
        TaskInfo taskInfo = null;
        // moveToFirst is false for an empty result. If several rows share the base_url, only the
        // first one returned is read.
        if (cursor.moveToFirst()) {
            hasRow = true;
        }
        if (hasRow) {
            // Column indices follow the SELECT list: 2 (file_path) becomes the File, then 0
            // (base_url), 1 (real_url), 3 (progress) and 4 (length), in the order the TaskInfo
            // constructor takes them.
            taskInfo = new TaskInfo(new File(cursor.getString(2)), cursor.getString(0), cursor.getString(1), cursor.getInt(3), cursor.getInt(4));
        }
        // The cursor is read before it is closed, and it is closed before its database.
        cursor.close();
        writableDatabase.close();
        // A null result means no task_info row has this base URL.
        return taskInfo;
    }

    @Override
    public void update(DLInfo dLInfo) {
        if (PatchProxy.proxy(new Object[]{dLInfo}, this, changeQuickRedirect, false, 18810, new Class[]{DLInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in insert, the argument must be a TaskInfo.
        TaskInfo taskInfo = (TaskInfo) dLInfo;
        SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        // Only the progress column changes; real_url, file_path and file_length keep the values
        // written by insert. The order, progress then baseUrl, matches the SET and WHERE
        // placeholders.
        Object[] bindArgs = {taskInfo.progress, taskInfo.baseUrl};
        JoinPoint joinPoint = Factory.makeJP(updateTaskCall, this, writableDatabase, "UPDATE task_info SET onThreadProgress=? WHERE base_url=?", bindArgs);
        // Every row sharing this base_url gets the same progress. With no matching row, the
        // statement changes nothing and raises no error.
        update_aroundBody10$advice(this, writableDatabase, "UPDATE task_info SET onThreadProgress=? WHERE base_url=?", bindArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
        writableDatabase.close();
    }

    // Runs the statement and reports its timing, SQL text and database path to AspectSql
    private static final Object delete_aroundBody7$advice(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, Object[] bindArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // When a patch on AspectSql handles the advice, its result is returned and the DELETE is
        // not executed.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // sql and path start empty, so a failed lookup below still leaves strings for recordSql.
        String message = "";
        String sql = "";
        String path = "";
        long nanoTime = System.nanoTime();
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            // args[0] is the SQL text, while bindArgs sits at args[1] and is not recorded.
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                sql = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            path = targetDatabase != null ? targetDatabase.getPath() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                // Runs the DELETE on sQLiteDatabase with bindArgs; the join point is only passed
                // along.
                delete_aroundBody6(taskDAO, sQLiteDatabase, str, bindArgs, proceedingJoinPoint);
            } catch (SQLException sqlException) {
                // The message is kept for recordSql, and the exception is rethrown to delete.
                message = sqlException.getMessage();
                throw sqlException;
            }
        } catch (Throwable th) {
            aspectSql.recordSql(nanoTime, sql, message, path, currentTimeMillis);
            throw th;
        }
        // Success is reported with an empty message, and null stands in for execSQL's void result.
        aspectSql.recordSql(nanoTime, sql, "", path, currentTimeMillis);
        return null;
    }

    // Runs the statement and reports its timing, SQL text and database path to AspectSql
    private static final Object insert_aroundBody1$advice(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, Object[] bindArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // Follows the same flow as the delete advice, wrapping insert_aroundBody0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        String message = "";
        String sql = "";
        String path = "";
        long nanoTime = System.nanoTime();
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                sql = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            path = targetDatabase != null ? targetDatabase.getPath() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                insert_aroundBody0(taskDAO, sQLiteDatabase, str, bindArgs, proceedingJoinPoint);
            } catch (SQLException sqlException) {
                message = sqlException.getMessage();
                throw sqlException;
            }
        } catch (Throwable th) {
            // A failed INSERT is reported with the SQLException message before it propagates to
            // insert.
            aspectSql.recordSql(nanoTime, sql, message, path, currentTimeMillis);
            throw th;
        }
        aspectSql.recordSql(nanoTime, sql, "", path, currentTimeMillis);
        return null;
    }

    /**
     * execSQL binds the values instead of splicing them into the text, so a base URL containing
     * quotes is stored and matched as it is.
     */
    private static void delete_aroundBody6(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, Object[] bindArgs, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str, bindArgs);
    }

    // Runs the query and reports its timing, SQL text and database path to AspectSql
    private static final Object query_aroundBody13$advice(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, String[] selectionArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // Follows the same flow, but the rawQuery result is kept and returned instead of null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        String message = "";
        String sql = "";
        String path = "";
        long nanoTime = System.nanoTime();
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                sql = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            path = targetDatabase != null ? targetDatabase.getPath() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cursor is assigned only on the success path. Every failure leaves through the rethrow,
        // so cursor is definitely assigned at the return.
        Cursor cursor;
        try {
            try {
                // The Cursor comes straight from rawQuery and is handed back to query, which reads
                // and closes it.
                cursor = query_aroundBody12(taskDAO, sQLiteDatabase, str, selectionArgs, proceedingJoinPoint);
            } catch (SQLException sqlException) {
                message = sqlException.getMessage();
                throw sqlException;
            }
        } catch (Throwable th) {
            aspectSql.recordSql(nanoTime, sql, message, path, currentTimeMillis);
            throw th;
        }
        // The report is made as soon as rawQuery returns, before query reads any row from the
        // cursor.
        aspectSql.recordSql(nanoTime, sql, "", path, currentTimeMillis);
        return cursor;
    }

    // Runs the statement and reports its timing, SQL text and database path to AspectSql
    private static final Object update_aroundBody10$advice(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, Object[] bindArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // Follows the same flow as the delete advice, wrapping update_aroundBody9.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        String message = "";
        String sql = "";
        String path = "";
        long nanoTime = System.nanoTime();
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                sql = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            path = targetDatabase != null ? targetDatabase.getPath() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                update_aroundBody9(taskDAO, sQLiteDatabase, str, bindArgs, proceedingJoinPoint);
            } catch (SQLException sqlException) {
                message = sqlException.getMessage();
                throw sqlException;
            }
        } catch (Throwable th) {
            aspectSql.recordSql(nanoTime, sql, message, path, currentTimeMillis);
            throw th;
        }
        aspectSql.recordSql(nanoTime, sql, "", path, currentTimeMillis);
        return null;
    }

    /**
     * Runs the INSERT with its five bind values.
     */
    private static void insert_aroundBody0(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, Object[] bindArgs, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str, bindArgs);
    }

    /**
     * selectionArgs holds only the base URL bound to the single placeholder.
     */
    private static final Cursor query_aroundBody12(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, String[] selectionArgs, JoinPoint joinPoint) {
        return sQLiteDatabase.rawQuery(str, selectionArgs);
    }

    /**
     * Runs the UPDATE with progress and base URL as bind values.
     */
    private static void update_aroundBody9(TaskDAO taskDAO, SQLiteDatabase sQLiteDatabase, String str, Object[] bindArgs, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str, bindArgs);
    }

    // Join point metadata for the woven execSQL and rawQuery calls
    private static void initStaticParts() {
        // The Factory ties these static parts to TaskDAO and its source file name.
        Factory factory = new Factory("TaskDAO.java", TaskDAO.class);
        // This is the signature of public void execSQL(String sql, Object[] bindArgs) throws
        // SQLException. Parameter types and names are separated by colons, and [Ljava.lang.Object;
        // is the JVM name of Object[].
        insertTaskCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.Object;", "sql:bindArgs", "android.database.SQLException", "void"), 32);
        // delete and update reuse the same two-argument execSQL signature, each with its own
        // static part.
        deleteTaskCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.Object;", "sql:bindArgs", "android.database.SQLException", "void"), 46);
        updateTaskCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.Object;", "sql:bindArgs", "android.database.SQLException", "void"), 55);
        // rawQuery's signature lists no thrown exception, hence the empty string, and its return
        // type is Cursor.
        queryTaskCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 65);
    }
}
