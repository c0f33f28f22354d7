package com.oblatia.common.apm.db;

import android.arch.persistence.room.PrimaryKey;

/**
 * APM 各表行的基类：自增主键 id，getData 给出上报用的字段值
 */
public abstract class MetricsBaseBean {

    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * 上报时按固定顺序给出的字段值
     */
    public abstract Object[] getData();

    /**
     * 取数前清理临时数据
     */
    public abstract void clearData();
}
