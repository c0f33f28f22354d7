/*
 * Extends BaseQuickAdapter with a settable ExposureRecordListener and an empty onPositionUpdate
 * hook, and passes each constructor straight to the parent.
 */
package com.oblatia.ecobase.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.ecobase.statistics.ExposureRecordListener;
import com.oblatia.ecoui.brvah.BaseQuickAdapter;
import com.oblatia.ecoui.brvah.BaseViewHolder;

import java.util.List;

public abstract class BaseQuickStatAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setStatistics is called; nothing in this class reads it.
     */
    protected ExposureRecordListener statistics;

    public ExposureRecordListener getStatistics() {
        return statistics;
    }

    public void setStatistics(ExposureRecordListener statistics) {
        this.statistics = statistics;
    }

    /**
     * Does nothing here; subclasses override it to react to a position.
     */
    public void onPositionUpdate(int position) {

    }

    public BaseQuickStatAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickStatAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseQuickStatAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
