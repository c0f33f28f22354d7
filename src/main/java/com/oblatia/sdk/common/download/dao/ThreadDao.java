/*
 * Stores and reads per-thread download ranges in the thread_info table, using the dbHelper
 * inherited from BaseDao and opening and closing a writable connection on each call. Each public
 * method first asks PatchProxy whether to replace its body. Otherwise it builds a parameterised
 * SQL string and its bind values, wraps them in an AspectJ join point made from one of the static
 * parts, and passes everything to the matching *Around method. That method reads the SQL text and
 * database path from the join point, times the call into a *Body method that runs execSQL or
 * rawQuery, and reports the outcome through AspectSql.recordSql. The two query methods map cursor
 * columns back into ThreadInfo objects.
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
import com.oblatia.sdk.common.download.base.BaseDao;
import com.oblatia.sdk.common.download.entities.DLInfo;
import com.oblatia.sdk.common.download.entities.ThreadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Rows are identified by id and by base_url. The six static join-point parts below are shared by
 * all instances and are filled by the static initializer before any instance can build a join
 * point.
 */
public class ThreadDao extends BaseDao {

    /**
     * Describes the execSQL(String, Object[]) call that insert makes. The next five fields hold
     * the same kind of descriptor for their own methods, and only initStaticParts assigns them.
     */
    private static JoinPoint.StaticPart insertStaticPart = null;

    private static JoinPoint.StaticPart deleteStaticPart = null;

    private static JoinPoint.StaticPart deleteByBaseUrlStaticPart = null;

    private static JoinPoint.StaticPart updateStaticPart = null;

    private static JoinPoint.StaticPart queryStaticPart = null;

    private static JoinPoint.StaticPart findByBaseUrlStaticPart = null;
    /**
     * Every public method and every *Around method passes this redirect to PatchProxy.proxy. This
     * class never assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;

    static {
        // Must run before any Factory.makeJP call, because a join point built from a null static
        // part would carry no signature.
        initStaticParts();
    }

    /**
     * The context is passed to BaseDao, which supplies the dbHelper that every method here uses.
     */
    public ThreadDao(Context context) {
        super(context);
    }

    /**
     * 插入
     *
     * @param dlInfo
     */
    @Override
    public void insert(DLInfo dlInfo) {
        // If the proxy reports isSupported, the whole insert is skipped and no row is written.
        if (!PatchProxy.proxy(new Object[]{dlInfo}, this, patchRedirect, false, 18812, new Class[]{DLInfo.class}, Void.TYPE).isSupported) {
            // Precondition: callers must pass a ThreadInfo. Any other DLInfo subtype fails this
            // cast with a ClassCastException.
            ThreadInfo threadInfo = (ThreadInfo) dlInfo;
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // The bind order must match the column list in the INSERT: base_url, real_url,
            // file_path, start, end, id. dlLocalFile must be non-null because getAbsolutePath is
            // called on it.
            Object[] objArr = new Object[]{threadInfo.baseUrl, threadInfo.realUrl, threadInfo.dlLocalFile.getAbsolutePath(), threadInfo.start, threadInfo.end, threadInfo.id};
            // The database is the join point's target, and its arguments are the SQL string and
            // the bind array. insertAround depends on that order when it reads args[0] as the SQL
            // text.
            JoinPoint joinPoint = Factory.makeJP(insertStaticPart, this, writableDatabase, "INSERT INTO thread_info(base_url, real_url, file_path, start, end, id) VALUES (?,?,?,?,?,?)", objArr);
            insertAround(this, writableDatabase, "INSERT INTO thread_info(base_url, real_url, file_path, start, end, id) VALUES (?,?,?,?,?,?)", objArr, joinPoint, AspectSql.aspectOf(), (ProceedingJoinPoint) joinPoint);
            // The connection is closed only after insertAround has returned, so the statement has
            // already run.
            writableDatabase.close();
        }
    }

