/*
 * Declares the Room operations on the HttpBean table: read all rows or rows by id, insert one or
 * many beans, delete one bean or every row, and count rows.
 */
package com.oblatia.common.apm.db.networkpref;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface HttpDao extends BaseDao {

    @Query("SELECT * FROM HttpBean")
    List<HttpBean> getAll();

    /**
     * Each element of ids becomes one bound value in the IN list.
     */
    @Query("SELECT * FROM HttpBean WHERE id IN (:ids)")
    List<HttpBean> loadAllByIds(int[] ids);

    @Insert
    void insertAll(HttpBean... http);

    @Insert
    void insertBean(HttpBean http);

    @Delete
    void delete(HttpBean http);

    @Query("DELETE FROM HttpBean")
    void deleteAll();

    @Query("SELECT count(1) FROM HttpBean")
    int getCount();
}
