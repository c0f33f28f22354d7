/*
 * Declares the operations on the EventBean table, with each query's SQL held in its annotation;
 * EventDao_Impl carries them out through a RoomDatabase.
 */
package com.oblatia.common.apm.db.eventpref;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface EventDao extends BaseDao{
    @Query("SELECT * FROM EventBean")
    List<EventBean> getAll();

    /**
     * The ids array fills the IN list, one bound value per element; each matching row comes back
     * once and in no promised order.
     */
    @Query("SELECT * FROM EventBean WHERE id IN (:ids)")
    List<EventBean> loadAllByIds(int[] ids);

    @Insert
    void insertAll(EventBean ...eventBeans);

    @Insert
    void insertBean(EventBean eventBean);

    @Delete
    void delete(EventBean eventBean);

    @Query("DELETE FROM EventBean")
    void deleteAll();

    @Query("SELECT count(1) FROM EventBean")
    int getCount();
}
