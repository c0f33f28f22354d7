package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

/** 发现页数据：顶部轮播 FindingBanner，下面按组排列的条目 FindingDetail */
public class FindDetail implements Serializable {
    private List<Banner> FindingBanner;
    private List<List<FindItem>> FindingDetail;

    public List<Banner> getFindingBanner() {
        return FindingBanner;
    }

    public List<List<FindItem>> getFindingDetail() {
        return FindingDetail;
    }

    public void setFindingDetail(List<List<FindItem>> findingDetail) {
        FindingDetail = findingDetail;
    }
}
