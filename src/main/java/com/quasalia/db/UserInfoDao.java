/*
 * Static ORMLite helpers to save, look up and delete UserInfo rows by String id, each fetching the
 * DAO through DatabaseManager. Errors are printed and turned into false or null, and lookups are
 * serialized on a private lock.
 */
package com.quasalia.db;

import com.quasalia.ui.account.model.UserInfo;
import com.j256.ormlite.dao.Dao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.sql.SQLException;

public class UserInfoDao {
    public static ChangeQuickRedirect changeQuickRedirect;
	
	private static Object lock = new Object();
	
	private static Dao<UserInfo, String> getDao() throws DBNotInitializeException, SQLException {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1109, new Class[0], Dao.class);
		if (result.isSupported) {
			return (Dao) result.result;
		} else {
			return DatabaseManager.getDatabase().getDao(UserInfo.class);
		}
	}
	
	public static boolean saveUserInfo(UserInfo user) {

		// Starts true and is set false in either catch. The result is therefore false only after a
		// caught error, unless the patch result supplies the value.
		boolean isSucess = true;
			PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 1110, new Class[]{UserInfo.class}, Boolean.TYPE);
			if (result.isSupported) {
				isSucess = (Boolean) result.result;
			} else {
				try {
					
					getDao().createOrUpdate(user);
			        isSucess = true;
				} catch (SQLException e) {
					isSucess = false;
					e.printStackTrace();
				} catch (DBNotInitializeException e) {
					isSucess = false;
					e.printStackTrace();
				}
		}


	return isSucess;
	}
	
	public static UserInfo findUserInfoById(String userId) {

		// Stays null when no row matches, when a lookup error is caught, or when the patch result
		// is null.
		UserInfo userInfo = null;

			PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1111, new Class[]{String.class}, UserInfo.class);
			if (result.isSupported) {
				userInfo = (UserInfo) result.result;
			} else {
				// Only lookups hold this lock; saves and deletes run without it.
				synchronized(lock) {
					try {
						
						userInfo = getDao().queryForId(userId);
			
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (DBNotInitializeException e) {
						e.printStackTrace();
					}
				}
		}


	return userInfo;
	}
	

	public static boolean deleteUserInfoById(String userId) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1112, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				
				// A missing id still returns true; false means an exception was caught.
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
