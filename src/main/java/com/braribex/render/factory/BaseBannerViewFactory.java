/*
 * Turns FirstAd and SecondAd data into banner views with the RecyclerBanner and ViewPagerBanner
 * builders, and holds the size and color helpers those builders need. The create methods from
 * BannerViewFactory cast their Object argument to FirstAd and delegate to a build method. Heights
 * come from computeRatioHeight, which scales an ad's width to height ratio to a display width, or
 * from computeAdHeight and dpToPx, which scale a design value against the activity's screen width.
 * applyBackground and applyGradientColor fall back to a resource when a color string is empty or
 * cannot be parsed.
 */
package com.braribex.render.factory;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.jalbeno.widget.RecyclerBanner;
import com.jalbeno.widget.ViewPagerBanner;
import com.braribex.R;
import com.braribex.entity.FirstAd;
import com.braribex.entity.SecondAd;
import com.library.util.DensityUtil;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;
import com.library.view.newrollviewpager.RollPagerListener;
import com.library.view.newrollviewpager.hintview.HintView;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.List;

/**
 * 功能: Banner UI 抽象帮助类. <p>
 */

public abstract class BaseBannerViewFactory implements BannerViewFactory {

    /**
     * Serves as the builders' context and as the source of screen width; resources come from the
     * application, not from this activity.
     */
    protected Activity activity;
    protected Resources resources;

    public BaseBannerViewFactory(Activity activity) {
        this.activity = activity;
        this.resources = ApplicationHolder.getApplication().getResources();
    }

    /**
     * The interface is implemented raw, so the parameter is Object, and an argument that is not a
     * FirstAd fails the cast with ClassCastException. createRecyclerView delegates to buildSlider,
     * and createSlider delegates to buildRecyclerView.
     */
    @Override
    public View createRecyclerView(@NonNull Object firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        return buildSlider((FirstAd) firstAd, recyclerView, adapter);
    }

    @Override
    public View createBanner(@NonNull Object firstAd, BaseBannerAdapter adapter) {
        return buildBanner((FirstAd) firstAd, adapter);
    }

    @Override
    public View createCarousel(@NonNull Object firstAd, boolean isBannerArcsVisible, RollPagerListener touchListener, BaseRollPagerViewBannerAdapter adapter) {
        return buildCarousel((FirstAd) firstAd, isBannerArcsVisible, touchListener, adapter);
    }

    @Override
    public View createJigsaw(@NonNull Object firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        return buildJigsaw((FirstAd) firstAd, recyclerView, adapter);
    }

    @Override
    public View createSlider(@NonNull Object firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        return buildRecyclerView((FirstAd) firstAd, recyclerView, adapter);
    }

    /**
     * 构建轮播广告.
     *
     * @param firstAd            原始广告数据
     * @param isBannerArcsVisible 顶部背景弧度广告是否显示
     * @param touchListener      触摸监听器
     * @param adapter            轮播广告适配器
     * @return view
     */
    public View buildCarousel(@NonNull FirstAd firstAd, boolean isBannerArcsVisible,
                              RollPagerListener touchListener, BaseRollPagerViewBannerAdapter adapter) {
        List<SecondAd> secondAds = firstAd.getSecondAds();
        if (secondAds != null) {
            int size = secondAds.size();
            if (size > 0) {
                // Autoplay, with a delay of 3000 passed to the builder, only with two or more ads;
                // a single ad gets delay 0.
                boolean isAutoPlay = size > 1;
                // Scales the FirstAd size to the screen width: 750×300 on a 1080-wide screen gives
                // 1080 × 0.4 = 432. A result of 0 or less, such as from empty or non-numeric
                // sizes, switches to the default dimension below.
                int containerHeight = computeRatioHeight(firstAd.getWidth(), firstAd.getHeight(), ViewUtils.getScreenWidth(activity));

                // 使用默认轮播图高度
                if (containerHeight <= 0) {
                    containerHeight = (int) resources.getDimension(R.dimen.px2dp_234);
                }

                return new ViewPagerBanner.Builder(activity)
                        .setContainerBackgroundColor(firstAd.getBackgroundColor())
                        .setContainerHeight(containerHeight)
                        .setArcVisibility(isBannerArcsVisible ? View.VISIBLE : View.GONE)
                        .setAutoPlay(isAutoPlay)
                        .setPlayDelay(isAutoPlay ? 3000 : 0)
                        .setHintView(new HintView(activity,
                                ContextCompat.getColor(activity, R.color.banner_roll_indicator_selected),
                                ContextCompat.getColor(activity, R.color.banner_roll_indicator_normal)
                        ))
                        .setHintMargins((int) resources.getDimension(R.dimen.px2dp_8), 0,  (int) resources.getDimension(R.dimen.px2dp_8), (int) resources.getDimension(R.dimen.px2dp_30))
                        .setHintSize((int) resources.getDimension(R.dimen.px2dp_14), (int) resources.getDimension(R.dimen.px2dp_14))
                        .setEventListener(touchListener)
                        .setAdapter(adapter)
                        .build()
                        .getView();
            }
        }
        // Returns null rather than an empty view when there are no second ads, so renderModuleInto
        // adds nothing.
        return null;
    }

