/*
 * Exposes a SQLite database through ContentProvider URIs of the form authority/db/table/<name>,
 * authority/db/sql/<encoded SQL>, authority/db/replace/<name> and authority/cache/<x>. A subclass
 * supplies the DaoConfig that names the authority and opens the database in onCreate. Query,
 * insert, delete and update each notify the shared static DbInterceptor, try to create the table
 * for the class named in the URI fragment, then dispatch on the UriMatcher code. Most database
 * calls pass through a monitoring wrapper that times them and reports to AspectSql.recordSql,
 * though replace goes straight to the database. Errors in the CRUD methods are logged and become
 * null or zero results, while applyBatch rolls back and rethrows.
 */
package com.oblatia.sdk.common.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.aspect.AspectSql;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.DatabaseManager;
import com.oblatia.sdk.common.database.DbInterceptor;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement only genDaoConfig. onCreate must run before query, insert, delete, update
 * or applyBatch, because they use db, dbManager and uriMatcher, which are all set there.
 */
public abstract class BaseContentProvider extends ContentProvider {

    private static final String TAG = "DemoContentProvider";

    /**
     * Codes returned by uriMatcher.match. They only need to differ from each other and from
     * UriMatcher.NO_MATCH, which falls into the default branches and is rejected.
     */
    private static final int URI_CODE_DB_TABLE = 0x1;
    private static final int URI_CODE_DB_SQL = 0x2;
    private static final int URI_PATH_DB_REPLACE = 0x3;
    private static final int URI_CODE_CACHE = 0x4;

    /**
     * Static descriptors for the SQLiteDatabase calls, filled once by preClinit: 0 query, 1
     * rawQuery, 2 insert, 3 delete, 4 execSQL and 5 update. Factory.makeJP combines each with the
     * per-call arguments before the monitored call.
     */
    private static JoinPoint.StaticPart joinPoint0;
    private static JoinPoint.StaticPart joinPoint1;
    private static JoinPoint.StaticPart joinPoint2;
    private static JoinPoint.StaticPart joinPoint3;
    private static JoinPoint.StaticPart joinPoint4;
    private static JoinPoint.StaticPart joinPoint5;

    /**
     * Shared by every instance and passed to each PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one interceptor set through setDbInterceptor applies to every provider instance
     * built on this class. When it is null, no callbacks are made.
     */
    private static DbInterceptor dbInterceptor;

    static {
        // Must run at class load so that joinPoint0 to joinPoint5 exist before any instance method
        // builds a join point from them.
        preClinit();
    }

    /**
     * Called once from onCreate. The returned config supplies the authority used for URI matching
     * and is handed to DatabaseManager to obtain the database.
     */
    public abstract DaoConfig genDaoConfig();

    /**
     * 拦截器
     *
     * @param dbInterceptor dbInterceptor
     */
    public static void setDbInterceptor(DbInterceptor dbInterceptor) {
        // Replaces any earlier interceptor. Its onQuery, onInsert, onDelete and onUpdate hooks run
        // at the start of the matching method, inside that method's catch-all. If a hook throws,
        // the exception is logged and the operation is skipped with a null or zero result.
        BaseContentProvider.dbInterceptor = dbInterceptor;
    }

    /**
     * Built by initUriMatcher and null until onCreate has run.
     */
    private UriMatcher uriMatcher;
    /**
     * Handle obtained from dbManager in onCreate. Every operation shares it, including the
     * transaction that applyBatch opens.
     */
    private SQLiteDatabase db;

    private DatabaseManager dbManager;

    private DaoConfig daoConfig;

