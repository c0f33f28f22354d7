package com.oblatia.ecobase.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.ecobase.statistics.ExposureRecordListener;
import com.oblatia.ecoui.brvah.BaseMultiItemQuickAdapter;
import com.oblatia.ecoui.brvah.BaseViewHolder;
import com.oblatia.ecoui.brvah.entity.MultiItemEntity;

import java.util.List;

/**
 * Same exposure listener and hook as BaseQuickStatAdapter, for rows whose layout follows each
 * MultiItemEntity; K is the holder type of the rows.
 */
public abstract class MultiItemStatAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ExposureRecordListener statistics;

    public ExposureRecordListener getStatistics() {
        return statistics;
    }

    public void setStatistics(ExposureRecordListener statistics) {
        this.statistics = statistics;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onPositionUpdate(int position) {

    }

    public MultiItemStatAdapter(List<T> data) {
        super(data);
    }
}
