/*
 * Footer for a pull-to-refresh list. Depending on its state, it shows a loading spinner, a
 * fallback image, or an auto-scrolling banner carousel with indicator dots. initView inflates the
 * layout and caches its child views, and the other methods use those views, so both constructors
 * run it before anything else. setBootomBannerFromData stores the banner list, sizes and fills the
 * pager, and builds the dots. setState later reads that list, and firstAds, to choose between the
 * carousel and the image, and BannerPageListener keeps the checked dot in step with the pager.
 */
package com.quasalia.view.pulllistview;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.entity.Banner;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.ListUtils;
import com.quasalia.utils.PriceUtil;
import com.quasalia.view.AutoScrollViewPager;
import com.braribex.entity.FirstAd;

import java.util.ArrayList;
import java.util.List;

public class BannerFooterView extends LinearLayout
{
    /**
     * State codes for setState. Any value other than HIDDEN, LOADING, NO_MORE and END falls to the
     * default branch, and that includes NORMAL and FAILED.
     */
    public final static int STATE_NORMAL = 0;  			  // 普通情况
    public final static int STATE_HIDDEN = 1;    		  // 没有
    public final static int STATE_LOADING = 2;   		  // 正在加载
    public final static int STATE_NO_MORE =3; 			  // 没有更多信息
    public final static int STATE_FAILED =4;     		  // 加载失败
    public final static int STATE_END =5;        		  // 结束

    private Activity activity;

    private AutoScrollViewPager bannerPager;// 轮播广告图
    private RadioGroup indicatorGroup;    // 轮播点集合
    /**
     * Read here only as an emptiness check in setState, as a second source that can keep the
     * carousel visible.
     */
    private  List<FirstAd> firstAds;  // 首页广告数据集合
    /**
     * Starts as an empty list rather than null and is replaced by setBootomBannerFromData;
     * BannerPageListener takes its size as the modulo for dot indices.
     */
    private List<Banner> banners = new ArrayList<>();   //商城轮播图集合
    private BannerPageListener pageListener;// banner监听器
    private LinearLayout bannerLayout;
    private LinearLayout bannerContainer;
    private ImageView bottomImage;

    private View contentView;
    private View progressBar;
    private TextView hintText;
    private boolean enabled;
    private int slideMode;

