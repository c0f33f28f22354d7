/*
 * Extends the inherited builders with one for a single second ad, sized to half the width left
 * after three gaps; renderSecondAds uses it for home plan 1.
 */
package com.braribex.render.factory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.widget.RecyclerBanner;
import com.braribex.R;
import com.braribex.entity.SecondAd;
import com.talvotix.utils.Session;
import com.library.util.StringHelper;
import com.oblatia.framework.core.ApplicationHolder;

/**
 * 功能: 单个二级广告视图工厂. <p>
 */

public class SingleAdViewFactory extends BaseBannerViewFactory {

    public SingleAdViewFactory(Activity activity) {
        super(activity);
    }

    /**
     * 构建二级广告.
     *
     * @param secondAd     二级广告
     * @param recyclerView 广告容器
     * @param adapter      广告适配器
     * @return view
     */
    public View buildSecondAdView(SecondAd secondAd, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        // Without a second ad or an image URL, the given RecyclerView is returned untouched.
        if (secondAd != null && StringHelper.isNotEmpty(secondAd.getSImageUrl())) {
            float gap = ApplicationHolder.getApplication()
                    .getResources()
                    .getDimension(R.dimen.px2dp_10);
            int size = (int) gap;
            int screenWidth = Session.getInstance().getDevWidth();
            // Width is based on Session's device width, not the activity: 1080 with a 20-pixel gap
            // gives (1080 − 60) / 2 = 510, and a 300×200 ad then gets height 510 × 200 / 300 =
            // 340.
            int width = Math.round(screenWidth - 3 * size);
            width = Math.round(width / 2);
            int height = computeRatioHeight(secondAd.getWidth(), secondAd.getHeight(),width);
            int padding = Math.round(screenWidth / 2);

            // The computed width goes to setWidth, and the ratio height goes to setHeight.
            recyclerView = new RecyclerBanner.Builder(activity)
                    .setRecyclerView(recyclerView)
                    .setWidth(width)
                    .setHeight(height)
                    .setBackgroundResource(R.drawable.evaluation_list_ad_bg)
                    .setAdapter(adapter)
                    .build()
                    .getRecyclerView();
        }
        return recyclerView;
    }
}
