/*
 * Builds and configures the view tree behind a ViewPagerBanner. The tree is a container inflated
 * from banner_roll_viewpager_container, holding a default RollPagerView and an arc image, plus an
 * optional custom view or layout inserted into it that can supply its own RollPagerView. Custom
 * content must be registered before init, which runs only once. After that, every setter works on
 * the container, the chosen pager or the arc image, and does nothing while its target is null.
 * Params collects the builder values and applies them in a fixed order.
 */
package com.jalbeno.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalbeno.R;
import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.library.view.newrollviewpager.HintView;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.RollViewEventListener;

public class ViewPagerBannerHelper {
    private final Context context;
    private View containerView;
    private RollPagerView rollPagerView;
    private ImageView arcImageView;
    /**
     * Set by init so that the container is inflated only once. Later init calls keep the first
     * tree and ignore any changed custom settings.
     */
    private boolean initialized;

    private View customView;
    private int customLayoutRes;
    private int customContainerId;

    public ViewPagerBannerHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 初始化
     */
    public void init() {
        if (!this.initialized) {
            // Inflated without a parent, so the root layout attributes of the container are not
            // applied. setContainerHeight later gives it explicit FrameLayout params.
            this.containerView = LayoutInflater.from(this.context).inflate(R.layout.banner_roll_viewpager_container, null, false);
            // Must run before the lookups below, because it may set rollPagerView to a custom
            // pager, and that decides which pager is used.
            addCustomView((ViewGroup) this.containerView);

            RollPagerView pagerView = (RollPagerView) this.containerView.findViewById(R.id.rollPagerViewDef);
            this.arcImageView = (ImageView) this.containerView.findViewById(R.id.ivArcImgDef);
            //如果没有找到自定义的RollPagerView 则使用Container中的
            if (this.rollPagerView == null) {
                this.rollPagerView = pagerView;
            } else {
                // A custom pager was found, so the default pager and the arc image are hidden.
                // setArcVisibility can show the arc again.
                pagerView.setVisibility(View.GONE);
                this.arcImageView.setVisibility(View.GONE);
            }
            this.initialized = true;
        }
    }

