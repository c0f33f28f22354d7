/*
 * Declares the Room operations on the UIBean table: read all rows or rows by id, insert one or
 * many, delete one by id or all rows, and count rows. UIDao_Impl runs each operation with the SQL
 * in these annotations.
 */
package com.oblatia.common.apm.db.uipref;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface UIDao extends BaseDao {

    @Query("SELECT * FROM UIBean")
    List<UIBean> getAll();

    /**
     * :userIds expands to one placeholder per array element.
     */
    @Query("SELECT * FROM UIBean WHERE id IN (:userIds)")
    List<UIBean> loadAllByIds(int[] userIds);

    @Insert
    void insertAll(UIBean... users);

    @Insert
    void insertBean(UIBean users);

    /**
     * Matches on the bean's id alone.
     */
    @Delete
    void delete(UIBean user);

    @Query("DELETE FROM UIBean")
    void deleteAll();

    /**
     * Returns 0 for an empty table.
     */
    @Query("SELECT count(1) FROM UIBean")
    int getCount();
}
