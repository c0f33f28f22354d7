/*
 * Static ORMLite helpers that store, read and delete WebSmallData rows keyed by a String id. They
 * fetch the DAO through DatabaseManager on each call, so the database opens lazily. SQL and
 * initialization failures are printed and reported as false or null instead of being thrown.
 */
package com.quasalia.db;

import com.quasalia.entity.WebSmallData;
import com.j256.ormlite.dao.Dao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.sql.SQLException;

public class WebSmallDataDao {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static Dao<WebSmallData, String> getDao() throws DBNotInitializeException, SQLException {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1113, new Class[0], Dao.class);
		if (result.isSupported) {
			return (Dao) result.result;
		} else {
			return DatabaseManager.getDatabase().getDao(WebSmallData.class);
		}
	}
	
	public static boolean saveWebSmallData(WebSmallData user) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 1114, new Class[]{WebSmallData.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				
				// Inserts or replaces by id, so one row is kept per id.
				getDao().createOrUpdate(user);
				
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	public static WebSmallData findWebSmallDataById(String userId) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1115, new Class[]{String.class}, WebSmallData.class);
		if (result.isSupported) {
			return (WebSmallData) result.result;
		} else {
			try {
				
				// Null comes back both when the id has no row and when an error was caught, so
				// callers cannot tell the two apart.
				WebSmallData userInfo = getDao().queryForId(userId);
		        
				return userInfo;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}
	

	public static boolean deleteWebSmallDataById(String userId) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1116, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				
				// Returns true even if no row had this id, because the count of deleted rows is
				// ignored.
				getDao().deleteById(userId);
		        
		        return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
}
