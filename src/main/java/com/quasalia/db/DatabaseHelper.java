/*
 * Opens the app's SQLite database through the platform helper and serves ORMLite DAOs over it,
 * using one AndroidConnectionSource bound to this helper. When the database is first created, it
 * builds the User, Find, FindTabRedCircle, WebSmallData and UserInfo tables. On a version bump it
 * runs the upgrade hook and then drops and rebuilds only the User table. Most methods first offer
 * the call to PatchProxy with changeQuickRedirect; when the result reports isSupported, the body
 * is skipped, and getDao returns the supplied result instead.
 */
package com.quasalia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quasalia.entity.Find;
import com.quasalia.entity.FindTabRedCircle;
import com.quasalia.entity.WebSmallData;
import com.quasalia.ui.account.model.User;
import com.quasalia.ui.account.model.UserInfo;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.sql.SQLException;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Built from this helper, so the ORMLite layer gets its database from this helper. getDao and
	 * every table create and drop below share it.
	 */
	protected AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);
	
	public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
		super(context, dbName, factory, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		if (!PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1083, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
			boolean savedConnection = false;
			// The platform calls onCreate while the database is still opening, so the connection
			// source cannot yet fetch it from the helper. A connection wrapping the db handed in
			// is therefore saved as the special connection for TableUtils to use. If one is
			// already saved, it is reused and left in place.
			DatabaseConnection conn = connectionSource.getSpecialConnection(null);
			if (conn == null) {
				conn = new AndroidDatabaseConnection(db, true);
				try {
					connectionSource.saveSpecialConnection(conn);
					savedConnection = true;
				} catch (SQLException e) {
					throw new IllegalStateException("Could not save special connection", e);
				}
			}
			
			try {
				// A table creation failure becomes an android SQLException, so the open itself
				// fails instead of going on with missing tables.
				createAllTables();
			} catch (DBNotInitializeException e) {
				Log.e(DatabaseHelper.class.getName(), "DBNotInitializeException", e);
				throw new android.database.SQLException("Could not create database tables", e);
			} finally {
				// Only a connection saved by this call is cleared, so a special connection saved
				// earlier by an outer caller survives.
				if (savedConnection) {
					connectionSource.clearSpecialConnection(conn);
				}
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (!PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 1084, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			boolean savedConnection = false;
			// Same special-connection setup as onCreate, because onUpgrade also runs while the
			// database is being opened.
			DatabaseConnection conn = connectionSource.getSpecialConnection(null);
			if (conn == null) {
				conn = new AndroidDatabaseConnection(db, true);
				try {
					connectionSource.saveSpecialConnection(conn);
					savedConnection = true;
				} catch (SQLException e) {
					throw new IllegalStateException("Could not save special connection", e);
				}
			}
			
			try {
				// Order matters: the upgrade hook runs first, then the User table is dropped and
				// recreated, so stored User rows are cleared on any version change. Unlike in
				// onCreate, a DBNotInitializeException here is only logged and the open goes on.
				performUpgrade(oldVersion, newVersion, db);
				recreateUserTable();
			} catch (DBNotInitializeException e) {
				Log.e(DatabaseHelper.class.getName(), "DBNotInitializeException", e);
			} finally {
				if (savedConnection) {
					connectionSource.clearSpecialConnection(conn);
				}
			}
		}
	}
	
	
	@Override
	public void close() {

		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1085, new Class[0], Void.TYPE).isSupported) {
			super.close();
		}
	}

	
	
	private void performUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) throws DBNotInitializeException {

		if (!PatchProxy.proxy(new Object[]{new Integer(oldVersion), new Integer(newVersion), db}, this, changeQuickRedirect, false, 1086, new Class[]{Integer.TYPE, Integer.TYPE, SQLiteDatabase.class}, Void.TYPE).isSupported) {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			upgradeSchema(db);
		}
	}
	
	/**
	 * Returns ORMLite's cached DAO for clazz when one exists. Otherwise it builds one from the
	 * table config read from clazz, or from the class itself when that config is null. The cast to
	 * D is unchecked, so the caller's declared DAO type must match clazz.
	 */
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 1087, new Class[]{Class.class}, Dao.class);
		if (result.isSupported) {
			return (D) result.result;
		} else {
			Dao dao = DaoManager.lookupDao(connectionSource, clazz);
			if (dao == null) {
				DatabaseTableConfig<T> config = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
				if (config == null) {
					dao = DaoManager.createDao(connectionSource, clazz);
				} else {
					dao = DaoManager.createDao(connectionSource, config);
				}
			}
			
			return (D) dao;
		}
	}
	
	
	public void upgradeSchema(SQLiteDatabase db) {
		
	}

	
	/**
	 * Creates the five tables in this order with plain createTable, which fails if a table already
	 * exists, so it suits only a fresh database. An SQLException stops at that table and is
	 * rethrown as DBNotInitializeException.
	 */
	private void createAllTables() throws DBNotInitializeException {

		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported) {
	        try {
	        	Log.i(DatabaseHelper.class.getName(), "onCreate");
	        	
	            TableUtils.createTable(connectionSource, User.class);
	            TableUtils.createTable(connectionSource, Find.class);
	            TableUtils.createTable(connectionSource, FindTabRedCircle.class);
	            TableUtils.createTable(connectionSource, WebSmallData.class);
	            TableUtils.createTable(connectionSource, UserInfo.class);
	        } catch (SQLException e) {
	        	Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
	        	throw new DBNotInitializeException("Can't create database");
	        }
		}
	}
	
	/**
	 * Drops the User table with errors ignored, so a missing table is fine, then creates it again
	 * empty. A failure in either step is only printed, which can leave the table absent.
	 */
	public void recreateUserTable() {

		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1089, new Class[0], Void.TYPE).isSupported) {
			try {
				TableUtils.dropTable(connectionSource, User.class, true);
				TableUtils.createTable(connectionSource, User.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
