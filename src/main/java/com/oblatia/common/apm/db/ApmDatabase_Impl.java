/*
 * Declares the SQLite schema for seven record tables and gives out one shared data-access object
 * per table through the Room persistence library. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops and checks the tables. Room calls that delegate when the database is
 * first opened, created or migrated. createInvalidationTracker names the same seven tables so that
 * change observers cover each of them. clearAllTables empties the tables in one transaction. The
 * seven DAO getters each build their implementation lazily, under a lock on this database object.
 * Nearly every method first offers the call to PatchProxy, and runs its own body only when the
 * proxy result is not supported.
 */
package com.oblatia.common.apm.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.dbpref.DbDao_Impl;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.eventpref.EventDao_Impl;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.exception.ExceptionDao_Impl;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.networkpref.HttpDao_Impl;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.patchpref.PatchDao_Impl;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.uipref.UIDao_Impl;
import com.oblatia.common.apm.db.webperf.WebViewDao;
import com.oblatia.common.apm.db.webperf.WebViewDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The concrete database behind ApmDatabase. Its table list appears four times: in
 * createAllTables/dropAllTables, in validateMigration, in createInvalidationTracker and in
 * clearAllTables. Adding or renaming a table means changing all four places and the identity hash,
 * or opening or migrating the database will fail.
 */
public class ApmDatabase_Impl extends ApmDatabase {
  /**
   * Static hook read by every PatchProxy.proxy call in this class; the anonymous delegate declares
   * its own separate field of the same name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Cached DAO instances, one per table, each filled at most once by its getter. volatile lets the
   * unlocked first check in a getter see a fully built instance that another thread published
   * inside the synchronized block.
   */
  private volatile HttpDao _httpDao;

  private volatile WebViewDao _webViewDao;

  private volatile DbDao _dbDao;

  private volatile UIDao _uIDao;

  private volatile ExceptionDao _exceptionDao;

  private volatile PatchDao _patchDao;

  private volatile EventDao _eventDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // When the proxy reports isSupported, its result replaces the helper built below and none of
    // the schema callbacks are registered here.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 7117,
            new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
    if (proxyResult.isSupported) {
      return (SupportSQLiteOpenHelper) proxyResult.result;
    }
    // The 8 given to Delegate is the schema version Room compares with the version stored in the
    // file to decide between create, migrate or open. The first hash string passed after the
    // delegate must equal the value written into room_master_table in createAllTables. On open,
    // Room reads that row back and rejects a file whose stored hash differs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      public static ChangeQuickRedirect changeQuickRedirect;

