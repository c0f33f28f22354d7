package com.oblatia.common.apm.db;

/**
 * What every APM table's DAO offers: its row count and clearing it.
 */
public interface BaseDao {
    int getCount();

    void deleteAll();
}
