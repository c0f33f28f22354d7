/*
 * Builds swipeable banner views inside a caller-supplied LinearLayout, one for similar-product
 * data and one for a list of strings. Each method clears the layout, then configures a
 * ViewPagerBanner with dimension resources for container height, indicator size and margins, and
 * indicator colors. The built view is added only when there is at least one item and the banner
 * returns a non-null view. Dimensions come from the application's resources, while the activity
 * serves as context for the builder, colors and adapters. Both methods return the layout they were
 * given, even when nothing was added or it was null.
 */
package com.quasalia.utils.banner;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbeno.widget.ViewPagerBanner;
import com.quasalia.R;
import com.quasalia.adapter.BannerImageAdapter;
import com.quasalia.adapter.NativeProductsDetailSimilarAdapter;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.view.touch.ParentTouchListener;
import com.library.view.newrollviewpager.hintview.IndicatorHintView;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.List;

public class SimilarProductsBanner {
    private Activity activity;
    private Resources resources;

    public SimilarProductsBanner(Activity activity) {
        this.activity = activity;
        // Resources are taken from the application object rather than from the activity.
        this.resources = ApplicationHolder.getApplication().getResources();
    }

    /**
     * The count argument, not the size of mList, decides whether anything is built and whether
     * pages auto-play. Count 0 leaves the layout empty even if mList has items, and count 1 shows
     * one static page.
     */
    public View buildSimilarBanner(LinearLayout bannerLayout, List<SimilarProductsData.ResultBean> mList, int count, int mLayoutType, String isShowReturn) {
        if (bannerLayout != null) {
            // Clearing happens before the count check, so rebuilding with count 0 removes a
            // previously shown banner.
            bannerLayout.removeAllViews();
            if (count > 0) {

                int hightHave = (int) resources.getDimension(R.dimen.px2dp_396);
                // The adapter receives the list, layout type and return flag, and the touch
                // listener is attached to the banner.
                ViewPagerBanner bannerShow = new ViewPagerBanner.Builder(activity)
                        .setContainerHeight(hightHave)
                        .setAutoPlay(count > 1 ? true : false)
                        .setHintMargins((int) resources.getDimension(R.dimen.px2dp_8), 0, (int) resources.getDimension(R.dimen.px2dp_8), (int) resources.getDimension(R.dimen.px2dp_30))
                        .setHintSize((int) resources.getDimension(R.dimen.px2dp_14), (int) resources.getDimension(R.dimen.px2dp_14))
                        .setHintView(new IndicatorHintView(activity, ContextCompat.getColor(activity, R.color.banner_roll_indicator_selected), ContextCompat.getColor(activity, R.color.banner_roll_indicator_normal)))
                        .setAdapter(new NativeProductsDetailSimilarAdapter(activity, mList, null, mLayoutType,isShowReturn, false))
                        .setEventListener(new ParentTouchListener())
                        .setContainerVisibility(View.VISIBLE)
                        .build();

                View view = bannerShow.getView();
                // A null view from the banner leaves the cleared layout empty instead of adding
                // null.
                if (view != null) {
                    bannerLayout.addView(view);
                }
            }
        }

        return bannerLayout;
    }

    /**
     * The item count is taken from the list itself, and a null or empty list leaves the cleared
     * layout empty.
     */
    public View buildStringBanner(LinearLayout layout, List<String> list) {
        if (layout != null) {
            layout.removeAllViews();
            if (list != null) {
                int count = list.size();
                if (count > 0) {

                    // This banner uses a taller container than the similar-products one, and its
                    // indicator's bottom margin is px2dp_20 instead of px2dp_30.
                    int hightHave = (int) resources.getDimension(R.dimen.px2dp_720);
                    ViewPagerBanner bannerShow = new ViewPagerBanner.Builder(activity)
                            .setContainerHeight(hightHave)
                            .setAutoPlay(count > 1)
                            .setHintView(new IndicatorHintView(activity, ContextCompat.getColor(activity, R.color.banner_roll_indicator_selected), ContextCompat.getColor(activity, R.color.banner_roll_indicator_normal)))
                            .setHintSize((int) resources.getDimension(R.dimen.px2dp_14), (int) resources.getDimension(R.dimen.px2dp_14))
                            .setHintMargins((int) resources.getDimension(R.dimen.px2dp_8), 0, (int) resources.getDimension(R.dimen.px2dp_8), (int) resources.getDimension(R.dimen.px2dp_20))
                            .setEventListener(new ParentTouchListener())
                            .setAdapter(new BannerImageAdapter(activity, list,null, false))
                            .build();


                    View view = bannerShow.getView();
                    if (view != null) {
                        layout.addView(view);
                    }
                }
            }
        }
        // The same layout object is returned, which is null when null was passed in.
        return layout;
    }
}