    /**
     * 初始化URI
     *
     * @param authority authority
     */
    private void initUriMatcher(String authority) {
        // When PatchProxy reports the call as supported, its result replaces the whole method
        // body. The same guard opens the other entry points and the monitoring wrappers below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{authority}, this, changeQuickRedirect, false, 18537, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, "db/table/*", URI_CODE_DB_TABLE);
            uriMatcher.addURI(authority, "db/sql/*", URI_CODE_DB_SQL);
            uriMatcher.addURI(authority, "db/replace/*", URI_PATH_DB_REPLACE);
            uriMatcher.addURI(authority, "cache/*", URI_CODE_CACHE);
        }
    }

    @Override
    public boolean onCreate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18538, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The order matters: the config comes first, then the manager initialised with it, then
        // its database, and only then the matcher built on the configured authority. Exceptions
        // from these calls are not caught here.
        daoConfig = genDaoConfig();
        dbManager = DatabaseManager.getInstance(daoConfig).init();
        db = dbManager.getDatabase();
        initUriMatcher(daoConfig.getAuthority());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, projection, selection, selectionArgs, sortOrder}, this, changeQuickRedirect, false, 18539, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class);
        if (proxyResult.isSupported) {
            return (Cursor) proxyResult.result;
        }
        // Stays null for the cache code and after any failure, because every exception below is
        // logged and swallowed.
        Cursor cursor = null;
        try {
            if (dbInterceptor != null) {
                dbInterceptor.onQuery();
            }
            String tableName = null;
            String sql = null;
            JoinPoint joinPoint = null;
            // Runs before URI matching, so the fragment's table is ensured even for the sql and
            // cache paths. A URI without a fragment makes the replace call inside createIfNotExist
            // throw NullPointerException; the catch below logs it, and the query returns null.
            createIfNotExist(uri.getEncodedFragment());
            List<String> segments = null;
            switch (uriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    segments = uri.getPathSegments();
                    if (segments.size() < 3 || StringUtils2.isEmpty(segments.get(2))) {
                        throw new IllegalArgumentException("illegal query uri " + uri);
                    }
                    tableName = uri.getPathSegments().get(2);
                    // Packs the exact db.query arguments that the monitoring wrapper reads back.
                    // groupBy and having are always passed as null on this path.
                    joinPoint = Factory.makeJP(joinPoint0, this, this.db, new Object[]{tableName, projection, selection, selectionArgs, null, null, sortOrder});
                    // The caller receives the Cursor from db.query as it is and is responsible for
                    // closing it.
                    cursor = (Cursor) queryAdvice(this, this.db, tableName, projection, selection, selectionArgs, null, null, sortOrder, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
                    break;
                case URI_CODE_DB_SQL:
                    segments = uri.getPathSegments();
                    if (segments.size() < 3 || StringUtils2.isEmpty(segments.get(2))) {
                        throw new IllegalArgumentException("illegal query uri " + uri);
                    }
                    try {
                        // The third segment carries a whole SELECT statement. URLDecoder decodes
                        // %XX sequences as UTF-8 and turns '+' into a space, so
                        // "select+*+from+user" becomes "select * from user". selectionArgs then
                        // bind any ? placeholders in it.
                        sql = URLDecoder.decode(uri.getPathSegments().get(2), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalArgumentException("illegal query uri, decode sql failed " + uri);
                    }
                    // Here the join point records the decoded SQL and selectionArgs, so
                    // rawQueryAdvice reports the real statement text.
                    joinPoint = Factory.makeJP(joinPoint1, this, this.db, sql, selectionArgs);
                    cursor = (Cursor) rawQueryAdvice(this, this.db, sql, selectionArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
                    break;
                // Cache URIs are accepted but read nothing, so query returns null for them.
                case URI_CODE_CACHE:
                    break;
                default:
                    // NO_MATCH and any other code end here. The exception is caught just below, so
                    // the caller sees only a null cursor.
                    throw new IllegalArgumentException("unknown query uri " + uri);
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
        return cursor;
    }

    private static final Cursor queryDirect(BaseContentProvider provider, SQLiteDatabase db, String tableName, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, JoinPoint joinPoint) {
        // The actual table query that queryAdvice times, returned unchanged.
        return db.query(tableName, projection, selection, selectionArgs, groupBy, having, sortOrder);
    }

    private static final Cursor rawQueryDirect(BaseContentProvider provider, SQLiteDatabase db, String sql, String[] selectionArgs, JoinPoint joinPoint) {
        return db.rawQuery(sql, selectionArgs);
    }

    // 创建表如果不存在（编码的方式是class）
    private void createIfNotExist(String encodedFragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{encodedFragment}, this, changeQuickRedirect, false, 18540, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The fragment names a class with '_' in place of '.'. For example, "#com_example_User"
        // gives "com.example.User", which is loaded and passed to dbManager.createTableIfNotExist.
        // Because every '_' is replaced, a class whose own name contains '_' cannot be named this
        // way.
        String classStr = encodedFragment.replace("_", ".");
        // A missing class or any failure while creating the table is only logged. The requested
        // operation still runs against whatever tables already exist.
        try {
            Class cls = Class.forName(classStr);
            dbManager.createTableIfNotExist(cls);
        } catch (ClassNotFoundException e) {
            Logger.error(e.getLocalizedMessage());
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, values}, this, changeQuickRedirect, false, 18541, new Class[]{Uri.class, ContentValues.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        // Null unless a row was written. It is also null for the cache code and after any logged
        // exception.
        Uri result = null;
        try {
            if (dbInterceptor != null) {
                dbInterceptor.onInsert();
            }
            createIfNotExist(uri.getEncodedFragment());
            List<String> segments = uri.getPathSegments();
            String tableName = null;
            long rowId = -1;
            switch (uriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    if (segments.size() < 3 || StringUtils2.isEmpty(segments.get(2))) {
                        throw new IllegalArgumentException("illegal insert uri " + uri);
                    }
                    tableName = uri.getPathSegments().get(2);
                    // nullColumnHack is passed as null, so an empty ContentValues cannot produce a
                    // row and leads to a null result.
                    JoinPoint joinPoint = Factory.makeJP(joinPoint2, this, this.db, new Object[]{tableName, null, values});
                    rowId = Conversions.longValue(insertAdvice(this, this.db, tableName, null, values, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint));
                    result = rowId < 0 ? null : ContentUris.withAppendedId(uri, rowId);
                    break;
                case URI_CODE_DB_SQL:
                    // Raw SQL cannot be used for inserts. The exception is logged and insert
                    // returns null.
                    throw new IllegalArgumentException("not supported uri " + uri);
                case URI_PATH_DB_REPLACE:
                    if (segments.size() < 3 || StringUtils2.isEmpty(segments.get(2))) {
                        throw new IllegalArgumentException("illegal replace uri " + uri);
                    }
                    tableName = uri.getPathSegments().get(2);
                    // INSERT OR REPLACE removes any row that conflicts on a unique key before
                    // inserting. This path calls the database directly, so no recordSql entry is
                    // produced for it.
                    rowId = this.db.replace(tableName, null, values);
                    result = rowId < 0 ? null : ContentUris.withAppendedId(uri, rowId);
                    break;
                case URI_CODE_CACHE:
                    break;
                default:
                    throw new IllegalArgumentException("unknown uri " + uri);
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
        return result;
    }

    // sqlite insert
    private static final long insertDirect(BaseContentProvider provider, SQLiteDatabase db, String tableName, String nullColumnHack, ContentValues initialValues, JoinPoint joinPoint) {
        return db.insert(tableName, nullColumnHack, initialValues);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, selection, selectionArgs}, this, changeQuickRedirect, false, 18542, new Class[]{Uri.class, String.class, String[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Stays 0 for the cache code and after any logged failure.
        int count = 0;
        try {
            if (dbInterceptor != null) {
                dbInterceptor.onDelete();
            }
            createIfNotExist(uri.getEncodedFragment());
            List<String> segments = null;
            String tableName = null;
            String sql = null;
            JoinPoint joinPoint = null;
            switch (uriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    segments = uri.getPathSegments();
                    if (segments.size() < 3 || StringUtils2.isEmpty(segments.get(2))) {
                        throw new IllegalArgumentException("illegal delete uri " + uri);
                    }
                    tableName = uri.getPathSegments().get(2);
                    joinPoint = Factory.makeJP(joinPoint3, this, this.db, new Object[]{tableName, selection, selectionArgs});
                    // The count of rows that SQLiteDatabase.delete removed. A null selection
                    // deletes every row of the table.
                    count = Conversions.intValue(deleteAdvice(this, this.db, tableName, selection, selectionArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint));
                    break;
                case URI_CODE_DB_SQL:
                    segments = uri.getPathSegments();
                    if (segments.size() < 3 || StringUtils2.isEmpty(segments.get(2))) {
                        throw new IllegalArgumentException("illegal delete_sql uri " + uri);
                    }
                    try {
                        // Here the segment holds an arbitrary statement run through execSQL.
                        // selection and selectionArgs play no part, so nothing can be bound.
                        sql = URLDecoder.decode(uri.getPathSegments().get(2), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalArgumentException("illegal delete_sql uri, decode sql failed " + uri);
                    }
                    joinPoint = Factory.makeJP(joinPoint4, this, this.db, sql);
                    // The join point carries the SQL text as its first argument, so execSqlAdvice
                    // records the statement itself.
                    execSqlAdvice(this, this.db, sql, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint);
                    // execSQL returns nothing, so 1 means only that the statement ran without an
                    // exception, not that exactly one row was removed.
                    count = 1;
                    break;
                case URI_CODE_CACHE:
                    break;
                default:
                    throw new IllegalArgumentException("unknown uri " + uri);
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
        return count;
    }

    // sqlite delete
    private static final int deleteDirect(BaseContentProvider provider, SQLiteDatabase db, String tableName, String whereClause, String[] whereArgs, JoinPoint joinPoint) {
        // The real delete that deleteAdvice times and boxes.
        return db.delete(tableName, whereClause, whereArgs);
    }

    // sqlite exec sql
    private static final void execSqlDirect(BaseContentProvider provider, SQLiteDatabase db, String sql, JoinPoint joinPoint) {
        // The real statement execution that execSqlAdvice times.
        db.execSQL(sql);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, values, selection, selectionArgs}, this, changeQuickRedirect, false, 18543, new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // There is no local count: the table path returns straight from the switch, and every
        // other outcome reaches return 0.
        try {
            if (dbInterceptor != null) {
                dbInterceptor.onUpdate();
            }
            createIfNotExist(uri.getEncodedFragment());
            List<String> segments = null;
            String tableName = null;
            switch (uriMatcher.match(uri)) {
                case URI_CODE_DB_TABLE:
                    segments = uri.getPathSegments();
                    if (segments.size() < 3 || StringUtils2.isEmpty(segments.get(2))) {
                        throw new IllegalArgumentException("illegal delete uri " + uri);
                    }
                    tableName = uri.getPathSegments().get(2);
                    JoinPoint joinPoint = Factory.makeJP(joinPoint5, this, this.db, new Object[]{tableName, values, selection, selectionArgs});
                    // Returns the number of rows SQLiteDatabase.update changed, after unboxing the
                    // Object returned by updateAdvice.
                    return Conversions.intValue(updateAdvice(this, this.db, tableName, values, selection, selectionArgs, joinPoint, AspectSql.getInstance(), (ProceedingJoinPoint) joinPoint));
                case URI_CODE_DB_SQL:
                    throw new IllegalArgumentException("not supported uri " + uri);
                case URI_CODE_CACHE:
                    // Cache URIs update nothing and fall through to return 0.
                    break;
                default:
                    throw new IllegalArgumentException("unknown uri " + uri);
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
        return 0;
    }

    // sqlite update
    private static final int updateDirect(BaseContentProvider provider, SQLiteDatabase db, String tableName, ContentValues values, String whereClause, String[] whereArgs, JoinPoint joinPoint) {
        // The real update that updateAdvice times and boxes.
        return db.update(tableName, values, whereClause, whereArgs);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operations}, this, changeQuickRedirect, false, 18544, new Class[]{ArrayList.class}, ContentProviderResult[].class);
        if (proxyResult.isSupported) {
            return (ContentProviderResult[]) proxyResult.result;
        }
        try {
            // super.applyBatch calls this provider's insert, update and delete for each operation,
            // so all of them share this one transaction.
            db.beginTransaction();
            try {
                ContentProviderResult[] ret = super.applyBatch(operations);
                // Reached only when super.applyBatch returns without throwing. Marking success
                // here is what lets endTransaction commit rather than roll back.
                db.setTransactionSuccessful();
                return ret;
            } finally {
                // Always ends the transaction. If setTransactionSuccessful was skipped, every
                // change made by the batch is rolled back.
                db.endTransaction();
            }
        } catch (Exception e) {
            Logger.exception(TAG, e);
            // Rethrowing the caught Exception compiles because only OperationApplicationException
            // and unchecked exceptions can reach this point. Callers get the original failure
            // after it has been logged.
            throw e;
        }
    }

    /**
     * Runs once from the static initializer. Each descriptor names one public SQLiteDatabase
     * method with its parameter types, parameter names, declared exceptions and return type,
     * matching the call made by the corresponding CRUD path.
     */
    private static final /* synthetic */ void preClinit() {
        Factory factory = new Factory("BaseContentProvider.java", BaseContentProvider.class);
        joinPoint0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "query", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String:java.lang.String:java.lang.String", "table:columns:selection:selectionArgs:groupBy:having:orderBy", "", "android.database.Cursor"), 101);
        joinPoint1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "rawQuery", "android.database.sqlite.SQLiteDatabase", "java.lang.String:[Ljava.lang.String;", "sql:selectionArgs", "", "android.database.Cursor"), 112);
        joinPoint2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "insert", "android.database.sqlite.SQLiteDatabase", "java.lang.String:java.lang.String:android.content.ContentValues", "table:nullColumnHack:values", "", "long"), 171);
        joinPoint3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "delete", "android.database.sqlite.SQLiteDatabase", "java.lang.String:java.lang.String:[Ljava.lang.String;", "table:whereClause:whereArgs", "", "int"), 236);
        joinPoint4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "execSQL", "android.database.sqlite.SQLiteDatabase", "java.lang.String", "sql", "android.database.SQLException", "void"), 247);
        joinPoint5 = factory.makeSJP("method-call", factory.makeMethodSig("1", "update", "android.database.sqlite.SQLiteDatabase", "java.lang.String:android.content.ContentValues:java.lang.String:[Ljava.lang.String;", "table:values:whereClause:whereArgs", "", "int"), 290);
    }

    // SQL 监控：记录耗时与错误信息
    private static final /* synthetic */ Object deleteAdvice(BaseContentProvider provider, SQLiteDatabase db, String tableName, String whereClause, String[] whereArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // For delete, the first join-point argument is the table name, so recordSql receives that
        // name in the statement slot rather than SQL text.
        String sql = "";
        String dbPath = "";
        // nanoTime is the base for elapsed time and currentTimeMillis the wall-clock start. Both
        // are read before the metadata lookup, so the measured span includes that lookup.
        long now = System.nanoTime();
        long startTime = System.currentTimeMillis();
        // Reading the arguments and the database path has its own catch, so a failure there only
        // prints a stack trace and never stops the delete.
        try {
            Object[] objects = proceedingJoinPoint.getArgs();
            if (objects != null && objects.length > 0) {
                Object firstArg = objects[0];
                if (firstArg instanceof String) {
                    sql = (String) firstArg;
                }
            }
            // The target is the SQLiteDatabase given to Factory.makeJP, and its file path is
            // recorded alongside the timing.
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (sqLiteDatabase != null) {
                dbPath = sqLiteDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error = "";
        // Only an SQLException has its message stored. It is rethrown, so delete's catch-all logs
        // it; other exceptions propagate and are recorded with an empty error.
        try {
            return Conversions.intObject(deleteDirect(provider, db, tableName, whereClause, whereArgs, proceedingJoinPoint));
        } catch (SQLException e) {
            error = e.getMessage();
            throw e;
        } finally {
            // The finally block produces one record per attempt, whether it succeeds or fails.
            aspectSql.recordSql(now, sql, error, dbPath, startTime);
        }
    }

    /**
     * Same measurement as deleteAdvice, but the first argument is the statement text, so the real
     * SQL is recorded. execSQL has no result, so null is returned on success.
     */
    private static final /* synthetic */ Object execSqlAdvice(BaseContentProvider provider, SQLiteDatabase db, String sql, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String error = "";
        String dbPath = "";
        String sqlPath = "";
        long now = System.nanoTime();
        long startTime = System.currentTimeMillis();
        try {
            Object[] objects = proceedingJoinPoint.getArgs();
            if (objects != null && objects.length > 0) {
                Object firstArg = objects[0];
                if (firstArg instanceof String) {
                    sqlPath = (String) firstArg;
                }
            }
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (sqLiteDatabase != null) {
                dbPath = sqLiteDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            execSqlDirect(provider, db, sql, proceedingJoinPoint);
            return null;
        } catch (SQLException e2) {
            error = e2.getMessage();
            throw e2;
        } finally {
            aspectSql.recordSql(now, sqlPath, error, dbPath, startTime);
        }
    }

    /**
     * Times the insert and boxes the row id with Conversions.longObject, which insert unboxes
     * again with Conversions.longValue. The table name is recorded in the statement slot.
     */
    private static final /* synthetic */ Object insertAdvice(BaseContentProvider provider, SQLiteDatabase db, String tableName, String nullColumnHack, ContentValues initialValues, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String sql = "";
        String dbPath = "";
        long now = System.nanoTime();
        long startTime = System.currentTimeMillis();
        try {
            Object[] objects = proceedingJoinPoint.getArgs();
            if (objects != null && objects.length > 0) {
                Object firstArg = objects[0];
                if (firstArg instanceof String) {
                    sql = (String) firstArg;
                }
            }
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (sqLiteDatabase != null) {
                dbPath = sqLiteDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error = "";
        try {
            return Conversions.longObject(insertDirect(provider, db, tableName, nullColumnHack, initialValues, proceedingJoinPoint));
        } catch (SQLException e) {
            error = e.getMessage();
            throw e;
        } finally {
            aspectSql.recordSql(now, sql, error, dbPath, startTime);
        }
    }

    /**
     * Times the table query and returns the Cursor as an Object for query to cast back. The span
     * ends when the Cursor is returned, so time spent reading its rows afterwards is not included.
     */
    private static final /* synthetic */ Object queryAdvice(BaseContentProvider provider, SQLiteDatabase db, String tableName, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String sql = "";
        String dbPath = "";
        long now = System.nanoTime();
        long startTime = System.currentTimeMillis();
        try {
            Object[] objects = proceedingJoinPoint.getArgs();
            if (objects != null && objects.length > 0) {
                Object firstArg = objects[0];
                if (firstArg instanceof String) {
                    sql = (String) firstArg;
                }
            }
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (sqLiteDatabase != null) {
                dbPath = sqLiteDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error = "";
        try {
            return queryDirect(provider, db, tableName, projection, selection, selectionArgs, groupBy, having, sortOrder, proceedingJoinPoint);
        } catch (SQLException e) {
            error = e.getMessage();
            throw e;
        } finally {
            aspectSql.recordSql(now, sql, error, dbPath, startTime);
        }
    }

    /**
     * Times a raw query, recording the decoded SQL from the join point's first argument. The
     * Cursor is returned as an Object for query to cast back.
     */
    private static final /* synthetic */ Object rawQueryAdvice(BaseContentProvider provider, SQLiteDatabase db, String sql, String[] selectionArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String error = "";
        String dbPath = "";
        String sqlPath = "";
        long now = System.nanoTime();
        long startTime = System.currentTimeMillis();
        try {
            Object[] objects = proceedingJoinPoint.getArgs();
            if (objects != null && objects.length > 0) {
                Object firstArg = objects[0];
                if (firstArg instanceof String) {
                    sqlPath = (String) firstArg;
                }
            }
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (sqLiteDatabase != null) {
                dbPath = sqLiteDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return rawQueryDirect(provider, db, sql, selectionArgs, proceedingJoinPoint);
        } catch (SQLException e2) {
            error = e2.getMessage();
            throw e2;
        } finally {
            aspectSql.recordSql(now, sqlPath, error, dbPath, startTime);
        }
    }

    /**
     * Times the update and boxes the changed-row count with Conversions.intObject, which update
     * unboxes with Conversions.intValue. As with insert and delete, the table name fills the
     * statement slot.
     */
    private static final /* synthetic */ Object updateAdvice(BaseContentProvider provider, SQLiteDatabase db, String tableName, ContentValues values, String whereClause, String[] whereArgs, JoinPoint joinPoint, AspectSql aspectSql, ProceedingJoinPoint proceedingJoinPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proceedingJoinPoint}, aspectSql, AspectSql.patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String sql = "";
        String dbPath = "";
        long now = System.nanoTime();
        long startTime = System.currentTimeMillis();
        try {
            Object[] objects = proceedingJoinPoint.getArgs();
            if (objects != null && objects.length > 0) {
                Object firstArg = objects[0];
                if (firstArg instanceof String) {
                    sql = (String) firstArg;
                }
            }
            SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) proceedingJoinPoint.getTarget();
            if (sqLiteDatabase != null) {
                dbPath = sqLiteDatabase.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String error = "";
        try {
            return Conversions.intObject(updateDirect(provider, db, tableName, values, whereClause, whereArgs, proceedingJoinPoint));
        } catch (SQLException e) {
            error = e.getMessage();
            throw e;
        } finally {
            aspectSql.recordSql(now, sql, error, dbPath, startTime);
        }
    }
}
