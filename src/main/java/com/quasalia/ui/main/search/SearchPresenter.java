/*
 * Backs the category part of the home screen: it loads the category bar, the goods of a chosen
 * category, and further goods pages, and passes each result to a CategoryView. A HomeDataLoader
 * issues the requests and also supplies the cached top-search data. State kept across calls
 * decides whether a request is needed or a cached result is reused: categoryKey and categoryBar
 * for the bar, and recommendKey and keyByCode for the goods. updatePageIndex edits the cached bar,
 * so it only has effect after a successful loadCategoryBar. reset clears the bar state and the key
 * map so the next load starts fresh.
 */
package com.quasalia.ui.main.search;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.R;
import com.quasalia.entity.APlanBGImg;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.ui.main.request.HomeDataLoader;
import com.quasalia.ui.main.view.CategoryView;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.PriceUtil;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.StringHelper;
import com.oblatia.framework.core.ApplicationHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 首页搜索模块的Presenter类
 */
public class SearchPresenter {

    private CategoryView view;
    private HomeDataLoader homeSearchModel;
    private Session session;
    private Activity activity;
    /**
     * Goods keys by category code, read in loadGoods. getKeyByCode returns this same map, and this
     * class otherwise only clears it.
     */
    private Map<String,String> keyByCode;
    /**
     * Key of the cached category bar. It is empty after construction and after reset, so the first
     * load always takes the merge branch.
     */
    private String categoryKey;
    /**
     * Goods key sent with later pages; it is replaced by the key from each first-page response.
     */
    private String recommendKey;
    private CategoryBarEntity categoryBar;
    /**
     * Sent with every category bar request; this class only ever sets it to an empty string.
     */
    private String categoryParam;
    /**
     * When true, loadGoods always requests goods, even if the stored key matches.
     */
    private boolean autoRefresh;

    public SearchPresenter(@NotNull CategoryView view, @NotNull Activity activity){
        this.view = view;
        this.activity = activity;
        initFields();
    }

    /**
     * Called by the constructor; reset restores only part of this state.
     */
    private void initFields(){
        homeSearchModel = new HomeDataLoader();
        session = Session.getInstance();
        keyByCode = new HashMap<>();
        categoryKey = "";
        categoryParam = "";
    }

    public void updateSearch(){
        try {
            // Top-search data comes from the loader. A null result leaves the view untouched, and
            // any exception is swallowed.
            TopSearchEntity topSearchEntity = homeSearchModel.getTopSearch();
            if (topSearchEntity != null) {
                String searchKey;
                if (StringHelper.isNotEmpty(topSearchEntity.getContent630())) {
                    searchKey = topSearchEntity.getContent630();
                } else {
                    // An empty content630 falls back to the string-resource hint.
                    searchKey = getSearchHint();
                }
                APlanBGImg searchBGImg = topSearchEntity.getSearchBGImg630();
                String bigImgStr = null, plansImg = null;
                if (searchBGImg != null) {
                    // The big image has one variant for the quasalia app and another for other
                    // builds. The small image is shared.
                    if (AppSettingUtil.getInstance().isQuasaliaApp()) {
                        bigImgStr = searchBGImg.getAndroidBigImg();
                    } else {
                        bigImgStr = searchBGImg.getFLKAndroidBigImg();
                    }
                    plansImg = searchBGImg.getAndroidSmallImg();
                }
                if (view != null) {
                    view.updateSearchUI(session.getDefaultSearchContent(), searchKey, bigImgStr, plansImg);
                }
            }
        }catch (Exception e){}
    }

    public String getSearchHint() {
        return ApplicationHolder.getApplication().getResources().getString(R.string.quasalia_search_hint);
    }

