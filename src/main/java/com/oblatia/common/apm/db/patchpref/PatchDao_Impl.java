/*
 * Implements PatchDao over a RoomDatabase. The constructor prepares three objects: an insert
 * adapter, a delete-by-id adapter and a reusable DELETE-all statement. Write methods run one of
 * these inside a transaction, while read methods build a query, walk its cursor and copy each row
 * into a new PatchBean. Every method and both bind methods first call PatchProxy.proxy with their
 * arguments and return type, and return early when it reports isSupported. Statements and queries
 * acquired here are released in finally blocks, after the cursor is closed or the transaction has
 * ended.
 */
package com.oblatia.common.apm.db.patchpref;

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

public class PatchDao_Impl implements PatchDao {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The one database that the three adapters below are also built on, so all of them share its
   * connection and transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPatchBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPatchBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a bean into the seven-column insert and runs it; insertAll and insertBean share this
    // adapter.
    this.__insertionAdapterOfPatchBean = new EntityInsertionAdapter<PatchBean>(__db) {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, while any other id is inserted as given. Under
        // OR ABORT, a constraint failure such as a repeated id aborts the statement and throws.
        return "INSERT OR ABORT INTO `PatchBean`(`id`,`url`,`version`,`md5`,`status`,`error`,`currentTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
        public void bind(SupportSQLiteStatement stmt, PatchBean value) {
            if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7204,
                    new Class[]{SupportSQLiteStatement.class, PatchBean.class}, Void.TYPE).isSupported) {
                return;
            }
        stmt.bindLong(1, value.id);
        // Null strings are written as SQL NULL rather than passed to bindString; the same check is
        // repeated for version, md5 and error.
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.version == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.version);
        }
        if (value.md5 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.md5);
        }
        // The int status is widened to long; getAll and loadAllByIds read it back with getInt.
        stmt.bindLong(5, value.status);
        if (value.error == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.error);
        }
        stmt.bindLong(7, value.currentTime);
      }
    };
    // Deletes by primary key only, binding nothing but the id; a bean whose id has no row deletes
    // nothing.
    this.__deletionAdapterOfPatchBean = new EntityDeletionOrUpdateAdapter<PatchBean>(__db) {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        return "DELETE FROM `PatchBean` WHERE `id` = ?";
      }

      @Override
        public void bind(SupportSQLiteStatement stmt, PatchBean value) {
            if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7205,
                    new Class[]{SupportSQLiteStatement.class, PatchBean.class}, Void.TYPE).isSupported) {
                return;
            }
        stmt.bindLong(1, value.id);
      }
    };
    // A single compiled DELETE statement that deleteAll borrows with acquire and must hand back
    // with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PatchBean";
        return _query;
      }
    };
  }

  @Override
    public void insertAll(final PatchBean... users) {
        if (PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 7197,
                new Class[]{PatchBean[].class}, Void.TYPE).isSupported) {
            return;
        }
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatchBean.insert(users);
      // Reached only when the insert returned normally; endTransaction in the finally block
      // commits only if this mark was set.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
    public void insertBean(final PatchBean users) {
        if (PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 7198, new Class[]{PatchBean.class},
                Void.TYPE).isSupported) {
            return;
        }
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatchBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
    public void delete(final PatchBean user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 7199, new Class[]{PatchBean.class},
                Void.TYPE).isSupported) {
            return;
        }
    __db.beginTransaction();
    try {
      __deletionAdapterOfPatchBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Looks up each column index once before the loop, and getColumnIndexOrThrow throws at once if
   * the result lacks a column. Rows are then copied field by field into new beans.
   */
  @Override
  public List<PatchBean> getAll() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7201,
              new Class[0], List.class);
      if (patchProxyResult.isSupported) {
          return (List) patchProxyResult.result;
      }
    final String _sql = "SELECT * FROM PatchBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final int _cursorIndexOfCurrentTime = _cursor.getColumnIndexOrThrow("currentTime");
      // The list is presized with the cursor's row count, so adding every row does not resize it.
      final List<PatchBean> _result = new ArrayList<PatchBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatchBean _item;
        _item = new PatchBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString returns whatever the column holds, so a NULL stored on insert comes back as a
        // null field rather than as an empty string.
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.error = _cursor.getString(_cursorIndexOfError);
        _item.currentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PatchBean> loadAllByIds(int[] ids) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{ids}, this,
              changeQuickRedirect, false, 7202, new Class[]{int[].class}, List.class);
      if (patchProxyResult.isSupported) {
          return (List) patchProxyResult.result;
      }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM PatchBean WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per id; the query has no other parameters, hence the 0.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // SQLite parameter indexes start at 1, so _argIndex begins at 1 and advances once per id.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfMd5 = _cursor.getColumnIndexOrThrow("md5");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfError = _cursor.getColumnIndexOrThrow("error");
      final int _cursorIndexOfCurrentTime = _cursor.getColumnIndexOrThrow("currentTime");
      final List<PatchBean> _result = new ArrayList<PatchBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PatchBean _item_1;
        _item_1 = new PatchBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _item_1.version = _cursor.getString(_cursorIndexOfVersion);
        _item_1.md5 = _cursor.getString(_cursorIndexOfMd5);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.error = _cursor.getString(_cursorIndexOfError);
        _item_1.currentTime = _cursor.getLong(_cursorIndexOfCurrentTime);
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
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7203,
              new Class[0], Integer.TYPE);
      if (patchProxyResult.isSupported) {
          return (int) patchProxyResult.result;
      }
    final String _sql = "SELECT count(1) FROM PatchBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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
