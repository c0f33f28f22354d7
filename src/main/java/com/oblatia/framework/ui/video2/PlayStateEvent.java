/*
 * Event holding one visibility flag; VideoOperateManager maps true to notifyVisible and false to
 * notifyHidden.
 */
package com.oblatia.framework.ui.video2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频播放控件 状态变化
 */
public class PlayStateEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean visible;

    public PlayStateEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
