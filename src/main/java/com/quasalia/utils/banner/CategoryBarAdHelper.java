/*
 * Loads banner ads for a category bar through the inherited banner controller. The bar-wide ad is
 * requested first with the bar's own key and flag. A second, category-level ad follows only when
 * the given category code matches one of the bar's categories. Both requests share the same
 * channel index and callback.
 */
package com.quasalia.utils.banner;

import android.app.Activity;

import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.utils.PriceUtil;
import com.braribex.home.HomeBannerController;
import com.braribex.render.BannerLoadCallback;

import java.util.ArrayList;

public class CategoryBarAdHelper extends HomeBannerController {

    public CategoryBarAdHelper(Activity activity) {
        super(activity);
    }

    /**
     * A null bar requests nothing. An invalid or unmatched code still requests the bar-level
     * banner but skips the category one.
     */
    public void showCategoryAds(int channelIndex, String categoryCode,CategoryBarEntity categoryBar, BannerLoadCallback callback){
        if (categoryBar == null){
            return;
        }
        loadBanner(channelIndex,categoryBar.getAdKey(), categoryBar.getAdFlag(),callback);
        CategoryBarEntity.CategoryEntity category = findCategory(categoryBar, categoryCode);
        if (category == null){
            return;
        }
        // The category code is passed along with the matched category's key and flag.
        loadBannerByKey(channelIndex,categoryCode,category.getAdKey(),category.getAdFlag(),callback);
    }

    // Returns the first category whose code equals the given code, or null.
    private CategoryBarEntity.CategoryEntity findCategory(CategoryBarEntity categoryBar,String code){
        if (!PriceUtil.isValidString(code) || categoryBar == null){
            return null;
        }
        ArrayList<CategoryBarEntity.CategoryEntity> categoryEntities = categoryBar.getCategories();
        if (categoryEntities == null){
            return null;
        }

        for (int i =0;i<categoryEntities.size();i++){
            CategoryBarEntity.CategoryEntity category = categoryEntities.get(i);
            // Null entries and entries without a valid code are skipped, so the comparison below
            // never sees them.
            if (category == null || !PriceUtil.isValidString(category.getCode())){
                continue;
            }
            if (code.equals(category.getCode())){
                return category;
            }
        }
        return null;
    }
}
