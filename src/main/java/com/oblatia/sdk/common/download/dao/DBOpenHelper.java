/*
 * Creates and upgrades the SQLite file dl.db, which holds download records in two tables:
 * task_info, with one row per download, and thread_info, with start and end ranges keyed by an id
 * column. The framework calls onCreate when the file has no tables yet and onUpgrade when the
 * stored version is lower than 2. onUpgrade drops both tables and then calls onCreate, so every
 * stored row is lost on upgrade. Each execSQL call goes through a join point built from a static
 * part prepared in the class initializer. It then passes to an around-advice method that runs the
 * bare statement and reports it to AspectSql. Both entry points first let PatchProxy replace their
 * body.
 */
package com.oblatia.sdk.common.download.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblatia.common.apm.aspect.AspectSql;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Passed to PatchProxy at the start of onCreate and onUpgrade. When the proxy result reports
     * isSupported, the method returns without running any of its own statements.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DB_NAME = "dl.db";
    private static final int DB_VERSION = 2;
    /**
     * These are the static parts of the four execSQL join points, one per statement. They stay
     * null until initStaticParts fills them, and Factory.makeJP in onCreate and onUpgrade reads
     * them.
     */
    private static JoinPoint.StaticPart createTaskTableCall = null;
    private static JoinPoint.StaticPart createThreadTableCall = null;
    private static JoinPoint.StaticPart dropTaskTableCall = null;
    private static JoinPoint.StaticPart dropThreadTableCall = null;

    static {
        // This block runs after the null initializers above, because Java runs static initializers
        // in textual order. If it were placed before those declarations, the four static parts
        // would be reset to null after being built.
        initStaticParts();
    }

    public DBOpenHelper(Context context) {
        // Opens dl.db at version 2 with the default cursor factory. SQLiteOpenHelper compares this
        // with the version stored in the file: it calls onCreate for a new file, and onUpgrade
        // when the stored version is lower, for example 1.
        super(context, DB_NAME, (SQLiteDatabase.CursorFactory) null, 2);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // If a patch handles onCreate, neither table is created here.
        if (PatchProxy.proxy(new Object[]{sQLiteDatabase}, this, changeQuickRedirect, false, 18806, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // The join point carries this helper as this, the database as target and the SQL text as
        // its only argument. The advice reads the target for the database path and argument 0 for
        // the SQL it reports.
        JoinPoint createTaskJoinPoint = Factory.makeJP(createTaskTableCall, this, sQLiteDatabase, "CREATE TABLE task_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, base_url CHAR, real_url CHAR, file_path CHAR, onThreadProgress INTEGER, file_length INTEGER)");
        onCreate_aroundBody1$advice(this, sQLiteDatabase, "CREATE TABLE task_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, base_url CHAR, real_url CHAR, file_path CHAR, onThreadProgress INTEGER, file_length INTEGER)", createTaskJoinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) createTaskJoinPoint);
        JoinPoint createThreadJoinPoint = Factory.makeJP(createThreadTableCall, this, sQLiteDatabase, "CREATE TABLE thread_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, base_url CHAR, real_url CHAR, file_path CHAR, start INTEGER, end INTEGER, id CHAR)");
        // thread_info is created only after task_info succeeds. If the first statement throws, the
        // exception leaves onCreate and thread_info is never created.
        onCreate_aroundBody3$advice(this, sQLiteDatabase, "CREATE TABLE thread_info(_id INTEGER PRIMARY KEY AUTOINCREMENT, base_url CHAR, real_url CHAR, file_path CHAR, start INTEGER, end INTEGER, id CHAR)", createThreadJoinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) createThreadJoinPoint);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // The two versions are boxed so they fit the Object[] argument list handed to PatchProxy.
        if (PatchProxy.proxy(new Object[]{sQLiteDatabase, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 18807, new Class[]{SQLiteDatabase.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // DROP TABLE IF EXISTS lets both drops succeed even when a table is absent. The upgrade
        // therefore also works on a file that holds only one of the tables.
        JoinPoint dropTaskJoinPoint = Factory.makeJP(dropTaskTableCall, this, sQLiteDatabase, "DROP TABLE IF EXISTS task_info");
        onUpgrade_aroundBody5$advice(this, sQLiteDatabase, "DROP TABLE IF EXISTS task_info", dropTaskJoinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) dropTaskJoinPoint);
        JoinPoint dropThreadJoinPoint = Factory.makeJP(dropThreadTableCall, this, sQLiteDatabase, "DROP TABLE IF EXISTS thread_info");
        onUpgrade_aroundBody7$advice(this, sQLiteDatabase, "DROP TABLE IF EXISTS thread_info", dropThreadJoinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) dropThreadJoinPoint);
        // Recreates both tables empty. Going from version 1 to 2, for instance, no task or thread
        // row from version 1 survives this call.
        onCreate(sQLiteDatabase);
    }

    /**
     * Executes the task_info CREATE statement. It is reached only through
     * onCreate_aroundBody1$advice.
     */
    private static void onCreate_aroundBody0(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str);
    }

    // Runs the statement and reports its timing, SQL text and database path to AspectSql
    private static final Object onCreate_aroundBody1$advice(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // A patch on the AspectSql side can take over the whole advice. Its result is then
        // returned and the statement is not executed at all.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // message stays empty unless an SQLException is caught. sql and path stay empty if reading
        // them from the join point fails.
        String message = "";
        String sql = "";
        String path = "";
        // Both start marks are taken before the metadata lookup and passed unchanged to recordSql.
        long nanoTime = System.nanoTime();
        long currentTimeMillis = System.currentTimeMillis();
        // Any exception while reading the arguments or the target is printed and swallowed, so a
        // lookup failure does not keep the statement from running.
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            // Only a String in argument 0 is recorded as SQL; here that is the CREATE TABLE text
            // given to makeJP.
            if (args != null && args.length > 0 && (args[0] instanceof String)) {
                sql = (String) args[0];
            }
            SQLiteDatabase targetDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            // getPath yields the database file's path, and a null target leaves path empty.
            path = targetDatabase != null ? targetDatabase.getPath() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                // The statement runs on sQLiteDatabase, the same object the join point holds as
                // its target.
                onCreate_aroundBody0(dBOpenHelper, sQLiteDatabase, str, proceedingJoinPoint);
            } catch (SQLException sqlException) {
                // The SQLException message is kept for the report, and the exception is rethrown
                // unchanged, so onCreate sees the same failure.
                message = sqlException.getMessage();
                throw sqlException;
            }
        } catch (Throwable th) {
            // Reached for any Throwable. For errors other than SQLException, the message passed is
            // still empty.
            aspectSql.recordSql(nanoTime, sql, message, path, currentTimeMillis);
            throw th;
        }
        // Success is recorded with an empty message, and null stands in for execSQL's void result.
        aspectSql.recordSql(nanoTime, sql, "", path, currentTimeMillis);
        return null;
    }

    // Runs the statement and reports its timing, SQL text and database path to AspectSql
    private static final Object onCreate_aroundBody3$advice(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // Follows the same flow as the task_info advice above, here wrapping onCreate_aroundBody2
        // for the thread_info table.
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
                onCreate_aroundBody2(dBOpenHelper, sQLiteDatabase, str, proceedingJoinPoint);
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
     * Executes the thread_info CREATE statement for onCreate_aroundBody3$advice.
     */
    private static void onCreate_aroundBody2(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str);
    }

    /**
     * Executes the task_info DROP statement for onUpgrade_aroundBody5$advice.
     */
    private static void onUpgrade_aroundBody4(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str);
    }

    // Runs the statement and reports its timing, SQL text and database path to AspectSql
    private static final Object onUpgrade_aroundBody5$advice(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // Follows the same timing and reporting flow, around the task_info drop. A failure here
        // reaches onUpgrade before thread_info is dropped.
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
                onUpgrade_aroundBody4(dBOpenHelper, sQLiteDatabase, str, proceedingJoinPoint);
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

    // Runs the statement and reports its timing, SQL text and database path to AspectSql
    private static final Object onUpgrade_aroundBody7$advice(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        // Follows the same flow, around the thread_info drop, which runs only after the task_info
        // drop has returned.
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
                onUpgrade_aroundBody6(dBOpenHelper, sQLiteDatabase, str, proceedingJoinPoint);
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
     * Executes the thread_info DROP statement for onUpgrade_aroundBody7$advice.
     */
    private static void onUpgrade_aroundBody6(DBOpenHelper dBOpenHelper, SQLiteDatabase sQLiteDatabase, String str, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str);
    }

    // Join point metadata for the woven execSQL calls
    private static void initStaticParts() {
        // The Factory ties every static part built below to this class and source file name, for
        // the join point's reflective information.
        Factory factory = new Factory("DBOpenHelper.java", DBOpenHelper.class);
        // The signature strings list, in order: modifiers (1 being the public flag), method name,
        // declaring type, parameter types, parameter names, thrown exceptions and return type.
        // Together they describe public void SQLiteDatabase.execSQL(String sql) throws
        // SQLException.
        createTaskTableCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String", "sql", "android.database.SQLException", "void"), 35);
        // The remaining static parts reuse the same execSQL signature, and each is paired with
        // exactly one statement in onCreate or onUpgrade.
        createThreadTableCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String", "sql", "android.database.SQLException", "void"), 36);
        dropTaskTableCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String", "sql", "android.database.SQLException", "void"), 41);
        dropThreadTableCall = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String", "sql", "android.database.SQLException", "void"), 42);
    }
}
