/*
 * Owns the RecyclerView behind a RecyclerBanner and applies size, background, adapter and
 * visibility to it. Params.apply drives it in order. Width and height are stored first, and an
 * optional external view is adopted. show then creates a horizontal RecyclerView or resizes the
 * adopted one. Only after that can the view-dependent setters act, because each does nothing while
 * the view is null.
 */
package com.jalbeno.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalbeno.adapter.BaseBannerAdapter;

public class RecyclerBannerHelper {
    private Context context;

    private RecyclerView recyclerView;

    private int width;
    private int height;

    public RecyclerBannerHelper(Context context) {
        this.context = context;
        // These defaults stay in effect because setHeight and setWidth ignore 0, which is the
        // value Params holds when the builder never set a size.
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    /**
     * 创建RecyclerView 已存在时更新其宽高
     */
    public void show() {
        try {
            if (this.recyclerView == null) {
                this.recyclerView = createRecyclerView();
                configureRecyclerView(this.recyclerView);
            } else {
                // An adopted view is resized in place. Any exception here, such as one from
                // missing layout params, is caught below, so show never throws.
                this.recyclerView.getLayoutParams().width = this.width;
                this.recyclerView.getLayoutParams().height = this.height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建RecyclerView
     *
     * @return
     */
    private RecyclerView createRecyclerView() {
        RecyclerView recyclerV = new RecyclerView(this.context);
        // Only positive sizes are kept. A negative value falls back to the default, including
        // WRAP_CONTENT as a width or MATCH_PARENT as a height. So a width of -2 becomes
        // MATCH_PARENT and a height of -1 becomes WRAP_CONTENT.
        recyclerV.setLayoutParams(new LinearLayout.LayoutParams(this.width > 0 ? this.width : ViewGroup.LayoutParams.MATCH_PARENT, this.height > 0 ? this.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        configureRecyclerView(recyclerV);
        return recyclerV;
    }

    /**
     * 配置RecyclerView
     *
     * @param recyclerView
     */
    public void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setFocusable(false);
        // The banner scrolls horizontally on its own; it takes no focus and does not join nested
        // scrolling with a parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Null is ignored, so a view that was set or created earlier is kept.
        if (recyclerView != null)
            this.recyclerView = recyclerView;
    }

    public void setHeight(int height) {
        if (height != 0)
            this.height = height;
    }

    public void setWidth(int width) {
        if (width != 0)
            this.width = width;
    }

    /**
     * 设置背景资源
     *
     * @param resId
     */
    public void setBackgroundResource(@DrawableRes int resId) {
        if (resId != 0 && this.recyclerView != null) {
            this.recyclerView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置背景颜色
     *
     * @param colorStr 颜色字符串
     * @param res      备用背景资源ID
     */
    public void setBackground(String colorStr, @DrawableRes int res) {
        // View.setBackground needs API 16, so older devices keep their background. A string
        // without a leading '#', such as 'red', is skipped entirely. A string that starts with '#'
        // but fails to parse, such as '#zz', falls back to res when res is nonzero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.recyclerView != null) {
            if (!TextUtils.isEmpty(colorStr) && colorStr.startsWith("#")) {
                try {
                    int color = Color.parseColor(colorStr);
                    this.recyclerView.setBackground(new ColorDrawable(color));
                } catch (Exception e) {
                    if (res != 0) {
                        this.recyclerView.setBackgroundResource(res);
                    }
                }
            }
        }
    }

    /**
     * 设置适配器
     *
     * @param bannerAdapter
     */
    public void setAdapter(BaseBannerAdapter bannerAdapter) {
        if (recyclerView != null)
            this.recyclerView.setAdapter(bannerAdapter);
    }

    /**
     * 设置显示状态
     *
     * @param visibility
     */
    public void setVisibility(int visibility) {
        // Params.visibility defaults to 0, which is View.VISIBLE, so a builder that never sets it
        // makes the view visible.
        if (this.recyclerView != null && this.recyclerView.getVisibility() != visibility) {
            this.recyclerView.setVisibility(visibility);
        }
    }

    public static class Params {
        public Context context;
        public RecyclerView view;
        public String backgroundColor;
        public int backgroundRes;
        public int backgroundFallbackRes;
        public BaseBannerAdapter adapter;
        public int width;
        public int height;
        public int visibility;

        public Params(Context context) {
            this.context = context;
        }

        /**
         * 应用参数
         *
         * @param bannerHelper
         */
        public void apply(RecyclerBannerHelper bannerHelper) {
            if (bannerHelper == null)
                return;
            bannerHelper.setHeight(this.height);
            bannerHelper.setWidth(this.width);
            bannerHelper.setRecyclerView(this.view);
            bannerHelper.show();
            // Runs after show so that the view exists. A background resource wins over a color,
            // and the color path is tried only when no resource was given.
            if (this.backgroundRes != 0) {
                bannerHelper.setBackgroundResource(this.backgroundRes);
            } else if (this.backgroundColor != null) {
                bannerHelper.setBackground(this.backgroundColor, this.backgroundFallbackRes);
            }

            bannerHelper.setAdapter(this.adapter);
            bannerHelper.setVisibility(this.visibility);
        }
    }
}
