/*
 * Handles exposures that are reported at most once per entity. doExposuereBefore adds an entity to
 * its page's waiting cache only if PageManager does not already record it as exposed; otherwise it
 * only calls drawViewAroundRedRect with 0. canExposue answers false at once for an exposed entity.
 * Otherwise it checks visibility asynchronously and answers true when the view is validly shown,
 * its page is alive and the view is not reused. After exposure the entity is queued and removed
 * from waiting. allowExposureAtThatTime then refuses it while its isExposured flag is set.
 */
package com.quavolix.wukong.analytics.manager;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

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
public class UniqueBIManager extends AbstractBIManager {
    private static final String TAG = "UniqueBIManager";

    private static UniqueBIManager instance;

    /**
     * Creates the single shared instance on first use; it is synchronized so that concurrent first
     * calls do not create two.
     */
    public static synchronized UniqueBIManager getInstance() {
        if (instance == null) {
            instance = new UniqueBIManager();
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
                // Unlike the other managers, an entity already in the page model is put as it is,
                // without calling updateWaiting.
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
        // An entity that is already exposed gets false without any visibility check.
        if (isExposuredFlag) {
            if (callBack != null)
                callBack.onResult(false);
        } else {
            ViewScreenUtil.viewIsValidShown(entity, new ObservableTimer() {
                // The API level mark is needed because View.isAttachedToWindow, used in the debug
                // log below, exists only from KitKat onward.
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void onResult(Object result) {
                    boolean success = (boolean) result;
                    // 页面被销毁了，就不处理了
                    boolean isInPage = PageManager.getInstance().isInPage(entity.hashcode);
                    boolean isNotReused = ViewScreenUtil.viewNotReused(entity);
                    // The debug log runs only when the check succeeded and the view still exists;
                    // the visible rect it reads is for the log only and does not change the
                    // answer.
                    if (QuavolixBiAgent.isDebugLog()) {
                        if (success && entity.view.get() != null) {
                            Rect bounds = new Rect();
                            entity.view.get().getLocalVisibleRect(bounds);
                            Logger.d(TAG, " whmd-bg isInPage:" + isInPage + "=>hashCode:" + entity.hashcode + "==>isNotReused:" + isNotReused + ":visible:" + (entity.view.get().getVisibility() == View.VISIBLE) + "=>attach:" + entity.view.get().isAttachedToWindow() + "rect:" + bounds.toString());
                        }
                    }
                    // There is no isVisiable transition here, so every check that passes all four
                    // conditions answers true.
                    success = entity != null && isInPage && success && isNotReused;
                    if (callBack != null)
                        callBack.onResult(success);
                }
            });
        }
    }


    /**
     * Pausing or destroying the page triggers nothing here, because a unique exposure has no open
     * span to close.
     */
    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, ObservableTimer callBack) {
    }
}