    public void loadCategoryBar(final int currentTab, final String currentCategoryName){
        if(NetUtil.isNetworkAvailable(activity)) {
            homeSearchModel.loadAdData(activity, categoryKey, categoryParam, new RequestCallBack() {
                @Override
                public void onSuccess(String resultStr) {
                    if (StringHelper.isNotEmpty(resultStr) && JsonUtil.isJson(resultStr)) {
                        CategoryBarEntity tempCategoryBar = JsonUtil.fromJson(resultStr, CategoryBarEntity.class);
                        // A parse failure reports (-1, 1) and returns before any state changes.
                        if(tempCategoryBar==null){
                            view.refrushResult(-1, 1);
                            return;
                        }
                        if (tempCategoryBar.getRt() == 1) {
                            //每次成功加载后获取AD状态放置在Session中
                            session.setSortUpAdFlag(tempCategoryBar.getAdFlag());

                            CategoryBarEntity showData;
                            // If the cached bar's key equals the response key, the fresh response
                            // is dropped and the cached bar, with its page indexes, is shown.
                            // Example: cached key "k1" with response key "k1" shows the cached
                            // bar. Response key "k2" makes mergePageIndex(previous, fresh) the new
                            // cached bar.
                            if (categoryBar != null && PriceUtil.isValidString(categoryKey) && PriceUtil.isValidString(tempCategoryBar.getKey())
                                    && categoryKey.equals(tempCategoryBar.getKey())) {
                                showData = categoryBar;
                            } else {
                                categoryBar = homeSearchModel.mergePageIndex(categoryBar, tempCategoryBar);
                                showData = categoryBar;
                            }
                            // An empty list shows loading state 3; a null list takes the other
                            // branch.
                            if (showData.getCategories() != null && showData.getCategories().size() == 0) {
                                view.updateLoadingView(3);
                            } else {
                                // categoryKey follows the shown bar's key, so it becomes null when
                                // that bar has no key.
                                if(categoryKey == null || showData.getKey()==null || !categoryKey.equals(showData.getKey()))
                                    categoryKey = showData.getKey();
                                view.updateLoadingView(0);
                            }
                            // Runs for both empty and non-empty bars.
                            view.updateHomeBanners(currentTab,currentCategoryName,showData);
                        } else {
                            view.refrushResult(-1, 1);
                        }
                    } else {
                        view.refrushResult(-1, 1);
                    }
                }

                @Override
                public void onFail() {
                    view.refrushResult(-1, 1);
                }
            });
        }else {
            view.refrushResult(-1, 2);
        }
    }

    public void loadGoods(final CategoryBarEntity.CategoryEntity category, final int currentTabIndex){
        // A null category does nothing, not even a view update.
        if(category==null) return;
        if(NetUtil.checkNetwork(activity,true)) {
            // Loading view 4 is shown before the stored-key check, so it appears even when no
            // request follows.
            view.updateLoadingView(4);
            recommendKey = category.getGoodsKey();
            String tmpRecommendKey = null;
            if(StringHelper.isNotEmpty(category.getCode()))
                tmpRecommendKey = keyByCode.get(category.getCode());
            // Example: with code "A", goodsKey "k1", keyByCode {"A": "k1"} and autoRefresh false,
            // no request is made; the view gets (-1, 0) and an update bar of "0". If the map holds
            // "k0" instead, page 1 is requested with "k0".
            if(!autoRefresh && PriceUtil.isValidString(recommendKey) && PriceUtil.isValidString(tmpRecommendKey)
                    && recommendKey.equals(tmpRecommendKey)){
                view.refrushResult(-1, 0);
                view.showUpdateBar("0",currentTabIndex);
            }else {
                view.refrushResult(-2, -2);
                // Sends the key from the map, not the category's own goodsKey.
                homeSearchModel.loadCategoryGoods(activity, category.getCode(), 1, tmpRecommendKey, new RequestCallBack() {
                    @Override
                    public void onSuccess(String resultStr) {
                        if (StringHelper.isNotEmpty(resultStr) && JsonUtil.isJson(resultStr)) {
                            EventTracker.trackLoadMore(activity,1);
                            CategoryRecommand result = JsonUtil.fromJson(resultStr, CategoryRecommand.class);
                            // A null parse still reaches updateGoodsList as null and sets
                            // recommendKey to null.
                            recommendKey = result!=null?result.getKey():null;
                            view.updateGoodsList(currentTabIndex, 1, category.getCode(),result);
                        } else {
                            view.refrushResult(0, 1);
                        }
                    }

                    @Override
                    public void onFail() {
                        view.refrushResult(0, 1);
                    }
                });
            }
        }else {
            view.refrushResult(0, 2);
        }
    }

