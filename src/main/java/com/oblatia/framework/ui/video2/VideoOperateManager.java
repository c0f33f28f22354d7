/*
 * Lazily created singleton that passes video-control visibility changes on to registered
 * OnVisibilityListener objects. Creating it registers it with the default EventBus, so a posted
 * PlayStateEvent reaches onEventMainThread, which picks notifyVisible or notifyHidden. Each public
 * method first asks PatchProxy and returns early when a patch handles the call.
 */
package com.oblatia.framework.ui.video2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 视频播放控件 相关操作分发
 */
public class VideoOperateManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile VideoOperateManager instance;
    /**
     * The synchronized wrapper guards single add, remove and contains calls, and addListener keeps
     * entries unique, so each listener is called once per event.
     */
    private List<VideoOperateLayout.OnVisibilityListener> listeners = Collections.synchronizedList(new ArrayList());

    public static VideoOperateManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15409, new Class[0], VideoOperateManager.class);
        if (result.isSupported) {
            return (VideoOperateManager) result.result;
        }
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (VideoOperateManager.class) {
                if (instance == null) {
                    instance = new VideoOperateManager();
                }
            }
        }
        return instance;
    }

    private VideoOperateManager() {
        // 注册到事件总线，接收 PlayStateEvent
        EventBus.getDefault().register(this);
    }

    public void addListener(VideoOperateLayout.OnVisibilityListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15410, new Class[]{VideoOperateLayout.OnVisibilityListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and already registered listeners are ignored, so a listener added twice needs only
        // one removal.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(VideoOperateLayout.OnVisibilityListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15411, new Class[]{VideoOperateLayout.OnVisibilityListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    public void notifyVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (VideoOperateLayout.OnVisibilityListener next : this.listeners) {
            // Each listener gets its own try, so one that throws does not stop the rest. The error
            // is only printed.
            try {
                next.onVisible();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (VideoOperateLayout.OnVisibilityListener next : this.listeners) {
            try {
                next.onHidden();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers to onEventMainThread methods on the main thread, so listeners run on the
     * UI thread.
     */
    public void onEventMainThread(PlayStateEvent playStateEvent) {
        if (PatchProxy.proxy(new Object[]{playStateEvent}, this, changeQuickRedirect, false, 15414, new Class[]{PlayStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playStateEvent.isVisible()) {
            notifyVisible();
        } else {
            notifyHidden();
        }
    }
}
