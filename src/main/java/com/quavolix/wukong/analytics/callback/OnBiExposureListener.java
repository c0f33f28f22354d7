package com.quavolix.wukong.analytics.callback;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;

/**
 * 曝光回调：上报前可拦截，上报后通知结果
 */
public interface OnBiExposureListener {
    /**
     * @return true 拦截本次曝光（不上报）
     */
    boolean onInterpectExposure(String viewPath, QuavolixBiEntity entity);

    void onExposureCompelete(boolean isSuccess, String viewPath, QuavolixBiEntity entity);
}
