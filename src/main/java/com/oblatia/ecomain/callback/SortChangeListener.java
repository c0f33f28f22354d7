/*
 * Single-method callback that hands the implementer one int index.
 */
package com.oblatia.ecomain.callback;

/**
 * 排序切换监听
 */

public interface SortChangeListener {

    void onSortChange(int index);
}
