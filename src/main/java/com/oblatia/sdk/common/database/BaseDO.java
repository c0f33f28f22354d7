package com.oblatia.sdk.common.database;

import com.oblatia.sdk.common.database.annotation.Id;

/**
 * Description: 数据实体基类，带自增主键 columnId
 */
public class BaseDO {
    @Id(column = "columnId")
    protected int columnId;
}
