/*
 * Configures a category tab bar in one of five display modes on top of the generic CategoryBar
 * base, filling the base's style fields from server style settings and from hard-coded fallbacks.
 * A caller builds it with a context and a SmartTabLayout, then calls init with the category list,
 * the mode and the selected index. updateCategoryBarConfig picks the style block for the current
 * mode and sends it through one of three config methods, which share parseCategoryStyle,
 * defaultTabConfig and allPicCommonConfig; it then asks the base to apply the result. Each method
 * other than the constructors opens with a PatchProxy guard that can hand the call to an installed
 * patch.
 */
package com.quasalia.utils.categorybar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.CategoryBarConfig;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PriceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * Description：判断分类导航栏的不同类型,进行不同的展示
 */

public class CategoryBarUtil extends CategoryBar<CategoryBarEntity.CategoryEntity,CategoryBarEntity.BarSetting> {

    //首页分类导航栏
    public final static int MODE_HOME_CATEGORY = 1;

    //9块9分类导航栏
    public final static int MODE_JIU_JIU_CATEGORY = 2;

    //首页顶部导航栏
    public final static int MODE_HOME_TOP_CATEGORY = 3;

    //好价home页tab
    public final static int MODE_HOME_HAOJIA_CATEGORY = 4;

    //好价home页顶部导航
    public final static int MODE_HOME_HAOJIA_TOP_CATEGORY = 5;

    /**
     * Static hook passed to every PatchProxy guard in this class; the guards consult it to decide
     * whether a patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds one of the MODE_ constants and is read by updateCategoryBarConfig and
     * displayCategoryBarImgTab; a value outside them matches no case, so no style is applied.
     */
    private int modeType;

    /**
     * Delegates with a null guide view.
     */
    public CategoryBarUtil(@NonNull Context mContext, @NonNull SmartTabLayout smartTabLayout) {
        this(mContext,smartTabLayout,null);
    }

