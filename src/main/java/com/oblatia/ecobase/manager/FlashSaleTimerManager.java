/*
 * Keeps flash-sale countdown views grouped by a page key in one singleton map, and drives them
 * through add, start and cancel. addTimerView first asks findTimerView for a reusable view under
 * the key, otherwise creates one and appends it to that key's list, then attaches the supplied
 * content view. startTimer and cancelTimerView find views in the same list by timer id, while
 * cancelPageTimerView cancels and detaches every view under a key and can drop the key. Every
 * method except isTimerEnabled first offers its arguments to the patch redirect and returns its
 * result when isSupported is set.
 */
package com.oblatia.ecobase.manager;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.view.FlashSaleTimerView;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc 闪购倒计时管理器
 */
public class FlashSaleTimerManager {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = FlashSaleTimerManager.class.getSimpleName();

    public static FlashSaleTimerManager getInstance() {
        // Double-checked locking: the unlocked null check skips the lock once the instance exists,
        // and the second check inside the lock stops two threads that both saw null from creating
        // two instances.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8269, new Class[0], FlashSaleTimerManager.class);
        if (result.isSupported) {
            return (FlashSaleTimerManager) result.result;
        }
        if (instance == null) {
            synchronized (FlashSaleTimerManager.class) {
                if (instance == null) {
                    instance = new FlashSaleTimerManager();
                }
            }
        }
        return instance;
    }

    private FlashSaleTimerManager() {
    }

    /**
     * volatile so a thread taking the unlocked fast path in getInstance sees a fully constructed
     * instance.
     */
    private static volatile FlashSaleTimerManager instance;

    /**
     * Maps a page key (the scrollViewId given to addTimerView) to the views registered under it; a
     * list is created on first add and removed only by cancelPageTimerView with clearOnly.
     */
    private Map<String, List<FlashSaleTimerView>> timerViewsByPage = new HashMap<>();

    public String buildTimerTag(@NonNull Activity activity, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, tag}, this, patchRedirect, false, 8270, new Class[]{Activity.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the activity class's simple name, the tag when non-empty, and the current time in
        // milliseconds, e.g. MainActivity with tag sale at time 1000 gives MainActivity_sale_1000,
        // while an empty or null tag gives MainActivity_1000.
        if (!TextUtils.isEmpty(tag)) {
            return activity.getClass().getSimpleName() + "_" + tag + "_" + System.currentTimeMillis();
        }
        return activity.getClass().getSimpleName() + "_" + System.currentTimeMillis();
    }

    public String buildTimerId(@NonNull Activity activity, String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, tag}, this, patchRedirect, false, 8271, new Class[]{Activity.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same format as buildTimerTag: class simple name, optional tag, then current
        // milliseconds.
        if (!TextUtils.isEmpty(tag)) {
            return activity.getClass().getSimpleName() + "_" + tag + "_" + System.currentTimeMillis();
        }
        return activity.getClass().getSimpleName() + "_" + System.currentTimeMillis();
    }

