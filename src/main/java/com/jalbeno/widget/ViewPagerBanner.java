/*
 * Builds a banner made of a container view that holds a RollPagerView, optionally with a custom
 * view or layout that supplies its own RollPagerView. The Builder setters store values in a
 * ViewPagerBannerHelper.Params. build creates a ViewPagerBanner with its own helper and runs
 * Params.apply on it. apply initializes the container once, then applies size, background,
 * playback, indicator, listener, adapter and visibility in that order. The result is reached
 * through getView.
 */
package com.jalbeno.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.jalbeno.widget.internal.ViewPagerBannerHelper;
import com.library.view.newrollviewpager.HintView;
import com.library.view.newrollviewpager.RollViewEventListener;

public class ViewPagerBanner {
    private ViewPagerBannerHelper helper;

    public ViewPagerBanner(Context context) {
        helper = new ViewPagerBannerHelper(context);
    }

    public static class Builder {
        private final ViewPagerBannerHelper.Params params;


        public Builder(Context context) {
            params = new ViewPagerBannerHelper.Params(context);
        }

        /**
         * 添加自定义View
         *
         * @param customView        自定义View
         * @param customContainerId 包裹自定义View的容器ID 必须为RollPagerView
         * @return
         */
        public Builder setCustomView(View customView, int customContainerId) {
            // If both a custom view and a custom layout are set, Params.apply applies the layout
            // last, and the helper's setCustomLayout clears the view, so the layout wins. The
            // container ID must be nonzero for either one to be added.
            params.customView = customView;
            params.customContainerId = customContainerId;
            return this;
        }

        /**
         * 设置布局
         *
         * @param layoutRes         自定义布局
         * @param customContainerId 包裹自定义View的容器ID 必须为RollPagerView
         * @return
         */
        public Builder setCustomLayout(@LayoutRes int layoutRes, int customContainerId) {
            params.customLayoutRes = layoutRes;
            params.customContainerId = customContainerId;
            return this;
        }

        /**
         * 设置包裹RollPagerView的容器高度
         *
         * @param containerHeight 高度(PX像素)
         * @return
         */
        public Builder setContainerHeight(int containerHeight) {
            // Zero counts as unset and leaves the container's inflated height in place. Any other
            // value becomes the height of a FrameLayout.LayoutParams with MATCH_PARENT width.
            params.containerHeight = containerHeight;
            return this;
        }

        /**
         * 设置包裹RollPagerView的容器背景资源
         *
         * @param backgroundRes 资源ID
         * @return
         */
        public Builder setContainerBackgroundRes(@DrawableRes int backgroundRes) {
            params.containerBackgroundRes = backgroundRes;
            return this;
        }

        /**
         * 设置包裹RollPagerView的容器背景颜色 未设置背景资源时生效
         *
         * @param backgroundColor 背景颜色
         * @return
         */
        public Builder setContainerBackgroundColor(String backgroundColor) {
            // The string must start with '#' and parse with Color.parseColor. Otherwise it is
            // ignored, and no fallback resource is used.
            params.containerBackgroundColor = backgroundColor;
            return this;
        }

        /**
         * 设置RollPagerView的事件监听
         *
         * @param eventListener 事件监听
         * @return
         */
        public Builder setEventListener(RollViewEventListener eventListener) {
            params.eventListener = eventListener;
            return this;
        }

        /**
         * 设置播放间隔
         *
         * @param playDelay 间隔值
         * @return
         */
        public Builder setPlayDelay(int playDelay) {
            // Only values above 0 are passed on, so a delay of 0 or less leaves the pager's delay
            // unchanged.
            params.playDelay = playDelay;
            return this;
        }


        /**
         * 设置是否显示指示器
         *
         * @param autoPlay 为false时移除指示器 默认为true
         * @return
         */
        public Builder setAutoPlay(boolean autoPlay) {
            // Defaults to true. When false, apply passes a null hint view and skips the hint view,
            // margins and size set below.
            params.autoPlay = autoPlay;
            return this;
        }

        /**
         * 设置指示器显示View
         *
         * @param hintView 指示器View
         * @return
         */
        public Builder setHintView(HintView hintView) {
            params.hintView = hintView;
            return this;
        }

        /**
         * 设置指示器间隔
         *
         * @param hintMarginStart
         * @param hintMarginTop
         * @param hintMarginEnd
         * @param hintMarginButtom
         * @return
         */
        public Builder setHintMargins(int hintMarginStart, int hintMarginTop, int hintMarginEnd, int hintMarginButtom) {
            // Unlike height and delay, the margins and size are passed on even when left at 0, as
            // long as autoPlay is true.
            params.hintMarginStart = hintMarginStart;
            params.hintMarginTop = hintMarginTop;
            params.hintMarginEnd = hintMarginEnd;
            params.hintMarginBottom = hintMarginButtom;
            return this;
        }

        /**
         * 设置指示器大小
         *
         * @param hintWidth  宽度
         * @param hintHeight 高度
         * @return
         */
        public Builder setHintSize(int hintWidth, int hintHeight) {
            params.hintHeight = hintHeight;
            params.hintWidth = hintWidth;
            return this;
        }

        /**
         * 设置适配器
         *
         * @param bannerAdapter
         * @return
         */
        public Builder setAdapter(BaseRollPagerViewBannerAdapter bannerAdapter) {
            // The helper links the adapter to the RollPagerView it actually uses, the custom one
            // when one was found, before setting the adapter on it.
            params.adapter = bannerAdapter;
            return this;
        }

        /**
         * 设置显示状态
         *
         * @param visibility 显示状态
         * @return
         */
        public Builder setContainerVisibility(int visibility) {
            params.containerVisibility = visibility;
            return this;
        }

        /**
         * 设置指示器底部弯曲图标显示状态
         *
         * @param visibility 显示状态
         * @return
         */
        public Builder setArcVisibility(int visibility) {
            // Defaults to View.GONE in Params. It is applied after init, so it can also show again
            // the arc that init hides when a custom pager is used.
            params.arcVisibility = visibility;
            return this;
        }


        public ViewPagerBanner build() {
            ViewPagerBanner rollPagerViewBanner = new ViewPagerBanner(params.context);
            params.apply(rollPagerViewBanner.helper);
            return rollPagerViewBanner;
        }
    }


    /**
     * 获取ContainerView
     *
     * @return
     */
    public View getView() {
        return helper != null ? helper.getView() : null;
    }
}
