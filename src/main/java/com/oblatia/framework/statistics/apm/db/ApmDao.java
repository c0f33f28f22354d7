/*
 * Stores, reads and deletes ApmBean rows through a BaseDAO taken from ApmDatabase. getRemoteList
 * loads every row, keeps that list in read, and returns the rows in remote form, capped to the
 * last 5000 in query order. deleteRead removes exactly the list kept by the latest getRemoteList,
 * so it must follow that call.
 */
package com.oblatia.framework.statistics.apm.db;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志数据操作接口
 *
 */
@Deprecated
public class ApmDao {
	private static ApmDao instance;
	private BaseDAO dao;
	// The rows the last getRemoteList read; deleteRead removes only these.
	private List<ApmBean> read = new ArrayList<>();

	public ApmDao(Context context) {
		dao = ApmDatabase.getInstance(context).getDao();
	}

	public static ApmDao getInstance(Context context){
		if(instance == null){
			instance = new ApmDao(context);
		}
		return instance;
	}

	public List<ApmBean> getAll() {
		return dao.queryAll(ApmBean.class);
	}

	public List<ApmBean.ApmRemote> getRemoteList(){
		List<ApmBean> list = getAll();
		// A null result from queryAll is treated as an empty table, so both read and the returned
		// list become empty instead of null.
		if (list == null) {
			list = new ArrayList<>();
		}
		read = list;
		List<ApmBean.ApmRemote> remoteList = new ArrayList<>();
		for (ApmBean dict : list) {
			remoteList.add(dict.convertRemote());
		}
		int size = list.size();
		// With 6200 rows, subList(1200, 6200) keeps the last 5000; copying it into a new ArrayList
		// detaches the result from the longer list.
		if (size > 5000) {
			remoteList = new ArrayList<>(remoteList.subList(size - 5000, size));
		}
		return remoteList;
	}

	public boolean insert(ApmBean bean) {
		long id = dao.insert(bean);
		// Success is reported only for a positive row id; any other id, including 0, counts as a
		// failed insert.
		if (id > 0) {
			return true;
		}
		return false;
	}

	public boolean deleteByUid(int id) {
		int count = dao.delete(ApmBean.class,
				WhereBuilder.create("mUid", "=", id));
		if (count > 0)
			return true;
		return false;
	}

	public void deleteAll() {
		dao.deleteAll(ApmBean.class);
	}

	public void deleteRead() {
		dao.deleteAll(read);
	}

	public boolean updateAll(List<ApmBean> list) {
		// Rows are matched on the mUid column; true means at least one row was updated.
		int count = dao.updateAll(list,"mUid");
		if (count > 0)
			return true;
		return false;
	}

}
