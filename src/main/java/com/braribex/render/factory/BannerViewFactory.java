/*
 * Contract for turning one first-level ad of type T into a View, with one method per layout style;
 * several methods also take an existing RecyclerView to fill.
 */
package com.braribex.render.factory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.library.view.newrollviewpager.RollPagerListener;

/**
 * 功能: 广告视图工厂. <p>
 *
 */

public interface BannerViewFactory<T> {
    /**
     * Component type values compared with FirstAd.getComponentType() to choose which layout to
     * build.
     */
    String SLIDER_TYPE = "slider";
    String TAGCLOUD_TYPE = "tagcloud";
    String JIGSAW_TYPE = "jigsaw";
    String CAROUSEL_TYPE = "carousel";

    View createRecyclerView(T firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter);

    View createBanner(T firstAd, BaseBannerAdapter adapter);

    View createCarousel(T firstAd, boolean isBannerArcsVisible, RollPagerListener touchListener, BaseRollPagerViewBannerAdapter adapter);

    View createJigsaw(T firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter);

    View createSlider(T firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter);
}
