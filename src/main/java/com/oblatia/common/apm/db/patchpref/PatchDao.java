/*
 * Declares the Room operations on the PatchBean table: read all rows or rows by id, insert one or
 * many, delete one by id or all rows, and count rows. PatchDao_Impl carries out each operation
 * with the SQL written in these annotations.
 */
package com.oblatia.common.apm.db.patchpref;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface PatchDao extends BaseDao {

    @Query("SELECT * FROM PatchBean")
    List<PatchBean> getAll();

    /**
     * :ids expands to one placeholder per array element.
     */
    @Query("SELECT * FROM PatchBean WHERE id IN (:ids)")
    List<PatchBean> loadAllByIds(int[] ids);

    @Insert
    void insertAll(PatchBean... users);

    @Insert
    void insertBean(PatchBean users);

    /**
     * Matches on the bean's id only; its other fields play no part.
     */
    @Delete
    void delete(PatchBean user);

    @Query("DELETE FROM PatchBean")
    void deleteAll();

    /**
     * Returns 0 when the table is empty.
     */
    @Query("SELECT count(1) FROM PatchBean")
    int getCount();
}
