/*
 * Measures how long a repeatable list item stays on screen and reports one exposure each time it
 * leaves view. doExposuereBefore registers the entity in its page's waiting cache, or refreshes it
 * there, just as the plain repeat manager does. canExposue checks visibility asynchronously.
 * Becoming visible records beginTime and answers false, and becoming hidden records endTime and
 * answers true, so every report has both times set. canExposueOnPauseOrOnDestoryPage closes a span
 * that is still open when the page pauses or is destroyed. Entities are neither queued nor removed
 * from waiting, so each later appearance is measured again.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.sdk.core.Logger;

/**
 * 描述:可重复（列表时长）曝光
 */
public class RepeatTimeBIManager extends AbstractBIManager {
    private static final String TAG = "RepeatTimeBIManager";

    private static RepeatTimeBIManager instance;

    /**
     * Creates the single shared instance on first use; it is synchronized so that concurrent first
     * calls do not create two.
     */
    public static synchronized RepeatTimeBIManager getInstance() {
        if (instance == null) {
            instance = new RepeatTimeBIManager();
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
            // A known viewKey means the entity is first replaced by the refreshed one from
            // updateWaiting, and the result is then put into the page model.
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
        return false;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        return false;
    }

    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        return true;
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
                // The result is combined with fresh page and reuse checks, since either can change
                // while the asynchronous check runs.
                boolean success = (boolean) result;
                // 页面被销毁了，就不处理了
                success = entity != null && PageManager.getInstance().isInPage(entity.hashcode) && success
                        && ViewScreenUtil.viewNotReused(entity);
                if (success) {
                    // 从不可见，变成可见了
                    if (!entity.isVisiable) {
                        // Only the first visible check after a hidden state sets beginTime; later
                        // visible checks keep it. Example: shown at 1000 and 1500, hidden at 3000
                        // gives beginTime 1000, endTime 3000 and a single true answer.
                        entity.beginTime = System.currentTimeMillis();
                    }
                    entity.isVisiable = true;
                    Logger.log(TAG, "entity.position:" + entity.position + " 可见了，但继续保持在队列里");
                    if (callBack != null) {
                        // Being visible is never an exposure by itself; the report waits until the
                        // view leaves.
                        callBack.onResult(false);
                    }
                } else {
                    // 从可见，变成不可见了
                    if (entity.isVisiable) {
                        // Clearing isVisiable here means that a second hidden check finds no open
                        // span and answers false.
                        entity.endTime = System.currentTimeMillis();
                        entity.isVisiable = false;
                        Logger.log(TAG, "entity.position:" + entity.position + " 不可见了，触发曝光");
                        if (callBack != null) {
                            callBack.onResult(true);
                        }
                    } else {
                        // Already hidden, so there is no span to close.
                        if (callBack != null) {
                            callBack.onResult(false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, ObservableTimer callBack) {
        // When the entity is null or not visible, nothing happens and the callback is not called
        // at all, so callers must not wait for an answer in that case.
        if (entity != null && entity.isVisiable) {
            entity.endTime = System.currentTimeMillis();
            entity.isVisiable = false;
            if (callBack != null) {
                callBack.onResult(true);
            }
        }
    }
}
