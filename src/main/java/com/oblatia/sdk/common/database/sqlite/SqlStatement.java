/*
 * Holds one SQL string with its positional bind arguments, kept in a LinkedList that is created
 * when the first argument is added. Arguments added through addArg and addArgs go through
 * ColumnUtils.convertToDbValue first; the package-private addRawArg stores them as given. The
 * getters return the arguments as an Object array or as strings, or null when no argument was ever
 * added.
 */
package com.oblatia.sdk.common.database.sqlite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.database.table.ColumnUtils;

import java.util.LinkedList;

/**
 * Description: sql语句及参数
 */
public class SqlStatement {
    public static ChangeQuickRedirect changeRedirect;
    private String sql;
    /**
     * Null until the first argument is added, so getArgs and getArgStrings return null, not an
     * empty array, for a statement without arguments.
     */
    private LinkedList<Object> args;

    public SqlStatement() {
    }

    public SqlStatement(String sql) {
        this.sql = sql;
    }

    /**
     * Each vararg goes through addArg, so all are converted; a null array adds nothing.
     */
    public SqlStatement(String sql, Object... args) {
        this.sql = sql;
        this.addArgs(args);
    }

    public String getSql() {
        return this.sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in later getArgs
     * calls.
     */
    public LinkedList<Object> getArgList() {
        return this.args;
    }

    public Object[] getArgs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 18699, new Class[0], Object[].class);
        if (!proxyResult.isSupported) {
            return this.args != null ? this.args.toArray() : null;
        } else {
            return (Object[]) proxyResult.result;
        }
    }

    /**
     * A null argument stays null rather than becoming the string "null". Other values use
     * toString, e.g. Integer 5 becomes "5".
     */
    public String[] getArgStrings() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 18700, new Class[0], String[].class);
        if (!proxyResult.isSupported) {
            if (this.args != null) {
                String[] result = new String[this.args.size()];

                for (int i = 0; i < this.args.size(); ++i) {
                    Object arg = this.args.get(i);
                    result[i] = arg == null ? null : arg.toString();
                }

                return result;
            } else {
                return null;
            }
        } else {
            return (String[]) proxyResult.result;
        }
    }

    public void addArg(Object arg) {
        if (!PatchProxy.proxy(new Object[]{arg}, this, changeRedirect, false, 18701, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (this.args == null) {
                this.args = new LinkedList();
            }

            this.args.add(ColumnUtils.convertToDbValue(arg));
        }
    }

    /**
     * Stores the value without convertToDbValue. Reachable only from this package.
     */
    void addRawArg(Object arg) {
        if (!PatchProxy.proxy(new Object[]{arg}, this, changeRedirect, false, 18702, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (this.args == null) {
                this.args = new LinkedList();
            }

            this.args.add(arg);
        }
    }

    public void addArgs(Object... args) {
        // A null array is ignored, but a null element inside the array is still passed to addArg.
        if (!PatchProxy.proxy(new Object[]{args}, this, changeRedirect, false, 18703, new Class[]{Object[].class}, Void.TYPE).isSupported && args != null) {
            Object[] argArray = args;
            int length = args.length;

            for (int i = 0; i < length; ++i) {
                Object arg = argArray[i];
                this.addArg(arg);
            }

        }
    }
}
