/*
 * Static ORMLite helpers for Find rows keyed by a String id. Each gets the DAO through
 * DatabaseManager, so the database is created on first use. Failures are printed and reported as
 * false or null rather than thrown. Saving a single Find then calls trimHistory, which may delete
 * one older entry.
 */
package com.quasalia.db;

import com.quasalia.entity.Find;
import com.quasalia.utils.PriceUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FindDao {
    public static ChangeQuickRedirect changeQuickRedirect;
	
	
	private static Dao<Find, String> getDao() throws DBNotInitializeException, SQLException {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1090, new Class[0], Dao.class);
		if (result.isSupported) {
			return (Dao) result.result;
		} else {
			return DatabaseManager.getDatabase().getDao(Find.class);
		}
	}
	
	public static boolean saveFind(Find find, String userId) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{find, userId}, null, changeQuickRedirect, true, 1091, new Class[]{Find.class, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				// createOrUpdate inserts or replaces by id, so saving the same id twice keeps one
				// row. trimHistory runs only after the write succeeded.
				getDao().createOrUpdate(find);
				
				trimHistory(userId);
				
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	
	public static boolean saveFinds(ArrayList<Find> finds) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{finds}, null, changeQuickRedirect, true, 1092, new Class[]{ArrayList.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				// Rows are written one by one with no transaction. The first failure stops the
				// loop, leaves earlier rows saved and returns false. A null list throws a
				// NullPointerException that is not caught.
				for(Find find:finds) {
	        		getDao().createOrUpdate(find);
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
	
	public static Find findById(String id) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 1093, new Class[]{String.class}, Find.class);
		if (result.isSupported) {
			return (Find) result.result;
		} else {
			try {
				return getDao().queryForId(id);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}
	
	
	public static boolean deleteFind(String id) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 1094, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		} else {
			try {
				// True means no exception was raised, not that a row with this id existed.
				getDao().deleteById(id);
		        return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return false;
		}
	}

	
	public static ArrayList<Find> findAll() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1095, new Class[0], ArrayList.class);
		if (result.isSupported) {
			return (ArrayList) result.result;
		} else {
			try {
				
				QueryBuilder<Find, String> qb = getDao().queryBuilder();
				List<Find> finds = getDao().query(qb.prepare());
				
				// An empty table yields null, not an empty list, so callers must check for null.
				if(finds != null && finds.size()>0) {
					return (ArrayList<Find>) finds;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}
	
    public static void trimHistory(String currentUserId) {

		if (!PatchProxy.proxy(new Object[]{currentUserId}, null, changeQuickRedirect, true, 1096, new Class[]{String.class}, Void.TYPE).isSupported) {
			try {
				// Sorted ascending on updateTime, so index 0 is the entry with the smallest
				// updateTime.
				List<Find> items = getDao().queryBuilder().orderBy("updateTime", true).query(); 
		        // Nothing is removed until more than four rows exist. With 5 rows, only index 0 is
		        // examined and the loop breaks after it.
		        if(items != null && items.size()>0 && items.size() > 4) {

		            for(int i = 0; i < items.size(); i++) {
		            	Find item = items.get(i);
		            	
		            	if(i == 0 && item!=null) {
		            		//删除第一个
		            		String userId = null;
		            		//是当前用户的，那么删除第二个。
		            		if(currentUserId!=null && currentUserId.equals(item.getUserId())) {
		            			userId = items.get(i+1).getUserId();
		            		} else {
		            			userId = item.getUserId();
		            		}
		            		
		            		// Only a userId accepted by PriceUtil.isValidString is passed on for
		            		// deletion.
		            		if(PriceUtil.isValidString(userId)) {
			            		deleteFind(userId);
		            		}
		            		break;
		            	}
		            } 
		        }
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (DBNotInitializeException e) {
				e.printStackTrace();
			}
		}
    }
}
