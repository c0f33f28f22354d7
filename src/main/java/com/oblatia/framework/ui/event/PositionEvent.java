/*
 * Wraps a single int position that is fixed at construction, since there is no setter.
 */
package com.oblatia.framework.ui.event;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * pojo，只能是传递数据
 */
public class PositionEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
