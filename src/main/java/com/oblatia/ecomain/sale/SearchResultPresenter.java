/*
 * Turns search requests into list content for a SearchResultView. loadSearchResults asks a
 * SearchLoader for the main results, and this presenter receives the reply as its
 * SearchResultCallback. A page with items is shown directly. When the main list ends or comes back
 * empty and the related-item preference read through SharedPreferencesUtil is on,
 * loadTaobaoResults fetches a second list, whose first page is joined after the main items.
 * SearchResultParams is shared state across the round trip: callbacks read and write its page
 * counters, flags, yzjList and categoryList. Marker rows with itemViewType 3, 5, 6 and 7 are
 * inserted into the lists, and states go through showError with numeric codes.
 */
package com.oblatia.ecomain.sale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.utils.CollectionUtils;
import com.oblatia.ecomain.callback.SearchResultCallback;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;
import com.oblatia.ecomain.contract.SearchResultLoader;
import com.oblatia.ecomain.contract.SearchResultView;
import com.oblatia.ecomain.remote.SearchLoader;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果展示
 */
public class SearchResultPresenter extends BasePresenter<SearchResultView> implements SearchResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A SearchLoader; both the main and the second-list requests pass this presenter as their
     * callback.
     */
    private SearchResultLoader searchRepository;

    public SearchResultPresenter(SearchResultView view) {
        super(view);
        searchRepository = new SearchLoader();
    }

    public void loadSearchResults(SearchResultParams params) {

        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 10378, new Class[]{SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 10378, new Class[]{SearchResultParams.class}, Void.TYPE);
            return;
        }

        // Pages 0 and 1 both count as the first page. Only for those, and only when the request is
        // not a filter change, is the loading state shown; later pages and filter requests go out
        // without it.
        if (params.page <= 1) {
            // 设置加载中loading状态.
            if (!params.isFilter) { // 非筛选展示loading
                getView().showError(111101, null);
            }
        }
        searchRepository.loadSearchResult(getContext(), params, this);

    }

    /**
     * Routes the main reply. A page with items is shown with a possible recommend header while
     * more pages remain; the last page goes to showSearchResults. An empty list, missing data,
     * false status or null model all go to showEmptyOrRelated, with isError true only in the
     * false-status case.
     */
    @Override
    public void onSearchSuccess(BaseModel<SearchResultModel> model, SearchResultParams params) {
        if (PatchProxy.isSupport(new Object[]{model, params}, this, changeQuickRedirect, false, 10379, new Class[]{BaseModel.class, SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{model, params}, this, changeQuickRedirect, false, 10379, new Class[]{BaseModel.class, SearchResultParams.class}, Void.TYPE);
            return;
        }

        // Set on every reply before any check, so params carries 1 even when the reply turns out
        // empty or failed.
        params.isAssociation = 1;

        if (model != null) {
            if (model.status) {
                SearchResultModel data = model.data;
                if (data != null) {
                    SearchResultTBModel itemData = data.item_data;
                    if (itemData != null && itemData.data != null && itemData.data.size() != 0) {

                        if (data.category_data != null) {
                            // The category list is replaced from the reply only when no category
                            // ids are set on the request; otherwise params keeps its current
                            // category list.
                            if (StringUtil.isEmptyString(params.categrotIds)) {
                                params.categoryList.clear();
                                params.categoryList.addAll(data.category_data);
                            }
                        }
                        // While more pages remain, the page is shown now, and showSearchError with
                        // non-null data clears the state with code 0. On the last page, the items
                        // are stored in params.yzjList so that a later second-list page can be
                        // joined after them.
                        if (itemData.has_more) {
                            addRecommendHeader(itemData.data, params, false);
                            getView().showResult(data, params);
                            showSearchError(data, null);
                        } else {
                            params.yzjList = itemData.data;
                            showSearchResults(data, params);
                        }
                    } else { // 商品列表为空
                        // data.search_key becomes the comma-separated suggestion text in
                        // showEmptyOrRelated.
                        showEmptyOrRelated(model.msg, data.search_key, params, false); //对接口数据 data ,msg ,status 类型出错的统一处理
                    }
                } else {
                    showEmptyOrRelated(model.msg, "", params, false);
                }
            } else { //若接口返回status为false
                showEmptyOrRelated(model.msg, "", params, true);
            }
        } else { //若接口返回解析数据格式出错
            showEmptyOrRelated("", "", params, false);
        }
    }

    /**
     * 对接口数据 data ,msg ,status 类型出错的统一处理
     */
    private void showEmptyOrRelated(String emptyMsg, String keywordsText, SearchResultParams params, boolean isError) {

        if (PatchProxy.isSupport(new Object[]{emptyMsg, keywordsText, params, new Byte(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10380, new Class[]{String.class, String.class, SearchResultParams.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{emptyMsg, keywordsText, params, new Byte(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10380, new Class[]{String.class, String.class, SearchResultParams.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // A first-page failure drops the old categories; a load-more failure keeps them.
        if (!params.isLoadMore) {
            params.categoryList.clear();
        }

        List<String> keywordsList = new ArrayList<>();
        // Example: the text "red shoes,blue shoes" splits into two suggestions, and an empty text
        // leaves keywordsList empty. String.split drops trailing empty pieces, so "a,b," still
        // yields two.
        if (!StringUtils2.isEmpty(keywordsText)) {
            String[] keywordsArr = keywordsText.split(",");
            if (keywordsArr != null) {
                for (int i = 0; i < keywordsArr.length; i++) {
                    keywordsList.add(keywordsArr[i]);
                }
            }
        }
        // With this preference off (its default is false), the only choice is between showing
        // suggestions and showing error code 20200001 with emptyMsg. With it on, an error or a
        // reply without suggestions appends a view-type 6 row holding emptyMsg to yzjList and
        // requests the second list; if suggestions exist, they are shown instead.
        if (SharedPreferencesUtil.getBoolean2(getContext(), "taobao_related_item_search_switch", false)) {

            if (params.yzjList == null) { // 防止列表为null
                params.yzjList = new ArrayList<>();
            }
            if (isError || CollectionUtils.isEmpty(keywordsList)) {  //yzjList 展示空界面/一淘相关商品

                SearchResultItemModel itemModel = new SearchResultItemModel();
                itemModel.itemViewType = 6;
                itemModel.emptyMsg = emptyMsg;
                params.yzjList.add(itemModel);
                loadTaobaoResults(params);
            } else {  // 展示搜索提示词
                getView().showSuggestions(keywordsList);
            }
        } else {

            if (CollectionUtils.isEmpty(keywordsList)) {
                getView().showError(20200001, emptyMsg);
            } else {
                getView().showSuggestions(keywordsList);
            }
        }

    }

    private void showSearchResults(SearchResultModel bean, SearchResultParams params) {

        if (PatchProxy.isSupport(new Object[]{bean, params}, this, changeQuickRedirect, false, 10381, new Class[]{SearchResultModel.class, SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{bean, params}, this, changeQuickRedirect, false, 10381, new Class[]{SearchResultModel.class, SearchResultParams.class}, Void.TYPE);
            return;
        }

        // Reached only for a main list with no more pages. With the preference on, the second list
        // is requested, and the main items already in params.yzjList wait to be joined. Otherwise
        // the list is closed here: isLoadEnd is set, a view-type 5 row is appended, a recommend
        // header may go to index 0, and the page is shown.
        boolean relatedSwitch = SharedPreferencesUtil.getBoolean2(getContext(), "taobao_related_item_search_switch", false);
        if (relatedSwitch) {
            loadTaobaoResults(params);
        } else {
            getView().showError(0, null);
            params.isLoadEnd = true;
            addEndItem(bean.item_data.data);
            addRecommendHeader(bean.item_data.data, params, false);
            getView().showResult(bean, params);
        }
    }

    public void loadTaobaoResults(SearchResultParams params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 10382, new Class[]{SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 10382, new Class[]{SearchResultParams.class}, Void.TYPE);
            return;
        }
        // The reply comes back through this presenter's callback methods.
        searchRepository.loadSearchResultTb(getContext(), params, this);
    }

    @Override
    public void onSearchError() {
        // Calls showSearchError with no model, so the error code chosen depends on network
        // availability.
        showSearchError(null, null);
    }

    @Override
    public void onTbSearchSuccess(BaseModel<SearchResultTBModel> model, SearchResultParams params) {
        if (PatchProxy.isSupport(new Object[]{model, params}, this, changeQuickRedirect, false, 10383, new Class[]{BaseModel.class, SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{model, params}, this, changeQuickRedirect, false, 10383, new Class[]{BaseModel.class, SearchResultParams.class}, Void.TYPE);
            return;
        }

        // A false status, any missing part of the reply, or an empty list is treated like an
        // exhausted second list and goes to onTaobaoEmpty. When has_more is false, isLoadEnd is
        // set before binding so that bindTaobaoResults appends the end row.
        if (model != null && model.status && model.data != null && model.data.data != null) {
            SearchResultTBModel data = model.data;
            List<SearchResultItemModel> list = data.data;
            if (list != null && list.size() != 0) {
                if (data.has_more) {
                    bindTaobaoResults(data, params);
                } else {
                    params.isLoadEnd = true;
                    bindTaobaoResults(data, params);
                }
            } else {
                onTaobaoEmpty((SearchResultTBModel) null, params);
            }
        } else {
            onTaobaoEmpty((SearchResultTBModel) null, params);
        }

    }

    private void onTaobaoEmpty(SearchResultTBModel data, SearchResultParams params) {

        if (PatchProxy.isSupport(new Object[]{data, params}, this, changeQuickRedirect, false, 10384, new Class[]{SearchResultTBModel.class, SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{data, params}, this, changeQuickRedirect, false, 10384, new Class[]{SearchResultTBModel.class, SearchResultParams.class}, Void.TYPE);
            return;
        }

        // Marks the end and appends the view-type 5 row to the main items kept in params.yzjList,
        // then binds with null data so that bindTaobaoResults uses that list alone.
        params.isLoadEnd = true;
        addEndItem(params.yzjList);
        bindTaobaoResults(data, params);

    }

    private void addRecommendHeader(List<SearchResultItemModel> yzjList, SearchResultParams params, boolean isTaobao) {

        if (PatchProxy.isSupport(new Object[]{yzjList, params, new Byte(isTaobao ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10385, new Class[]{List.class, SearchResultParams.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{yzjList, params, new Byte(isTaobao ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10385, new Class[]{List.class, SearchResultParams.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // A view-type 7 header holding params.recommendList goes to index 0 only when all three
        // conditions hold. First, the list does not already start with a view-type 6 row. Second,
        // this is either a recommend search that is not load-more, or a filter with a non-empty
        // recommendList. Third, this is page 1 of the list being built (taoBaoPage for the second
        // list, page for the main one). Example: main list, page 1, isRecommend true, isLoadMore
        // false, first row an ordinary item, so the header is added; on page 2 it is not.
        if ((yzjList.size() == 0 || yzjList.get(0).itemViewType != 6)//不塞重复
                && ((params.isRecommend && !params.isLoadMore || (!CollectionUtils.isEmpty(params.recommendList) && params.isFilter)))//筛选条件可以重复展示
                && (isTaobao && params.taoBaoPage == 1 || !isTaobao && params.page == 1)) { //上拉加载更多不展示

            SearchResultItemModel itemModel = new SearchResultItemModel();
            itemModel.itemViewType = 7;
            itemModel.recommendList = params.recommendList;
            yzjList.add(0, itemModel);
        }
    }

    private void bindTaobaoResults(SearchResultTBModel data, SearchResultParams params) {

        if (PatchProxy.isSupport(new Object[]{data, params}, this, changeQuickRedirect, false, 10386, new Class[]{SearchResultTBModel.class, SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{data, params}, this, changeQuickRedirect, false, 10386, new Class[]{SearchResultTBModel.class, SearchResultParams.class}, Void.TYPE);
            return;
        }

        if (data != null) {

            List<SearchResultItemModel> yzjList = data.data;

            // Example for the first second-list page: a yzjList holding main items A and B and a
            // reply of X and Y gives A, B, view-type 3 row, X, Y. The view-type 3 row is also
            // added to params.yzjList itself, since startYzjList is the same list object.
            if (params.taoBaoPage == 1) { // 第一页加相关商品

                List<SearchResultItemModel> startYzjList = params.yzjList;
                SearchResultItemModel autoModel = new SearchResultItemModel();
                autoModel.itemViewType = 3;
                // Without main items, only the view-type 3 row is prepended, and no recommend
                // header is tried.
                if (startYzjList != null) {
                    startYzjList.add(autoModel);
                    yzjList.addAll(0, startYzjList);
                    addRecommendHeader(yzjList, params, true);
                } else {
                    yzjList.add(0, autoModel);
                }
            }

            // isLoadEnd was set by the caller when this is the last page, so the end row goes
            // after all joined rows.
            if (params.isLoadEnd) {
                addEndItem(yzjList);
            }

        } else {
            List<SearchResultItemModel> startYzjList = params.yzjList;
            if (startYzjList != null && startYzjList.size() > 0) {

                // With no second list: if the first main row has no item_id and this is not
                // load-more, state 20200001 is shown and the method returns before showTbResult,
                // so nothing is bound. Otherwise the main rows alone are bound, with a possible
                // recommend header.
                if (StringUtils2.isEmpty(startYzjList.get(0).item_id) && !params.isLoadMore) {

                    getView().showError(20200001, null);
                    return;
                }
                addRecommendHeader(startYzjList, params, true);
            }

        }

        // Every path that reaches here binds the list and then clears the state with code 0;
        // showTbResult may receive null data here, with the rows only in params.yzjList.
        getView().showTbResult(data, params);
        getView().showError(0, null);
    }

    /**
     * 加end item
     */
    private void addEndItem(List<SearchResultItemModel> yzjList) {

        if (PatchProxy.isSupport(new Object[]{yzjList}, this, changeQuickRedirect, false, 10387, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{yzjList}, this, changeQuickRedirect, false, 10387, new Class[]{List.class}, Void.TYPE);
            return;
        }

        // Appends one view-type 5 row at the end; calling it twice on the same list adds two rows.
        SearchResultItemModel itemModel = new SearchResultItemModel();
        itemModel.itemViewType = 5;
        yzjList.add(itemModel);
    }

    private void showSearchError(SearchResultModel searchResultModel, SearchResultParams params) {

        if (PatchProxy.isSupport(new Object[]{searchResultModel, params}, this, changeQuickRedirect, false, 10388, new Class[]{SearchResultModel.class, SearchResultParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{searchResultModel, params}, this, changeQuickRedirect, false, 10388, new Class[]{SearchResultModel.class, SearchResultParams.class}, Void.TYPE);
            return;
        }

        // A non-null model means the page was already shown, so the state is cleared with code 0.
        // Without a model, 30300001 is used when no network is available and 20200001 otherwise.
        if (searchResultModel != null) {
            getView().showError(0, null);
        } else {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                getView().showError(30300001, null);
            } else {
                getView().showError(20200001, null);
            }
        }


    }
}
