package com.library.util;

import android.content.Context;

/**
 * dp/px 换算和按屏宽缩放
 */
public class DensityUtil {

    /** 设计稿宽度（px），按屏宽缩放时以它为基准 */
    public static final int DESIGN_WIDTH = 750;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 把设计稿（750 宽）上的尺寸换算成当前屏宽上的像素
     */
    public static int scaleByScreenWidth(int screenWidth, int designSize) {
        return (int) (designSize * 1.0f * screenWidth / DESIGN_WIDTH + 0.5f);
    }

    public static int scaleDp(int screenWidth, int designSize) {
        return scaleByScreenWidth(screenWidth, designSize);
    }
}
