/*
 * Event carrying one int level, fixed at construction because only a getter reads it.
 */
package com.oblatia.app.common.event;

import com.meituan.robust.ChangeQuickRedirect;

public class LevelEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int level;

    public LevelEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }
}