    /**
     * 添加自定义view
     *
     * @param rootView
     */
    private void addCustomView(ViewGroup rootView) {
        try {
            // A zero container ID turns off custom content even when a view or layout was set.
            if (this.customContainerId != 0) {
                View view = null;
                //检查自定义View
                if (this.customView != null) {
                    // A view takes priority over a layout, although the setters below already keep
                    // only one of them.
                    view = this.customView;
                } else if (this.customLayoutRes != 0) {//检查自定义Layout
                    // Inflating against rootView without attaching gives the custom view layout
                    // params that match that parent type.
                    view = LayoutInflater.from(this.context).inflate(this.customLayoutRes, rootView, false);
                }

                if (view != null) {
                    // Inserted at index 1 when the container already has children, so it sits
                    // right after the first child; an empty container gets it at index 0.
                    rootView.addView(view, rootView.getChildCount() > 0 ? 1 : 0);
                    // findViewById returns null when the ID is absent, so init falls back to the
                    // default pager. If the ID belongs to a view that is not a RollPagerView, a
                    // ClassCastException is thrown, caught and printed, and the default pager
                    // stays in use.
                    this.rollPagerView = (RollPagerView) rootView.findViewById(this.customContainerId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置自定义控件
     *
     * @param customView        自定义view
     * @param customContainerId 包裹自定义view的容器ID
     */
    public void setCustomView(View customView, int customContainerId) {
        this.customView = customView;
        // Clearing the layout keeps the two custom sources exclusive, so the last setter called
        // wins.
        this.customLayoutRes = 0;
        this.customContainerId = customContainerId;
    }


    /**
     * 设置自定义布局
     *
     * @param customLayoutRes   自定义布局
     * @param customContainerId 包裹自定义View的容器ID
     */
    public void setCustomLayout(@LayoutRes int customLayoutRes, int customContainerId) {
        this.customView = null;
        this.customLayoutRes = customLayoutRes;
        this.customContainerId = customContainerId;
    }


    /**
     * 设置监听事件
     *
     * @param eventListener
     */
    public void setEventListener(RollViewEventListener eventListener) {
        // Null listeners are ignored, so this method cannot remove a listener set earlier.
        if (eventListener != null && this.rollPagerView != null) {
            this.rollPagerView.setRollViewEventListener(eventListener);
        }
    }

    /**
     * 设置个播放间隔
     *
     * @param playDelay
     */
    public void setPlayDelay(int playDelay) {
        if (this.rollPagerView != null) {
            this.rollPagerView.setPlayDelay(playDelay);
        }
    }


    /**
     * 设置指示器视图
     *
     * @param hintView 指示器视图
     */
    public void setHintView(HintView hintView) {
        if (this.rollPagerView != null) {
            this.rollPagerView.setHintView(hintView);
        }
    }

    /**
     * 设置指示间隔
     *
     * @param start
     * @param top
     * @param end
     * @param buttom
     */
    private void setHintMargins(int start, int top, int end, int buttom) {
        // Private, but the nested Params.apply calls it, passing zero margins when none were set.
        if (this.rollPagerView != null) {
            this.rollPagerView.setHintMargins(start, top, end, buttom);
        }
    }


    /**
     * 设置指示器大小
     *
     * @param width
     * @param height
     */
    private void setHintSize(int width, int height) {
        if (this.rollPagerView != null) {
            this.rollPagerView.setHintSize(width, height);
        }
    }


    /**
     * 设置适配器
     *
     * @param bannerAdapter
     */
    public void setAdapter(BaseRollPagerViewBannerAdapter bannerAdapter) {
        if (bannerAdapter != null && this.rollPagerView != null) {
            // The adapter is given the pager before it is attached to it.
            bannerAdapter.setRollPagerView(this.rollPagerView);
            this.rollPagerView.setAdapter(bannerAdapter);
        }
    }

    /**
     * 设置容器高度
     *
     * @param height
     */
    public void setContainerHeight(int height) {
        if (containerView != null) {
            try {
                // Replaces any existing layout params with MATCH_PARENT width and the given height
                // in pixels.
                containerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置容器背景资源
     *
     * @param backgroundRes
     */
    public void setContainerBackgroundRes(@DrawableRes int backgroundRes) {
        if (backgroundRes != 0 && this.containerView != null) {
            this.containerView.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * 设置容器背景颜色
     *
     * @param backgroundColor
     */
    public void setContainerBackgroundColor(String backgroundColor) {
        // View.setBackground needs API 16. Parse failures are swallowed, and with no fallback
        // resource the background stays unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (this.containerView != null) {
                if (!TextUtils.isEmpty(backgroundColor) && backgroundColor.startsWith("#")) {
                    try {
                        int color = Color.parseColor(backgroundColor);
                        this.containerView.setBackground(new ColorDrawable(color));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 设置容器显示状态
     *
     * @param visibility
     */
    public void setContainerVisibility(int visibility) {
        if (this.containerView != null && visibility != this.containerView.getVisibility()) {
            this.containerView.setVisibility(visibility);
        }
    }

    /**
     * 设置指示器底部弯曲图标显示状态
     *
     * @param visibility
     */
    public void setArcVisibility(int visibility) {
        if (this.arcImageView != null && visibility != this.arcImageView.getVisibility()) {
            this.arcImageView.setVisibility(visibility);
        }
    }

    /**
     * 获取ContainerView
     *
     * @return
     */
    public View getView() {
        return containerView;
    }

    public static class Params {
        public final Context context;
        public View customView;
        public int customLayoutRes;
        public int customContainerId;
        public int containerHeight;
        public int containerBackgroundRes;
        public String containerBackgroundColor;
        public BaseRollPagerViewBannerAdapter adapter;
        public RollViewEventListener eventListener;

        public int playDelay;

        public HintView hintView;

        public boolean autoPlay;

        public int hintMarginStart;
        public int hintMarginTop;
        public int hintMarginBottom;
        public int hintMarginEnd;
        public int hintWidth;
        public int hintHeight;


        public int containerVisibility;
        public int arcVisibility;

        public Params(Context context) {
            this.context = context;
            // The defaults are a visible container, a hidden arc and autoPlay on, so the hint
            // settings are applied unless autoPlay is turned off.
            this.containerVisibility = View.VISIBLE;
            this.arcVisibility = View.GONE;
            this.autoPlay = true;
        }

        public void apply(ViewPagerBannerHelper pagerViewBannerHelper) {
            if (pagerViewBannerHelper == null)
                return;
            // When both custom sources are set, the layout call below runs second and clears the
            // view, so the layout is used.
            if (this.customView != null) {//添加自定义视图
                pagerViewBannerHelper.setCustomView(this.customView, this.customContainerId);
            }

            if (this.customLayoutRes != 0) {//添加自定义布局
                pagerViewBannerHelper.setCustomLayout(this.customLayoutRes, this.customContainerId);
            }

            // init must come after the custom setters and before everything else, because the
            // later setters act on views that init creates.
            pagerViewBannerHelper.init();

            // A height of 0 counts as unset and leaves the inflated layout params in place.
            if (this.containerHeight != 0) {//设置容器高度
                pagerViewBannerHelper.setContainerHeight(this.containerHeight);
            }

            if (this.containerBackgroundRes != 0) {//设置容器背景资源
                pagerViewBannerHelper.setContainerBackgroundRes(this.containerBackgroundRes);
            } else if (this.containerBackgroundColor != null) {//设置容器背景颜色
                pagerViewBannerHelper.setContainerBackgroundColor(this.containerBackgroundColor);
            }

            if (this.playDelay > 0) {//设置播放间隔
                pagerViewBannerHelper.setPlayDelay(this.playDelay);
            }

            // With autoPlay on, the margins and size are passed even when all of them are 0. With
            // autoPlay off, only a null hint view is passed.
            if (this.autoPlay) {
                if (this.hintView != null) {//设置指示器视图
                    pagerViewBannerHelper.setHintView(this.hintView);
                }
                pagerViewBannerHelper.setHintMargins(this.hintMarginStart, this.hintMarginTop, this.hintMarginEnd, this.hintMarginBottom);
                pagerViewBannerHelper.setHintSize(this.hintWidth, this.hintHeight);
            } else {
                pagerViewBannerHelper.setHintView((HintView) null);
            }


            //设置事件监听
            pagerViewBannerHelper.setEventListener(this.eventListener);


            //设置适配器
            pagerViewBannerHelper.setAdapter(this.adapter);

            // Both are always applied, and when the builder left them unset the Params defaults
            // are used: arc GONE and container VISIBLE.
            pagerViewBannerHelper.setArcVisibility(this.arcVisibility);
            pagerViewBannerHelper.setContainerVisibility(this.containerVisibility);
        }
    }
}
