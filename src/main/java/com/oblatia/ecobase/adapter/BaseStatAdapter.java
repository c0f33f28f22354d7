/*
 * Adds to BaseAdapter a settable ExposureRecordListener, null until set, and an empty
 * onPositionUpdate hook that subclasses such as BaseListAdapter may override.
 */
package com.oblatia.ecobase.adapter;

import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.oblatia.ecobase.statistics.ExposureRecordListener;

public abstract class BaseStatAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ExposureRecordListener statistics;

    public ExposureRecordListener getStatistics() {
        return statistics;
    }

    public void setStatistics(ExposureRecordListener statistics) {
        this.statistics = statistics;
    }

    public void onPositionUpdate(int position) {

    }
}