    /**
     * 删除
     *
     * @param id
     */
    @Override
    public void delete(String id) {
        // If the proxy reports isSupported, nothing is deleted.
        if (!PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, 18813, new Class[]{String.class}, Void.TYPE).isSupported) {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // Matches on id alone, so every row with this id is removed, whatever its base_url.
            String[] args = new String[]{id};
            JoinPoint joinPoint = Factory.makeJP(deleteStaticPart, this, writableDatabase, "DELETE FROM thread_info WHERE id=?", args);
            deleteAround(this, writableDatabase, "DELETE FROM thread_info WHERE id=?", (Object[]) args, joinPoint, AspectSql.aspectOf(), (ProceedingJoinPoint) joinPoint);
            writableDatabase.close();
        }
    }

    /**
     * Removes every thread row of one download. For example, three rows that share a base_url are
     * all deleted in one statement.
     */
    public void deleteByBaseUrl(String baseUrl) {
        if (!PatchProxy.proxy(new Object[]{baseUrl}, this, patchRedirect, false, 18814, new Class[]{String.class}, Void.TYPE).isSupported) {
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            String[] args = new String[]{baseUrl};
            JoinPoint joinPoint = Factory.makeJP(deleteByBaseUrlStaticPart, this, writableDatabase, "DELETE FROM thread_info WHERE base_url=?", args);
            deleteByBaseUrlAround(this, writableDatabase, "DELETE FROM thread_info WHERE base_url=?", args, joinPoint, AspectSql.aspectOf(), (ProceedingJoinPoint) joinPoint);
            writableDatabase.close();
        }
    }

    /**
     * 修改
     *
     * @param dlInfo
     */
    @Override
    public void update(DLInfo dlInfo) {
        // If the proxy reports isSupported, the stored progress is left unchanged.
        if (!PatchProxy.proxy(new Object[]{dlInfo}, this, patchRedirect, false, 18815, new Class[]{DLInfo.class}, Void.TYPE).isSupported) {
            ThreadInfo threadInfo = (ThreadInfo) dlInfo;
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            // Only start is rewritten, and end stays as it was inserted. For example, a row with
            // base_url U and id "2" that moves from 500 to 800 gets start=800 only where both U
            // and "2" match.
            Object[] objArr = new Object[]{threadInfo.start, threadInfo.baseUrl, threadInfo.id};
            JoinPoint joinPoint = Factory.makeJP(updateStaticPart, this, writableDatabase, "UPDATE thread_info SET start=? WHERE base_url=? AND id=?", objArr);
            updateAround(this, writableDatabase, "UPDATE thread_info SET start=? WHERE base_url=? AND id=?", objArr, joinPoint, AspectSql.aspectOf(), (ProceedingJoinPoint) joinPoint);
            writableDatabase.close();
        }
    }

    @Override
    public DLInfo query(String id) {
        // If the proxy reports isSupported, its result is returned as the DLInfo and the database
        // is never opened.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, 18816, new Class[]{String.class}, DLInfo.class);
        if (result.isSupported) {
            return (DLInfo) result.result;
        }
        // The writable database is used for this read as well, matching the other methods.
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        String[] args = new String[]{id};
        JoinPoint joinPoint = Factory.makeJP(queryStaticPart, this, writableDatabase, "SELECT base_url, real_url, file_path, start, end FROM thread_info WHERE id=?", args);
        Cursor cursor = (Cursor) queryAround(this, writableDatabase, "SELECT base_url, real_url, file_path, start, end FROM thread_info WHERE id=?", args, joinPoint, AspectSql.aspectOf(), (ProceedingJoinPoint) joinPoint);
        ThreadInfo threadInfo = null;
        // Only the first matching row is read. If no row matches, threadInfo stays null and the
        // method returns null.
        if (cursor.moveToFirst()) {
            // Column indexes follow the SELECT list: 2 is file_path, 0 is base_url, 1 is real_url,
            // 3 is start and 4 is end. start and end are read with getInt. The id comes from the
            // argument because the SELECT does not return it.
            threadInfo = new ThreadInfo(new File(cursor.getString(2)), cursor.getString(0), cursor.getString(1), cursor.getInt(3), cursor.getInt(4), id, null);
        }
        // The cursor is closed before the database it was read from.
        cursor.close();
        writableDatabase.close();
        return threadInfo;
    }

    public List<ThreadInfo> findByBaseUrl(String baseUrl) {
        // If the proxy reports isSupported, its result is returned as the list and no query runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUrl}, this, patchRedirect, false, 18817, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The list stays empty when no row has this base_url, so callers get an empty list rather
        // than null.
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        String[] args = new String[]{baseUrl};
        JoinPoint joinPoint = Factory.makeJP(findByBaseUrlStaticPart, this, writableDatabase, "SELECT base_url, real_url, file_path, start, end, id FROM thread_info WHERE base_url=?", args);
        Cursor cursor = (Cursor) findByBaseUrlAround(this, writableDatabase, "SELECT base_url, real_url, file_path, start, end, id FROM thread_info WHERE base_url=?", args, joinPoint, AspectSql.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // A new cursor is positioned before the first row, so moveToNext visits every row exactly
        // once.
        while (cursor.moveToNext()) {
            // Unlike query, the id is read from column 5, because this SELECT adds id as its sixth
            // column.
            arrayList.add(new ThreadInfo(new File(cursor.getString(2)), cursor.getString(0), cursor.getString(1), cursor.getInt(3), cursor.getInt(4), cursor.getString(5), null));
        }
        cursor.close();
        writableDatabase.close();
        return arrayList;
    }

    /**
     * Runs the INSERT with its bind array. An SQLException from execSQL propagates into
     * insertAround, which records it and rethrows it.
     */
    private static final void insertBody(ThreadDao dao, SQLiteDatabase sQLiteDatabase, String str, Object[] objArr, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str, objArr);
    }

    /**
     * Runs the DELETE by id. Exceptions pass up to deleteAround.
     */
    private static final void deleteBody(ThreadDao dao, SQLiteDatabase sQLiteDatabase, String str, Object[] objArr, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str, objArr);
    }

    /**
     * Runs the DELETE by base_url. Exceptions pass up to deleteByBaseUrlAround.
     */
    private static final void deleteByBaseUrlBody(ThreadDao dao, SQLiteDatabase sQLiteDatabase, String str, Object[] objArr, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str, objArr);
    }

    /**
     * Runs the UPDATE of start. Exceptions pass up to updateAround.
     */
    private static final void updateBody(ThreadDao dao, SQLiteDatabase sQLiteDatabase, String str, Object[] objArr, JoinPoint joinPoint) {
        sQLiteDatabase.execSQL(str, objArr);
    }

    /**
     * Returns the cursor from rawQuery. Ownership passes back through queryAround to query, which
     * closes it.
     */
    private static final Cursor queryBody(ThreadDao dao, SQLiteDatabase sQLiteDatabase, String str, String[] strArr, JoinPoint joinPoint) {
        return sQLiteDatabase.rawQuery(str, strArr);
    }

    /**
     * Returns the cursor from rawQuery. findByBaseUrl closes it after reading every row.
     */
    private static final Cursor findByBaseUrlBody(ThreadDao dao, SQLiteDatabase sQLiteDatabase, String str, String[] strArr, JoinPoint joinPoint) {
        return sQLiteDatabase.rawQuery(str, strArr);
    }

    // 执行SQL并上报耗时、错误信息和数据库路径
    private static final Object insertAround(ThreadDao dao, SQLiteDatabase database, String sql, Object[] bindArgs, JoinPoint joinPoint,
            AspectSql aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Applies the same redirect check, this time with AspectSql's own redirect. If the check
        // is supported, its result is returned, the INSERT never runs and nothing is recorded.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectSql.patchRedirect, false, 7086,
                new Class[]{ProceedingJoinPoint.class}, Object.class);
        Object returnValue;
        if (result.isSupported) {
            returnValue = result.result;
        } else {
            String errorMessage = "";
            String sqlText = "";
            String dbPath = "";
            // Both start times are taken before the metadata is read below, so the recorded timing
            // also covers reading that metadata.
            long startNanos = System.nanoTime();
            long startMillis = System.currentTimeMillis();
            try {
                // makeJP put the SQL string first in the arguments, so args[0] is the statement
                // text. If that argument is missing or is not a String, sqlText stays empty.
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    Object firstArg = args[0];
                    if (firstArg instanceof String) {
                        sqlText = (String) firstArg;
                    }
                }
                // The target is the writableDatabase given to makeJP, so dbPath becomes that
                // database's file path.
                SQLiteDatabase target = (SQLiteDatabase) proceedingJoinPoint.getTarget();
                dbPath = target != null ? target.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The inner catch keeps the message of an SQLException. The outer catch records
                // any Throwable and rethrows it, so every failure is reported exactly once before
                // it propagates.
                try {
                    insertBody(dao, database, sql, bindArgs, proceedingJoinPoint);
                } catch (SQLException e) {
                    errorMessage = e.getMessage();
                    throw e;
                }
            } catch (Throwable e) {
                // For an exception that is not an SQLException, errorMessage is still empty here,
                // so the failure is recorded without a message.
                aspect.recordSql(startNanos, sqlText, errorMessage, dbPath, startMillis);
                throw e;
            }
            // The success path reports an empty error string together with the same start times
            // and path.
            aspect.recordSql(startNanos, sqlText, "", dbPath, startMillis);
            // The INSERT returns no value, so callers get null.
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Follows the same flow as insertAround but returns the Cursor from queryBody, which query
     * casts back to Cursor.
     */
    private static final Object queryAround(ThreadDao dao, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint,
            AspectSql aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A supported redirect result is returned as is, and query treats it as the Cursor.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectSql.patchRedirect, false, 7086,
                new Class[]{ProceedingJoinPoint.class}, Object.class);
        Object returnValue;
        if (result.isSupported) {
            returnValue = result.result;
        } else {
            String errorMessage = "";
            String sqlText = "";
            String dbPath = "";
            long startNanos = System.nanoTime();
            long startMillis = System.currentTimeMillis();
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    Object firstArg = args[0];
                    if (firstArg instanceof String) {
                        sqlText = (String) firstArg;
                    }
                }
                SQLiteDatabase target = (SQLiteDatabase) proceedingJoinPoint.getTarget();
                dbPath = target != null ? target.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            Cursor cursor;
            try {
                try {
                    cursor = queryBody(dao, database, sql, selectionArgs, proceedingJoinPoint);
                } catch (SQLException e) {
                    errorMessage = e.getMessage();
                    throw e;
                }
            } catch (Throwable e) {
                // On failure no cursor exists, so the exception is rethrown and query never
                // reaches its close calls.
                aspect.recordSql(startNanos, sqlText, errorMessage, dbPath, startMillis);
                throw e;
            }
            aspect.recordSql(startNanos, sqlText, "", dbPath, startMillis);
            // On success the open cursor is handed back, and query owns it and must close it.
            returnValue = cursor;
        }
        return returnValue;
    }

    /**
     * Wraps the DELETE by id with the same timing, error capture and reporting as insertAround,
     * and returns null on success.
     */
    private static final Object deleteAround(ThreadDao dao, SQLiteDatabase database, String sql, Object[] bindArgs, JoinPoint joinPoint,
            AspectSql aspect, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectSql.patchRedirect, false, 7086,
                new Class[]{ProceedingJoinPoint.class}, Object.class);
        Object returnValue;
        if (result.isSupported) {
            returnValue = result.result;
        } else {
            String errorMessage = "";
            String sqlText = "";
            String dbPath = "";
            long startNanos = System.nanoTime();
            long startMillis = System.currentTimeMillis();
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    Object firstArg = args[0];
                    if (firstArg instanceof String) {
                        sqlText = (String) firstArg;
                    }
                }
                SQLiteDatabase target = (SQLiteDatabase) proceedingJoinPoint.getTarget();
                dbPath = target != null ? target.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                try {
                    deleteBody(dao, database, sql, bindArgs, proceedingJoinPoint);
                } catch (SQLException e) {
                    errorMessage = e.getMessage();
                    throw e;
                }
            } catch (Throwable e) {
                aspect.recordSql(startNanos, sqlText, errorMessage, dbPath, startMillis);
                throw e;
            }
            aspect.recordSql(startNanos, sqlText, "", dbPath, startMillis);
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Wraps the base_url SELECT the same way as queryAround. The cursor it returns is read to the
     * end and closed by findByBaseUrl.
     */
    private static final Object findByBaseUrlAround(ThreadDao dao, SQLiteDatabase database, String sql, String[] selectionArgs, JoinPoint joinPoint,
            AspectSql aspect, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectSql.patchRedirect, false, 7086,
                new Class[]{ProceedingJoinPoint.class}, Object.class);
        Object returnValue;
        if (result.isSupported) {
            returnValue = result.result;
        } else {
            String errorMessage = "";
            String sqlText = "";
            String dbPath = "";
            long startNanos = System.nanoTime();
            long startMillis = System.currentTimeMillis();
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    Object firstArg = args[0];
                    if (firstArg instanceof String) {
                        sqlText = (String) firstArg;
                    }
                }
                SQLiteDatabase target = (SQLiteDatabase) proceedingJoinPoint.getTarget();
                dbPath = target != null ? target.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            Cursor cursor;
            try {
                try {
                    // The SELECT text comes from findByBaseUrl and binds base_url as its single
                    // parameter.
                    cursor = findByBaseUrlBody(dao, database, sql, selectionArgs, proceedingJoinPoint);
                } catch (SQLException e) {
                    errorMessage = e.getMessage();
                    throw e;
                }
            } catch (Throwable e) {
                aspect.recordSql(startNanos, sqlText, errorMessage, dbPath, startMillis);
                throw e;
            }
            aspect.recordSql(startNanos, sqlText, "", dbPath, startMillis);
            returnValue = cursor;
        }
        return returnValue;
    }

    /**
     * Wraps the DELETE by base_url with the same timing, error capture and reporting, and returns
     * null on success.
     */
    private static final Object deleteByBaseUrlAround(ThreadDao dao, SQLiteDatabase database, String sql, Object[] bindArgs, JoinPoint joinPoint,
            AspectSql aspect, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectSql.patchRedirect, false, 7086,
                new Class[]{ProceedingJoinPoint.class}, Object.class);
        Object returnValue;
        if (result.isSupported) {
            returnValue = result.result;
        } else {
            String errorMessage = "";
            String sqlText = "";
            String dbPath = "";
            long startNanos = System.nanoTime();
            long startMillis = System.currentTimeMillis();
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    Object firstArg = args[0];
                    if (firstArg instanceof String) {
                        sqlText = (String) firstArg;
                    }
                }
                SQLiteDatabase target = (SQLiteDatabase) proceedingJoinPoint.getTarget();
                dbPath = target != null ? target.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                try {
                    deleteByBaseUrlBody(dao, database, sql, bindArgs, proceedingJoinPoint);
                } catch (SQLException e) {
                    errorMessage = e.getMessage();
                    throw e;
                }
            } catch (Throwable e) {
                aspect.recordSql(startNanos, sqlText, errorMessage, dbPath, startMillis);
                throw e;
            }
            aspect.recordSql(startNanos, sqlText, "", dbPath, startMillis);
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Wraps the UPDATE of start with the same timing, error capture and reporting, and returns
     * null on success.
     */
    private static final Object updateAround(ThreadDao dao, SQLiteDatabase database, String sql, Object[] bindArgs, JoinPoint joinPoint,
            AspectSql aspect, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspect, AspectSql.patchRedirect, false, 7086,
                new Class[]{ProceedingJoinPoint.class}, Object.class);
        Object returnValue;
        if (result.isSupported) {
            returnValue = result.result;
        } else {
            String errorMessage = "";
            String sqlText = "";
            String dbPath = "";
            long startNanos = System.nanoTime();
            long startMillis = System.currentTimeMillis();
            try {
                Object[] args = proceedingJoinPoint.getArgs();
                if (args != null && args.length > 0) {
                    Object firstArg = args[0];
                    if (firstArg instanceof String) {
                        sqlText = (String) firstArg;
                    }
                }
                SQLiteDatabase target = (SQLiteDatabase) proceedingJoinPoint.getTarget();
                dbPath = target != null ? target.getPath() : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                try {
                    // The bind array holds start, base_url and id, in the order of the UPDATE's
                    // placeholders.
                    updateBody(dao, database, sql, bindArgs, proceedingJoinPoint);
                } catch (SQLException e) {
                    errorMessage = e.getMessage();
                    throw e;
                }
            } catch (Throwable e) {
                aspect.recordSql(startNanos, sqlText, errorMessage, dbPath, startMillis);
                throw e;
            }
            aspect.recordSql(startNanos, sqlText, "", dbPath, startMillis);
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Builds one method-call signature for each public operation, so that each join point
     * describes the SQLiteDatabase call that its *Body method makes.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ThreadDAO.java", ThreadDao.class);
        // The four execSQL descriptors share the same signature: parameters String and Object[]
        // named sql and bindArgs, a declared android.database.SQLException and a void return.
        insertStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.Object;", "sql:bindArgs", "android.database.SQLException", "void"), 33);
        deleteStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.Object;", "sql:bindArgs", "android.database.SQLException", "void"), 48);
        deleteByBaseUrlStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.Object;", "sql:bindArgs", "android.database.SQLException", "void"), 55);
        updateStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.Object;", "sql:bindArgs", "android.database.SQLException", "void"), 64);
        // The two rawQuery descriptors take String and String[] named sql and selectionArgs. They
        // declare no exception, given as an empty string, and return android.database.Cursor.
        queryStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 75);
        findByBaseUrlStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 95);
    }
}
