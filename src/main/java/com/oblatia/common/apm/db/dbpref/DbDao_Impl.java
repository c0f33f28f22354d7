/*
 * Implements DbDao over one RoomDatabase. The constructor builds an insertion adapter, a deletion
 * adapter and a shared DELETE statement, all tied to that database; each write method uses one of
 * them inside a transaction, and each read acquires a pooled RoomSQLiteQuery and maps cursor rows
 * into new DbBean objects. A write commits only if setTransactionSuccessful runs before
 * endTransaction, so an exception rolls it back. Every DAO method first asks PatchProxy whether a
 * loaded patch handles the call, and if so returns the patch's result and skips its own body.
 */
package com.oblatia.common.apm.db.dbpref;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DbDao_Impl implements DbDao {
    /**
     * Never set in this class; PatchProxy consults it on each call to decide whether a patch
     * replaces the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single database that every adapter, statement and query in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Compiles the INSERT once and binds each DbBean into it per row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDbBean;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDbBean;

    /**
     * One compiled DELETE reused across deleteAll calls through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DbDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDbBean = new EntityInsertionAdapter<DbBean>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so a bean whose id was never set
                // lets the database choose the key, while a non-zero id is stored as given; OR
                // ABORT makes a constraint violation abort the statement and raise an error.
                return "INSERT OR ABORT INTO `DbBean`(`id`,`dbPath`,`dbSize`,`errorCode`,`error`,`sql`,`execTime`,`startTime`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbBean value) {
                if (!PatchProxy.proxy(new Object[]{statement, value}, this, changeQuickRedirect, false, 7160, new Class[]{SupportSQLiteStatement.class, DbBean.class}, Void.TYPE).isSupported) {
                    statement.bindLong(1, value.id);
                    // The string fields are checked and bound as SQL NULL when null; the numeric
                    // fields are primitives and need no check.
                    if (value.dbPath == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, value.dbPath);
                    }
                    statement.bindLong(3, value.dbSize);
                    statement.bindLong(4, value.errorCode);
                    if (value.error == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, value.error);
                    }
                    if (value.sql == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, value.sql);
                    }
                    statement.bindLong(7, value.execTime);
                    statement.bindLong(8, value.startTime);
                    statement.bindLong(9, value.count);
                }
            }
        };
        // Deletes match on id alone; the other fields of the bean are ignored.
        this.__deletionAdapterOfDbBean = new EntityDeletionOrUpdateAdapter<DbBean>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                return "DELETE FROM `DbBean` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DbBean value) {
                if (!PatchProxy.proxy(new Object[]{statement, value}, this, changeQuickRedirect, false, 7161, new Class[]{SupportSQLiteStatement.class, DbBean.class}, Void.TYPE).isSupported) {
                    statement.bindLong(1, value.id);
                }
            }
        };
        // Holds the DELETE without arguments, so one compiled statement can serve every deleteAll
        // call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                return "DELETE FROM DbBean";
            }
        };
    }

    @Override
    public void insertAll(DbBean... dbBeans) {
        if (!PatchProxy.proxy(new Object[]{dbBeans}, this, changeQuickRedirect, false, 7153, new Class[]{DbBean[].class}, Void.TYPE).isSupported) {
            this.__db.beginTransaction();
            try {
                this.__insertionAdapterOfDbBean.insert(dbBeans);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    @Override
    public void insertBean(DbBean dbBean) {
        if (!PatchProxy.proxy(new Object[]{dbBean}, this, changeQuickRedirect, false, 7154, new Class[]{DbBean.class}, Void.TYPE).isSupported) {
            this.__db.beginTransaction();
            try {
                // Wrapped in its own transaction so a failed insert leaves nothing behind.
                this.__insertionAdapterOfDbBean.insert(dbBean);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    @Override
    public void delete(DbBean dbBean) {
        if (!PatchProxy.proxy(new Object[]{dbBean}, this, changeQuickRedirect, false, 7155, new Class[]{DbBean.class}, Void.TYPE).isSupported) {
            this.__db.beginTransaction();
            try {
                // Deletes the row with the bean's id; if no row has that id, nothing changes and
                // no error is raised.
                this.__deletionAdapterOfDbBean.handle(dbBean);
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        }
    }

    @Override
    public void deleteAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7156, new Class[0], Void.TYPE).isSupported) {
            // The statement is acquired before the transaction opens, and the finally releases it
            // after endTransaction, so it returns to the shared slot even when the delete throws.
            SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();
            this.__db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
                this.__preparedStmtOfDeleteAll.release(stmt);
            }
        }
    }

    @Override
    public List<DbBean> getAll() {
        List<DbBean> list;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7157, new Class[0], List.class);
        if (proxy.isSupported) {
            list = (List) proxy.result;
        } else {
            // Takes a query with no bound arguments from Room's pool; the finally returns it and
            // closes the cursor on every path.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DbBean", 0);
            Cursor _cursor = this.__db.query(_statement);
            try {
                // Column indexes are looked up once by name before reading rows; a missing column
                // throws here, before any bean is built.
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                int _cursorIndexOfDbPath = _cursor.getColumnIndexOrThrow("dbPath");
                int _cursorIndexOfDbSize = _cursor.getColumnIndexOrThrow("dbSize");
                int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
                int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
                int _cursorIndexOfSql = _cursor.getColumnIndexOrThrow("sql");
                int _cursorIndexOfExecTime = _cursor.getColumnIndexOrThrow("execTime");
                int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
                // Presized to the row count; an empty table gives an empty list, not null.
                List<DbBean> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    DbBean _item = new DbBean();
                    _item.id = _cursor.getInt(_cursorIndexOfId);
                    _item.dbPath = _cursor.getString(_cursorIndexOfDbPath);
                    _item.dbSize = _cursor.getLong(_cursorIndexOfDbSize);
                    _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                    _item.error = _cursor.getString(_cursorIndexOfError);
                    _item.sql = _cursor.getString(_cursorIndexOfSql);
                    _item.execTime = _cursor.getLong(_cursorIndexOfExecTime);
                    _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                    _item.count = _cursor.getInt(_cursorIndexOfCount);
                    _result.add(_item);
                }
                list = _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }
        return list;
    }

    @Override
    public List<DbBean> loadAllByIds(int[] ids) {
        List<DbBean> list;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7158, new Class[]{int[].class}, List.class);
        if (proxy.isSupported) {
            list = (List) proxy.result;
        } else {
            // Builds one placeholder per id, so ids {4, 7, 9} give "SELECT * FROM DbBean WHERE id
            // IN (?,?,?)" and the loop binds 4, 7 and 9 at positions 1, 2 and 3.
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("SELECT * FROM DbBean WHERE id IN (");
            int _inputSize = ids.length;
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            // The argument count passed here must equal the number of placeholders appended above.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
            int _argIndex = 1;
            for (int _item : ids) {
                _statement.bindLong(_argIndex, _item);
                _argIndex++;
            }
            Cursor _cursor = this.__db.query(_statement);
            try {
                int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                int _cursorIndexOfDbPath = _cursor.getColumnIndexOrThrow("dbPath");
                int _cursorIndexOfDbSize = _cursor.getColumnIndexOrThrow("dbSize");
                int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
                int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
                int _cursorIndexOfSql = _cursor.getColumnIndexOrThrow("sql");
                int _cursorIndexOfExecTime = _cursor.getColumnIndexOrThrow("execTime");
                int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
                int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
                List<DbBean> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    DbBean _item2 = new DbBean();
                    _item2.id = _cursor.getInt(_cursorIndexOfId);
                    _item2.dbPath = _cursor.getString(_cursorIndexOfDbPath);
                    _item2.dbSize = _cursor.getLong(_cursorIndexOfDbSize);
                    _item2.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                    _item2.error = _cursor.getString(_cursorIndexOfError);
                    _item2.sql = _cursor.getString(_cursorIndexOfSql);
                    _item2.execTime = _cursor.getLong(_cursorIndexOfExecTime);
                    _item2.startTime = _cursor.getLong(_cursorIndexOfStartTime);
                    _item2.count = _cursor.getInt(_cursorIndexOfCount);
                    _result.add(_item2);
                }
                // Returning inside the try still runs the finally, which closes the cursor and
                // releases the pooled query.
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        int i;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7159, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            i = ((Integer) proxy.result).intValue();
        } else {
            int _result = 0;
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(1) FROM DbBean", 0);
            Cursor _cursor = this.__db.query(_statement);
            try {
                // count(1) yields one row; if the cursor were empty the method would return 0.
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }
        return i;
    }
}
