/*
 * Deprecated event carrying one mutable int count, set by the constructor and afterwards read or
 * replaced through its getter and setter.
 */
package com.oblatia.app.common.event;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class CounterEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int count;

    public CounterEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
