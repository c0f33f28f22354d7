/*
 * Turns a SmartTabLayout into a category bar whose tabs show either an image only or an image with
 * a text fallback, and leaves the per-item drawing to subclasses through the abstract hooks. init
 * stores the list and tab type, lets the subclass fill the protected config fields via
 * updateCategoryBarConfig(null), then installs TabViewFactory, which inflates each tab and calls
 * the create hooks. After a selection change, updateTabStatus walks the existing tab views and
 * calls the update hooks. The factory reads tabWidth when it inflates a tab, so
 * dynamicCountTabWeight has to run before the tabs are built for its widths to apply.
 */
package com.quasalia.utils.categorybar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.DisplayUtils2;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.image.ImageHelper;
import com.talvotix.utils.Session;
import com.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * E is the type of each category item; T is the argument to updateCategoryBarConfig, which init
 * passes as null.
 */
public abstract class CategoryBar<E, T> {

    /**
     * Any tabType other than these two makes setCategoryBarConfig, updateTabStatus and the factory
     * skip all type-specific work.
     */
    public static final int TAB_TYPE_PIC = 1;
    public static final int TAB_TYPE_PIC_TEXT = 2;
    protected SmartTabLayout smartTabLayout;
    protected View tabLayoutContainer;
    protected int tabType;

    protected String[] selectedBackGroundColorArry;
    protected int tabWidth;
    protected int tabHeight;
    protected List<E> categoryList;
    protected String backGroundColor;
    protected int backGroundColorRes;
    protected String selectedBackGroundColor;
    /**
     * At -1 no position matches, so every tab uses its unselected URL and font color.
     */
    protected int selectedTabIndex = -1;
    protected String selectedFontColor;
    protected String fontColor;
    /**
     * tabImgDefalut is passed through to ImageLoaderUtils on every load, while tabImgDefalutRes is
     * set directly only when a tab has no valid URL and isFillDefault is true.
     */
    protected int tabImgDefalut = 15;
    protected int tabImgDefalutRes = R.drawable.category_9k9_default_bg;
    protected int categoryBtnWidth;
    protected Session mSession;
    protected int tabTotalCount;
    protected Context mContext;
    protected int tabTextSize;
    /**
     * At -1 the title offset is left alone; otherwise dynamicCountTabWeight sets it to
     * indicatorFixedPos * tabWidth, e.g. 2 * 200 = 400.
     */
    protected int indicatorFixedPos = -1;
    protected int indicatorHeight;
    protected boolean isIndicatorWidthWrapContent;
    protected int tabPadding;

    /**
     * displayTabImgAndText attaches this callback only to the selected tab's image load, and it
     * does nothing unless isIndicatorWidthWrapContent is true.
     */
    private ImageHelper.ImageLoadCallback callBack = new ImageHelper.ImageLoadCallback() {
        @Override
        public void onResourceReady(@Nullable Bitmap resource, ImageView imageView, int width,
                                    int height) {
            if (isIndicatorWidthWrapContent) {
                smartTabLayout.a(imageView, width);
            }
        }

        @Override
        public void onLoadFailed(Drawable drawable, ImageView imageView) {
            if (isIndicatorWidthWrapContent) {
                if (drawable == null) {
                    return;
                }
                try {
                    Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // A zero side would make the ratio infinite or zero, so such bitmaps are
                    // ignored.
                    if (width == 0 || height == 0) {
                        return;
                    }
                    // The ratio is height over width; tabHeight is then scaled by it through
                    // DisplayUtils2.divideByRatio before being handed on.
                    double ratio = (double) height / (double) width;
                    int currentH = DisplayUtils2.divideByRatio(tabHeight, ratio);
                    smartTabLayout.a(imageView, currentH);
                } catch (Exception e) {
                    AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
                    e.printStackTrace();
                }
            }

        }
    };

    public CategoryBar(@NonNull Context context, @NonNull SmartTabLayout smartTabLayout, View tabLayoutContainer) {
        this.smartTabLayout = smartTabLayout;
        this.tabLayoutContainer = tabLayoutContainer;
        this.mContext = context;
        // The Session is built from the application context and supplies the device width used in
        // dynamicCountTabWeight.
        this.mSession = Session.newInstance(QuasaliaApplication.getInstance().getApp());
    }

