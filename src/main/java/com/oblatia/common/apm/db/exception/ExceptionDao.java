/*
 * Declares the ExceptionBean table operations, each query's SQL held in its annotation;
 * ExceptionDao_Impl carries them out on a RoomDatabase.
 */
package com.oblatia.common.apm.db.exception;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface ExceptionDao extends BaseDao{
    @Query("SELECT * FROM ExceptionBean")
    List<ExceptionBean> getAll();

    @Query("SELECT * FROM ExceptionBean WHERE id IN (:ids)")
    List<ExceptionBean> loadAllByIds(int[] ids);

    /**
     * Inserts all given beans; the implementation does it in one transaction, so a single failure
     * stores none of them.
     */
    @Insert
    void insertAll(ExceptionBean ...eventBeans);

    @Insert
    void insertBean(ExceptionBean eventBean);

    @Delete
    void delete(ExceptionBean eventBean);

    @Query("DELETE FROM ExceptionBean")
    void deleteAll();

    /**
     * Returns the table's row count, 0 for an empty table.
     */
    @Query("SELECT count(1) FROM ExceptionBean")
    int getCount();
}
