/*
 * Carries out ExceptionDao on the ExceptionBean table through one RoomDatabase, mapping the eight
 * columns id, type, timestamp, label, desc, reason, stack and extraInfo to and from ExceptionBean
 * fields. Writes go through statement holders made once in the constructor. Each write runs inside
 * a transaction that commits only if the statement returns normally. Reads acquire a pooled query,
 * copy each cursor row into a fresh bean, and close and release in finally. Each DAO method first
 * asks PatchProxy and skips its body when the proxy reports the call supported.
 */
package com.oblatia.common.apm.db.exception;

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

public class ExceptionDao_Impl implements ExceptionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfExceptionBean;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfExceptionBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * All three statement holders are tied to the given database and built here once, so later
     * calls reuse them rather than setting up SQL each time.
     */
    public ExceptionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExceptionBean = new EntityInsertionAdapter<ExceptionBean>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String createQuery() {
                // Eight columns, eight parameters. nullif stores an id of 0 as NULL so a new bean
                // does not claim key 0, and OR ABORT turns a constraint failure into an exception
                // for the caller.
                return "INSERT OR ABORT INTO `ExceptionBean`(`id`,`type`,`timestamp`,`label`,`desc`,`reason`,`stack`,`extraInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // Positions follow the column list: id at 1, type at 2, timestamp at 3, then label,
            // desc, reason, stack and extraInfo at 4 to 8. A new ExceptionBean('timeout') with id
            // 0 and timestamp still 0 binds 0, 0, 0, 'timeout' and four empty strings.
            public void bind(SupportSQLiteStatement stmt, ExceptionBean value) {
                PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7182, new Class[]{SupportSQLiteStatement.class, ExceptionBean.class}, Void.TYPE);
                if (!patchRedirect.isSupported) {
                    stmt.bindLong(1, value.id);
                    // type is an int and timestamp a long; both bind as integers and have no null
                    // case.
                    stmt.bindLong(2, value.type);
                    stmt.bindLong(3, value.timestamp);
                    // Each text field is checked for null and bound as SQL NULL in that case, so a
                    // field set to null is stored as NULL and read back as null rather than an
                    // empty string.
                    if (value.label == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.label);
                    }
                    if (value.desc == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, value.desc);
                    }
                    if (value.reason == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, value.reason);
                    }
                    if (value.stack == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, value.stack);
                    }
                    if (value.extraInfo == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, value.extraInfo);
                    }
                }
            }

        };
        // Matches rows by id only; the remaining fields of the bean play no part in which row is
        // removed.
        this.__deletionAdapterOfExceptionBean = new EntityDeletionOrUpdateAdapter<ExceptionBean>(__db){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                return "DELETE FROM `ExceptionBean` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExceptionBean value) {
                PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7183, new Class[]{SupportSQLiteStatement.class, ExceptionBean.class}, Void.TYPE);
                if (!patchRedirect.isSupported) {
                    stmt.bindLong(1, value.id);
                }

            }
        };
        // Holder for the single table-wide DELETE; deleteAll borrows its statement and gives it
        // back.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                return "DELETE FROM ExceptionBean";
            }
        };
    }

    @Override
    public void insertAll(final ExceptionBean... eventBeans) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{eventBeans}, this, changeQuickRedirect, false, 7175, new Class[]{ExceptionBean[].class}, Void.TYPE);
        if (!patchRedirect.isSupported) {
            // All beans share one transaction. If the third of five aborts, endTransaction runs
            // without setTransactionSuccessful and the first two are rolled back as well; the
            // exception then reaches the caller.
            this.__db.beginTransaction();
            try {
                this.__insertionAdapterOfExceptionBean.insert(eventBeans);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    @Override
    public void insertBean(final ExceptionBean eventBean) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{eventBean}, this, changeQuickRedirect, false, 7176, new Class[]{ExceptionBean.class}, Void.TYPE);
        if (!patchRedirect.isSupported) {
            // Single insert under the same rule: nothing is kept unless the insert returns
            // normally.
            this.__db.beginTransaction();
            try {
                this.__insertionAdapterOfExceptionBean.insert(eventBean);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    @Override
    public void delete(final ExceptionBean eventBean) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{eventBean}, this, changeQuickRedirect, false, 7177, new Class[]{ExceptionBean.class}, Void.TYPE);
        if (!patchRedirect.isSupported) {
            // Commits only when handle returns normally; handle binds the bean's id and executes
            // the delete.
            this.__db.beginTransaction();
            try {
                this.__deletionAdapterOfExceptionBean.handle(eventBean);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    @Override
    public void deleteAll() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7178, new Class[0], Void.TYPE);
        if (!patchRedirect.isSupported) {
            // Borrowed before the transaction opens and returned in finally only after
            // endTransaction, so the holder gets it back on success or failure.
            final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
            this.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfDeleteAll.release(_stmt);
            }
        }

    }

    @Override
    public List<ExceptionBean> getAll() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7179, new Class[0], List.class);
        if (patchRedirect.isSupported) {
            return (List<ExceptionBean>) patchRedirect.result;
        }
        // Query with no bound arguments; the finally block returns it to the pool after closing
        // the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ExceptionBean", 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // All eight column positions are fetched once before the loop, and
            // getColumnIndexOrThrow fails fast if the table is missing any of them.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
            final int _cursorIndexOfStack = _cursor.getColumnIndexOrThrow("stack");
            final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extraInfo");
            // Presized to the cursor's row count.
            final List<ExceptionBean> _result = new ArrayList<ExceptionBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ExceptionBean _item;
                _item = new ExceptionBean();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                // timestamp is read with getLong to keep the full long value; getInt would cut
                // values beyond the int range.
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // Text columns holding NULL give null here, replacing the empty-string defaults
                // the constructor left.
                _item.label = _cursor.getString(_cursorIndexOfLabel);
                _item.desc = _cursor.getString(_cursorIndexOfDesc);
                _item.reason = _cursor.getString(_cursorIndexOfReason);
                _item.stack = _cursor.getString(_cursorIndexOfStack);
                _item.extraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor is closed first, then the query is released, even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ExceptionBean> loadAllByIds(int[] ids) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7180, new Class[]{int[].class}, List.class);
        if (patchRedirect.isSupported) {
            return (List<ExceptionBean>) patchRedirect.result;
        }
        // Builds SELECT * FROM ExceptionBean WHERE id IN (...) with one placeholder per id. For
        // ids {2, 5, 8} the list is (?,?,?) and the values bind at positions 1, 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM ExceptionBean WHERE id IN (");
        // ids must not be null: ids.length throws NullPointerException before any query is built.
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The ids are the only arguments, so the count is 0 fixed plus one per id.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // Results follow the database's order rather than the order of ids. A repeated id matches
        // its row once, and ids with no row are skipped silently.
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
            final int _cursorIndexOfStack = _cursor.getColumnIndexOrThrow("stack");
            final int _cursorIndexOfExtraInfo = _cursor.getColumnIndexOrThrow("extraInfo");
            final List<ExceptionBean> _result = new ArrayList<ExceptionBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                // Rows map field by field exactly as in getAll, with timestamp again read via
                // getLong.
                final ExceptionBean _item_1;
                _item_1 = new ExceptionBean();
                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                _item_1.type = _cursor.getInt(_cursorIndexOfType);
                _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item_1.label = _cursor.getString(_cursorIndexOfLabel);
                _item_1.desc = _cursor.getString(_cursorIndexOfDesc);
                _item_1.reason = _cursor.getString(_cursorIndexOfReason);
                _item_1.stack = _cursor.getString(_cursorIndexOfStack);
                _item_1.extraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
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
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7181, new Class[0], Integer.TYPE);
        if (patchRedirect.isSupported) {
            return ((Integer) patchRedirect.result).intValue();
        }
        // count(1) returns one row holding the number of stored exceptions.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(1) FROM ExceptionBean", 0);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _result;
            // The else branch gives 0 if the cursor has no first row, so a missing row yields 0
            // instead of a read error.
            if(_cursor.moveToFirst()) {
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
