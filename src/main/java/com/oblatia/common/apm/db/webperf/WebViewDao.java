/*
 * Room DAO declaring the queries and writes for stored WebViewBean rows; WebViewDao_Impl carries
 * them out.
 */
package com.oblatia.common.apm.db.webperf;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface WebViewDao extends BaseDao{
    @Query("SELECT * FROM WebViewBean")
    List<WebViewBean> getAll();

    /**
     * Returns only rows whose id appears in ids; ids with no row are simply absent from the
     * result.
     */
    @Query("SELECT * FROM WebViewBean WHERE id IN (:ids)")
    List<WebViewBean> loadAllByIds(int[] ids);

    @Insert
    void insertAll(WebViewBean... webViewBean);
    @Insert
    void insertBean(WebViewBean webViewBean);

    @Delete
    void delete(WebViewBean webViewBean);

    @Query("DELETE FROM WebViewBean")
    void deleteAll();
    /**
     * 返回条目数
     */
    @Query("SELECT count(1) FROM WebViewBean")
    int getCount();
}