    public CategoryBarUtil(@NonNull Context mContext, @NonNull SmartTabLayout smartTabLayout,View categoryGuideView) {
        super(mContext, smartTabLayout,categoryGuideView);
    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public CategoryBarUtil init(List<CategoryBarEntity.CategoryEntity> categoryList,int modeType,int selectedTabIndex) {
        // When a patch handles the call, its result is returned instead of running the body below;
        // the same guard pattern opens each method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{categoryList, new Integer(modeType), new Integer(selectedTabIndex)}, this, changeQuickRedirect, false, 5257, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, CategoryBarUtil.class);
        if (result.isSupported) {
            return (CategoryBarUtil) result.result;
        }

        // modeType is set before super.init so that updateCategoryBarConfig, if it is reached
        // during base initialisation, already branches on the new mode.
        this.modeType = modeType;
        super.init(categoryList,selectedTabIndex);
        return this;
    }


    /**
     * Base hook that reapplies a bar setting with the list and selected index already held, with
     * the fixed-width override off.
     */
    @Override
    void updateCategoryBarConfig(CategoryBarEntity.BarSetting barSetting) {
        if (PatchProxy.proxy(new Object[]{barSetting}, this, changeQuickRedirect, false, 5258, new Class[]{CategoryBarEntity.BarSetting.class}, Void.TYPE).isSupported) {
            return;
        }

        updateCategoryBarConfig(barSetting,categoryList,selectedTabIndex,false);
    }

    /**
     * Replaces the held list and selected index, then selects this mode's style block. The block
     * is null when barSetting or its category style is missing, and the fallback colours then
     * apply. Next it runs the mode's config method and finally setCategoryBarConfig. For example,
     * MODE_JIU_JIU_CATEGORY reads getJiuKuaiJiu and goes through categoryBarConfig9k9, while modes
     * 1 and 4 share categoryBarConfigHome with different blocks.
     */
    public void updateCategoryBarConfig(CategoryBarEntity.BarSetting barSetting, List<CategoryBarEntity.CategoryEntity> categoryList, int selectedTabIndex, boolean isNoTabCountMax) {
        if (PatchProxy.proxy(new Object[]{barSetting, categoryList, new Integer(selectedTabIndex), new Byte(isNoTabCountMax ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5259, new Class[]{CategoryBarEntity.BarSetting.class, List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // These must be assigned before the switch, because the config methods count tabs from
        // categoryList.
        this.categoryList = categoryList;
        this.selectedTabIndex = selectedTabIndex;
        CategoryBarEntity.CategoryStyle categoryStyle = barSetting != null ? barSetting.getCategoryStyle() : null;
        boolean isNeedRefresh = false;
        switch (modeType) {
            case MODE_HOME_CATEGORY:
                // Modes 1, 3, 4 and 5 set indicatorFixedPos to 2; mode 2 leaves whatever value the
                // field already holds.
                indicatorFixedPos = 2;
                categoryBarConfigHome(categoryStyle != null? categoryStyle.getHaoHuo() : null);
                isNeedRefresh = true;
                break;
            case MODE_JIU_JIU_CATEGORY:
                categoryBarConfig9k9(categoryStyle != null ? categoryStyle.getJiuKuaiJiu() : null);
                isNeedRefresh = true;
                break;
            case MODE_HOME_TOP_CATEGORY:
                indicatorFixedPos = 2;
                categoryBarConfigHomeTop(categoryStyle != null ? categoryStyle.getJinRiCuXiao() : null);
                isNeedRefresh = true;
                break;
            //好价
            case MODE_HOME_HAOJIA_CATEGORY:
                indicatorFixedPos = 2;
                categoryBarConfigHome(categoryStyle != null ? categoryStyle.getHaoJia1() : null);
                isNeedRefresh = true;
                break;
            case MODE_HOME_HAOJIA_TOP_CATEGORY:
                indicatorFixedPos = 2;
                categoryBarConfigHomeTop(categoryStyle != null ? categoryStyle.getHaoJia2() : null);
                isNeedRefresh = true;
                break;
            default:
                break;
        }
        // Only a recognised mode pushes the new fields to the layout; an unknown modeType changes
        // nothing but the list and the index.
        if (isNeedRefresh) {
            setCategoryBarConfig();
        }
        // This is assigned after setCategoryBarConfig has run, so that call still sees the
        // previous categoryBtnWidth.
        if (isNoTabCountMax) {
            categoryBtnWidth = (int) QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.hometop_category_btn_width);
        }
    }

    /**
     * Text-tab style used by modes 1 and 4. It parses the server colours and fills any that
     * isValidString rejects with fixed hex values. It then reads the tab height, indicator height,
     * tab padding and indicator width from dimension resources, and makes both tabs and indicator
     * wrap their content.
     */
    private void categoryBarConfigHome(CategoryBarConfig categoryBarConfig) {
        if (PatchProxy.proxy(new Object[]{categoryBarConfig}, this, changeQuickRedirect, false, 5260, new Class[]{CategoryBarConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        // The home style uses 14 with category_default_bg, whereas allPicCommonConfig sets 16 with
        // its own drawable.
        tabImgDefalut = 14;
        tabImgDefalutRes = R.drawable.category_default_bg;
        backGroundColorRes = R.color.transparent;
        //parse tab count
        tabTotalCount = categoryList != null ? categoryList.size() : 0;
        parseCategoryStyle(categoryBarConfig);
        // Fallbacks run after parsing, so a server colour wins whenever it is valid. With no style
        // block, the fields keep their earlier values, and only those still invalid get the
        // fallbacks.
        if (!PriceUtil.isValidString(fontColor)) {
            fontColor = "#aaaaaa";
        }
        if (!PriceUtil.isValidString(selectedFontColor)) {
            selectedFontColor = "#ff3444";
        }
        if (!PriceUtil.isValidString(backGroundColor)) {
            backGroundColor = "#ffffff";
        }
        smartTabLayout.setSwitchViewPagerAnimation(false);

        tabHeight = (int) (mContext.getResources().getDimension(R.dimen.px2dp_80));
        // defaultTabConfig overwrites tabWidth when there are two or more tabs, so the
        // wrap-content assignment below has to follow it to take effect.
        defaultTabConfig();
        isIndicatorWidthWrapContent = true;
        tabWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        indicatorHeight = (int) (mContext.getResources().getDimension(R.dimen.px2dp_6));
        int tabPadding = (int) (mContext.getResources().getDimension(R.dimen.px2dp_30));
        smartTabLayout.a(isIndicatorWidthWrapContent, getTabTextViewId(), 0, tabPadding);
        smartTabLayout.setIndicatorWidth((int)(mContext.getResources().getDimension(R.dimen.px2dp_54)));
    }

    /**
     * Image-tab style for modes 3 and 5. The tab count is the list size only when the first entry
     * has a second-level category. For example, a list of 6 whose first item returns null from
     * getSecondCate() yields 0 tabs, and defaultTabConfig hides the bar, even if later items have
     * one.
     */
    private void categoryBarConfigHomeTop(CategoryBarConfig categoryBarConfig) {
        if (PatchProxy.proxy(new Object[]{categoryBarConfig}, this, changeQuickRedirect, false, 5261, new Class[]{CategoryBarConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        //parse tab count
        boolean hasAll = false;
        if (categoryList != null && categoryList.size() > 0 && categoryList.get(0) != null && categoryList.get(0).getSecondCate() != null) {
            hasAll = true;
        }
        tabTotalCount = hasAll ? categoryList.size() : 0;
        parseCategoryStyle(categoryBarConfig);
        smartTabLayout.setSwitchViewPagerAnimation(false);
        allPicCommonConfig();
    }
    
    /**
     * 9块9
     */
    private void categoryBarConfig9k9(CategoryBarConfig categoryBarConfig) {
        if (PatchProxy.proxy(new Object[]{categoryBarConfig}, this, changeQuickRedirect, false, 5262, new Class[]{CategoryBarConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike the top-bar modes, every entry counts as a tab here, with no second-level check.
        tabTotalCount = categoryList != null ? categoryList.size() : 0;
        parseCategoryStyle(categoryBarConfig);
        allPicCommonConfig();
    }
    
    /**
     * 解析categorystyle，分别获取背景色，字体色等
     */
    private void parseCategoryStyle(CategoryBarConfig categoryBarConfigHome){
        if (PatchProxy.proxy(new Object[]{categoryBarConfigHome}, this, changeQuickRedirect, false, 5263, new Class[]{CategoryBarConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        // The five style fields are copied only when a block is given, and they are copied as
        // returned, even when null. With a null block, every field keeps its earlier value, and
        // the callers' validity checks then supply fallbacks.
        if (categoryBarConfigHome != null) {
            backGroundColor = categoryBarConfigHome.getBackGroundColor();
            fontColor = categoryBarConfigHome.getFontColor();
            selectedBackGroundColor = categoryBarConfigHome.getSelectedBackGroundColor();
            selectedFontColor = categoryBarConfigHome.getSelectedFontColor();
            selectedBackGroundColorArry = categoryBarConfigHome.getSelectedBackGroundColorArry();
        }
    }
    
    /**
     * Shared defaults for the image-tab modes 2, 3 and 5: a fixed default image size and
     * drawables, fallback background and selected-background colours, the indicator gradient, and
     * finally tab visibility and width from defaultTabConfig.
     */
    private void allPicCommonConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5264, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        tabImgDefalut = 16;
        tabImgDefalutRes = R.drawable.home_top_category_default_bg;
        backGroundColorRes = R.color.native_9k9_sort_default_bg;
        if (!PriceUtil.isValidString(backGroundColor)) {
            backGroundColor = "#2a323d";
        }
        if (!PriceUtil.isValidString(selectedBackGroundColor)) {
            selectedBackGroundColor = "#ff3c4c";
        }
        // The chained assignment gives the tab and the indicator the same height, both taken from
        // hometop_category_bar_height.
        tabHeight = indicatorHeight = (int) (mContext.getResources().getDimension(R.dimen.hometop_category_bar_height));
        setIndicatorGradientColors();
        defaultTabConfig();
    }

    /**
     * Builds the indicator gradient from selectedBackGroundColorArry. A single entry is doubled
     * into a two-stop gradient of one colour, two or more entries are used in order, and a null or
     * empty array falls back to the fixed pair. Color.parseColor throws on a string it cannot
     * parse; the catch then applies the fixed pair and reports the exception.
     */
    private void setIndicatorGradientColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5265, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int[] gradientColors = new int[] { Color.parseColor("#ff6646"), Color.parseColor("#fe1d61") };
        try {
            int colorCount = selectedBackGroundColorArry != null ? selectedBackGroundColorArry.length : 0;
            if (colorCount == 1) {
                int[] gradientColorsTmp = new int[] { Color.parseColor(selectedBackGroundColorArry[0]), Color.parseColor(selectedBackGroundColorArry[0]) };
                smartTabLayout.setIndicatorGradientColors(gradientColorsTmp);
            } else if (colorCount > 1) {
                int[] gradientColorsTmp = new int[colorCount];
                for (int colorIndex = 0; colorIndex < colorCount; colorIndex++) {
                    gradientColorsTmp[colorIndex] = Color.parseColor(selectedBackGroundColorArry[colorIndex]);
                }
                smartTabLayout.setIndicatorGradientColors(gradientColorsTmp);
            } else {
                smartTabLayout.setIndicatorGradientColors(gradientColors);
            }
        } catch (Exception e) {
            smartTabLayout.setIndicatorGradientColors(gradientColors);
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }

    /**
     * With two or more tabs, the layout is shown and not spread evenly, and tabWidth and
     * tabTextSize come from dimension resources. With one or zero tabs it is hidden, so a single
     * category shows no bar. Callers must set tabTotalCount before calling this.
     */
    private void defaultTabConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5266, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (tabTotalCount > 1) {
            smartTabLayout.setDistributeEvenly(false);
            setSmartTabLayoutVisibility(View.VISIBLE);
            Resources resources = QuasaliaApplication.getInstance().getApp().getResources();
            tabWidth = (int) (resources.getDimension(R.dimen.home_smarttablayout_tab_width));
            tabTextSize = (int) (resources.getDimension(R.dimen.home_smarttablayout_tab_font_size));
        } else {
            setSmartTabLayoutVisibility(View.GONE);
        }
    }

    /**
     * Of the four base callbacks, the create variants pass isSwitchTab true and the update
     * variants pass false; all of them lead into the two display methods below.
     */
    @Override
    void createImgTabView(ImageView imgTab, CategoryBarEntity.CategoryEntity categoryEntity, int position) {
        if (PatchProxy.proxy(new Object[]{imgTab, categoryEntity, new Integer(position)}, this, changeQuickRedirect, false, 5267, new Class[]{ImageView.class, CategoryBarEntity.CategoryEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        displayCategoryBarImgTab(imgTab, categoryEntity, position, true);
    }

    @Override
    void createImgAndTextTabView(ImageView imgTab, TextView textView, CategoryBarEntity.CategoryEntity categoryEntity, int position) {
        if (PatchProxy.proxy(new Object[]{imgTab, textView, categoryEntity, new Integer(position)}, this, changeQuickRedirect, false, 5268, new Class[]{ImageView.class, TextView.class, CategoryBarEntity.CategoryEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        displayCategoryBarImgAndTextTab(imgTab, textView, categoryEntity, position, true);
    }

    @Override
    void updateImgTabStatus(ImageView imgTab, CategoryBarEntity.CategoryEntity categoryEntity,int position) {
        if (PatchProxy.proxy(new Object[]{imgTab, categoryEntity, new Integer(position)}, this, changeQuickRedirect, false, 5269, new Class[]{ImageView.class, CategoryBarEntity.CategoryEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        displayCategoryBarImgTab(imgTab, categoryEntity, position, false);
    }

    @Override
    void updateImgAndTextTabStatus(ImageView imgTab ,TextView textView,CategoryBarEntity.CategoryEntity categoryEntity,int position) {
        if (PatchProxy.proxy(new Object[]{imgTab, textView, categoryEntity, new Integer(position)}, this, changeQuickRedirect, false, 5270, new Class[]{ImageView.class, TextView.class, CategoryBarEntity.CategoryEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        displayCategoryBarImgAndTextTab(imgTab,textView,categoryEntity,position,false);
    }

    /**
     * In the top-bar modes 3 and 5, the images come from the entry's second-level category, and a
     * tab whose getSecondCate() is null gets no displayTabImg call. Other modes use the entry's
     * own URLs. categoryEntity must not be null, since both branches dereference it.
     */
    private void displayCategoryBarImgTab(ImageView imgTab , CategoryBarEntity.CategoryEntity categoryEntity, int position, boolean isSwitchTab) {
        if (PatchProxy.proxy(new Object[]{imgTab, categoryEntity, new Integer(position), new Byte(isSwitchTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5271, new Class[]{ImageView.class, CategoryBarEntity.CategoryEntity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (modeType == MODE_HOME_TOP_CATEGORY || modeType == MODE_HOME_HAOJIA_TOP_CATEGORY) {
            CategoryBarEntity.BaseCategoryEntity categoryEntityTmp = categoryEntity.getSecondCate();
            if (categoryEntityTmp != null) {
                displayTabImg(imgTab, position, categoryEntityTmp.getImageUrl(), categoryEntityTmp.getSelectedImageUrl(), isSwitchTab);
            }
        } else {
            displayTabImg(imgTab, position, categoryEntity.getImageUrl(), categoryEntity.getSelectedImageUrl(), isSwitchTab);
        }
    }

    /**
     * Image-and-text tabs always use the entry's own images and name, whatever the mode.
     */
    private void displayCategoryBarImgAndTextTab(ImageView imgTab , TextView textView ,CategoryBarEntity.CategoryEntity categoryEntity, int position, boolean isSwitchTab) {
        if (PatchProxy.proxy(new Object[]{imgTab, textView, categoryEntity, new Integer(position), new Byte(isSwitchTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5272, new Class[]{ImageView.class, TextView.class, CategoryBarEntity.CategoryEntity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        displayTabImgAndText(imgTab, textView, position, categoryEntity.getImageUrl(), categoryEntity.getSelectedImageUrl(),categoryEntity.getName(), isSwitchTab);
    }
}