      // Runs only for a brand-new file, before onCreate. IF NOT EXISTS makes each statement a
      // no-op for a table that is already there, even when its columns differ. An out-of-date
      // table is therefore not repaired here; validateMigration is what catches it.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7127,
                new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        // Every id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite never reuses the id of a
        // deleted row; a table whose largest id was 10 gives the next row 11 even after all rows
        // are deleted. Numeric columns are NOT NULL and TEXT columns allow NULL, and
        // validateMigration expects exactly this pattern.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HttpBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalMills` INTEGER NOT NULL, `firstPkg` INTEGER NOT NULL, `sentRequestAtMillis` INTEGER NOT NULL, `receivedResponseAtMillis` INTEGER NOT NULL, `dns` INTEGER NOT NULL, `tcp` INTEGER NOT NULL, `ssl` INTEGER NOT NULL, `httpCode` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `contentType` TEXT, `netType` INTEGER NOT NULL, `simOperatorName` TEXT, `host` TEXT, `ip` TEXT, `responseBodyLength` INTEGER NOT NULL, `requestBodyLength` INTEGER NOT NULL, `totalByte` INTEGER NOT NULL, `method` INTEGER NOT NULL, `newType` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WebViewBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `totalMills` INTEGER NOT NULL, `firstPkg` INTEGER NOT NULL, `dns` INTEGER NOT NULL, `tcp` INTEGER NOT NULL, `ssl` INTEGER NOT NULL, `httpCode` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `contentType` TEXT, `blankTime` INTEGER NOT NULL, `netType` INTEGER NOT NULL, `resource` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dbPath` TEXT, `dbSize` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL, `error` TEXT, `sql` TEXT, `execTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UIBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` TEXT, `interval` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `memPercent` INTEGER NOT NULL, `memory` INTEGER NOT NULL, `cpu` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExceptionBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `label` TEXT, `desc` TEXT, `reason` TEXT, `stack` TEXT, `extraInfo` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PatchBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `version` TEXT, `md5` TEXT, `status` INTEGER NOT NULL, `error` TEXT, `currentTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `tag` TEXT, `count` INTEGER NOT NULL)");
        // room_master_table holds the schema identity hash. INSERT OR REPLACE on a fixed id keeps
        // exactly one row, so running this again after dropAllTables overwrites the old hash and
        // does not add a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"28888875837801217002b61fa7eb3385\")");
      }

      // Used by Room when it rebuilds the schema destructively. It removes the seven record tables
      // with all their data but leaves room_master_table, whose row createAllTables later
      // replaces. IF EXISTS keeps a partly created file from failing here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7128,
                new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        _db.execSQL("DROP TABLE IF EXISTS `HttpBean`");
        _db.execSQL("DROP TABLE IF EXISTS `WebViewBean`");
        _db.execSQL("DROP TABLE IF EXISTS `DbBean`");
        _db.execSQL("DROP TABLE IF EXISTS `UIBean`");
        _db.execSQL("DROP TABLE IF EXISTS `ExceptionBean`");
        _db.execSQL("DROP TABLE IF EXISTS `PatchBean`");
        _db.execSQL("DROP TABLE IF EXISTS `EventBean`");
      }

      // Called once after createAllTables for a new file. It only forwards to the callbacks
      // registered on the database; mCallbacks may be null when none were added, hence the check.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7129,
                new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be assigned before internalInitInvalidationTracker and before the user
      // callbacks run. That way the tracker's setup and any callback querying through this
      // database see the open connection rather than null.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7130,
                new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // After Room applies migrations, this compares the expected shape of each table with what
      // TableInfo.read finds in the file. Tables are checked in a fixed order and the first
      // mismatch throws, so later tables go unchecked in that run. room_master_table is not
      // examined here.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 7131,
                new Class[]{SupportSQLiteDatabase.class}, void.class).isSupported) {
          return;
        }
        // Each map is sized to its table's column count (23 here) so it does not need to grow
        // while being filled.
        final HashMap<String, TableInfo.Column> _columnsHttpBean = new HashMap<String, TableInfo.Column>(23);
        // The Column arguments are name, declared type, NOT NULL flag and position in the primary
        // key. Only id has position 1, marking it as the sole key column, and every other column
        // uses 0. These flags must mirror the CREATE TABLE text above; changing one side without
        // the other makes this comparison fail.
        _columnsHttpBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHttpBean.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsHttpBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsHttpBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsHttpBean.put("totalMills", new TableInfo.Column("totalMills", "INTEGER", true, 0));
        _columnsHttpBean.put("firstPkg", new TableInfo.Column("firstPkg", "INTEGER", true, 0));
        _columnsHttpBean.put("sentRequestAtMillis", new TableInfo.Column("sentRequestAtMillis", "INTEGER", true, 0));
        _columnsHttpBean.put("receivedResponseAtMillis", new TableInfo.Column("receivedResponseAtMillis", "INTEGER", true, 0));
        _columnsHttpBean.put("dns", new TableInfo.Column("dns", "INTEGER", true, 0));
        _columnsHttpBean.put("tcp", new TableInfo.Column("tcp", "INTEGER", true, 0));
        _columnsHttpBean.put("ssl", new TableInfo.Column("ssl", "INTEGER", true, 0));
        _columnsHttpBean.put("httpCode", new TableInfo.Column("httpCode", "INTEGER", true, 0));
        _columnsHttpBean.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        _columnsHttpBean.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0));
        _columnsHttpBean.put("netType", new TableInfo.Column("netType", "INTEGER", true, 0));
        _columnsHttpBean.put("simOperatorName", new TableInfo.Column("simOperatorName", "TEXT", false, 0));
        _columnsHttpBean.put("host", new TableInfo.Column("host", "TEXT", false, 0));
        _columnsHttpBean.put("ip", new TableInfo.Column("ip", "TEXT", false, 0));
        _columnsHttpBean.put("responseBodyLength", new TableInfo.Column("responseBodyLength", "INTEGER", true, 0));
        _columnsHttpBean.put("requestBodyLength", new TableInfo.Column("requestBodyLength", "INTEGER", true, 0));
        _columnsHttpBean.put("totalByte", new TableInfo.Column("totalByte", "INTEGER", true, 0));
        _columnsHttpBean.put("method", new TableInfo.Column("method", "INTEGER", true, 0));
        _columnsHttpBean.put("newType", new TableInfo.Column("newType", "INTEGER", true, 0));
        // No table declares foreign keys or indices, so both sets stay empty. An index added to
        // the CREATE statement without a matching entry here would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHttpBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHttpBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHttpBean = new TableInfo("HttpBean", _columnsHttpBean, _foreignKeysHttpBean, _indicesHttpBean);
        final TableInfo _existingHttpBean = TableInfo.read(_db, "HttpBean");
        // TableInfo.equals compares name, columns, foreign keys and indices. On mismatch the
        // message prints the expected and found schemas side by side, and the open is aborted by
        // the exception rather than continuing with a mismatched table.
        if (! _infoHttpBean.equals(_existingHttpBean)) {
          throw new IllegalStateException("Migration didn't properly handle HttpBean(com.oblatia.common.apm.db.networkpref.HttpBean).\n"
                  + " Expected:\n" + _infoHttpBean + "\n"
                  + " Found:\n" + _existingHttpBean);
        }
        // WebViewBean has 15 columns and shares most names with HttpBean, but it has blankTime and
        // resource. It has no sentRequest/received timestamps, host, ip, byte counts or method, so
        // the two lists cannot be copied into each other.
        final HashMap<String, TableInfo.Column> _columnsWebViewBean = new HashMap<String, TableInfo.Column>(15);
        _columnsWebViewBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWebViewBean.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsWebViewBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsWebViewBean.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsWebViewBean.put("totalMills", new TableInfo.Column("totalMills", "INTEGER", true, 0));
        _columnsWebViewBean.put("firstPkg", new TableInfo.Column("firstPkg", "INTEGER", true, 0));
        _columnsWebViewBean.put("dns", new TableInfo.Column("dns", "INTEGER", true, 0));
        _columnsWebViewBean.put("tcp", new TableInfo.Column("tcp", "INTEGER", true, 0));
        _columnsWebViewBean.put("ssl", new TableInfo.Column("ssl", "INTEGER", true, 0));
        _columnsWebViewBean.put("httpCode", new TableInfo.Column("httpCode", "INTEGER", true, 0));
        _columnsWebViewBean.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        _columnsWebViewBean.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0));
        _columnsWebViewBean.put("blankTime", new TableInfo.Column("blankTime", "INTEGER", true, 0));
        _columnsWebViewBean.put("netType", new TableInfo.Column("netType", "INTEGER", true, 0));
        _columnsWebViewBean.put("resource", new TableInfo.Column("resource", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWebViewBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWebViewBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWebViewBean = new TableInfo("WebViewBean", _columnsWebViewBean, _foreignKeysWebViewBean, _indicesWebViewBean);
        final TableInfo _existingWebViewBean = TableInfo.read(_db, "WebViewBean");
        if (! _infoWebViewBean.equals(_existingWebViewBean)) {
          throw new IllegalStateException("Migration didn't properly handle WebViewBean(com.oblatia.common.apm.db.webperf.WebViewBean).\n"
                  + " Expected:\n" + _infoWebViewBean + "\n"
                  + " Found:\n" + _existingWebViewBean);
        }
        // DbBean keeps nine columns; error and sql are the only nullable text besides dbPath.
        final HashMap<String, TableInfo.Column> _columnsDbBean = new HashMap<String, TableInfo.Column>(9);
        _columnsDbBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDbBean.put("dbPath", new TableInfo.Column("dbPath", "TEXT", false, 0));
        _columnsDbBean.put("dbSize", new TableInfo.Column("dbSize", "INTEGER", true, 0));
        _columnsDbBean.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        _columnsDbBean.put("error", new TableInfo.Column("error", "TEXT", false, 0));
        _columnsDbBean.put("sql", new TableInfo.Column("sql", "TEXT", false, 0));
        _columnsDbBean.put("execTime", new TableInfo.Column("execTime", "INTEGER", true, 0));
        _columnsDbBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsDbBean.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbBean = new TableInfo("DbBean", _columnsDbBean, _foreignKeysDbBean, _indicesDbBean);
        final TableInfo _existingDbBean = TableInfo.read(_db, "DbBean");
        if (! _infoDbBean.equals(_existingDbBean)) {
          throw new IllegalStateException("Migration didn't properly handle DbBean(com.oblatia.common.apm.db.dbpref.DbBean).\n"
                  + " Expected:\n" + _infoDbBean + "\n"
                  + " Found:\n" + _existingDbBean);
        }
        // UIBean's seven columns are all NOT NULL integers except page, which may be NULL.
        final HashMap<String, TableInfo.Column> _columnsUIBean = new HashMap<String, TableInfo.Column>(7);
        _columnsUIBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUIBean.put("page", new TableInfo.Column("page", "TEXT", false, 0));
        _columnsUIBean.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        _columnsUIBean.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        _columnsUIBean.put("memPercent", new TableInfo.Column("memPercent", "INTEGER", true, 0));
        _columnsUIBean.put("memory", new TableInfo.Column("memory", "INTEGER", true, 0));
        _columnsUIBean.put("cpu", new TableInfo.Column("cpu", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUIBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUIBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUIBean = new TableInfo("UIBean", _columnsUIBean, _foreignKeysUIBean, _indicesUIBean);
        final TableInfo _existingUIBean = TableInfo.read(_db, "UIBean");
        if (! _infoUIBean.equals(_existingUIBean)) {
          throw new IllegalStateException("Migration didn't properly handle UIBean(com.oblatia.common.apm.db.uipref.UIBean).\n"
                  + " Expected:\n" + _infoUIBean + "\n"
                  + " Found:\n" + _existingUIBean);
        }
        // ExceptionBean stores text for label, desc, reason, stack and extraInfo as nullable
        // columns, while type and timestamp must hold values.
        final HashMap<String, TableInfo.Column> _columnsExceptionBean = new HashMap<String, TableInfo.Column>(8);
        _columnsExceptionBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExceptionBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsExceptionBean.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsExceptionBean.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsExceptionBean.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
        _columnsExceptionBean.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsExceptionBean.put("stack", new TableInfo.Column("stack", "TEXT", false, 0));
        _columnsExceptionBean.put("extraInfo", new TableInfo.Column("extraInfo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExceptionBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExceptionBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExceptionBean = new TableInfo("ExceptionBean", _columnsExceptionBean, _foreignKeysExceptionBean, _indicesExceptionBean);
        final TableInfo _existingExceptionBean = TableInfo.read(_db, "ExceptionBean");
        if (! _infoExceptionBean.equals(_existingExceptionBean)) {
          throw new IllegalStateException("Migration didn't properly handle ExceptionBean(com.oblatia.common.apm.db.exception.ExceptionBean).\n"
                  + " Expected:\n" + _infoExceptionBean + "\n"
                  + " Found:\n" + _existingExceptionBean);
        }
        // PatchBean's status and currentTime are the only NOT NULL columns after id.
        final HashMap<String, TableInfo.Column> _columnsPatchBean = new HashMap<String, TableInfo.Column>(7);
        _columnsPatchBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPatchBean.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsPatchBean.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsPatchBean.put("md5", new TableInfo.Column("md5", "TEXT", false, 0));
        _columnsPatchBean.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPatchBean.put("error", new TableInfo.Column("error", "TEXT", false, 0));
        _columnsPatchBean.put("currentTime", new TableInfo.Column("currentTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatchBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatchBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatchBean = new TableInfo("PatchBean", _columnsPatchBean, _foreignKeysPatchBean, _indicesPatchBean);
        final TableInfo _existingPatchBean = TableInfo.read(_db, "PatchBean");
        if (! _infoPatchBean.equals(_existingPatchBean)) {
          throw new IllegalStateException("Migration didn't properly handle PatchBean(com.oblatia.common.apm.db.patchpref.PatchBean).\n"
                  + " Expected:\n" + _infoPatchBean + "\n"
                  + " Found:\n" + _existingPatchBean);
        }
        // EventBean is the smallest table, four columns, closing the validation chain; if it
        // passes, every table has matched.
        final HashMap<String, TableInfo.Column> _columnsEventBean = new HashMap<String, TableInfo.Column>(4);
        _columnsEventBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEventBean.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0));
        _columnsEventBean.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsEventBean.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventBean = new TableInfo("EventBean", _columnsEventBean, _foreignKeysEventBean, _indicesEventBean);
        final TableInfo _existingEventBean = TableInfo.read(_db, "EventBean");
        if (! _infoEventBean.equals(_existingEventBean)) {
          throw new IllegalStateException("Migration didn't properly handle EventBean(com.oblatia.common.apm.db.eventpref.EventBean).\n"
                  + " Expected:\n" + _infoEventBean + "\n"
                  + " Found:\n" + _existingEventBean);
        }
      }
    }, "28888875837801217002b61fa7eb3385", "fe224ca77ae5e0fb2dcdad0686e53d18");
    // The helper is only configured here, not opened; Room's callbacks above run later, when a
    // readable or writable database is first requested from it. configuration.name is passed
    // through unchanged as the file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the DatabaseConfiguration, so the builder of ApmDatabase decides
    // which SQLite helper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // A supported proxy result replaces the tracker outright, including its list of watched
    // tables.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0],
            InvalidationTracker.class);
    if (proxyResult.isSupported) {
      return (InvalidationTracker) proxyResult.result;
    }
    // These names decide which tables raise change notifications. A table left out of this list
    // would still work, but observers of queries on it would never be told of writes.
    return new InvalidationTracker(this, "HttpBean","WebViewBean","DbBean","UIBean","ExceptionBean","PatchBean","EventBean");
  }

  @Override
  public void clearAllTables() {
    // Returning early here skips the deletes, the checkpoint and the VACUUM alike.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7119, new Class[0], void.class).isSupported) {
      return;
    }
    // Throws when called on the main thread, because the deletes and VACUUM below can take a long
    // time on large tables.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All seven DELETEs share one transaction, so a failure part way through rolls back every
    // table rather than leaving some emptied. The DELETEs keep the AUTOINCREMENT counters in
    // sqlite_sequence, so ids continue from where they were.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HttpBean`");
      _db.execSQL("DELETE FROM `WebViewBean`");
      _db.execSQL("DELETE FROM `DbBean`");
      _db.execSQL("DELETE FROM `UIBean`");
      _db.execSQL("DELETE FROM `ExceptionBean`");
      _db.execSQL("DELETE FROM `PatchBean`");
      _db.execSQL("DELETE FROM `EventBean`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs in finally, so it happens whether or not the deletes succeeded.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file. The returned cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called from within an
      // outer transaction, endTransaction above leaves inTransaction true and the file is not
      // compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * All seven getters use the same double-checked pattern on one shared lock, this database
   * object. A thread that finds the field set returns without locking; otherwise it locks and
   * checks again. Two racing first callers thus still get one instance. A supported proxy result
   * bypasses the cache and is not stored in the field.
   */
  @Override
  public HttpDao httpDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7120, new Class[0],
            HttpDao.class);
    if (proxyResult.isSupported) {
      return (HttpDao) proxyResult.result;
    }
    if (_httpDao != null) {
      return _httpDao;
    } else {
      synchronized(this) {
        if(_httpDao == null) {
          // The DAO is handed this database, so its queries go through the same open helper and
          // invalidation tracker.
          _httpDao = new HttpDao_Impl(this);
        }
        return _httpDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation as httpDao; the lock is shared, so first calls to different
   * getters briefly wait on each other.
   */
  @Override
  public WebViewDao webViewDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7121, new Class[0],
            WebViewDao.class);
    if (proxyResult.isSupported) {
      return (WebViewDao) proxyResult.result;
    }
    if (_webViewDao != null) {
      return _webViewDao;
    } else {
      synchronized(this) {
        if(_webViewDao == null) {
          _webViewDao = new WebViewDao_Impl(this);
        }
        return _webViewDao;
      }
    }
  }

  /**
   * Builds DbDao_Impl once and then returns the cached instance on later calls.
   */
  @Override
  public DbDao dbDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7122, new Class[0],
            DbDao.class);
    if (proxyResult.isSupported) {
      return (DbDao) proxyResult.result;
    }
    if (_dbDao != null) {
      return _dbDao;
    } else {
      synchronized(this) {
        if(_dbDao == null) {
          _dbDao = new DbDao_Impl(this);
        }
        return _dbDao;
      }
    }
  }

  /**
   * The field is named _uIDao while the method is uiDao; both refer to the one cached UIDao.
   */
  @Override
  public UIDao uiDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7123, new Class[0],
            UIDao.class);
    if (proxyResult.isSupported) {
      return (UIDao) proxyResult.result;
    }
    if (_uIDao != null) {
      return _uIDao;
    } else {
      synchronized(this) {
        if(_uIDao == null) {
          _uIDao = new UIDao_Impl(this);
        }
        return _uIDao;
      }
    }
  }

  /**
   * Returns the single ExceptionDao for this database, creating it on first use under the lock.
   */
  @Override
  public ExceptionDao exceptionDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7124, new Class[0],
            ExceptionDao.class);
    if (proxyResult.isSupported) {
      return (ExceptionDao) proxyResult.result;
    }
    if (_exceptionDao != null) {
      return _exceptionDao;
    } else {
      synchronized(this) {
        if(_exceptionDao == null) {
          _exceptionDao = new ExceptionDao_Impl(this);
        }
        return _exceptionDao;
      }
    }
  }

  /**
   * PatchDao is cached the same way; null is only a transient state before the first call.
   */
  @Override
  public PatchDao patchDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7125, new Class[0],
            PatchDao.class);
    if (proxyResult.isSupported) {
      return (PatchDao) proxyResult.result;
    }
    if (_patchDao != null) {
      return _patchDao;
    } else {
      synchronized(this) {
        if(_patchDao == null) {
          _patchDao = new PatchDao_Impl(this);
        }
        return _patchDao;
      }
    }
  }

  /**
   * Last of the seven getters; once each has been called once, no further getter call takes the
   * lock.
   */
  @Override
  public EventDao eventDao() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7126, new Class[0],
            EventDao.class);
    if (proxyResult.isSupported) {
      return (EventDao) proxyResult.result;
    }
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
