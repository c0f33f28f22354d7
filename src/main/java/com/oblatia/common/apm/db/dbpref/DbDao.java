/*
 * Declares the Room operations on the DbBean table: read every row, read the rows whose id is in a
 * given array, insert one or many beans, delete one bean by id, count the rows and delete them
 * all; DbDao_Impl supplies the bodies.
 */
package com.oblatia.common.apm.db.dbpref;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

/**
 * des：数据库相关性能指标的存储db操作接口
 */
@Dao
public interface DbDao extends BaseDao{

    @Query("SELECT * FROM DbBean")
    List<DbBean> getAll();

    @Query("SELECT * FROM DbBean WHERE id IN (:ids)")
    List<DbBean> loadAllByIds(int[] ids);

    @Insert
    void insertAll(DbBean... dbBeans);

    @Insert
    void insertBean(DbBean dbBean);

    @Delete
    void delete(DbBean dbBean);

    @Query("SELECT count(1) FROM DbBean")
    int getCount();

    @Query("DELETE FROM DbBean")
    void deleteAll();
}
