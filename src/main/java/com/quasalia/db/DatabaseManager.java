/*
 * Keeps one static DatabaseHelper for the QUASALIA.db file at schema version 9, built on demand
 * from the application context. init and getDatabase both go through createDatabase, whose
 * synchronized null check builds the helper once. release closes it and clears the field, after
 * which the next call builds a new one.
 */
package com.quasalia.db;

import com.oblatia.framework.core.ApplicationHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds one process-wide DatabaseHelper for QUASALIA.db, created lazily on first use.
 */
public class DatabaseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final String DB_NAME = "QUASALIA.db";
	/**
	 * Raising this makes the helper's onUpgrade run on the next open, which also clears the User
	 * table.
	 */
	private static final int DB_VERSION = 9;
	
	private static DatabaseHelper database = null;
	
	public static void init() {

		if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1079, new Class[0], Void.TYPE).isSupported) {
			createDatabase();
		}
	}
	
	
	private static synchronized void createDatabase() {

		if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1080, new Class[0], Void.TYPE).isSupported && database == null) {
			database = new DatabaseHelper(ApplicationHolder.getContext(), DB_NAME, null, DB_VERSION);
		}
	}
	
	
	public static DatabaseHelper getDatabase() throws DBNotInitializeException {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1081, new Class[0], DatabaseHelper.class);
		if (result.isSupported) {
			return (DatabaseHelper) result.result;
		} else {
			createDatabase();
			
			// A null here means creation did not run, as when the patch redirect handled
			// createDatabase.
			if (database == null) {
				throw new DBNotInitializeException("DB not created.");
			} else {
				return database;
			}
		}
	}
	
	
	public static synchronized void release() {

		if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1082, new Class[0], Void.TYPE).isSupported && database != null) {
			database.close();
			database = null;
		}
	}
}
