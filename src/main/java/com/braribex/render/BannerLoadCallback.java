package com.braribex.render;

import com.braribex.entity.HomeBanner;

/**
 * 广告请求结果回调.
 */
public interface BannerLoadCallback {

    /**
     * 按排序类型加载广告后触发.
     *
     * @param homeBanner Banner 对象(可能为空)
     * @param isInitLoad 为 false 时表示取自缓存
     */
    void onBannerUpdated(HomeBanner homeBanner, boolean isInitLoad);

    /**
     * 按位置 key 加载广告后触发.
     *
     * @param homeBanner Banner 对象(可能为空)
     * @param isInitLoad 为 false 时表示取自缓存
     */
    void onBannerReady(HomeBanner homeBanner, boolean isInitLoad);
}
