/*
 * Decides exposures that can repeat: each time a tracked view goes from not shown to validly shown
 * while its page is alive, one exposure is reported. doExposuereBefore puts the entity into the
 * waiting cache of its page in PageManager, or refreshes it there. canExposue later checks
 * visibility asynchronously and answers through the ObservableTimer callback. The entity's
 * isVisiable flag is the state that links the checks. It is set on a reported change and cleared
 * on any failed check, so the next return to the screen reports again. Exposed entities are not
 * queued and stay in the waiting cache, so they keep being checked.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.sdk.core.Logger;

/**
 * 描述:可重复曝光
 */
public class RepeatBIManager extends AbstractBIManager {
    private static final String TAG = "RepeatBIManager";

    private static RepeatBIManager instance;

    /**
     * Creates the single shared instance on first use; it is synchronized so that two threads
     * calling at the same time cannot each create one.
     */
    public static synchronized RepeatBIManager getInstance() {
        if (instance == null) {
            instance = new RepeatBIManager();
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
            // If the page's model already knows this viewKey, the entity is swapped for what
            // updateWaiting returns before it is put into the model, so the model receives the
            // refreshed entry.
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
        // Returning false here, and from the next method, keeps an exposed entity out of the queue
        // and in the waiting cache; that is what allows it to be exposed again later.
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
        // The callback still gets false when the page is gone, so a caller waiting on it always
        // receives an answer.
        if (!isInPage) {
            if (callBack != null)
                callBack.onResult(false);
            return;
        }
        ViewScreenUtil.viewIsValidShown(entity, new ObservableTimer() {
            @Override
            public void onResult(Object result) {
                // The page and reuse checks run again inside the callback because the page may be
                // destroyed, or the view reused, while the visibility check is pending.
                boolean success = (boolean) result;
                // 页面被销毁了，就不处理了
                success = entity != null && PageManager.getInstance().isInPage(entity.hashcode) && success
                        && ViewScreenUtil.viewNotReused(entity);
                if (success) {
                    // Example: checks that see the view shown, shown, hidden, shown answer
                    // false-true, false, false, true in turn; the answer is true, true meaning the
                    // first, only on a change from isVisiable false.
                    if (entity.isVisiable) { // 之前已经可见了，不再触发曝光
                        Logger.log(TAG, "之前已经可见了，不曝光了 position:" + entity.position);
                        if (callBack != null) {
                            callBack.onResult(false);
                        }
                    } else {
                        entity.isVisiable = true;
                        Logger.log(TAG, "之前不可见，曝光:" + entity.position);
                        if (callBack != null) {
                            callBack.onResult(true);
                        }
                    }
                } else {
                    // Clearing the flag on every failed check re-arms the entity for its next
                    // appearance.
                    entity.isVisiable = false;
                    if (callBack != null) {
                        callBack.onResult(false);
                    }
                }
            }
        });
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, ObservableTimer callBack) {
    }
}
