/*
 * Carries out the WebViewDao queries against a RoomDatabase. Writes go through adapters built once
 * in the constructor, and each write is wrapped in a begin, mark-successful, end transaction so a
 * failure rolls the whole call back. Reads take a pooled RoomSQLiteQuery, map every cursor row
 * onto a new WebViewBean by column name, and close the cursor and release the query in finally.
 * Each method first lets PatchProxy take over the call and returns its result when it reports
 * supported.
 */
package com.oblatia.common.apm.db.webperf;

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

public class WebViewDao_Impl implements WebViewDao{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Database that every statement and transaction in this class runs on; supplied once by the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for one bean; reused by both insert methods.
   */
  private final EntityInsertionAdapter<WebViewBean> __insertionAdapterOfWebViewBean;

  /**
   * Binds only the id, so deletion matches rows by primary key alone.
   */
  private final EntityDeletionOrUpdateAdapter<WebViewBean> __deletionAdapterOfWebViewBean;

  /**
   * Reusable compiled DELETE-all statement; each use must acquire it and release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates the two adapters and the shared statement once against __db, so every DAO call reuses
   * them.
   */
  public WebViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebViewBean = new EntityInsertionAdapter<WebViewBean>(__db) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below. nullif(?, 0) stores NULL instead of
        // an id of 0, and OR ABORT makes a constraint conflict throw, which ends the surrounding
        // transaction unsuccessfully.
        return "INSERT OR ABORT INTO `WebViewBean`(`id`,`url`,`startTime`,`endTime`,`totalMills`,`firstPkg`,`dns`,`tcp`,`ssl`,`httpCode`,`errorCode`,`contentType`,`blankTime`,`netType`,`resource`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebViewBean value) {
        if (!PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7252, new Class[]{SupportSQLiteStatement.class, WebViewBean.class}, Void.TYPE).isSupported) {
          // Index 1 is id, and indexes 2 to 15 follow the column list in createQuery, so adding a
          // field means changing both together.
          stmt.bindLong(1, value.id);
          // String fields may be null, and null goes through bindNull rather than bindString.
          if (value.url == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, value.url);
          }
          stmt.bindLong(3, value.startTime);
          stmt.bindLong(4, value.endTime);
          stmt.bindLong(5, value.totalMills);
          stmt.bindLong(6, value.firstPkg);
          stmt.bindLong(7, value.dns);
          stmt.bindLong(8, value.tcp);
          stmt.bindLong(9, value.ssl);
          stmt.bindLong(10, value.httpCode);
          stmt.bindLong(11, value.errorCode);
          if (value.contentType == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, value.contentType);
          }
          stmt.bindLong(13, value.blankTime);
          stmt.bindLong(14, value.netType);
          if (value.resource == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, value.resource);
          }
        }
      }
    };
    this.__deletionAdapterOfWebViewBean = new EntityDeletionOrUpdateAdapter<WebViewBean>(__db) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        return "DELETE FROM `WebViewBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebViewBean value) {
        if (!PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 7253, new Class[]{SupportSQLiteStatement.class, WebViewBean.class}, Void.TYPE).isSupported) {
          // A bean whose id matches no row deletes nothing and raises no error.
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        return "DELETE FROM WebViewBean";
      }
    };
  }

  /**
   * All beans are inserted in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the ones already written in this call.
   */
  @Override
  public void insertAll(WebViewBean... webViewBean) {
    if (!PatchProxy.proxy(new Object[]{webViewBean}, this, changeQuickRedirect, false, 7245, new Class[]{WebViewBean[].class}, Void.TYPE).isSupported) {
      __db.beginTransaction();
      try {
        __insertionAdapterOfWebViewBean.insert(webViewBean);
        // Must come after the insert and before endTransaction; without it endTransaction discards
        // the write.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    }
  }

  /**
   * Same transaction pattern as insertAll for a single bean; a conflict throws out of the call
   * after the rollback.
   */
  @Override
  public void insertBean(WebViewBean webViewBean) {
    if (!PatchProxy.proxy(new Object[]{webViewBean}, this, changeQuickRedirect, false, 7246, new Class[]{WebViewBean.class}, Void.TYPE).isSupported) {
      __db.beginTransaction();
      try {
        __insertionAdapterOfWebViewBean.insert(webViewBean);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    }
  }

  @Override
  public void delete(WebViewBean webViewBean) {
    // Runs the DELETE by id inside a transaction, mirroring the insert methods.
    if (!PatchProxy.proxy(new Object[]{webViewBean}, this, changeQuickRedirect, false, 7247, new Class[]{WebViewBean.class}, Void.TYPE).isSupported) {
      __db.beginTransaction();
      try {
        __deletionAdapterOfWebViewBean.handle(webViewBean);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    }
  }

  @Override
  public void deleteAll() {
    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7248, new Class[0], Void.TYPE).isSupported) {
      // Acquired before the transaction and released in finally after endTransaction, so the
      // shared statement is returned even when the delete throws.
      final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
      __db.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteAll.release(stmt);
      }
    }
  }

  @Override
  public List<WebViewBean> getAll() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7249, new Class[0], List.class);
    if (proxyResult.isSupported) {
      return (List<WebViewBean>) proxyResult.result;
    }
    final String _sql = "SELECT * FROM WebViewBean";
    // Pooled query with no arguments; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop; getColumnIndexOrThrow throws
      // if the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfTotalMills = _cursor.getColumnIndexOrThrow("totalMills");
      final int _cursorIndexOfFirstPkg = _cursor.getColumnIndexOrThrow("firstPkg");
      final int _cursorIndexOfDns = _cursor.getColumnIndexOrThrow("dns");
      final int _cursorIndexOfTcp = _cursor.getColumnIndexOrThrow("tcp");
      final int _cursorIndexOfSsl = _cursor.getColumnIndexOrThrow("ssl");
      final int _cursorIndexOfHttpCode = _cursor.getColumnIndexOrThrow("httpCode");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfBlankTime = _cursor.getColumnIndexOrThrow("blankTime");
      final int _cursorIndexOfNetType = _cursor.getColumnIndexOrThrow("netType");
      final int _cursorIndexOfResource = _cursor.getColumnIndexOrThrow("resource");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<WebViewBean> _result = new ArrayList<WebViewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebViewBean _item;
        _item = new WebViewBean();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString yields null for a NULL column, so url, contentType and resource can come back
        // null even though the bean defaults them to empty strings.
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item.dns = _cursor.getLong(_cursorIndexOfDns);
        _item.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item.blankTime = _cursor.getLong(_cursorIndexOfBlankTime);
        _item.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item.resource = _cursor.getString(_cursorIndexOfResource);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run even when a column lookup or mapping throws, so neither the cursor nor the pooled
      // query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WebViewBean> loadAllByIds(int[] ids) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 7250, new Class[]{int[].class}, List.class);
    if (proxyResult.isSupported) {
      return (List<WebViewBean>) proxyResult.result;
    }
    // Builds one placeholder per id: ids {3, 7} give SELECT * FROM WebViewBean WHERE id IN (?,?),
    // then 3 is bound at index 1 and 7 at index 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM WebViewBean WHERE id IN (");
    // A null ids array throws NullPointerException here, before any query is built.
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the id count; with no ids the statement has no arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The query runs only after every id is bound.
    final Cursor _cursor = __db.query(_statement);
    try {
      // The row mapping below matches getAll field for field; keep the two in step when columns
      // change.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfTotalMills = _cursor.getColumnIndexOrThrow("totalMills");
      final int _cursorIndexOfFirstPkg = _cursor.getColumnIndexOrThrow("firstPkg");
      final int _cursorIndexOfDns = _cursor.getColumnIndexOrThrow("dns");
      final int _cursorIndexOfTcp = _cursor.getColumnIndexOrThrow("tcp");
      final int _cursorIndexOfSsl = _cursor.getColumnIndexOrThrow("ssl");
      final int _cursorIndexOfHttpCode = _cursor.getColumnIndexOrThrow("httpCode");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
      final int _cursorIndexOfBlankTime = _cursor.getColumnIndexOrThrow("blankTime");
      final int _cursorIndexOfNetType = _cursor.getColumnIndexOrThrow("netType");
      final int _cursorIndexOfResource = _cursor.getColumnIndexOrThrow("resource");
      final List<WebViewBean> _result = new ArrayList<WebViewBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebViewBean _item_1;
        _item_1 = new WebViewBean();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.url = _cursor.getString(_cursorIndexOfUrl);
        _item_1.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item_1.totalMills = _cursor.getLong(_cursorIndexOfTotalMills);
        _item_1.firstPkg = _cursor.getLong(_cursorIndexOfFirstPkg);
        _item_1.dns = _cursor.getLong(_cursorIndexOfDns);
        _item_1.tcp = _cursor.getLong(_cursorIndexOfTcp);
        _item_1.ssl = _cursor.getLong(_cursorIndexOfSsl);
        _item_1.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        _item_1.contentType = _cursor.getString(_cursorIndexOfContentType);
        _item_1.blankTime = _cursor.getLong(_cursorIndexOfBlankTime);
        _item_1.netType = _cursor.getInt(_cursorIndexOfNetType);
        _item_1.resource = _cursor.getString(_cursorIndexOfResource);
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
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7251, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    final String _sql = "SELECT count(1) FROM WebViewBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(1) returns one row even for an empty table, so 0 comes from the count itself; the
      // else branch only guards an empty cursor.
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
