/*
 * Static ORMLite helpers that store and look up FindTabRedCircle rows by String id, fetching the
 * DAO through DatabaseManager on each call. Errors are printed and reported as false or null.
 */
package com.quasalia.db;

import com.quasalia.entity.FindTabRedCircle;
import com.j256.ormlite.dao.Dao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.sql.SQLException;

public class FindTabRedCircleDao {
    public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Serializes findCircleById calls with each other; saveCircle does not take this lock.
	 */
	private static Object lock = new Object();
	
	private static Dao<FindTabRedCircle, String> getDao() throws DBNotInitializeException, SQLException {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1097, new Class[0], Dao.class);
		if (result.isSupported) {
			return (Dao) result.result;
		} else {
			return DatabaseManager.getDatabase().getDao(FindTabRedCircle.class);
		}
	}
	
	public static boolean saveCircle(FindTabRedCircle circle) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{circle}, null, changeQuickRedirect, true, 1098, new Class[]{FindTabRedCircle.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				// Inserts or replaces by id, so repeated saves keep one row per id.
				getDao().createOrUpdate(circle);
	        	
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	

	public static FindTabRedCircle findCircleById(String id) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 1099, new Class[]{String.class}, FindTabRedCircle.class);
		if (result.isSupported) {
			return (FindTabRedCircle) result.result;
		} else {
			synchronized(lock) {
				try {
					
					// queryForId gives null when no row has this id, so a null result means either
					// absent or failed.
					FindTabRedCircle circle = getDao().queryForId(id);
			        
					return circle;
			        
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (DBNotInitializeException e) {
					e.printStackTrace();
				}
				
				return null;
			}
		}
	}
}
