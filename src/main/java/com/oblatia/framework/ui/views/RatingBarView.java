/*
 * Shows a rating out of 5 as a row of five star images, each full, half or empty. The constructor
 * builds the stars with a 2 dp gap, and setMargin rebuilds them, which resets every star to empty.
 * setRating and setRating2 turn a rating into a count of lit stars and a flag for whether the last
 * one is half, and updateStars then sets every star's image in one pass. The two setters differ
 * only for ratings between 0 and 1.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分控件
 */
public class RatingBarView extends LinearLayout {

    /**
     * Star views in left-to-right order, kept in step with the child views by buildStars;
     * updateStars indexes into this list.
     */
    public List<ImageView> starViews = new ArrayList<ImageView>();
    private Context context;
    private int fullStarRes = R.drawable.apk_first_startall;
    private int emptyStarRes = R.drawable.apk_first_starkong;
    private int halfStarRes = R.drawable.apk_first_starthalf;
    private int starCount = 5;
    /**
     * Gap in pixels before each star after the first; the constructor replaces the default with 2
     * dp.
     */
    private int starMargin = 10;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        starMargin = DeviceUtils2.dipToPx(context, 2.0f);
        buildStars(starCount, starMargin);
    }

    /**
     * 创建星星
     */
    private void buildStars(int starCount, int margin) {
        // Clearing both the list and the children keeps index i in starViews matching child i.
        starViews.clear();
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(emptyStarRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // The first star gets no left margin, so the row starts flush.
            if (i > 0) {
                lp.leftMargin = starMargin;
            }
            addView(iv, lp);
            starViews.add(iv);
        }

    }

    /**
     * 设置评分左边距
     */
    public void setMargin(int margin) {
        this.starMargin = margin;
        // Rebuilding resets every star to empty, so any earlier rating has to be set again.
        buildStars(starCount, starMargin);
    }

    /**
     * 设置评分
     */
    public void setRating(float rating) {
        try {
            Logger.log("RatingBarView", "设置评分：" + rating);
            // Ratings above 5 leave the stars as they were.
            if (rating > 5.0f) {
                return;
            }
            if (rating >= 0 && rating < 1) {
                // For example, 2.5 → updateStars(3, true) gives two full stars, a half third star
                // and empty stars after that. A value of 0.5 shows no star.
                updateStars(0, true);
            } else if (rating == 1) {
                updateStars(1, false);
            } else if (rating > 1 && rating < 2) {
                updateStars(2, true);
            } else if (rating == 2) {
                updateStars(2, false);
            } else if (rating > 2 && rating < 3) {
                updateStars(3, true);
            } else if (rating == 3) {
                updateStars(3, false);
            } else if (rating > 3 && rating < 4) {
                updateStars(4, true);
            } else if (rating == 4) {
                updateStars(4, false);
            } else if (rating > 4 && rating < 5) {
                updateStars(5, true);
            } else if (rating == 5) {
                updateStars(5, false);
            } else {
                // Negative ratings reach this branch, and so does NaN because every comparison
                // above fails; a lit count of -10 leaves every star empty.
                updateStars(-10, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置评分，非整数分时最后一颗星显示为半星
     */
    public void setRating2(float rating) {
        try {
            Logger.log("RatingBarView", "设置评分：" + rating);
            if (rating > 5.0f) {
                return;
            }

            // Unlike setRating, a rating between 0 and 1 shows a half first star, while exactly 0
            // falls through to the last branch and shows none.
            if (rating > 0 && rating < 1) {
                updateStars(1, true);
            } else if (rating == 1) {
                updateStars(1, false);
            } else if (rating > 1 && rating < 2) {
                updateStars(2, true);
            } else if (rating == 2) {
                updateStars(2, false);
            } else if (rating > 2 && rating < 3) {
                updateStars(3, true);
            } else if (rating == 3) {
                updateStars(3, false);
            } else if (rating > 3 && rating < 4) {
                // For example, 3.7 gives updateStars(4, true): stars 1 to 3 full, star 4 half,
                // star 5 empty.
                updateStars(4, true);
            } else if (rating == 4) {
                updateStars(4, false);
            } else if (rating > 4 && rating < 5) {
                updateStars(5, true);
            } else if (rating == 5) {
                updateStars(5, false);
            } else {
                updateStars(-10, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新评分图标
     * 前 highLightNum - 1 颗为满星，第 highLightNum 颗按 isHalfLight 显示半星或满星，其余为空星
     */
    private void updateStars(int highLightNum, boolean isHalfLight) {
        // A highLightNum of 0 or less leaves every star empty; one above the star count makes
        // every star full.
        int len = starViews.size();
        for (int i = 0; i < len; i++) {
            if (i < highLightNum - 1) {
                starViews.get(i).setImageDrawable(context.getResources().getDrawable(fullStarRes));
            } else if (i == highLightNum - 1) {
                if (isHalfLight) {
                    starViews.get(i).setImageDrawable(context.getResources().getDrawable(halfStarRes));
                } else {
                    starViews.get(i).setImageDrawable(context.getResources().getDrawable(fullStarRes));
                }
            } else {
                starViews.get(i).setImageDrawable(context.getResources().getDrawable(emptyStarRes));
            }
        }
    }


}
