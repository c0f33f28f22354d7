package com.oblatia.ecobase.statistics;

import com.oblatia.ecobase.entitys.ExposureRecordDo;

/**
 * Called per exposed view, with that view's index and its record.
 */
public interface ExposureRecordListener {
    /**
     * 曝光回调
     * @param viewIndex view索引
     * @param record 曝光数据信息
     */
    void exposureRecord(int viewIndex, ExposureRecordDo record);
}
