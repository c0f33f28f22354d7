/*
 * Implements the real-time strategy: an entity reports once when it becomes validly visible and
 * once when it stops, with beginTime and endTime marking the stay. doExposuereBefore registers or
 * refreshes the entity in PageManager's waiting buckets. canExposue answers true only on a
 * visibility change and flips isVisiable. canExposueOnPauseOrOnDestoryPage closes a visible span
 * still open when the page pauses or is destroyed. Entities are never queued after exposure or
 * removed from waiting, and exposure is allowed at any time.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.ObservableTimer;

/**
 * 实时统计是没生命周期的曝光方式，当元素满足曝光逻辑时会统计一次，不满足时会统计一次，会对停留时间做一个计算。
 */
public class RealTimeBIManager extends AbstractBIManager {

    private static RealTimeBIManager instance;

    public synchronized static RealTimeBIManager getInstance() {
        if (instance == null) {
            instance = new RealTimeBIManager();
        }

        return instance;
    }

    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        return false;
    }

    /**
     * Always returns true. For a new page, the entity starts a fresh waiting bucket. For a known
     * page whose bucket already holds the viewKey, the stored entry is first updated through
     * updateWaiting; in either case the same entity object is then put into the bucket.
     */
    @Override
    public boolean doExposuereBefore(QuavolixBiEntity biDTO) {
        QuavolixBiViewUtil.resetViewForeground(biDTO);
        QuavolixPageModel pageModel = PageManager.getInstance().isInWaiting(biDTO);
        if (pageModel == null) {
            PageManager.getInstance().addToPageWaiting(biDTO);
        } else {
            //更新view 对象
            if (pageModel.isContainViewKey(biDTO.viewKey)) {
                pageModel.putEntity(PageManager.getInstance().updateWaiting(biDTO));
            } else {
                pageModel.putEntity(biDTO);
            }
        }

        return true;
    }

    /**
     * A page missing from PageManager's live set answers false without checking the view.
     * Otherwise the answer arrives through ViewScreenUtil's callback. For example: hidden, then
     * visible gives true and sets beginTime; still visible gives false; hidden again gives true
     * and sets endTime.
     */
    @Override
    public void canExposue(final QuavolixBiEntity entity, final ObservableTimer callBack) {
        if (PageManager.getInstance().isInPage(entity.hashcode) == false) {
            if (callBack != null) {
                callBack.onResult(false);
            }
            return;
        }

        ViewScreenUtil.viewIsValidShown(entity, new ObservableTimer() {
            @Override
            public void onResult(Object param) {
                boolean valid = (boolean) param;

                //元素到界限
                if (entity != null && PageManager.getInstance().isInPage(entity.hashcode) && valid && ViewScreenUtil.viewNotReused(entity)) {
                    // 之前不可见，开始计时
                    if (!entity.isVisiable) {
                        entity.isVisiable = true;
                        entity.beginTime = System.currentTimeMillis();
                        if (callBack != null) {
                            callBack.onResult(true);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(false);
                        }
                    }
                } else {
                    // 等待队列，元素可见后再次不可见的情况
                    if (entity.isVisiable) {
                        entity.endTime = System.currentTimeMillis();
                        entity.isVisiable = false;
                        if (callBack != null) {
                            callBack.onResult(true);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls back only when a visible span is open, and closes that span. For an entity that is not
     * visible, the callback is never invoked, not even with false.
     */
    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, ObservableTimer callBack) {

        // 页面暂停或销毁时结束仍可见元素的计时
        if (entity != null && entity.isVisiable) {
            entity.endTime = System.currentTimeMillis();
            entity.isVisiable = false;

            if (callBack != null) {
                callBack.onResult(true);
            }
        }
    }

    /**
     * Keeping entities in waiting lets the same entity report again on its next visibility change.
     */
    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        return false;
    }

    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        return true;
    }

}
