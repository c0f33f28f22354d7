/*
 * Runs EventDao's reads and writes on the EventBean table through one RoomDatabase. The
 * constructor builds three reusable statement holders: an insert adapter, a delete-by-id adapter
 * and a delete-all statement. The write methods use them between beginTransaction and
 * endTransaction, marking success only after the statement finishes. The read methods acquire a
 * pooled query, copy each cursor row into a new EventBean, and close the cursor and release the
 * query in finally. Each of the seven DAO methods first asks PatchProxy and skips its own body
 * when the proxy reports the call supported.
 */
package com.oblatia.common.apm.db.eventpref;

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

public class EventDao_Impl implements EventDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfEventBean;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEventBean;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public static ChangeQuickRedirect changeQuickRedirect;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO, so insertAll and insertBean share this one insert adapter rather
        // than making a new one per call.
        this.__insertionAdapterOfEventBean = new EntityInsertionAdapter<EventBean>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a bean whose id is 0 is not stored
                // under key 0. INSERT OR ABORT makes a constraint failure throw to the caller
                // instead of being skipped.
                return "INSERT OR ABORT INTO `EventBean`(`id`,`eventId`,`tag`,`count`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Parameter positions follow the column list: 1 id, 2 eventId, 3 tag, 4 count. For
            // example, a bean with id 0, eventId 'login', tag null and count 3 binds 0, 'login',
            // NULL and 3, and the 0 then becomes NULL in the SQL.
            public void bind(SupportSQLiteStatement stmt, EventBean value) {
                PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7171, new Class[]{SupportSQLiteStatement.class, EventBean.class}, Void.TYPE);
                if (!patchRedirect.isSupported) {
                    stmt.bindLong(1, value.id);
                    // Null strings are bound as SQL NULL rather than handed to bindString, so a
                    // null field is stored as NULL and read back as null.
                    if (value.eventId == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, value.eventId);
                    }
                    if (value.tag == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, value.tag);
                    }
                    stmt.bindLong(4, value.count);
                }
            }
        };
        // Deletes by id alone; the other fields of the bean are ignored, and a bean whose id
        // matches no row removes nothing.
        this.__deletionAdapterOfEventBean = new EntityDeletionOrUpdateAdapter<EventBean>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String createQuery() {
                return "DELETE FROM `EventBean` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, EventBean value) {
                PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7172, new Class[]{SupportSQLiteStatement.class, EventBean.class}, Void.TYPE);
                if (!patchRedirect.isSupported) {
                    stmt.bindLong(1, value.id);
                }
            }
        };
        // One DELETE statement kept for reuse; deleteAll acquires it and must release it after
        // each use.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String createQuery() {
                return "DELETE FROM EventBean";
            }
        };
    }

    public void insertAll(EventBean... eventBeans) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{eventBeans}, this, changeQuickRedirect, false, 7164, new Class[]{EventBean[].class}, Void.TYPE);
        if (!patchRedirect.isSupported) {
            // The whole array goes in one transaction. If any row aborts, the exception skips
            // setTransactionSuccessful and endTransaction rolls back the rows already written, so
            // with three beans where the second fails, none is stored.
            this.__db.beginTransaction();
            try {
                this.__insertionAdapterOfEventBean.insert(eventBeans);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    public void insertBean(EventBean eventBean) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{eventBean}, this, changeQuickRedirect, false, 7165, new Class[]{EventBean.class}, Void.TYPE);
        if (!patchRedirect.isSupported) {
            // Same transaction pattern for a single bean: a failed insert leaves the table
            // unchanged and the exception reaches the caller.
            this.__db.beginTransaction();
            try {
                this.__insertionAdapterOfEventBean.insert(eventBean);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    public void delete(EventBean eventBean) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{eventBean}, this, changeQuickRedirect, false, 7166, new Class[]{EventBean.class}, Void.TYPE);
        if (!patchRedirect.isSupported) {
            this.__db.beginTransaction();
            try {
                this.__deletionAdapterOfEventBean.handle(eventBean);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    public void deleteAll() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7167, new Class[0], Void.TYPE);
        if (!patchRedirect.isSupported) {
            // The statement is acquired before the transaction and released in finally after
            // endTransaction. It therefore returns to its holder even when the delete throws, and
            // the next deleteAll can reuse it.
            SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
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

    public List<EventBean> getAll() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7168, new Class[0], List.class);
        if (patchRedirect.isSupported) {
            return (List) patchRedirect.result;
        }
        // Pooled query with no arguments; it must be released after the cursor is closed, which
        // the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EventBean", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if
            // the table lacks one of these columns.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
            int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            List<EventBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                EventBean _item = new EventBean();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // getString returns null for a NULL column, so eventId and tag can be null here
                // even though new beans start with empty strings.
                _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                _item.tag = _cursor.getString(_cursorIndexOfTag);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<EventBean> loadAllByIds(int[] ids) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7169, new Class[]{int[].class}, List.class);
        if (patchRedirect.isSupported) {
            return (List) patchRedirect.result;
        }
        // Builds the IN list with one placeholder per id. For ids {4, 9} the SQL becomes SELECT *
        // FROM EventBean WHERE id IN (?,?), with 4 bound at position 1 and 9 at position 2.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM EventBean WHERE id IN (");
        // A null ids array throws NullPointerException here, before any query runs.
        int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // No other parameters come before the ids, so the argument count equals the id count.
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Rows come back in the database's order, not the order of ids. An id listed twice still
        // yields its row once, and ids with no row are simply absent.
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("eventId");
            int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            List<EventBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                EventBean _item2 = new EventBean();
                _item2.id = _cursor.getInt(_cursorIndexOfId);
                _item2.eventId = _cursor.getString(_cursorIndexOfEventId);
                _item2.tag = _cursor.getString(_cursorIndexOfTag);
                _item2.count = _cursor.getInt(_cursorIndexOfCount);
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public int getCount() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7170, new Class[0], Integer.TYPE);
        if (patchRedirect.isSupported) {
            return ((Integer) patchRedirect.result).intValue();
        }
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(1) FROM EventBean", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Starts at 0 so the method still returns a number if the cursor has no first row.
            int __result = 0;
            if (_cursor.moveToFirst()) {
                __result = _cursor.getInt(0);
            }
            return __result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
