/*
 * Static ORMLite helpers that write, read and delete User rows keyed by a String id. Each call
 * gets the DAO through DatabaseManager, so the database opens lazily. Each catches SQL and
 * initialization errors, prints them and returns false or null. The helper drops and recreates the
 * User table on every schema upgrade, so rows saved here do not outlive a version change.
 */
package com.quasalia.db;

import com.quasalia.ui.account.model.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserDao {
    public static ChangeQuickRedirect changeQuickRedirect;
	
	
	private static Dao<User, String> getDao() throws DBNotInitializeException, SQLException {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1100, new Class[0], Dao.class);
		if (result.isSupported) {
			return (Dao) result.result;
		} else {
			return DatabaseManager.getDatabase().getDao(User.class);
		}
	}
	
	public static boolean saveUser(User user) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 1101, new Class[]{User.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				// Inserts when no row has the user's id, otherwise updates that row.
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
	
	public static boolean updateUser(User user) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 1102, new Class[]{User.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				// update changes only an existing row matched by id, and its row count is ignored.
				// It returns true even when no row matched; use saveUser to insert.
				getDao().update(user);
		        
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	public static boolean saveUsers(ArrayList<User> users) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{users}, null, changeQuickRedirect, true, 1103, new Class[]{ArrayList.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				// No transaction: a failure part way leaves earlier users saved and returns false.
				// A null list throws an uncaught NullPointerException.
				for(User user:users) {
	        		getDao().createOrUpdate(user);
	        	}
				
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	public static User findUserById(String userId) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1104, new Class[]{String.class}, User.class);
		if (result.isSupported) {
			return (User) result.result;
		} else {
			try {
				
				User user = getDao().queryForId(userId);
		        
				return user;
		        
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}
	
	
	public static ArrayList<User> findAllUsers() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1105, new Class[0], ArrayList.class);
		if (result.isSupported) {
			return (ArrayList) result.result;
		} else {
			try {
				
				QueryBuilder<User, String> qb = getDao().queryBuilder();
				List<User> users = getDao().query(qb.prepare());
				
				if(users != null && users.size()>0) {
					// An empty table returns null rather than an empty list.
					return (ArrayList<User>) users;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}
	

	public static boolean deleteUserById(String userId) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1106, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				
				// True reports only that no exception occurred; a missing id still returns true.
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

	
	public static boolean deleteUser(User user) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 1107, new Class[]{User.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				
				// Deletes by the id held in user, so the other fields need not match the stored
				// row.
				getDao().delete(user);
		        
		        return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	public static void addTestColumn() {

		if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1108, new Class[0], Void.TYPE).isSupported) {
			try {
				Dao dao = getDao();
				 // Adds a nullable text column named test to the User table. Running it a second
				 // time fails because the column then exists, and that error is only printed.
				 String sql = "ALTER  TABLE User ADD COLUMN  test VARCHAR";
				dao.executeRaw(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
		}
	}
}