    /**
     * The hooks are package-private, so a subclass must live in this package to implement them.
     */
    abstract void updateCategoryBarConfig(T t);

    abstract void createImgTabView(ImageView imgTab, E categoryItem, int position);

    abstract void createImgAndTextTabView(ImageView imgTab, TextView textTab, E categoryItem, int position);

    abstract void updateImgTabStatus(ImageView imgTab, E categoryItem, int position);

    abstract void updateImgAndTextTabStatus(ImageView imgTab, TextView textTab, E categoryItem, int position);

    /**
     * A null list becomes an empty list, so the size checks in the factory and in updateTabStatus
     * never see null from this path. It returns this so calls can be chained.
     */
    public CategoryBar init(List<E> list, int tabType) {
        if(list != null) {
            this.categoryList = list;
        } else {
            this.categoryList = new ArrayList<>();
        }
        this.tabType = tabType;
        // The subclass config is filled before the factory is installed, so the sizes and colors
        // are in place when tab views are inflated.
        updateCategoryBarConfig(null);
        smartTabLayout.setCustomTabView(new TabViewFactory());
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string; each branch catches
     * it, so a bad color only skips the remaining steps of that branch.
     */
    public void setCategoryBarConfig() {
        switch (tabType) {
            case TAB_TYPE_PIC:
                smartTabLayout.setIndicatorThickness(indicatorHeight);
                try {
                    // View.setBackground needs API 16; older devices fall back to
                    // backGroundColorRes when it is non-zero.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        if (PriceUtil.isValidString(backGroundColor)) {
                            smartTabLayout.setBackground(new ColorDrawable(Color.parseColor(backGroundColor)));
                        }
                        if(tabLayoutContainer != null && PriceUtil.isValidString(backGroundColor)) {
                            tabLayoutContainer.setBackground(new ColorDrawable(Color.parseColor(backGroundColor)));
                        }
                    } else {
                        if (backGroundColorRes != 0) {
                            smartTabLayout.setBackgroundResource(backGroundColorRes);
                        }
                    }

                    if (PriceUtil.isValidString(selectedBackGroundColor)) {
                        smartTabLayout.setSelectedIndicatorColors(Color.parseColor(selectedBackGroundColor));
                    }
                } catch (Exception e) {
                    AnalyticsUtil.reportTryCatchException(mContext, e);
                    e.printStackTrace();
                }
                break;
            // For image-and-text tabs, the indicator takes selectedFontColor rather than
            // selectedBackGroundColor, and even distribution is turned off.
            case TAB_TYPE_PIC_TEXT:
                smartTabLayout.setIndicatorThickness(indicatorHeight);
                smartTabLayout.setDistributeEvenly(false);
                try {
                    if (tabLayoutContainer != null &&  Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                            && PriceUtil.isValidString(backGroundColor)) {
                        tabLayoutContainer.setBackground(new ColorDrawable(Color.parseColor(backGroundColor)));
                    }
                    if (backGroundColorRes != 0) {
                        smartTabLayout.setBackgroundResource(backGroundColorRes);
                    }
                    if (PriceUtil.isValidString(selectedFontColor)) {
                        smartTabLayout.setSelectedIndicatorColors(Color.parseColor(selectedFontColor));
                    }
                }catch (Exception e) {
                    AnalyticsUtil.reportTryCatchException(mContext, e);
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public int getTabTextViewId() {
        return R.id.tvTabText;
    }

    public int getTabImageViewId() {
        return R.id.ivTabImg;
    }



    /**
     * The selected URL is used only when it is valid and position equals selectedTabIndex. With no
     * valid tabUrl and isFillDefault false, the view keeps whatever image it already had.
     */
    public void displayTabImg(ImageView imgTab, int position, String tabUrl, String selectedTabUrl,
                              boolean isFillDefault) {
        if(PriceUtil.isValidString(tabUrl)) {
            if(PriceUtil.isValidString(selectedTabUrl) && selectedTabIndex == position) {
                ImageLoaderUtils.displayImageWithSize(selectedTabUrl, imgTab, tabHeight, tabImgDefalut);
            } else {
                ImageLoaderUtils.displayImageWithSize(tabUrl, imgTab, tabHeight, tabImgDefalut);
            }
        } else {
            if(isFillDefault) {
                imgTab.setImageResource(tabImgDefalutRes);
            }
        }
    }

    /**
     * When isFillDefault is true the method also sets visibility, heights, padding and text size;
     * when false it only reloads the image or resets the text and its color.
     */
    public void displayTabImgAndText(ImageView imgTab, TextView txtTab, int position, String
            tabUrl, String selectedTabUrl,
                                     String tabTxt, boolean isFillDefault) {
        if(PriceUtil.isValidString(tabUrl)) {
            if(isFillDefault) {
                imgTab.setVisibility(View.VISIBLE);
                txtTab.setVisibility(View.GONE);
                imgTab.getLayoutParams().height = tabHeight;
            }
            if(PriceUtil.isValidString(selectedTabUrl) && selectedTabIndex == position) {
                ImageLoaderUtils.displayImageWithListener(selectedTabUrl, imgTab, tabHeight, tabImgDefalut, callBack);
            } else {
                // Unselected tabs load without the callback, so only the selected image drives the
                // wrap-content indicator width.
                ImageLoaderUtils.displayImageWithListener(tabUrl, imgTab, tabHeight, tabImgDefalut,
                        selectedTabIndex == position ? callBack : null);
            }

        } else {
            if (isFillDefault) {
                txtTab.getLayoutParams().height = tabHeight;
                txtTab.setVisibility(View.VISIBLE);
                imgTab.setVisibility(View.GONE);
                txtTab.setPadding(tabPadding,0,tabPadding,0);
                if(tabTextSize > 0) {
                    txtTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                }
            }
            txtTab.setText(tabTxt);
            // A null or malformed color string makes parseColor throw; the exception is reported
            // and the text keeps its previous color.
            try {
                if (position == selectedTabIndex) {
                    txtTab.setTextColor(Color.parseColor(selectedFontColor));
                } else {
                    txtTab.setTextColor(Color.parseColor(fontColor));
                }
            } catch (Exception e) {
                AnalyticsUtil.reportTryCatchException(mContext, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The index is stored before any early return, so tabs created later still pick up the
     * selection.
     */
    public void updateTabStatus(int index) {
        selectedTabIndex = index;
        if(categoryList == null) {
            return;
        }
        if (tabType == TAB_TYPE_PIC_TEXT) {
            int count = smartTabLayout.getTabCount();
            // Item i and tab view i are paired by index, so a list whose size differs from the tab
            // count is skipped entirely instead of being mismatched.
            if(categoryList.size() != count) {
                return;
            }
            for (int i = 0; i < count; i++) {
                View childView = smartTabLayout.a(i);
                // Null items are skipped, leaving their tab views unchanged.
                if (categoryList.get(i) != null) {
                    ImageView imgTab = (ImageView) childView
                            .findViewById(getTabImageViewId());
                    TextView textTab = (TextView) childView
                            .findViewById(getTabTextViewId());
                    updateImgAndTextTabStatus(imgTab, textTab, categoryList.get(i), i);
                }
            }
        } else if(tabType == TAB_TYPE_PIC) {
            int count = smartTabLayout.getTabCount();
            if(categoryList.size() != count) {
                return;
            }
            for (int i = 0; i < count; i++) {
                View childView = smartTabLayout.a(i);
                if (categoryList.get(i) != null) {
                    ImageView imgTab = (ImageView) childView
                            .findViewById(getTabImageViewId());
                    updateImgTabStatus(imgTab, categoryList.get(i), i);
                }
            }
        }
    }

    /**
     * With 2 to 5 tabs the usable width is split evenly, e.g. (1080 - 80) / 4 = 250. With more
     * than 5 it is divided by 5.5 so a partial tab shows, e.g. (int) (1000 / 5.5) = 181. A single
     * tab, or a count of zero or below, hides the bar and leaves tabWidth unchanged.
     */
    public void dynamicCountTabWeight() {
        if (tabTotalCount > 0 && tabTotalCount <= 5) {
            if(tabTotalCount > 1) {
                smartTabLayout.setDistributeEvenly(false);
                setSmartTabLayoutVisibility(View.VISIBLE);
                tabWidth = (mSession.getDevWidth()
                        - categoryBtnWidth)
                        / tabTotalCount;
            } else {
                smartTabLayout.setDistributeEvenly(true);
                setSmartTabLayoutVisibility(View.GONE);
            }
        } else if (tabTotalCount > 5) {
            smartTabLayout.setDistributeEvenly(false);
            setSmartTabLayoutVisibility(View.VISIBLE);
            tabWidth = (int) ((mSession.getDevWidth()
                    - categoryBtnWidth)
                    / 5.5);
        } else {
            setSmartTabLayoutVisibility(View.GONE);
        }
        if(indicatorFixedPos != -1) {
            smartTabLayout.setTitleOffset(indicatorFixedPos * tabWidth);
        }
    }

    /**
     * The container mirrors the tab layout's visibility so a hidden bar leaves no background
     * showing.
     */
    public void setSmartTabLayoutVisibility(int visibility) {
        smartTabLayout.setVisibility(visibility);
        if(tabLayoutContainer != null) {
            tabLayoutContainer.setVisibility(visibility);
        }
    }

    /**
     * Only stores the index; unlike updateTabStatus, it does not refresh existing tab views.
     */
    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
    }

    public void setCategoryBtnWidth(int categoryBtnWidth) {
        this.categoryBtnWidth = categoryBtnWidth;
    }


    /**
     * Redraws both views, then reapplies the text colors so changed color fields show on existing
     * tabs.
     */
    public void invalidate(){
        smartTabLayout.invalidate();
        if(tabLayoutContainer != null) {
            tabLayoutContainer.invalidate();
        }
        updateTabTextFontColor();
    }
    /**
     * Acts only on image-and-text tabs and skips them when the list size and tab count differ.
     * Exceptions are reported but not printed.
     */
    private void updateTabTextFontColor(){
        try{
            //重新设置标签栏标签栏字体颜色
            if (tabType == TAB_TYPE_PIC_TEXT) {
                int count = smartTabLayout.getTabCount();
                if(categoryList.size() != count) {
                     return;
                 }
                for (int i = 0; i < count; i++) {
                    View childView = smartTabLayout.a(i);
                    TextView textTab = null;
                    // Tab views, or their text views, that come back null are passed over instead
                    // of failing the loop.
                    if(childView !=null){
                        textTab = (TextView) childView
                                .findViewById(getTabTextViewId());

                    }
                    if(textTab !=null){

                        if (i == selectedTabIndex) {
                            textTab.setTextColor(Color.parseColor(selectedFontColor));
                        } else {
                            textTab.setTextColor(Color.parseColor(fontColor));
                        }
                    }
                }

            }

        }catch (Exception e){
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }

    }
    /**
     * Builds each tab view from the category_common_tab layout using an inflater taken from
     * mContext.
     */
    class TabViewFactory implements SmartTabLayout.g {

        private LayoutInflater inflater;

        public TabViewFactory() {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View a(ViewGroup container, int position, PagerAdapter adapter) {
            // Inflating against the container without attaching it still gives the view layout
            // params, which the width and height writes below depend on.
            View tabIcon = inflater.inflate(R.layout.category_common_tab, container, false);
            if (categoryList != null) {
                // A position with no matching non-null item returns the inflated layout unfilled.
                if (categoryList.size() > 0 && position < categoryList.size() && categoryList.get
                        (position) != null) {
                    TextView txtTab = (TextView) tabIcon.findViewById(getTabTextViewId());
                    ImageView imgTab = (ImageView)tabIcon.findViewById(getTabImageViewId());
                    if (tabType == TAB_TYPE_PIC) {
                        imgTab.setVisibility(View.VISIBLE);
                        txtTab.setVisibility(View.GONE);
                        imgTab.getLayoutParams().height = tabHeight;
                        // A single image tab keeps the layout's own width; dynamicCountTabWeight
                        // hides the bar in that case.
                        if(categoryList.size() > 1) {
                            tabIcon.getLayoutParams().width = tabWidth;
                        }
                        createImgTabView(imgTab, categoryList.get(position), position);
                    } else if(tabType == TAB_TYPE_PIC_TEXT) {
                        // Image-and-text tabs take tabWidth only once it has been computed as
                        // positive; otherwise the layout's width stands.
                        if (categoryList.size() > 0 && tabWidth > 0) {
                            tabIcon.getLayoutParams().width = tabWidth;
                        }
                        createImgAndTextTabView(imgTab, txtTab, categoryList.get(position), position);
                    }
                }
            }
            return tabIcon;
        }
    }
}