    /**
     * 构建常规广告.
     * @param firstAd      一级广告
     * @param recyclerView 广告容器
     * @param adapter      广告模块适配器
     * @return view
     */
    public View buildRecyclerView(@NonNull FirstAd firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        // With at least one second ad, sets the background color, computeAdHeight's height, the
        // adapter and VISIBLE on the given RecyclerView, or on none if null is passed. Without ads
        // it hides the given view and returns null.
        View resultView;
        List<SecondAd> secondAds = firstAd.getSecondAds();
        if (secondAds != null && secondAds.size() > 0) {
            // The result of computeAdHeight is what setHeight receives.
            int height = computeAdHeight(firstAd);
            resultView = new RecyclerBanner.Builder(activity)
                    .setRecyclerView(recyclerView)
                    .setBackgroundColor(firstAd.getBackgroundColor())
                    .setHeight(height)
                    .setAdapter(adapter)
                    .setVisibility(View.VISIBLE)
                    .build()
                    .getRecyclerView();
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }

            resultView = null;
        }

        return resultView;
    }

    /**
     * 构建横排广告位.
     *
     * @param firstAd 一级广告
     * @param adapter 广告模块适配器
     * @return view
     */
    public View buildBanner(@NonNull FirstAd firstAd, BaseBannerAdapter adapter) {
        // Lays ads out side by side: each item gets the screen width divided by the ad count, and
        // the row height is the first ad's ratio scaled to that item width. Example: three ads on
        // a 1080 screen give 360 per item, and a 200×100 first ad gives height 180. A null first
        // ad leaves height 0.
        List<SecondAd> secondAds = firstAd.getSecondAds();
        if (secondAds != null) {
            int size = secondAds.size();
            if (size > 0) {
                int innerHeight = 0;
                SecondAd secondAd = firstAd.getSecondAds().get(0);
                if (secondAd != null) {
                    int itemWidth = ViewUtils.getScreenWidth(activity) / size;
                    innerHeight = computeRatioHeight(secondAd.getWidth(), secondAd.getHeight(), itemWidth);
                }

                View view = new RecyclerBanner.Builder(activity)
                        .setBackgroundColor(firstAd.getBackgroundColor())
                        .setHeight(innerHeight)
                        .setAdapter(adapter)
                        .build()
                        .getRecyclerView();
                return view;
            }
        }
        return null;
    }

    /**
     * 构建拼图广告.
     *
     * @param firstAd      一级广告
     * @param recyclerView 广告容器
     * @param adapter      广告适配器
     * @return view
     */
    public View buildJigsaw(@NonNull FirstAd firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        // Checks no ad list and sets no height or visibility, so it always builds, even for an
        // empty ad.
        View view = new RecyclerBanner.Builder(activity)
                .setRecyclerView(recyclerView)
                .setBackgroundColor(firstAd.getBackgroundColor())
                .setAdapter(adapter)
                .build()
                .getRecyclerView();
        return view;
    }

    /**
     * 构建标签云广告.
     *
     * @param firstAd      一级广告
     * @param recyclerView 广告容器
     * @param adapter      广告适配器
     * @return view
     */
    public View buildSlider(@NonNull FirstAd firstAd, RecyclerView recyclerView, BaseBannerAdapter adapter) {
        // Uses setBackground with sort_banner_bg as the fallback instead of a plain color and sets
        // no height; an empty list hides the given view and returns null.
        View resultView = null;
        List<SecondAd> secondAds = firstAd.getSecondAds();
        if (secondAds != null && secondAds.size() > 0) {
            View view = new RecyclerBanner.Builder(activity)
                    .setRecyclerView(recyclerView)
                    .setBackground(firstAd.getBackgroundColor(), R.color.sort_banner_bg)
                    .setAdapter(adapter)
                    .setVisibility(View.VISIBLE)
                    .build()
                    .getRecyclerView();
            return view;
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }

            resultView = null;
        }

        return resultView;
    }

    /**
     * 根据广告数据集合长度, 计算缩放后广告位高度
     * </p>
     * 当广告个数大于1时, 取广告高度字段值, 缩放为当前设备可识别高度
     * 当广告个数等于1时, 计算二级广告比例得到高度
     *
     * @param firstAd 广告数据集合
     * @return 广告位高度
     */
    public int computeAdHeight(FirstAd firstAd) {
        // One ad: its own ratio scaled to the screen width. Several ads: FirstAd's height read as
        // a design value and passed through dpToPx, with an empty height giving dpToPx(0) and a
        // non-numeric one falling back to the px2dp_260 dimension, also passed through dpToPx. No
        // ads, or a single null ad, give 0.
        List<SecondAd> secondAds = firstAd.getSecondAds() != null ? firstAd.getSecondAds() : null;
        int size = secondAds != null ? secondAds.size() : 0;
        // 特殊广告个数处理
        if (size == 1) {
            SecondAd ad = secondAds.get(0);
            if (ad != null) {
                return computeRatioHeight(ad.getWidth(), ad.getHeight(), ViewUtils.getScreenWidth(activity));
            }
        } else if (size > 1) {
            try {
                int height = 0;
                if (StringHelper.isNotEmpty(firstAd.getHeight())) {
                    height = Integer.valueOf(firstAd.getHeight());
                }
                return dpToPx(height);
            } catch (Exception e) {
                int height = (int) resources.getDimension(R.dimen.px2dp_260);
                height = dpToPx(height);
                e.printStackTrace();
                return height;
            }
        }
        return 0;

    }

    /**
     * 通过特定宽高比值和目标设备宽度, 计算缩放后的高度.
     *
     * @param width        原始宽度
     * @param height       原始高度
     * @param displayWidth 目标显示宽度
     * @return 缩放后真实高度
     */
    public int computeRatioHeight(int width, int height, int displayWidth) {
        // Goes through the String overload so int and String inputs share one parse-and-guard
        // path.
        return computeRatioHeight(String.valueOf(width), String.valueOf(height), displayWidth);
    }

    public int computeRatioHeight(String width, String height, int displayWidth) {
        // Stays 0 when either value is empty or not an integer; the NumberFormatException is
        // printed and swallowed.
        int parsedHeight = 0;
        try {
            if (StringHelper.isNotEmpty(width) && StringHelper.isNotEmpty(height)) {
                parsedHeight = computeScaledHeight(Integer.valueOf(width), Integer.valueOf(height), displayWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedHeight;
    }

    /**
     * 通过特定宽高比值和目标设备宽度, 计算缩放后的高度.
     *
     * @param width        原始宽度
     * @param height       原始高度
     * @param displayWidth 目标显示宽度
     * @return 缩放后真实高度
     */
    public int computeScaledHeight(int width, int height, int displayWidth) {
        // Negative heights become 0. Only a positive width and height are scaled: 600×300 at
        // display width 1080 gives 540. With width 0 or less the clamped height comes back
        // unscaled, so 0×200 gives 200.
        height = height >= 0 ? height : 0;
        if (width > 0 && height > 0) {
            height = ViewUtils.multiply(displayWidth, height / ((double) width));
        }
        return height;
    }

    /**
     * 将设计稿上的尺寸按屏幕宽度换算为实际尺寸.
     *
     * @param perfect 设计稿上的值
     * @return 换算后的尺寸
     */
    public int dpToPx(int perfect) {
        // Scales against the activity's current screen width, so the same design value yields
        // different sizes on different screens.
        return DensityUtil.scaleDp(ViewUtils.getScreenWidth(activity), perfect);
    }

    /**
     * 设置背景色.
     * 如果背景颜色值为空或不合法, 将使用 bgResId 作为背景.
     *
     * @param col bgColor
     * @param bgResId 默认背景资源
     * @param view 背景设置容器
     */
    public void applyBackground(String col, int bgResId, View view) {
        // Color.parseColor throws IllegalArgumentException on unknown strings, caught here to fall
        // back to bgResId; below Jelly Bean the resource is always used because View.setBackground
        // needs API 16.
        if (StringHelper.isNotEmpty(col)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    view.setBackground(new ColorDrawable(Color.parseColor(col)));
                } catch (Exception e) {
                    view.setBackgroundResource(bgResId);
                }
            } else {
                view.setBackgroundResource(bgResId);
            }
        } else {
            view.setBackgroundResource(bgResId);
        }
    }

    /**
     * 设置渐变色背景.
     * 如果颜色值为空或不合规, 将使用 bgResId 作为背景.
     *
     * @param col  颜色值
     * @param bgResId 默认背景资源
     * @param view 背景设置容器
     */
    public void applyGradientColor(String col, int bgResId, @NonNull View view) {
        // Only recolors an existing GradientDrawable background, and a null background leaves the
        // view unchanged. Any other drawable type fails the cast and falls back to bgResId, as do
        // an unparsable color and an empty one.
        GradientDrawable gradientDrawable = null;
        try {
            gradientDrawable = (GradientDrawable) view.getBackground();
            if (gradientDrawable != null) {
                if (StringHelper.isNotEmpty(col)) {
                    gradientDrawable.setColor(Color.parseColor(col));
                } else {
                    view.setBackgroundResource(bgResId);
                }
            }
        } catch (Exception e) {
            view.setBackgroundResource(bgResId);
        }
    }
}