    public BannerFooterView(Activity activity) {
        super(activity);
        initView(activity);
    }
    public BannerFooterView(Activity context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public void configure(boolean enabled, int slideMode) {
        this.enabled = enabled;
        this.slideMode = slideMode;
    }

    /**
     * Hides the spinner, image and carousel first, so each case only turns on what it needs.
     * HIDDEN and END leave all three invisible, and LOADING shows only the spinner.
     */
    public void setState(int state) {
        progressBar.setVisibility(View.INVISIBLE);
        bottomImage.setVisibility(View.INVISIBLE);
        bannerLayout.setVisibility(View.INVISIBLE);

        switch (state) {
            case STATE_HIDDEN:{
                break;
            }
            case STATE_LOADING: {
                progressBar.setVisibility(View.VISIBLE);
                break;
            }
            // Banners are checked before firstAds. If either is non-empty, the carousel shows and
            // the image is removed from layout (GONE); otherwise the image shows and the carousel
            // is removed.
            case STATE_NO_MORE:{
                if(PriceUtil.isCollectionNotEmpty(banners)){
                    bannerLayout.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.GONE);
                }
                else if(  PriceUtil.isCollectionNotEmpty(firstAds)){
                    bannerLayout.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.GONE);
                }else {
                    bottomImage.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.GONE);
                }
                break;
            }
            case STATE_END:{
                break;
            }
            // Same choice as NO_MORE, so NORMAL, FAILED and any unknown code also show either the
            // carousel or the fallback image.
            default:{
                if(PriceUtil.isCollectionNotEmpty(banners)){
                    bannerLayout.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.GONE);
                }
                else if(  PriceUtil.isCollectionNotEmpty(firstAds)){
                    bannerLayout.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.GONE);
                }else {
                    bottomImage.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
     public void  setBottomImgNoMore(int res){
        if(bottomImage != null){
            bottomImage.setImageResource(res);
        }
    }
    public   void   setBottomImgNoMoreFromUrl(String  url){
        if(bottomImage != null){
            ImageLoaderUtils.displayImageWithCache(url, bottomImage, 4, activity.getApplicationContext());
        }
    }
    /**
     * Stores the given list even when it is empty, so a later setState sees the new contents. With
     * no banners, only the dots are cleared and the pager keeps its current adapter.
     */
    public void setBootomBannerFromData(List<Banner> banners) {
        this.banners = banners;
        if (PriceUtil.isCollectionNotEmpty(banners)) {
            // Only the first banner's size decides the pager height, and that height is used for
            // every page.
            Banner banner = banners.get(0);
            // A null or non-numeric width or height keeps the pager's current height.
            adjustBannerHeight(bannerPager, banner);
            BannerPagerAdapter adapter = new BannerPagerAdapter(activity, banners, 5);
            bannerPager.setAdapter(adapter);
            // Auto-scroll settings, dots and the page listener are applied only for two or more
            // banners; a single banner gets no dots and no new listener.
            if (banners.size() > 1) {
                bannerPager.setInterval(3000L);
                bannerPager.setSlideBorderMode(1);
                // Starting at size × 50 lands on a multiple of the count, so the listener's
                // position % size is 0 and matches the first dot that setupIndicators checks. For
                // 3 banners the start is 150, and 150 % 3 = 0.
                bannerPager.setCurrentItem(ListUtils.size(banners) * 50);
                bannerPager.setBorderAnimation(false);

                setupIndicators(banners.size(), indicatorGroup);
                pageListener = new BannerPageListener();
                bannerPager.setOnPageChangeListener(pageListener);
            } else {
                bannerPager.setCurrentItem(0);
                setupIndicators(0, indicatorGroup);
            }
        } else {
            setupIndicators(0, indicatorGroup);
        }    
    }

    /**
     * Negative values are ignored. The cast assumes contentView's params are
     * LinearLayout.LayoutParams, otherwise it throws ClassCastException; getBottomMargin relies on
     * the same.
     */
    public void setBottomMargin(int bottomMargin){
        if (bottomMargin>=0){
            LayoutParams marginLp  =(LayoutParams) contentView.getLayoutParams();
            marginLp.bottomMargin = bottomMargin;
            contentView.setLayoutParams(marginLp);
        }
    }
    public int getBottomMargin(){
        LayoutParams marginLp  =(LayoutParams) contentView.getLayoutParams();
        return  marginLp.bottomMargin;
    }

    public void showHint() {
        hintText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        hintText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Height 0 keeps the content view in the layout while it takes no space. expand sets it back
     * to WRAP_CONTENT so it measures its children again.
     */
    public void collapse() {
        LayoutParams contentParams = (LayoutParams) contentView.getLayoutParams();
        contentParams.height = 0;
        contentView.setLayoutParams(contentParams);
    }

    public void expand() {
        LayoutParams contentParams = (LayoutParams) contentView.getLayoutParams();
        contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(contentParams);
    }

    private void initView(Activity activity) {
        this.activity = activity;
        // Inflating with a null root drops the XML root's layout params, so MATCH_PARENT width and
        // WRAP_CONTENT height are set explicitly after adding.
        LinearLayout rootLinear = (LinearLayout) LayoutInflater.from(BannerFooterView.this.activity).inflate(
                R.layout.xlistview_footer, null);
        addView(rootLinear);
        rootLinear.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // setState, showHint, showProgress and the margin methods use these views without null
        // checks, so the footer layout must contain every one of these ids.
        contentView = rootLinear.findViewById(R.id.xlistview_footer_content);
        progressBar = rootLinear.findViewById(R.id.xlistview_footer_progressbar);
        hintText = (TextView)rootLinear.findViewById(R.id.xlistview_footer_hint_textview);
        bottomImage = (ImageView)rootLinear.findViewById(R.id.xlistview_footer_imageview);
        bannerLayout = (LinearLayout) rootLinear.findViewById(R.id.mLinBanner);
        bannerPager = (AutoScrollViewPager) rootLinear.findViewById(R.id.mAutoScrollViewPager);
        indicatorGroup = (RadioGroup) rootLinear.findViewById(R.id.mCirclePageIndicator);
        bannerContainer = (LinearLayout) rootLinear.findViewById(R.id.linBannerContainer);
    }

    /**
     * 根据服务器的图片大小调整banner的高度
     */
    private void adjustBannerHeight(final AutoScrollViewPager bannerPager, final Banner mBanner) {
        //adjust the necessary parameters of banner due to
        //the dynamic and different sized picture resources.
        String img_height = mBanner.getImgHeight();
        String img_width = mBanner.getImgWidth();
        double mHeight;
        double mWidth;
        try {
            mHeight = Double.parseDouble(img_height);
            mWidth = Double.parseDouble(img_width);
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        // The pager height follows the image's aspect ratio. For example, height/width = 300/750 =
        // 0.4 is passed to DisplayUtils2.scaleWidth to get pixels. A zero in either dimension
        // leaves the layout unchanged, and new params replace any earlier ones with full width.
        if (mHeight != 0 && mWidth != 0) {
            double dimension = mHeight / mWidth;
            int bannerHeight = DisplayUtils2.scaleWidth(activity, dimension);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            if (bannerPager != null) {
                bannerPager.setLayoutParams(linearLayoutParams);
            }
        }
    }
    /**
     * 添加轮播图的指示点
     */
    private void setupIndicators(int size, RadioGroup indicatorGroup) {
        // Old dots are removed on every call so that repeated data loads don't stack them; a size
        // of 0 or 1 only hides the group.
        indicatorGroup.removeAllViews();
        if (size > 1) {
            this.indicatorGroup.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                RadioButton radioButton = new RadioButton(activity);
                // Not clickable, so only page changes move the checked dot. Each dot is 10dp wide
                // and drawn with the selector drawable.
                radioButton.setClickable(false);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtils.dpToPx(activity, 10f), RadioGroup.LayoutParams.WRAP_CONTENT);
                radioButton.setButtonDrawable(R.drawable.recommend_banner_point_selector);
                indicatorGroup.addView(radioButton, params);
            }
            ((RadioButton) indicatorGroup.getChildAt(0)).setChecked(true);
        } else {
            this.indicatorGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Maps pager positions back to dot indices; it is installed only when there is more than one
     * banner.
     */
    public class BannerPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both checks must pass: the banner list must be non-empty, so the modulo below never
            // divides by zero, and at least one dot must exist.
            if (indicatorGroup.getChildCount() > 0 && PriceUtil.isCollectionNotEmpty(banners)) {
                // Example: position 151 with 3 banners gives dot 1, and Math.abs keeps the index
                // non-negative. Checking that dot unchecks the previous one because the buttons
                // share a RadioGroup.
                int curIndex = Math.abs(position % ListUtils.size(banners));
                View child = indicatorGroup.getChildAt(curIndex);
                if (child instanceof RadioButton)
                    ((RadioButton) child).setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
