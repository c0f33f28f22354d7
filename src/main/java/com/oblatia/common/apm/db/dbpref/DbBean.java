/*
 * Holds one database performance sample as a Room entity: the database path and size, the error
 * code and message, the SQL text, how long it took, when it started, and an aggregate count.
 * getData flattens these fields into an Object array in a fixed order, and toString gives a short
 * line with the execution time and the SQL.
 */
package com.oblatia.common.apm.db.dbpref;

import android.arch.persistence.room.Entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * des：数据库的性能指标
 */
@Entity
@Proguard
public class DbBean extends MetricsBaseBean {
    /**
     * Never set in this class; PatchProxy reads it to decide whether a loaded patch takes over
     * getData or toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dbPath="";//所访问的数据库路径
    public long dbSize=0;//数据库大小
    public int errorCode=0;//异常code
    public String error="";//异常message
    public String sql="";//执行sql
    public long execTime=0;//执行sql所用的时间（ms)
    public long startTime = 0;//sql执行的开始时间

    //聚合
    public int count = 0;

    /**
     * The array order is dbPath, dbSize, errorCode, error, sql, execTime, startTime, count, with
     * primitives boxed, so any reader that indexes by position depends on this order.
     */
    @Override
    public Object[] getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7151, new Class[0], Object[].class);
        if (result.isSupported) {
            return (Object[]) result.result;
        }
        List<Object> strings = new ArrayList<>();
        clearData();
        strings.add(dbPath);
        strings.add(dbSize);
        strings.add(errorCode);
        strings.add(error);
        strings.add(sql);
        strings.add(execTime);
        strings.add(startTime);
        strings.add(count);
        Object[] s = new Object[strings.size()];
        strings.toArray(s);
        return s;
    }

    @Override
    public void clearData() {

    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7152, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, execTime 12 and sql "SELECT 1" give "sql 时间：12ms,sql: SELECT 1".
        return String.format("sql 时间：%sms,sql: %s", execTime, sql);
    }
}
