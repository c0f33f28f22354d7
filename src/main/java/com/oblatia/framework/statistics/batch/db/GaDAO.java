/*
 * Wraps a generic DAO over the GaBean table to insert, read, update and delete queued events.
 * getRemoteBeans converts the stored rows for upload and also remembers them in read. A later
 * deleteRead therefore removes exactly that batch and leaves rows inserted in between. One shared
 * instance is created lazily from the first Context passed in.
 */
package com.oblatia.framework.statistics.batch.db;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.WhereBuilder;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class GaDAO {
    private static final String TAG = "GaDAO";
    private static GaDAO instance;

    private BaseDAO dao;
    // The rows the last getRemoteBeans read; deleteRead removes only these.
    private List<GaBean> read = new ArrayList<GaBean>();

    /**
     * The constructor is public, so separate instances with their own read list can exist beside
     * the shared one.
     */
    public GaDAO(Context context) {
        dao = GaDatabase.getInstance(context).getDao();
    }

    /**
     * Once the shared instance exists, the Context argument of later calls is ignored.
     */
    public static GaDAO getInstance(Context context) {
        if (instance == null) {
            instance = new GaDAO(context);
        }
        return instance;
    }

    /**
     * Never returns null: a null query result becomes an empty list, so callers can iterate
     * without a check.
     */
    public List<GaBean> getAll() {
        List<GaBean> beans = dao.queryAll(GaBean.class);
        if (beans == null) {
            beans = new ArrayList<GaBean>();
        }
        return beans;
    }

    public List<GaBean.GaRemote> getRemoteBeans() {
        List<GaBean> list = getAll();
        // read is replaced before the trim below, so it holds every row queried, not just the ones
        // sent.
        read = list;
        List<GaBean.GaRemote> remotes = new ArrayList<GaBean.GaRemote>();
        for (GaBean bean : list) {
            remotes.add(bean.convertRemote());
        }

        int counts = remotes.size();
        // 只保留最新的5000条
        if (counts > 5000) {
            // With 5200 rows, counts - 5000 = 200, so indices 200 through 5199 are kept, the last
            // 5000 in list order; copying into a new ArrayList detaches the result from the larger
            // list.
            remotes = new ArrayList<GaBean.GaRemote>(remotes.subList(counts - 5000, counts));
            Logger.log(TAG, "数据上传超限，size:  " + counts);
        }
        return remotes;
    }


    public boolean insert(GaBean bean) {
        boolean ret = false;
        // Reports success only when the DAO returns a positive row id.
        long id = dao.insert(bean);
        if (id > 0)
            ret = true;
        return ret;
    }

    public boolean deleteByUid(int uid) {
        boolean ret = false;
        // Matches on the column name "uid".
        int rows = dao.delete(GaBean.class, WhereBuilder.create("uid", "=", uid));
        if (rows > 0)
            ret = true;
        return ret;
    }

    public void deleteAll() {
        dao.deleteAll(GaBean.class);
    }


    public void deleteBeans(List<GaBean> beans) {
        dao.deleteAll(beans);
    }

    /**
     * Before any getRemoteBeans call, read is the initial empty list, so nothing is deleted.
     */
    public void deleteRead() {
        dao.deleteAll(read);
    }

    public boolean updateBeans(List<GaBean> beans) {
        boolean ret = false;
        // Rows are matched by id; only "uid" is written.
        int rows = dao.updateAll(beans, "uid");
        if (rows > 0)
            ret = true;
        return ret;
    }

    public int insertBeans(List<GaBean> beans) {
        return dao.insertAll(beans);
    }
}
