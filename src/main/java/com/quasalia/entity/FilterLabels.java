package com.quasalia.entity;

/** 搜索结果的筛选标签回复：data 里是导航与标签 */
public class FilterLabels extends BaseEntry {
    private Labels data;

    public Labels getData() {
        return data;
    }
}
