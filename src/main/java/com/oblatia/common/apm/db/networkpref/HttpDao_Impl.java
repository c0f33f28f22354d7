/*
 * Implements HttpDao on one RoomDatabase, turning HttpBean objects into table rows and back again.
 * Writes go through an insertion adapter, a delete-by-id adapter and a reusable DELETE-all
 * statement, and each write runs in its own transaction. Reads map cursor rows, field by field,
 * into new HttpBean objects. Every DAO method first offers the call to PatchProxy.proxy with
 * changeQuickRedirect; when the result reports isSupported, the method returns that result, or
 * returns at once if it is void, and skips its own body. Pooled statements and cursors are
 * released in finally blocks, so they return even when a query throws.
 */
package com.oblatia.common.apm.db.networkpref;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link HttpDao} 网络事件
 */
@SuppressWarnings("unchecked")
public class HttpDao_Impl implements HttpDao {
    /**
     * Passed to every PatchProxy.proxy call in the DAO methods; each anonymous adapter declares
     * its own field of this name for its bind call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one database that all adapters, shared statements and queries are tied to; every write
     * begins and ends its transaction here.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by insertAll and insertBean; its SQL comes from
     * createQuery and its values from bind.
     */
    private final EntityInsertionAdapter __insertionAdapterOfHttpBean;

