/*
 * Times every call to the main SQLiteDatabase write, query and execSQL methods and reports slow or
 * failing ones. aroundSqlCall reads the first String argument and the database path, runs the
 * call, and in a finally block passes the timings to recordSql. recordSql applies the Config
 * threshold and builds a DbBean for ApmCollector.
 */
package com.oblatia.common.apm.aspect;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.core.ApmCollector;
import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.device.ApmLog;
import com.oblatia.common.apm.device.TimeUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * sql监控
 */
@Aspect
public class AspectSql {
    public static ChangeQuickRedirect patchRedirect;

    public static AspectSql instance = null;

    private static Throwable initError;

    /**
     * Matches text such as "(code 19)" inside an exception message; group 2 holds the digits.
     */
    private Pattern errorCodePattern = Pattern.compile("(\\(code )(\\d+)(\\))");

    static {
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }


    public static AspectSql getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.oblatia.common.apm.aop.AspectSql", initError);
        }
        return instance;
    }

    /**
     * aspectOf is the accessor name that AspectJ-woven code uses to fetch an aspect; it delegates
     * to getInstance.
     */
    public static AspectSql aspectOf() {
        return getInstance();
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    private static void initInstance() {
        instance = new AspectSql();
    }

    /**
     * sql 调用拦截
     */
    @Around("call(* android.database.sqlite.SQLiteDatabase.insert(..))"
                    + " || call(* android.database.sqlite.SQLiteDatabase.delete(..))"
                    + " || call(* android.database.sqlite.SQLiteDatabase.update(..))"
                    + " || call(* android.database.sqlite.SQLiteDatabase.query(..))"
                    + " || call(* android.database.sqlite.SQLiteDatabase.rawQuery(..))"
                    + " || call(* android.database.sqlite.SQLiteDatabase.execSQL(..))"
                    + " || call(* android.database.sqlite.SQLiteDatabase.insertOrThrow(..))")
    public Object aroundSqlCall(ProceedingJoinPoint joinPoint) throws Throwable {
        // A supported PatchProxy call replaces the advice body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{joinPoint}, this, patchRedirect, false, 7086, new Class[]{ProceedingJoinPoint.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object proceed = null;
        String error = "";
        String sql = "";
        String dbPath = "";
        // Both clocks are read before argument extraction and the call. nanoTime gives the
        // duration, and currentTimeMillis gives the wall-clock start stored in the bean.
        long nanoTime = System.nanoTime();
        long currentTime = System.currentTimeMillis();
        try {
            Object[] args = joinPoint.getArgs();
            if (args != null) {
                if (args.length > 0) {
                    // For rawQuery and execSQL the first argument is the SQL text. For insert,
                    // delete, update and query overloads whose first parameter is a String, it is
                    // the table name, so that is recorded as sql. A query overload that starts
                    // with a boolean leaves sql empty.
                    Object firstArg = args[0];
                    if (firstArg instanceof String) {
                        sql = (String) firstArg;
                    }
                }
            }
            // The call's target is the SQLiteDatabase receiving it; its path is reported.
            SQLiteDatabase database = ((SQLiteDatabase) joinPoint.getTarget());
            dbPath = (database != null ? database.getPath() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            proceed = joinPoint.proceed();
        } catch (SQLException e) {
            error = e.getMessage();
            throw e;
        } finally {
            recordSql(nanoTime, sql, error, dbPath, currentTime);
        }
        return proceed;
    }


    /**
     * Reports nothing when DB monitoring is off or sql is empty. Otherwise it converts the elapsed
     * nanoseconds to milliseconds and reports a DbBean when the call was slow or failed.
     */
    public void recordSql(long nanoTime, String sql, String error, String path, long currentTime) {
        if (PatchProxy.proxy(new Object[]{new Long(nanoTime), sql, error, path, new Long(currentTime)}, this, patchRedirect, false, 7087, new Class[]{Long.TYPE, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Config config = Config.getInstance();
            if (config.isEnableDb() && !TextUtils.isEmpty(sql)) {
                //纳秒转毫秒；
                long time = TimeUtils.nanosToMillis(System.nanoTime() - nanoTime);
                // Example: with getSqlmin of 100, a 150 ms call, or any call with an error, is
                // reported; a 50 ms call falls through to the log branch.
                if (time > config.getSqlmin() || !TextUtils.isEmpty(error)) {
                    File dbFile = new File(path);
                    DbBean dbBean = new DbBean();
                    dbBean.sql = sql;
                    dbBean.execTime = time;
                    dbBean.startTime = currentTime;
                    dbBean.dbPath = path;
                    // The size is -1 when no file exists at the database path.
                    dbBean.dbSize = dbFile.exists() ? dbFile.length() : -1;
                    dbBean.error = error;
                    dbBean.count = 1;
                    if (!TextUtils.isEmpty(error)) {
                        Matcher matcher = errorCodePattern.matcher(error);
                        // For a message containing "(code 19)", errorCode becomes 19; with no
                        // match, errorCode is left unset.
                        if (matcher.find()) {
                            dbBean.errorCode = Integer.valueOf(matcher.group(2));
                        }
                    }
                    ApmCollector.getInstance().onEvent(dbBean);
                } else if (time > 20) {
                    ApmLog.info(String.format("sql执行： sql: %s; time: %s ", sql, time));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
