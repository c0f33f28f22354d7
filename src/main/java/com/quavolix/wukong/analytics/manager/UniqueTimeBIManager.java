/*
 * Measures one on-screen span per entity and reports it once, when the view leaves the screen.
 * doExposuereBefore registers entities that are not yet exposed in their page's waiting cache,
 * refreshing the entry when the viewKey is already known. For an exposed entity it only calls
 * drawViewAroundRedRect with 0. canExposue checks visibility asynchronously: becoming visible
 * records beginTime and answers false, and becoming hidden records endTime and answers true. After
 * that exposure the entity is queued and removed from waiting, and allowExposureAtThatTime refuses
 * it while isExposured is set. Pausing or destroying the page triggers nothing here, so a span
 * still open at that moment is not reported by this class.
 */
package com.quavolix.wukong.analytics.manager;

import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.ObservableTimer;
import com.oblatia.sdk.core.Logger;

/**
 * 描述:唯一曝光
 */
public class UniqueTimeBIManager extends AbstractBIManager {
    private static final String TAG = "UniqueTimeBIManager";

    private static UniqueTimeBIManager instance;

    /**
     * Creates the single shared instance on first use; it is synchronized so that concurrent first
     * calls do not create two.
     */
    public static synchronized UniqueTimeBIManager getInstance() {
        if (instance == null) {
            instance = new UniqueTimeBIManager();
        }
        return instance;
    }

    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {
        // A null entity is refused with false before any PageManager lookup.
        if (entity == null) return false;
        // 一次都没曝光过
        if (!PageManager.getInstance().isExposured(entity)) {
            QuavolixBiViewUtil.resetViewForeground(entity);
            // 在页面的待处理缓存里
            QuavolixPageModel inPageModel = PageManager.getInstance().isInWaiting(entity);
            if (inPageModel == null) {
                PageManager.getInstance().addToPageWaiting(entity);
            } else {
                // For a not-yet-exposed entity whose viewKey the page model already holds, the
                // entity is replaced through updateWaiting before it is put.
                if (inPageModel.isContainViewKey(entity.viewKey)) {
                    // 存在，更新
                    entity = PageManager.getInstance().updateWaiting(entity);
                }
                inPageModel.putEntity(entity);
            }
        } else {
            QuavolixBiViewUtil.drawViewAroundRedRect(entity, 0);
        }
        return true;
    }

    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        return true;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        return true;
    }

    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        // A null entity is allowed; otherwise the answer depends only on the isExposured flag.
        return entity == null || !entity.isExposured.get();
    }


    @Override
    public void canExposue(final QuavolixBiEntity entity, final ObservableTimer callBack) {
        // 是否是曝光过的
        boolean isExposuredFlag = PageManager.getInstance().isExposured(entity);
        // isInPage is read once here, before the asynchronous check. It decides the early false
        // together with the exposed flag and is used again in the hidden branch below.
        final boolean isInPage = PageManager.getInstance().isInPage(entity.hashcode);
        if (isExposuredFlag || !isInPage) {
            if (callBack != null)
                callBack.onResult(false);
        } else {
            ViewScreenUtil.viewIsValidShown(entity, new ObservableTimer() {
                @Override
                public void onResult(Object result) {
                    boolean success = (boolean) result;
                    // 页面被销毁了，就不处理了
                    success = entity != null && PageManager.getInstance().isInPage(entity.hashcode) && success
                            && ViewScreenUtil.viewNotReused(entity);
                    // Example: shown at 2000 sets beginTime 2000 and answers false. Shown again at
                    // 2500 keeps 2000 and answers false. Hidden at 6500 sets endTime 6500 and
                    // answers true, giving a 4500 ms span.
                    if (success) {
                        // 从不可见，变成可见了
                        if (entity.isVisiable) {
                            if (callBack != null)
                                callBack.onResult(false);
                        } else {
                            // Only the first sighting sets beginTime, so the span runs from when
                            // the view first became visible.
                            entity.isVisiable = true;
                            entity.beginTime = System.currentTimeMillis();
                            if (QuavolixBiAgent.isDebugLog()) {
                                Logger.log(TAG, "whmd-bg entity.position:" + entity.position + " 可见了，但继续保持在队列里");
                            }
                            if (callBack != null)
                                callBack.onResult(false);
                        }
                    } else {
                        // 从可见，变成不可见了
                        if (entity.isVisiable && isInPage) {
                            // isInPage here is the value read before the asynchronous check. A
                            // visible entity whose page has gone in the meantime therefore still
                            // ends its span and answers true.
                            entity.endTime = System.currentTimeMillis();
                            entity.isVisiable = false;
                            if (QuavolixBiAgent.isDebugLog()) {
                                Logger.log(TAG, "whmd-bg entity.position:" + entity.position + " 不可见了，触发曝光");
                            }
                            if (callBack != null)
                                callBack.onResult(true);
                        } else {
                            // The view was never seen as visible, so there is no span to report.
                            if (QuavolixBiAgent.isDebugLog()) {
                                Logger.log(TAG, "whmd-bg entity.position:" + entity.position + " 不可见");
                            }
                            if (callBack != null)
                                callBack.onResult(false);
                        }
                    }
                }
            });
        }
    }


    /**
     * No action on pause or destroy, so an open span is neither closed nor reported from here.
     */
    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, ObservableTimer callBack) {
    }
}
