/*
 * Implements UIDao over a RoomDatabase in the same way PatchDao_Impl serves PatchBean. The
 * constructor sets up an insert adapter, a delete-by-id adapter and a shared DELETE-all statement.
 * Write methods wrap these in a transaction that commits only if no exception escapes. Read
 * methods run a query, map each cursor row onto a new UIBean and release the cursor and query in a
 * finally block. Every method and both bind methods first call PatchProxy.proxy and return early
 * when it reports isSupported.
 */
package com.oblatia.common.apm.db.uipref;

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

public class UIDao_Impl implements UIDao {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The database whose transactions and connection the adapters below also use.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUIBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUIBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UIDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUIBean = new EntityInsertionAdapter<UIBean>(__db) {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, while other ids are inserted as given, and OR
        // ABORT makes a constraint clash throw. `interval` is back-quoted like every column name
        // in the list.
        return "INSERT OR ABORT INTO `UIBean`(`id`,`page`,`interval`,`startTime`,`memPercent`,`memory`,`cpu`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
        public void bind(SupportSQLiteStatement stmt, UIBean value) {
            if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7215,
                    new Class[]{SupportSQLiteStatement.class, UIBean.class}, Void.TYPE).isSupported) {
                return;
            }
        stmt.bindLong(1, value.id);
        if (value.page == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.page);
        }
        stmt.bindLong(3, value.interval);
        stmt.bindLong(4, value.startTime);
        stmt.bindLong(5, value.memPercent);
        stmt.bindLong(6, value.memory);
        stmt.bindLong(7, value.cpu);
      }
    };
    // Deletes the row whose id matches the bean; no other field is bound.
    this.__deletionAdapterOfUIBean = new EntityDeletionOrUpdateAdapter<UIBean>(__db) {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        return "DELETE FROM `UIBean` WHERE `id` = ?";
      }

      @Override
        public void bind(SupportSQLiteStatement stmt, UIBean value) {
            if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7216,
                    new Class[]{SupportSQLiteStatement.class, UIBean.class}, Void.TYPE).isSupported) {
                return;
            }
        stmt.bindLong(1, value.id);
      }
    };
    // One compiled DELETE statement, borrowed by deleteAll through acquire and returned through
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
        public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UIBean";
        return _query;
      }
    };
  }

  @Override
    public void insertAll(final UIBean... users) {
        if (PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 7208, new Class[]{UIBean[].class},
                Void.TYPE).isSupported) {
            return;
        }
    __db.beginTransaction();
    try {
      __insertionAdapterOfUIBean.insert(users);
      // Only reached if insert did not throw; without this mark, endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
    public void insertBean(final UIBean users) {
        if (PatchProxy.proxy(new Object[]{users}, this, changeQuickRedirect, false, 7209, new Class[]{UIBean.class},
                Void.TYPE).isSupported) {
            return;
        }
    __db.beginTransaction();
    try {
      __insertionAdapterOfUIBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
    public void delete(final UIBean user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 7210, new Class[]{UIBean.class},
                Void.TYPE).isSupported) {
            return;
        }
    __db.beginTransaction();
    try {
      __deletionAdapterOfUIBean.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7211, new Class[0], Void.TYPE).isSupported) {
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
   * Resolves the column indexes once, throwing if one is missing, then copies each row into a new
   * UIBean. Rows come back in the order the query returns them.
   */
  @Override
  public List<UIBean> getAll() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7212,
              new Class[0], List.class);
      if (patchProxyResult.isSupported) {
          return (List) patchProxyResult.result;
      }
    final String _sql = "SELECT * FROM UIBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfMemPercent = _cursor.getColumnIndexOrThrow("memPercent");
      final int _cursorIndexOfMemory = _cursor.getColumnIndexOrThrow("memory");
      final int _cursorIndexOfCpu = _cursor.getColumnIndexOrThrow("cpu");
      // Presized with the cursor's row count, so adding every row does not resize the list.
      final List<UIBean> _result = new ArrayList<UIBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UIBean _item;
        _item = new UIBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL page column comes back as a null page rather than the empty-string default.
        _item.page = _cursor.getString(_cursorIndexOfPage);
        _item.interval = _cursor.getLong(_cursorIndexOfInterval);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.memPercent = _cursor.getLong(_cursorIndexOfMemPercent);
        _item.memory = _cursor.getLong(_cursorIndexOfMemory);
        _item.cpu = _cursor.getLong(_cursorIndexOfCpu);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UIBean> loadAllByIds(int[] userIds) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{userIds}, this,
              changeQuickRedirect, false, 7213, new Class[]{int[].class}, List.class);
      if (patchProxyResult.isSupported) {
          return (List) patchProxyResult.result;
      }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM UIBean WHERE id IN (");
    final int _inputSize = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding starts at index 1 because SQLite parameters are 1-based.
    for (int _item : userIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfMemPercent = _cursor.getColumnIndexOrThrow("memPercent");
      final int _cursorIndexOfMemory = _cursor.getColumnIndexOrThrow("memory");
      final int _cursorIndexOfCpu = _cursor.getColumnIndexOrThrow("cpu");
      final List<UIBean> _result = new ArrayList<UIBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UIBean _item_1;
        _item_1 = new UIBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.page = _cursor.getString(_cursorIndexOfPage);
        _item_1.interval = _cursor.getLong(_cursorIndexOfInterval);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.memPercent = _cursor.getLong(_cursorIndexOfMemPercent);
        _item_1.memory = _cursor.getLong(_cursorIndexOfMemory);
        _item_1.cpu = _cursor.getLong(_cursorIndexOfCpu);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the return path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7214,
              new Class[0], Integer.TYPE);
      if (patchProxyResult.isSupported) {
          return (int) patchProxyResult.result;
      }
    final String _sql = "SELECT count(1) FROM UIBean";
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