    /**
     * Used only by delete; it matches on id alone, so the other fields of the passed bean play no
     * part.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHttpBean;

    /**
     * Reusable statement that removes every row; each acquire must be paired with a release, as
     * deleteAll does.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapters and the shared statement; no SQL runs against the database here.
     */
    public HttpDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHttpBean = new EntityInsertionAdapter<HttpBean>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // bind fills this statement's parameters at indices 1 to 23, in this column order,
                // so a column added or moved here needs the same change in bind. nullif(?, 0)
                // stores NULL when the bound id is 0: id 0 is written as NULL, while id 5 is
                // written as 5. With OR ABORT, a constraint conflict makes the statement fail.
                return "INSERT OR ABORT INTO `HttpBean`(`id`,`url`,`startTime`,`endTime`,`totalMills`,`firstPkg`,`sentRequestAtMillis`,`receivedResponseAtMillis`,`dns`,`tcp`,`ssl`,`httpCode`,`errorCode`,`contentType`,`netType`,`simOperatorName`,`host`,`ip`,`responseBodyLength`,`requestBodyLength`,`totalByte`,`method`,`newType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HttpBean value) {
                // When PatchProxy reports isSupported, this method binds no values itself.
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7193, new Class[]{SupportSQLiteStatement.class, HttpBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 1 feeds the nullif in the query, so a bean whose id is still 0 is stored
                // with a NULL id.
                stmt.bindLong(1, value.id);
                // Nullable strings take bindNull and never reach bindString with null; the same
                // branch repeats for contentType, simOperatorName, host and ip.
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }
                // Every numeric field is bound through bindLong; the index of each bind must match
                // the column's place in createQuery.
                stmt.bindLong(3, value.startTime);
                stmt.bindLong(4, value.endTime);
                stmt.bindLong(5, value.totalMills);
                stmt.bindLong(6, value.firstPkg);
                stmt.bindLong(7, value.sentRequestAtMillis);
                stmt.bindLong(8, value.receivedResponseAtMillis);
                stmt.bindLong(9, value.dns);
                stmt.bindLong(10, value.tcp);
                stmt.bindLong(11, value.ssl);
                stmt.bindLong(12, value.httpCode);
                stmt.bindLong(13, value.errorCode);
                if (value.contentType == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.contentType);
                }
                stmt.bindLong(15, value.netType);
                if (value.simOperatorName == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.simOperatorName);
                }
                if (value.host == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.host);
                }
                if (value.ip == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.ip);
                }
                stmt.bindLong(19, value.responseBodyLength);
                stmt.bindLong(20, value.requestBodyLength);
                stmt.bindLong(21, value.totalByte);
                stmt.bindLong(22, value.method);
                stmt.bindLong(23, value.newType);
            }
        };
        this.__deletionAdapterOfHttpBean = new EntityDeletionOrUpdateAdapter<HttpBean>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Matches on id only; a bean whose id matches no row deletes nothing and raises no
                // error.
                return "DELETE FROM `HttpBean` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HttpBean value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7194, new Class[]{SupportSQLiteStatement.class, HttpBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The id is bound as is, without the nullif used on insert, so a bean with id 0
                // targets a row whose id is literally 0.
                stmt.bindLong(1, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // No WHERE clause and no parameters, so one compiled statement can serve every
                // deleteAll call.
                final String _query = "DELETE FROM HttpBean";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(HttpBean... http) {
        // If PatchProxy takes over the call, nothing is inserted here.
        if (PatchProxy.proxy(new Object[]{http}, this, changeQuickRedirect, false, 7186, new Class[]{HttpBean[].class}, Void.TYPE).isSupported) {
            return;
        }
        // One transaction wraps the whole array. If any bean fails, for example the second of
        // three hits an ABORT conflict, endTransaction runs without setTransactionSuccessful and
        // none of the three rows is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHttpBean.insert(http);
            // Reached only when insert did not throw; this mark is what lets endTransaction commit
            // instead of rolling back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on every path, committing or rolling back, so an escaping exception never
            // leaves the transaction open.
            __db.endTransaction();
        }
    }

    @Override
    public void insertBean(HttpBean http) {
        if (PatchProxy.proxy(new Object[]{http}, this, changeQuickRedirect, false, 7187, new Class[]{HttpBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same transaction pattern as insertAll, for a single bean.
        __db.beginTransaction();
        try {
            __insertionAdapterOfHttpBean.insert(http);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(HttpBean http) {
        if (PatchProxy.proxy(new Object[]{http}, this, changeQuickRedirect, false, 7188, new Class[]{HttpBean.class}, Void.TYPE).isSupported) {
            return;
        }
        __db.beginTransaction();
        try {
            // handle binds the bean's id through the deletion adapter and runs the DELETE inside
            // this transaction.
            __deletionAdapterOfHttpBean.handle(http);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The statement is acquired before the transaction begins and released only after it ends,
        // so it is not handed out again while this call still uses it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of removed rows returned here is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction in the same finally, so the statement goes back
            // even when the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<HttpBean> getAll() {
        // A supported PatchProxy result is cast and returned as the list, and the query is
        // skipped.
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7190, new Class[0], List.class);
        if (_patchProxyResult.isSupported) {
            return (List<HttpBean>) _patchProxyResult.result;
        }
        final String _sql = "SELECT * FROM HttpBean";
        // Zero arguments, since this query has no placeholders; the pooled statement is released
        // in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException for a missing column, so renaming a column in the
            // table breaks this read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfTotalMills = _cursor.getColumnIndexOrThrow("totalMills");
            final int _cursorIndexOfFirstPkg = _cursor.getColumnIndexOrThrow("firstPkg");
            final int _cursorIndexOfSentRequestAtMillis = _cursor.getColumnIndexOrThrow("sentRequestAtMillis");
            final int _cursorIndexOfReceivedResponseAtMillis = _cursor.getColumnIndexOrThrow("receivedResponseAtMillis");
            final int _cursorIndexOfDns = _cursor.getColumnIndexOrThrow("dns");
            final int _cursorIndexOfTcp = _cursor.getColumnIndexOrThrow("tcp");
            final int _cursorIndexOfSsl = _cursor.getColumnIndexOrThrow("ssl");
            final int _cursorIndexOfHttpCode = _cursor.getColumnIndexOrThrow("httpCode");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
            final int _cursorIndexOfNetType = _cursor.getColumnIndexOrThrow("netType");
            final int _cursorIndexOfSimOperatorName = _cursor.getColumnIndexOrThrow("simOperatorName");
            final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
            final int _cursorIndexOfResponseBodyLength = _cursor.getColumnIndexOrThrow("responseBodyLength");
            final int _cursorIndexOfRequestBodyLength = _cursor.getColumnIndexOrThrow("requestBodyLength");
            final int _cursorIndexOfTotalByte = _cursor.getColumnIndexOrThrow("totalByte");
            final int _cursorIndexOfMethod = _cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfNewType = _cursor.getColumnIndexOrThrow("newType");
            // Sized to the row count; an empty table yields an empty list, never null.
            final List<HttpBean> _result = new ArrayList<HttpBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HttpBean _item;
                _item = new HttpBean();
                // Each row becomes a new HttpBean filled from the same columns that bind writes.
                // id, httpCode, errorCode, netType, method and newType are read with getInt, the
                // other numbers with getLong.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
                _item.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
                _item.sentRequestAtMillis = _cursor.getLong(_cursorIndexOfSentRequestAtMillis);
                _item.receivedResponseAtMillis = _cursor.getLong(_cursorIndexOfReceivedResponseAtMillis);
                _item.dns = _cursor.getLong(_cursorIndexOfDns);
                _item.tcp = _cursor.getLong(_cursorIndexOfTcp);
                _item.ssl = _cursor.getLong(_cursorIndexOfSsl);
                _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _item.contentType = _cursor.getString(_cursorIndexOfContentType);
                _item.netType = _cursor.getInt(_cursorIndexOfNetType);
                _item.simOperatorName = _cursor.getString(_cursorIndexOfSimOperatorName);
                _item.host = _cursor.getString(_cursorIndexOfHost);
                _item.ip = _cursor.getString(_cursorIndexOfIp);
                _item.responseBodyLength = _cursor.getLong(_cursorIndexOfResponseBodyLength);
                _item.requestBodyLength = _cursor.getLong(_cursorIndexOfRequestBodyLength);
                _item.totalByte = _cursor.getLong(_cursorIndexOfTotalByte);
                _item.method = _cursor.getInt(_cursorIndexOfMethod);
                _item.newType = _cursor.getInt(_cursorIndexOfNewType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released; both happen even when mapping
            // a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<HttpBean> loadAllByIds(int[] ids) {
        // A supported PatchProxy result replaces the whole lookup.
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7191, new Class[]{int[].class}, List.class);
        if (_patchProxyResult.isSupported) {
            return (List<HttpBean>) _patchProxyResult.result;
        }
        // The IN list is sized to the array at run time. For ids {3, 7, 9} the SQL becomes SELECT
        // * FROM HttpBean WHERE id IN (?,?,?) and the query takes three arguments.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM HttpBean WHERE id IN (");
        // A null ids array throws NullPointerException here, before any query runs.
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Bind indices start at 1, so the first id goes to index 1 and the last to ids.length.
        int _argIndex = 1;
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // A duplicated id still returns its row once, and with no ORDER BY the rows need not come
        // back in the order of ids.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Same column lookup and row mapping as getAll; a change to one needs the same change
            // in the other.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfTotalMills = _cursor.getColumnIndexOrThrow("totalMills");
            final int _cursorIndexOfFirstPkg = _cursor.getColumnIndexOrThrow("firstPkg");
            final int _cursorIndexOfSentRequestAtMillis = _cursor.getColumnIndexOrThrow("sentRequestAtMillis");
            final int _cursorIndexOfReceivedResponseAtMillis = _cursor.getColumnIndexOrThrow("receivedResponseAtMillis");
            final int _cursorIndexOfDns = _cursor.getColumnIndexOrThrow("dns");
            final int _cursorIndexOfTcp = _cursor.getColumnIndexOrThrow("tcp");
            final int _cursorIndexOfSsl = _cursor.getColumnIndexOrThrow("ssl");
            final int _cursorIndexOfHttpCode = _cursor.getColumnIndexOrThrow("httpCode");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
            final int _cursorIndexOfNetType = _cursor.getColumnIndexOrThrow("netType");
            final int _cursorIndexOfSimOperatorName = _cursor.getColumnIndexOrThrow("simOperatorName");
            final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfIp = _cursor.getColumnIndexOrThrow("ip");
            final int _cursorIndexOfResponseBodyLength = _cursor.getColumnIndexOrThrow("responseBodyLength");
            final int _cursorIndexOfRequestBodyLength = _cursor.getColumnIndexOrThrow("requestBodyLength");
            final int _cursorIndexOfTotalByte = _cursor.getColumnIndexOrThrow("totalByte");
            final int _cursorIndexOfMethod = _cursor.getColumnIndexOrThrow("method");
            final int _cursorIndexOfNewType = _cursor.getColumnIndexOrThrow("newType");
            final List<HttpBean> _result = new ArrayList<HttpBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HttpBean _item_1;
                _item_1 = new HttpBean();
                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                _item_1.url = _cursor.getString(_cursorIndexOfUrl);
                _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item_1.endTime = _cursor.getLong(_cursorIndexOfEndTime);
                _item_1.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
                _item_1.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
                _item_1.sentRequestAtMillis = _cursor.getLong(_cursorIndexOfSentRequestAtMillis);
                _item_1.receivedResponseAtMillis = _cursor.getLong(_cursorIndexOfReceivedResponseAtMillis);
                _item_1.dns = _cursor.getLong(_cursorIndexOfDns);
                _item_1.tcp = _cursor.getLong(_cursorIndexOfTcp);
                _item_1.ssl = _cursor.getLong(_cursorIndexOfSsl);
                _item_1.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _item_1.contentType = _cursor.getString(_cursorIndexOfContentType);
                _item_1.netType = _cursor.getInt(_cursorIndexOfNetType);
                _item_1.simOperatorName = _cursor.getString(_cursorIndexOfSimOperatorName);
                _item_1.host = _cursor.getString(_cursorIndexOfHost);
                _item_1.ip = _cursor.getString(_cursorIndexOfIp);
                _item_1.responseBodyLength = _cursor.getLong(_cursorIndexOfResponseBodyLength);
                _item_1.requestBodyLength = _cursor.getLong(_cursorIndexOfRequestBodyLength);
                _item_1.totalByte = _cursor.getLong(_cursorIndexOfTotalByte);
                _item_1.method = _cursor.getInt(_cursorIndexOfMethod);
                _item_1.newType = _cursor.getInt(_cursorIndexOfNewType);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount() {
        // Integer.TYPE marks the primitive return type; a supported result is unboxed from
        // Integer.
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7192, new Class[0], Integer.TYPE);
        if (_patchProxyResult.isSupported) {
            return ((Integer) _patchProxyResult.result).intValue();
        }
        final String _sql = "SELECT count(1) FROM HttpBean";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count(1) gives one row even for an empty table, and its value is then 0. The else
            // branch returns 0 for a cursor with no rows at all.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column the count query returns.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
