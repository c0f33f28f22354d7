/*
 * Holds one wheel column's display items, optional labels and values, the current index and
 * whether the wheel wraps around.
 */
package com.oblatia.framework.ui.widgets.wheel;

import com.meituan.robust.ChangeQuickRedirect;

public class WheelColumn {
    public static ChangeQuickRedirect quickRedirect;

    private String[] labels;

    private String[] items;

    /**
     * 当前显示的下标
     */
    private int currentIndex = 0;

    /**
     * 是否循环显示
     */
    private boolean cyclic;

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Values behind the items (same positions); the items themselves when not set.
     */
    private String[] values;

    /**
     * Falls back to items when no values were set, so with items {a, b} and no values this returns
     * the items array itself.
     */
    public String[] getValues() {
        return values != null ? values : items;
    }

    /**
     * Setting null restores the fallback to items.
     */
    public void setValues(String[] values) {
        this.values = values;
    }
}
