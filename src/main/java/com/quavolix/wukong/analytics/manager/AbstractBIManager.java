/*
 * Defines the hooks each exposure strategy supplies: whether an entity may be exposed now, whether
 * it joins a queue after exposure, and whether it leaves the waiting map. It also provides shared
 * helpers built on those hooks. canExposue and its page-pause variant answer through an
 * ObservableTimer callback rather than a return value. canExposueByViewPost defers canExposue
 * through View.post, so the check runs later on the view's UI thread.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.app.common.callback.ObservableTimer;

public abstract class AbstractBIManager {

    /**
     * 是否可以暴光事件加入队列
     *
     * @param entity
     */
    public abstract boolean isAddToQueueAfterExposued(QuavolixBiEntity entity);

    /**
     * 暴光前的准备动作
     *
     * @param biEntity
     * @return true --- 可暴光
     */
    public abstract boolean doExposuereBefore(QuavolixBiEntity biEntity);


    /**
     * 当前是否允许暴光
     *
     * @param entity
     * @return
     */
    public abstract boolean allowExposureAtThatTime(QuavolixBiEntity entity);


    /**
     * 是否可以暴光
     *
     * @param biEntity
     * @param callBack
     */
    public abstract void canExposue(QuavolixBiEntity biEntity, ObservableTimer callBack);

    /**
     * 页面pause 时是否可以暴光
     *
     * @param biEntity
     * @param callBack
     */
    public abstract void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity biEntity, ObservableTimer callBack);

    /**
     * 是否暴光后就移除队列
     *
     * @param entity
     */
    public abstract boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity);

    /**
     * 已暴光且暴光后需移除时，返回 true
     *
     * @param entity
     * @return
     */
    public boolean needRemoveFromWaitingMap(QuavolixBiEntity entity) {
        // The conditions short-circuit in order, so the strategy hook is consulted only for
        // non-null entities already flagged exposed.
        return entity != null && entity.isExposured.get() && isRemoveFromWaitingAfterExposued(entity);
    }


    /**
     * Repeats are allowed by default, including for a null entity. The two plain unique types
     * always refuse, and TYPE_EXPOSURE_REAL_TIME_UNIQUE refuses only after both its visible and
     * leave-page exposures have been recorded.
     */
    private boolean allowRepeatExposure(QuavolixBiEntity entity) {
        boolean allow = true;
        if (entity == null) {
            return true;
        }
        switch (entity.type) {
            case TYPE_EXPOSURE_UNIQUE:
                allow = false;
                break;
            case TYPE_EXPOSURE_UNIQUE_AND_TIME:
                allow = false;
                break;
            case TYPE_EXPOSURE_REAL_TIME_UNIQUE:
                if (entity.everInvisiableExposured && entity.everVisiableExposured) {
                    allow = false;
                }
                break;
        }

        return allow;
    }

    /**
     * 在 view post 中判断是否可以暴光，view 不存在时直接返回 false
     *
     * @param entity
     * @param callBack
     */
    public void canExposueByViewPost(final QuavolixBiEntity entity, final ObservableTimer callBack) {
        // When the entity is null or its view has been collected, the callback gets false at once.
        // With a null callback nothing is reported.
        if (entity != null && entity.view.get() != null) {
            View v = entity.view.get();
            v.post(new Runnable() {
                @Override
                public void run() {
                    canExposue(entity, callBack);
                }
            });

        } else if (callBack != null) {
            callBack.onResult(false);
        }
    }

}
