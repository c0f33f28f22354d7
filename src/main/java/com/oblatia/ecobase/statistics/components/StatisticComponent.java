/*
 * Contract for view components that read statistics settings from their layout attributes and
 * expose the parsed data, list position and list-item parameters used for reporting.
 */
package com.oblatia.ecobase.statistics.components;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

/**
 * desc:基础组件统计接口
 */
public interface StatisticComponent {

    StatisticComponent getDefImpl();

    CustomComponentDataModel getParsedData();

    /**
     * 解析组件的attrs
     */
    void parseAttributeSets(Context pContext, AttributeSet pAttrs);

    /**
     * 设置组件在列表中的位置
     */
    void setItemPos(String pos);

    void setComponentListItemPms(Map<String, String> listItemPms);
}
