/*
 * Registers a database named apm.db, version 1, with DatabaseManager once, when the singleton is
 * first built, and hands out DAOs over it. The configuration supplies a null path, no table
 * classes and an upgrade step that does nothing.
 */
package com.oblatia.framework.statistics.apm.db;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.DatabaseManager;
import com.oblatia.sdk.common.database.DefaultDAO;

/**
 * 日志数据存储
 *
 */
@Deprecated
public class ApmDatabase {

	private static ApmDatabase instance;
	private static final String DB_NAME = "apm.db";
	private DaoConfig database;

	private ApmDatabase(Context context) {
		database = new DaoConfig(context) {
			@Override
			public String getDbPath() {
				return null;
			}

			@Override
			public Class<?>[] getTableClasses() {
				return new Class<?>[]{};
			}

			@Override
			public void onUpgrade(DatabaseManager db, int oldVersion, int newVersion) {
			}
		};
		database.setDbName(DB_NAME);
		database.setDbVersion(1);
		// init runs here so that the lookup by DB_NAME in getDao finds a registered database.
		DatabaseManager.getInstance(database).init();
	}

	public static ApmDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ApmDatabase(context);
		}
		return instance;
	}

	public BaseDAO getDao() {
		// Each call wraps the same named database in a new DefaultDAO; ApmDao calls it once and
		// keeps the result.
		return new DefaultDAO(DatabaseManager.get(DB_NAME).getDatabase());
	}
}
