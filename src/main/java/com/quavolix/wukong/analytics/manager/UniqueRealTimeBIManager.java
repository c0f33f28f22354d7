/*
 * Reports a real-time item when it enters the screen and again when it leaves. The flags
 * everVisiableExposured and everInvisiableExposured record that an entry and a leave have each
 * been reported at least once. Once both are set, the entity is queued and removed from waiting,
 * and it is no longer allowed to expose. canExposue checks visibility asynchronously and answers
 * true on every change of isVisiable, recording beginTime on entry and endTime on exit.
 * canExposueOnPauseOrOnDestoryPage reports the leave when the page pauses or is destroyed while
 * the item is shown, but only if no leave has been reported yet.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.ObservableTimer;

/**
 * 描述:唯一实时 曝光，进入和离开都曝光
 */
public class UniqueRealTimeBIManager extends AbstractBIManager {

    private static UniqueRealTimeBIManager instance;

    /**
     * Creates the single shared instance on first use; it is synchronized so that concurrent first
     * calls do not create two.
     */
    public static synchronized UniqueRealTimeBIManager getInstance() {
        if (instance == null) {
            instance = new UniqueRealTimeBIManager();
        }
        return instance;
    }

    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {
        QuavolixBiViewUtil.resetViewForeground(entity);
        // 在页面的待处理缓存里
        QuavolixPageModel inPageModel = PageManager.getInstance().isInWaiting(entity);
        if (inPageModel == null) {
            PageManager.getInstance().addToPageWaiting(entity);
        } else {
            // A known viewKey means the entity is first replaced through updateWaiting, and the
            // refreshed entity is then put into the page model.
            if (inPageModel.isContainViewKey(entity.viewKey)) {
                // 存在，更新
                entity = PageManager.getInstance().updateWaiting(entity);
            }
            inPageModel.putEntity(entity);
        }
        return true;
    }

    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        // Both reports are needed. Example: entered only gives false, so the entity stays out of
        // the queue; entered and then left gives true.
        return entity.everVisiableExposured && entity.everInvisiableExposured;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        return entity.everVisiableExposured && entity.everInvisiableExposured;
    }

    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        // True for a null entity or while either of the two reports is still pending.
        return entity == null || !entity.everVisiableExposured || !entity.everInvisiableExposured;
    }


    @Override
    public void canExposue(final QuavolixBiEntity entity, final ObservableTimer callBack) {
        // 不在pageModel里就不处理了
        boolean isInPage = PageManager.getInstance().isInPage(entity.hashcode);
        // If the page is gone, the callback gets false right away and no visibility check is
        // started.
        if (!isInPage) {
            if (callBack != null)
                callBack.onResult(false);
            return;
        }
        ViewScreenUtil.viewIsValidShown(entity, new ObservableTimer() {
            @Override
            public void onResult(Object result) {
                // Page and reuse are checked again after the asynchronous result, since either may
                // change while it runs.
                boolean success = (boolean) result;
                // 页面被销毁了，就不处理了
                success = entity != null && PageManager.getInstance().isInPage(entity.hashcode) && success
                        && ViewScreenUtil.viewNotReused(entity);
                if (success) {
                    // Only a change from hidden to shown counts as an entry. The first entry also
                    // sets everVisiableExposured, and both branches answer true.
                    if (!entity.isVisiable) {
                        entity.isVisiable = true;
                        entity.beginTime = System.currentTimeMillis();
                        if (!entity.everVisiableExposured) {
                            // 一次都没有第一次曝光
                            entity.everVisiableExposured = true;
                            if (callBack != null)
                                callBack.onResult(true);
                        } else {
                            if (callBack != null)
                                callBack.onResult(true);
                        }
                    } else {
                        // Still shown since the last check, so there is nothing new to report.
                        if (callBack != null)
                            callBack.onResult(false);
                    }
                } else {
                    // A change from shown to hidden records endTime. The first such change sets
                    // everInvisiableExposured. Example: entry at 1000 and leave at 4000 give two
                    // true answers, beginTime 1000 and endTime 4000, and both flags set.
                    if (entity.isVisiable) {
                        entity.endTime = System.currentTimeMillis();
                        entity.isVisiable = false;
                        if (!entity.everInvisiableExposured) {
                            entity.everInvisiableExposured = true;
                            if (callBack != null)
                                callBack.onResult(true);
                        } else {
                            if (callBack != null)
                                callBack.onResult(true);
                        }
                    } else {
                        // Already hidden, so nothing is reported.
                        if (callBack != null)
                            callBack.onResult(false);
                    }
                }
            }
        });
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, ObservableTimer callBack) {
        if (entity != null && entity.isVisiable) {
            // 只需要触发一次曝光
            if (!entity.everInvisiableExposured) {
                // Nothing happens, and the callback is not called, when the entity is null, not
                // shown, or its leave was already reported.
                entity.endTime = System.currentTimeMillis();
                entity.isVisiable = false;
                entity.everInvisiableExposured = true;
                if (callBack != null) {
                    callBack.onResult(true);
                }
            }
        }
    }
}
