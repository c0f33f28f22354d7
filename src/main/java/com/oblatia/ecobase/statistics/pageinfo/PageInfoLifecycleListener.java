/*
 * Turns page lifecycle events into statistics operations, using page info that was recorded
 * earlier under the page key. On create it passes any stored page parameters to
 * EcoStatisticsManager and enters the recorded home source. On destroy it pops models for the
 * page's source id, or, for a page marked special, either pops all models or pops one and may push
 * a root model back. It flushes collected statistics only for pages that are not special.
 */
package com.oblatia.ecobase.statistics.pageinfo;

import android.text.TextUtils;

import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.statistics.StatisticsFacade;
import com.oblatia.ecobase.statistics.param.StatisticsParamManager;
import com.oblatia.sdk.core.Logger;

import java.util.Map;

public class PageInfoLifecycleListener implements PageLifecycleListener {
    private static final String TAG = PageInfoLifecycleListener.class.getSimpleName();
    @Override
    public void onPageCreate(String pageKey) {
        Map pageInfo = PageInfoManager.getInstance().getPageInfoMap(pageKey);
        // A null or empty map is skipped, so an empty parameter set is never put.
        if(pageInfo != null && pageInfo.size() > 0){
            EcoStatisticsManager.getInstance().putPageParams(pageInfo);
        }
        String home_source = PageInfoManager.getInstance().getPageInfo(pageKey, PageInfoManager.KEY_HOME_SOURCE);
        Logger.log(TAG, "onCreate, home: " + home_source);
        // Nothing is entered when no home source was recorded for this page key.
        if(!TextUtils.isEmpty(home_source)){
            EcoStatisticsManager.getInstance().enterSource(home_source);
        }
    }

    @Override
    public void onPageDestroy(String pageKey) {
        String source = PageInfoManager.getInstance().getPageInfo(pageKey, PageInfoManager.KEY_SOURCE_ID);
        // A page counts as special when any non-empty value is stored under KEY_IS_SPECIAL; the
        // value itself is not inspected.
        boolean is_special = !TextUtils.isEmpty(PageInfoManager.getInstance().getPageInfo(pageKey, PageInfoManager.KEY_IS_SPECIAL));
        Logger.log(TAG, "onDestroy, source id: " + source);
        // A special page never takes this branch, even when it also has a source id.
        if(!TextUtils.isEmpty(source) && !is_special){
            EcoStatisticsManager.getInstance().popModelForSource(source);
        } else if(is_special) {
            boolean guardPassed = StatisticsParamManager.getInstance().isGuardPassed("SpecialTabCategoryMainFragment", "SpecialTabCategoryMainFragment");
            if (guardPassed) {
                EcoStatisticsManager.getInstance().popAllModels();
            }else {
                EcoStatisticsManager.getInstance().popModel();
                if (EcoStatisticsManager.getInstance().isAheadBySource("003")) {
                    EcoStatisticsManager.getInstance().pushRootModel(false);
                }
            }
        }
        // Special pages skip the flush for their page key.
        if(!is_special) {
            StatisticsFacade.getInstance().flush(pageKey);
        }
    }
}
