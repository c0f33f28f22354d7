/*
 * Wraps one int count in an object; the count can be read and replaced after construction.
 */
package com.oblatia.framework.ui.event;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * pojo，只能是传递数据
 */
public class CountEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