    /**
     * 每个ScrollView中 添加多个FlashSaleTimerView
     *
     * @param activity
     * @param scrollViewId 父容器ScrollView的id
     * @param style        倒计时样式
     * @param timerView    倒计时的View
     * @param layoutParams 倒计时View的布局参数
     * @param id           标记每个倒计时id 用来区分更新哪个view
     * @return
     */
    public FlashSaleTimerView addTimerView(@NonNull Activity activity, String scrollViewId,
                                           FlashSaleTimerView.TimerStyle style, @NonNull View timerView,
                                           @NonNull ViewGroup.LayoutParams layoutParams, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, scrollViewId, style,
                timerView, layoutParams, id}, this, patchRedirect, false, 8272,
                new Class[]{Activity.class, String.class, FlashSaleTimerView.TimerStyle.class, View.class,
                        ViewGroup.LayoutParams.class, String.class}, FlashSaleTimerView.class);
        if (result.isSupported) {
            return (FlashSaleTimerView) result.result;
        }
        // Reuse is keyed on status 0 and the same style within the page list; a reused view keeps
        // its own timer id, so the id argument only applies to a newly created view.
        FlashSaleTimerView view = findTimerView(scrollViewId, 0, style);
        if (null == view) {
            // Nothing to reuse means a new view is appended to the existing list or put in a fresh
            // one-element list, so the page's list grows by one.
            if (timerViewsByPage.containsKey(scrollViewId)) {
                List<FlashSaleTimerView> timerViews = timerViewsByPage.get(scrollViewId);
                view = new FlashSaleTimerView(activity, style, id);
                timerViews.add(view);
            } else {
                List<FlashSaleTimerView> timerViews = new ArrayList<>();
                view = new FlashSaleTimerView(activity, style, id);
                timerViews.add(view);
                timerViewsByPage.put(scrollViewId, timerViews);
            }
        }

        // Both branches above leave view non-null, so the content view and layout params are
        // always attached to the returned view.
        if (null != view) {
            view.attach(timerView, layoutParams);
        }

        return view;
    }

    /**
     * 获取倒计时显示的view
     *
     * @param pageTag   有多个页面在同一个tab时，添加该参数，进行筛选
     * @param pageIndex 进入页面得到的配置中的index， 如果就一级则不需要传当前值
     * @return
     */
    public FlashSaleTimerView findTimerView(String pageTag, int pageIndex, FlashSaleTimerView.TimerStyle style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageTag, new Integer(pageIndex), style}, this, patchRedirect,
                false, 8273, new Class[]{String.class, Integer.TYPE, FlashSaleTimerView.TimerStyle.class},
                FlashSaleTimerView.class);
        if (result.isSupported) {
            return (FlashSaleTimerView) result.result;
        }
        // Returns the first view, in insertion order, whose status equals pageIndex and whose
        // style equals the given style; null when the key is absent, its list is null, or nothing
        // matches.
        if (timerViewsByPage.containsKey(pageTag)) {
            List<FlashSaleTimerView> timerViews = timerViewsByPage.get(pageTag);
            if (null != timerViews) {
                for (FlashSaleTimerView view : timerViews) {
                    if (null != view && view.getStatus() == pageIndex && view.getStyle().equals(style)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 开启倒计时
     *
     * @param pageTag         当前所在页面
     * @param id              倒计时的view的唯一标识
     * @param endTimeMillis   结束时刻
     * @param delaySecondsSec 时间推移间隔
     */
    public void startTimer(String pageTag, String id, long endTimeMillis, int delaySecondsSec) {
        if (PatchProxy.proxy(new Object[]{pageTag, id, new Long(endTimeMillis), new Integer(delaySecondsSec)}, this, patchRedirect, false, 8274, new Class[]{String.class, String.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // hasPageTag is true only when the key maps to a non-empty list; an absent key, null or
        // empty list, or empty id returns without starting anything.
        boolean hasPageTag = false;
        List<FlashSaleTimerView> timerViews = null;
        if (timerViewsByPage.containsKey(pageTag)) {
            timerViews = timerViewsByPage.get(pageTag);
            if (null != timerViews && timerViews.size() > 0) {
                hasPageTag = true;
            }
        }
        if (!hasPageTag || TextUtils.isEmpty(id)) {
            return;
        }
        // 开启倒计时
        for (FlashSaleTimerView view : timerViews) {
            if (null != view && view.getTimerId().equals(id)) {
                int state = view.getStatus();
                if (state == 1 || state == 3) {
                    view.start(endTimeMillis, delaySecondsSec);
                } else if (state >= 2) {
                    Logger.log(TAG, "tag: " + id + " timer has running");
                }
            }
        }
    }

    public boolean isTimerEnabled(Activity activity, boolean autoScroll) {
        return false;
    }

    /**
     * 管理页面中所有FlashSaleTimerView的载入隐藏
     *
     * @param pageTag
     * @param clearOnly 是否清除
     * @return
     */
    public boolean cancelPageTimerView(String pageTag, boolean clearOnly) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageTag, new Byte(clearOnly ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8275, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty or null page key returns false at once without touching the map.
        boolean succeed = false;
        if (TextUtils.isEmpty(pageTag)) {
            return succeed;
        }
        if (timerViewsByPage.containsKey(pageTag)) {
            List<FlashSaleTimerView> timerViewList = timerViewsByPage.get(pageTag);
            if (null != timerViewList) {
                // Each view is cancelled with false and detached from its parent; a false return
                // from detach is only logged and the loop continues.
                for (FlashSaleTimerView view : timerViewList) {
                    if (null != view) {
                        view.cancel(false);
                        if (!view.detach()) {

                            Logger.log(TAG, "cancelPageTimerView, view has removed from parent");
                        }
                    }
                }
                // With clearOnly the list is emptied and the key removed, so later lookups for
                // this page find nothing and addTimerView starts a new list; without it the
                // cancelled views stay registered for reuse.
                if (clearOnly) {
                    timerViewList.clear();
                }
                // true means a non-null list was processed, even an empty one; an absent key logs
                // and returns false.
                succeed = true;
            }
            if (clearOnly) {
                timerViewsByPage.remove(pageTag);
            }
        } else {
            Logger.log(TAG, "cancelPageTimerView, does nothing, page: " + pageTag + ", does not have timer yet");
        }

        return succeed;
    }

    public boolean cancelTimerView(String pageTag, String tag, boolean warn, boolean alive) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageTag, tag, new Byte(warn ? (byte) 1 : (byte) 0), new Byte(alive ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8276, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean succeed = false;
        // Needs both a page key and a timer id; either one empty returns false.
        if (TextUtils.isEmpty(pageTag) || TextUtils.isEmpty(tag)) {
            return succeed;
        }
        if (timerViewsByPage.containsKey(pageTag)) {
            List<FlashSaleTimerView> timerViewList = timerViewsByPage.get(pageTag);
            if (null != timerViewList) {
                for (FlashSaleTimerView view : timerViewList) {
                    // Every view with the matching id is cancelled with the alive flag; detach
                    // runs only when warn is true, because && short-circuits, and its failure is
                    // logged. Returns true if at least one view matched.
                    if (null != view && view.getTimerId().equals(tag)) {
                        view.cancel(alive);
                        if (warn && !view.detach()) {
                            Logger.log(TAG, "cancelPageTimerView, view has removed from parent");
                        }
                        succeed = true;
                    }
                }
            }
        }
        return succeed;
    }

    private String buildPageTag(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 8277, new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes an empty tag, so the result takes the tagless form, e.g. MainActivity_1000.
        return buildTimerTag(activity, "");
    }
}
