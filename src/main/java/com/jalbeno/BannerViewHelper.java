/*
 * Gathers the view setup used by the banner code: it builds and configures horizontal
 * RecyclerViews, sets a background from a colour string or a fallback resource, resizes views
 * against the screen width, and sets a RollPagerView's play delay and dot indicator. Screen width
 * always comes from ViewUtils.getScreenWidth on the stored Context, and dimensions and colours
 * come from that Context's resources.
 */
package com.jalbeno;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.library.util.DensityUtil;
import com.library.util.StringHelper;
import com.library.util.ViewUtils;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.hintview.ColorDotHintView;

@Deprecated
public class BannerViewHelper {

    private Context context;

    public BannerViewHelper(Context context) {
        this.context = context;
    }

    public RecyclerView createRecyclerView() {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        configureRecyclerView(rv);
        return rv;
    }

    /**
     * Also applied to the view made by createRecyclerView; leaves the list unfocusable, without
     * nested scrolling or overscroll effect, and laid out horizontally.
     */
    public void configureRecyclerView(RecyclerView rv) {
        rv.setFocusable(false);
        rv.setNestedScrollingEnabled(false);
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv.setLayoutManager(lm);
    }

    /**
     * A non-empty string is parsed with Color.parseColor, for example "#FF0000"; an unparsable
     * string, an API level below 16 (where View.setBackground is absent) or an empty string all
     * fall back to defaultRes.
     */
    public void applyBackground(String color, int defaultRes, View view) {
        if (StringHelper.isNotEmpty(color)) {
            //使用背景颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    view.setBackground(new ColorDrawable(Color.parseColor(color)));
                } catch (Exception e) {
                    view.setBackgroundResource(defaultRes);
                }
            } else {
                view.setBackgroundResource(defaultRes);
            }
        } else {
            //使用背景资源
            view.setBackgroundResource(defaultRes);
        }
    }

    /**
     * Negative height is clamped to 0. If either dimension is then zero or less, the height is
     * scaled to the screen by DensityUtil; otherwise it keeps the width:height ratio at full
     * screen width, e.g. 750x300 on a 1080 screen gives 1080 × 0.4 = 432. Only existing params are
     * changed.
     */
    public void setScaledSize(int width, int height, View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            if (layoutParams != null) {
                if (height < 0) {
                    height = 0;
                }

                if (height <= 0 || width <= 0) {
                    layoutParams.height = scaleToScreen(height);
                } else {
                    layoutParams.height = scaleHeight(width, height, ViewUtils.getScreenWidth(context));
                }
            }
        }
    }

    public void setCountSize(int viewWidth, int width, int height, View view) {
        if (view != null && viewWidth > 0) {
            int scale = ViewUtils.getScreenWidth(context) / viewWidth;

            setViewHeightFromWidth(width, height, view, scale);
        }
    }

    /**
     * Replaces the view's params with new FrameLayout params: full width, and a height scaled from
     * the width:height ratio to the screen width.
     */
    public void setFixedSize(int width, int height, View view) {
        if (view != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleHeight(width, height, ViewUtils.getScreenWidth(context))));
        }
    }

    public void setViewHeightFromWidth(int srcWidth, int targetHeight, View view, int finalWidth) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.height = scaleHeight(srcWidth, targetHeight, finalWidth);
            }
        }
    }

    public void setViewHeightByScale(int height, View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.height = scaleToScreen(height);
            }
        }
    }

    /**
     * A non-positive targetHeight becomes 0; a srcWidth of zero or less returns the target height
     * unscaled, which also avoids dividing by zero. Otherwise the result is finalWidth ×
     * targetHeight / srcWidth, e.g. 500, 250, 1080 gives 540.
     */
    public int scaleHeight(int srcWidth, int targetHeight, int finalWidth) {
        if (targetHeight <= 0) {
            targetHeight = 0;
        }

        int rvHeight;

        if (srcWidth <= 0 || targetHeight <= 0) {
            rvHeight = targetHeight;
        } else {
            rvHeight = ViewUtils.multiply(finalWidth, (double) targetHeight / srcWidth);
        }

        return rvHeight;
    }

    /**
     * Same computation as scaleToScreenWidth; both pass the value and the current screen width to
     * DensityUtil.scaleByScreenWidth.
     */
    public int scaleToScreen(int height) {
        int screenWidth = ViewUtils.getScreenWidth(context);

        return DensityUtil.scaleByScreenWidth(screenWidth, height);
    }

    public int scaleToScreenWidth(int width) {
        int screenWidth = ViewUtils.getScreenWidth(context);

        return DensityUtil.scaleByScreenWidth(screenWidth, width);
    }

    /**
     * BannerController calls this only for more than one item and when the subclass reports
     * autoplay off.
     */
    public void enableAutoPlay(RollPagerView rpv) {
        //自动播放
        rpv.setPlayDelay(3000);
    }

    /**
     * Indicator padding of 8 left, 0 top, 8 right and 30 bottom, taken from dimension resources.
     */
    public void setDefaultPadding(RollPagerView rpv) {
        applyRollPagerLayout(rpv, (int) context.getResources().getDimension(R.dimen.px2dp_8), 0, (int) context.getResources().getDimension(R.dimen.px2dp_8), (int) context.getResources().getDimension(R.dimen.px2dp_30));
    }

    /**
     * Sets the indicator padding, a 14 by 14 dot size, and a new ColorDotHintView coloured from
     * the selected and normal indicator colour resources; BannerController checks isHintViewSet
     * first so an existing indicator is kept.
     */
    public void applyRollPagerLayout(RollPagerView rpv, int left, int top, int right, int bottom) {
        rpv.setHintPadding(left, top, right, bottom);
        rpv.setHintSize((int) context.getResources().getDimension(R.dimen.px2dp_14), (int) context.getResources().getDimension(R.dimen.px2dp_14));
        rpv.setHintView(new ColorDotHintView(context, ContextCompat.getColor(context, R.color.banner_roll_indicator_selected), ContextCompat.getColor(context, R.color.banner_roll_indicator_normal)));
    }
}