    public void loadMoreGoods(final CategoryBarEntity.CategoryEntity category, final int pageIndex){
        if(category==null) return;
        try {
            if (NetUtil.checkNetwork(activity,true)) {
                // Falls back to the category's own key when no valid key was stored by a
                // first-page load.
                if(!PriceUtil.isValidString(recommendKey))
                    recommendKey = category.getGoodsKey();
                homeSearchModel.loadCategoryGoods(activity, category.getCode(), pageIndex, recommendKey, new RequestCallBack() {
                    @Override
                    public void onSuccess(String resultStr) {
                        if (StringHelper.isNotEmpty(resultStr) && JsonUtil.isJson(resultStr)) {
                            EventTracker.trackLoadMore(activity,pageIndex);
                            CategoryRecommand result = JsonUtil.fromJson(resultStr, CategoryRecommand.class);
                            // The response key is not stored, so every later page sends the same
                            // recommendKey.
                            view.updateGoodsList(0, pageIndex, category.getCode(),result);
                        } else {
                            // A blank or non-JSON body reports (2, 0), onFail reports (3, 1), and
                            // no network reports (3, 2).
                            view.refrushResult(2, 0);
                        }
                    }

                    @Override
                    public void onFail() {
                        view.refrushResult(3, 1);
                    }
                });
            } else {
                view.refrushResult(3, 2);
            }
        }catch (Exception e){
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(ApplicationHolder.getApplication(), e);
        }
    }

    /**
     * Copies the given category's page index onto the first cached entry with an equal name. It
     * does nothing before the first successful bar load or after reset, and entries with null
     * names never match.
     */
    public void updatePageIndex(CategoryBarEntity.CategoryEntity category) {
        if (category != null && categoryBar != null) {
            ArrayList<CategoryBarEntity.CategoryEntity> categories = categoryBar.getCategories();
            if (categories != null && categories.size() > 0) {
                for (int i = 0; i < categories.size(); i++) {
                    CategoryBarEntity.CategoryEntity categoryEntity = categories.get(i);
                    if (categoryEntity != null) {
                        String name = categoryEntity.getName();
                        String targetName = category.getName();
                        if (name != null && name.equals(targetName)) {
                            categoryEntity.setPageIndex(category.getPageIndex());
                            break;
                        }
                    }
                }
            }
        }
    }

    public Map<String, String> getKeyByCode() {
        return keyByCode;
    }

    public void reset(){
        // With categoryBar null, the next bar load cannot reuse a cached bar.
        categoryKey = "";
        categoryBar = null;
        if(keyByCode!=null)
            keyByCode.clear();
    }

    /**
     * Sets autoRefresh, which makes loadGoods skip the stored-key check, and passes the same flag
     * to the loader's setGoodsNews. Returns this for chaining.
     */
    public SearchPresenter setCacheEnabled(boolean enableAutoRefresh) {
        this.autoRefresh = enableAutoRefresh;
        homeSearchModel.setGoodsNews(enableAutoRefresh);
        return this;
    }

    /**
     * Handles search refresh and scroll-to-top in the same order as HomePresenter but has no
     * sign-in key; any other map returns false.
     */
    public boolean handleEvent(@NonNull Map<String, Object> event) {
        if (event.containsKey("event_bus_key_refresh_home_search")) {
                updateSearch();
            return true;
        } else if (event.containsKey("event_bus_key_go_to_top")) {
                view.goToTop(true);
            return true;
        }
        return false;
    }
}
