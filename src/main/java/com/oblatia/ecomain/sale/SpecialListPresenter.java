/*
 * Requests a special list page's tabs and, optionally, its goods through a SpecialTabRepository,
 * and merges both results into one SpecialPageView. loadSpecial requests tabs only, while
 * loadSpecialPage requests goods as well. Both go through loadSpecialData, which sets how many
 * callbacks to expect and then starts the requests. Both callbacks share completedRequests, so
 * only the callback that finishes last clears the page and settles the loading state.
 */
package com.oblatia.ecomain.sale;

import android.content.Context;

import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.datasource.SpecialTabRepository;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.contract.SpecialPageView;
import com.oblatia.sdk.core.Logger;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * 列表页面的数据请求
 */
public class SpecialListPresenter extends BasePresenter {

    private static final String TAG = SpecialListPresenter.class.getSimpleName();
    /**
     * Field initializers run after the super constructor, so getContext() here sees whatever the
     * BasePresenter constructor stored. loadSpecialData uses this field directly rather than
     * getDataManager.
     */
    private SpecialTabRepository dataManager = new SpecialTabRepository(getContext());

    public SpecialListPresenter(Context context, ViewMarker view) {
        super(context, view);
    }

    public SpecialListPresenter(ViewMarker view) {
        super(view);
    }

    /**
     * Recreates the repository if the field is null, so callers always get a non-null instance.
     */
    public SpecialTabRepository getDataManager() {
        if (dataManager == null) {
            dataManager = new SpecialTabRepository(getContext());
        }
        return dataManager;
    }


    public void loadSpecial(boolean isRefresh,TreeMap<String,String> params) {
        loadSpecialData(isRefresh,params,"",false);
    }

    public void loadSpecialPage(boolean isRefresh, TreeMap<String,String> params, String goodsCategoryId) {
        loadSpecialData(isRefresh,params,goodsCategoryId,true);
    }


    /**
     * Counts the callbacks that have finished for the current load. It is reset at the start of
     * each loadSpecialData call and compared against that call's totalRequests.
     */
    private int completedRequests = 0;
    /**
     * 此方法请求商品和tab
     * @param goodsCategoryId 商品id
     * @param showProdcut 是否需要显示商品区域
     */
    public void loadSpecialData(boolean isRefresh,TreeMap<String,String> data, String goodsCategoryId, boolean showProdcut) {
        final ViewMarker view = getView();
        completedRequests = 0;
        // One callback is expected per request: 2 when goods are requested alongside tabs, 1 for
        // tabs only.
        final int totalRequests = showProdcut ? 2 : 1;
        // The brand_area_id entry identifies the list for the goods request, while the whole map
        // is passed unchanged to the tab request.
        String specilaListId = data.get("brand_area_id");
        if (view != null) {
            if (view instanceof SpecialPageView) {
                SpecialPageView specialPageView = (SpecialPageView) view;
                if (!isRefresh) {
                    specialPageView.setLoadingState(true, false);
                }
            }

            if (showProdcut) {
                dataManager.loadGoods(specilaListId,goodsCategoryId, new LoadCallBack() {

                    @Override
                    public void loadSyccess(Serializable data) {
                        onGoodsPageLoaded((SpecialGoodsModel) data);
                    }

                    @Override
                    public void loadFail(int code, String msg) {
                        completedRequests++;
                        SpecialPageView pageView = (SpecialPageView) getView();
                        if (pageView != null) {
                            // A failure sets the empty state only when it is the last callback.
                            // For example, if goods fail first (count 1, nothing shown) and tabs
                            // then succeed (count 2), the tab callback clears the page, shows tabs
                            // and ends loading, so one failed request does not produce the empty
                            // state.
                            if (completedRequests >= totalRequests) {
                                Logger.info(TAG, " requestSpecialData failed");
                                pageView.clearAll();
                                pageView.setLoadingState(true, true);
                            }
                        }
                    }

                    public void onGoodsPageLoaded(SpecialGoodsModel specialModel) {
                        completedRequests++;
                        SpecialPageView pageView = (SpecialPageView) getView();
                        if (pageView != null) {
                            Logger.info(TAG, " requestSpecialData success");
                            // Goods are shown as soon as they arrive, even while tabs are pending.
                            // clearAll runs before showGoods, and only on the last callback.
                            if (completedRequests >= totalRequests) {
                                pageView.clearAll();
                            }
                            pageView.showGoods(specialModel);
                            if (completedRequests >= totalRequests) {
                                pageView.setLoadingState(false, false);
                            }
                        }

                    }

                });
            }
            dataManager.loadSpecialTab(data, new LoadCallBack() {
                @Override
                public void loadSyccess(Serializable data) {
                    onTabPageLoaded((SpecialTabModel) data);
                }

                @Override
                public void loadFail(int code, String msg) {
                    completedRequests++;
                    SpecialPageView pageView = (SpecialPageView) getView();
                    if (pageView != null) {
                        if (completedRequests >= totalRequests) {
                            Logger.info(TAG, " list data load failed");
                            pageView.clearAll();
                            pageView.setLoadingState(true, true);
                        }
                    }
                }

                public void onTabPageLoaded(SpecialTabModel specialTabModel) {
                    completedRequests++;
                    SpecialPageView specialPageView = (SpecialPageView) getView();
                    if (specialPageView != null) {
                        Logger.info(TAG, " list data load success");
                        // The page is cleared only when this is the last callback. In a tabs-only
                        // load totalRequests is 1, so every tab callback clears the page and then
                        // settles the loading state.
                        if (completedRequests >= totalRequests) {
                            specialPageView.clearAll();
                        }
                        // A missing or empty item_list shows no tabs and, if this callback is
                        // last, sets the empty state. If goods are still pending, their callback
                        // ends loading instead.
                        if (hasItems(specialTabModel)) {
                            specialPageView.showTabs(specialTabModel);
                            if (completedRequests >= totalRequests) {
                                specialPageView.setLoadingState(false, false);
                            }
                        } else {//也要置空
                            if (completedRequests >= totalRequests) {
                                specialPageView.setLoadingState(true, true);
                            }
                        }
                    }
                }
            });
        }
    }

    private boolean hasBanner(SpecialGoodsModel data) {
        return (data != null && ((data.banner_list != null && data.banner_list.size() > 0) || (data.multiple_banner_list != null && data.multiple_banner_list.size() > 0)));

    }


    private boolean hasItems(SpecialTabModel data) {
        return (data != null && (data.item_list != null && data.item_list.size() > 0));
    }


}
