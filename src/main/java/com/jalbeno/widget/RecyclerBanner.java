/*
 * Builds a banner on a horizontally scrolling RecyclerView. The Builder setters only record values
 * in a RecyclerBannerHelper.Params. build then creates a RecyclerBanner, whose constructor makes
 * its own helper, and Params.apply pushes every recorded value into that helper, which creates the
 * RecyclerView or adopts a supplied one. After that, the banner exposes the view only through
 * getRecyclerView.
 */
package com.jalbeno.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.widget.internal.RecyclerBannerHelper;

public class RecyclerBanner {
    /**
     * Created in the constructor and filled by Params.apply during build. For a RecyclerBanner
     * made directly with the constructor, the helper has no view, so getRecyclerView returns null.
     */
    private RecyclerBannerHelper helper;

    public RecyclerBanner(Context context) {
        helper = new RecyclerBannerHelper(context);
    }

    public static class Builder {
        private RecyclerBannerHelper.Params params;

        public Builder(Context context) {
            params = new RecyclerBannerHelper.Params(context);
        }

        /**
         * 设置recyclerView
         *
         * @param recyclerView recyclerView
         * @return
         */
        public Builder setRecyclerView(RecyclerView recyclerView) {
            // A RecyclerView passed here is adopted instead of a new one being created. Passing
            // null leaves the helper to create its own.
            params.view = recyclerView;
            return this;
        }

        /**
         * 设置高度
         *
         * @param height 高度
         * @return
         */
        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        /**
         * 设置宽度
         *
         * @param width 宽度
         * @return
         */
        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param color
         * @return
         */
        public Builder setBackgroundColor(String color) {
            // A fallback of 0 means that a color string which fails to parse leaves the background
            // unchanged.
            setBackground(color, 0);
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param color
         * @param fallBackResId 如果上面颜色解析出现异常将会使用该资源
         * @return
         */
        public Builder setBackground(String color, int fallBackResId) {
            params.backgroundColor = color;
            params.backgroundFallbackRes = fallBackResId;
            return this;
        }

        /**
         * 设置背景资源
         *
         * @param resId
         * @return
         */
        public Builder setBackgroundResource(int resId) {
            // In Params.apply a nonzero resource takes precedence, so any color set through
            // setBackground is then ignored.
            params.backgroundRes = resId;
            return this;
        }

        /**
         * 设置可见性
         *
         * @param visibility 可见性
         * @return
         */
        public Builder setVisibility(int visibility) {
            params.visibility = visibility;
            return this;
        }

        /**
         * 设置适配器
         *
         * @param adapter
         * @return
         */
        public Builder setAdapter(BaseBannerAdapter adapter) {
            params.adapter = adapter;
            return this;
        }


        public RecyclerBanner build() {
            RecyclerBanner recyclerBanner = new RecyclerBanner(params.context);
            params.apply(recyclerBanner.helper);
            return recyclerBanner;
        }
    }


    /**
     * 获取RecyclerView
     *
     * @return
     */
    public RecyclerView getRecyclerView() {
        return helper != null ? helper.getRecyclerView() : null;
    }
}
