/*
 * Builds the custom views placed in tabs: plain text tabs, flash-sale time tabs, image tabs that
 * fall back to text, and channel tabs, plus a helper that spaces out the tabs of a TabLayout. The
 * constructor converts the default image width and the tab height from dp to pixels once, and the
 * image tab sizing reads those values for each tab it builds. Each builder inflates or creates a
 * new view and returns it unattached, leaving the caller to place it in a tab.
 */
package com.oblatia.ecobase.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.R;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.utils.UrlUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.photo.PhotoUrlChecker;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * Tab 构建器
 */
public class TabViewFactory {
    /**
     * Margin sizes in dp; setTabMargins converts whatever value it receives to pixels.
     */
    public static final int TAB_MARGIN_SMALL = 5;
    public static final int TAB_MARGIN_LARGE = 10;
    Context context;
    /**
     * Pixel width for image tabs that give no aspect ratio: 96dp, e.g. 288px at density 3.
     */
    int defaultWidth;
    /**
     * Pixel height of every image tab: 32dp, e.g. 96px at density 3.
     */
    int tabHeight;

    public TabViewFactory(Context context) {
        this.context = context;
        this.defaultWidth = DeviceUtils2.dipToPx(context.getApplicationContext(), 96);
        this.tabHeight = DeviceUtils2.dipToPx(context.getApplicationContext(), 32);
    }

    public void setTabMargins(TabLayout tabLayout, int margin) {
        try {

            // Relies on the TabLayout's first child being a LinearLayout holding one view per tab;
            // if it is anything else, nothing changes.
            View slidingTabStrip = tabLayout.getChildAt(0);
            if (slidingTabStrip instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) slidingTabStrip;
                int childCount = linearLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = linearLayout.getChildAt(i);
                    // Assumes LinearLayout params; any exception, such as a failed cast, is caught
                    // below, and tabs handled before it keep their new margins.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // The same dp margin goes on both sides, so adjacent tabs end up twice the
                    // margin apart.
                    layoutParams.leftMargin = DeviceUtils2.dipToPx(context, margin);
                    layoutParams.rightMargin = DeviceUtils2.dipToPx(context, margin);
                    child.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建文本Tab
     */
    public View createTabView(String title) {
        View tabView = ViewUtils.getLayoutInflater(context).inflate(R.layout.home_tab_item, null, false);
        TextView mTabTv = (TextView) tabView.findViewById(R.id.tab_item_tv);
        mTabTv.setText(title);
        return tabView;
    }


    /**
     * 创建秒杀时间
     *
     * @param time          时间
     * @param statusTitle   状态标题
     */
    public View createFlashSaleTimeView(@NonNull String time, @NonNull String statusTitle, int channelStatus) {

        View tabView = ViewUtils.getLayoutInflater(context).inflate(R.layout.flash_sale_top_time_item, null, false);
        TextView mTopTimeTv = (TextView) tabView.findViewById(R.id.tv_top_time);
        TextView mTopTimeStatusTitleTv = (TextView) tabView.findViewById(R.id.tv_status_title);
        mTopTimeTv.setText(time);
        mTopTimeStatusTitleTv.setText(statusTitle);
        return tabView;
    }

    /**
     * 创建图片Tab
     */
    public View createImageTab(String title, String imageUrl, float ImageWTH, int index) {
        return createImageTabColored(title, imageUrl, ImageWTH, index, R.color.black_at);
    }

    /**
     * 创建图片Tab
     *
     * @param imageUrl    图片地址
     * @param ImageWTH    图片宽高比
     */
    public View createImageTabColored(String title, String imageUrl, float ImageWTH, int index, int normalColor) {

        View tabView = ViewUtils.getLayoutInflater(context).inflate(R.layout.home_tab_image_item, null, false);
        TextView mTabTv = (TextView) tabView.findViewById(R.id.tab_item_tv);
        // The first tab always gets the red color; other tabs use normalColor, where 0 means no
        // color was given and black_at is used instead.
        if (index == 0){
            SkinManager.getInstance().setTextColor(mTabTv, R.color.red_b);
        } else if (normalColor != 0){
            SkinManager.getInstance().setTextColor(mTabTv, normalColor);
        } else {
            SkinManager.getInstance().setTextColor(mTabTv, R.color.black_at);
        }
        final LoaderImageView mTabImageView = (LoaderImageView) tabView.findViewById(R.id.tab_item_loader_imageview);

        // Only a non-empty URL that UrlUtils accepts as an image switches the tab to image mode;
        // otherwise the image view is hidden and the text stays visible.
        if (!TextUtils.isEmpty(imageUrl) && UrlUtils.isImageUrl(imageUrl)) {

            mTabTv.setVisibility(View.GONE);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTabImageView.getLayoutParams();
            int catchWidth = 0;
            // Width follows the aspect ratio at the fixed tab height: at a 96px height a ratio of
            // 2.5 gives 240px, while a ratio of 0 or less uses defaultWidth.
            if (ImageWTH > 0) {
                catchWidth = (int) (tabHeight * ImageWTH);
            } else {
                catchWidth = defaultWidth;
            }
            params.width = catchWidth;
            params.height = tabHeight;


            mTabImageView.setLayoutParams(params);

            ImageOptions options = new ImageOptions();
            options.defaultHolder = 0;
            options.failureRes = 0;
            options.defaultHolder = 0;
            options.cornerRadius = 0;
            options.scaleType = ImageView.ScaleType.FIT_XY;
            // The loader gets the same size as the view, matching the box that FIT_XY stretches
            // the image into.
            options.width = catchWidth;
            options.height = tabHeight;

            // Fade-in is turned on only for animated images.
            if (PhotoUrlChecker.isAnimatedImage(imageUrl)) {
                options.fadeIn = true;
            }

            ImageLoader2.getInstance().displayPainterUrl(context, mTabImageView, imageUrl, options, null);

        } else {
            mTabImageView.setVisibility(View.GONE);
        }


        // The title is set even in image mode, where the text view stays hidden.
        mTabTv.setText(title);
        return tabView;
    }

    /**
     * 创建图标Tab
     *
     * @param saleChannelTypeDo 频道信息
     * @param iconWTH           图标宽度
     * @param pos               位置
     */
    public TabView createChannelTab(SaleChannelTypeDo saleChannelTypeDo, float iconWTH, int pos) {
        TabView tabView = new TabView(context);
        tabView.setTitle(saleChannelTypeDo.channel_name);
        tabView.setTextColor(saleChannelTypeDo.channel_name_color);
        // The icon is set only when top_picture is non-empty and the whole string matches the
        // platform's web URL pattern.
        if (!TextUtils.isEmpty(saleChannelTypeDo.top_picture) && Patterns.WEB_URL.matcher(saleChannelTypeDo.top_picture).matches()) {
            tabView.setIcon(saleChannelTypeDo.top_picture, iconWTH, true);
        }
        // Position 0 gets a red background, every other position a transparent one.
        if (pos == 0) {
            tabView.setBackgroundResource(R.color.red_b);
        } else {
            tabView.setBackgroundResource(R.color.transparent);
        }

        return tabView;
    }

}
