/*
 * Backs the search screen. Keyword suggestions and item searches come from a SearchDataLoader and
 * are pushed to the view cast to SearchHistoryView, while search history is kept as
 * SearchHistoryDo rows in a DefaultDAO. refreshSearchKeywords shows the cached keyword model first
 * and then, when a network is connected, calls loadSearchKeywords for a fresh one. History writes
 * skip words already stored. When no DAO exists, history methods skip their DAO work and
 * querySearchHistory returns null. Each method is guarded by PatchProxy through the shared static
 * changeQuickRedirect.
 */
package com.oblatia.ecomain.sale;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.datasource.SearchDataLoader;
import com.oblatia.ecomain.model.SearchHistoryDo;
import com.oblatia.ecomain.model.SearchItemModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;
import com.oblatia.ecomain.contract.SearchHistoryView;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.DefaultDAO;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;

import java.io.Serializable;
import java.util.List;

public class SearchPresenter extends BasePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SearchPresenter.class.getSimpleName();

    /**
     * Built by a field initializer, which runs after the superclass constructor, so getContext()
     * reflects the context the base presenter was given.
     */
    private SearchDataLoader searchDataManager = new SearchDataLoader(getContext());
    /**
     * Created in either constructor only when a context is available. While it stays null, saving,
     * clearing and duplicate checks do nothing, and querySearchHistory returns null.
     */
    protected BaseDAO dao;

    public SearchPresenter(ViewMarker view){
        super(view);
        // This constructor takes its context from ApplicationHolder, not from the view, and names
        // the database after that context's package.
        Context context = ApplicationHolder.getContext();
        if (dao == null && context != null) {
            dao = new DefaultDAO(context, context.getPackageName());
        }
    }

    public SearchPresenter(Context context, ViewMarker view){
        super(context, view);
        // Same DAO setup, but using the caller's context; a null context leaves dao null.
        if (dao == null && context != null) {
            dao = new DefaultDAO(context, context.getPackageName());
        }
    }

    /**
     * Recreates the loader if the field is null, so callers get an instance; the other methods in
     * this class read the field directly.
     */
    public SearchDataLoader getSearchDataManager(){

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10363, new Class[0], SearchDataLoader.class)) {
            return (SearchDataLoader) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10363, new Class[0], SearchDataLoader.class);
        }

        if(searchDataManager == null){
            searchDataManager = new SearchDataLoader(getContext());
        }

        return searchDataManager;
    }

    /**
     * 加载搜索关键字
     */
    public void loadSearchKeywords(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10364, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without a view there is nothing to update, so no request is made.
        if(getView() == null){
            return;
        }
        searchDataManager.loadSearchKeywords(new LoadCallBack() {
            @Override
            public void loadSyccess(Serializable data) {
                onKeywordsLoaded((SearchKeyWordModel) data);
            }

            public void onKeywordsLoaded(SearchKeyWordModel model){

                if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 10373, new Class[]{SearchKeyWordModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{model}, this, changeQuickRedirect, false, 10373, new Class[]{SearchKeyWordModel.class}, Void.TYPE);
                    return;
                }

                // The view is fetched again when the result arrives and checked for null, because
                // it may be gone by then.
                SearchHistoryView view = (SearchHistoryView) getView();
                if (view == null) {
                    return;
                }
                Logger.info(TAG, " list data load success");
                // The keyword model is shown only when hasKeywordHot finds at least one hot
                // keyword. A null model, or one without hot keywords, gets setLoadingState(true,
                // true), the same state used on failure.
                if (hasKeywordHot(model)) {
                    view.showKeyword(model);
                    view.setLoadingState(false, false);
                } else {
                    view.setLoadingState(true, true);
                }
            }

            @Override
            public void loadFail(int code, String msg) {

                if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 10374, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 10374, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }

                SearchHistoryView view = (SearchHistoryView) getView();
                if (view == null) {
                    return;
                }
                Logger.info(TAG, " list data load failed");
                view.setLoadingState(true, true);
            }
        });
    }

    /**
     * 从缓存中读出数据
     */
    public void refreshSearchKeywords(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10365, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The cached model is read in onExcute; onFinish receives it as o and shows it only if
        // both the view and the model are non-null.
        TaskDispatcher.addTodaySaleIoTask(getContext(), false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10375, new Class[0], Object.class)) {
                    return (SearchKeyWordModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10375, new Class[0], Object.class);
                }

                return searchDataManager.getKeywordCache(getContext());
            }

            @Override
            public void onFinish(Object o) {

                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 10376, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 10376, new Class[]{Object.class}, Void.TYPE);
                    return;
                }

                SearchHistoryView view = (SearchHistoryView) getView();
                if(view != null){
                    if(o != null){
                        view.showKeyword((SearchKeyWordModel) o);
                    }
                }

                // 从缓存中读取之后,有网络时再请求更新
                if(NetworkUtil.isNetworkConnected(getContext().getApplicationContext())){
                    loadSearchKeywords();
                }
            }
        });
    }

    /**
     * 搜索item
     */
    public void loadSearchItems(String keyword, int page){

        if (PatchProxy.proxy(new Object[]{keyword, new Integer(page)}, this, changeQuickRedirect, false, 10366, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if(getView() == null){
            return;
        }
        // page is passed straight to the loader. A failure is dropped without any view update, and
        // a successful model with no items leaves the view as it was.
        searchDataManager.loadSearchItems(keyword,page, new LoadCallBack() {
            @Override
            public void loadSyccess(Serializable data) {
                onItemsLoaded((SearchItemModel) data);
            }

            public void onItemsLoaded(SearchItemModel model){

                if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 10377, new Class[]{SearchItemModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{model}, this, changeQuickRedirect, false, 10377, new Class[]{SearchItemModel.class}, Void.TYPE);
                    return;
                }

                SearchHistoryView view = (SearchHistoryView) getView();
                if (view == null) {
                    return;
                }
                Logger.info(TAG, " list data load success");
                // Example: a model whose items list has size 0 shows nothing; with size 3,
                // showItem is called once with the whole model.
                if (model != null && model.items.size() > 0) {
                    view.showItem(model);
                }
            }

            @Override
            public void loadFail(int code, String msg) {
            }
        });
    }

    /**
     * 搜索热词是否不为空
     */
    private boolean hasKeywordHot(SearchKeyWordModel model) {

        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, 10367, new Class[]{SearchKeyWordModel.class}, Boolean.TYPE)) {
            return ((boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, 10367, new Class[]{SearchKeyWordModel.class}, Boolean.TYPE));
        }

        // Example: keyword_hot null or of size 0 gives false; size 1 or more gives true.
        return model != null && model.keyword_hot != null && model.keyword_hot.size() > 0;
    }

    /**
     * 读搜索记录
     */
    public void loadSearchHistory(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10368, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(getView() == null){
            return;
        }
        // History is read from the DAO on the calling thread, not through TaskDispatcher; with no
        // DAO, showHistory receives null.
        List<SearchHistoryDo> model = querySearchHistory();
        SearchHistoryView view = (SearchHistoryView) getView();
        if(view != null){
            view.showHistory(model);
        }
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchHistory(String searchWord) {
        if (PatchProxy.isSupport(new Object[]{searchWord}, this, changeQuickRedirect, false, 10369, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{searchWord}, this, changeQuickRedirect, false, 10369, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Duplicate words are not inserted, because isInSearchHistory scans every stored row
        // first. Example: with "shoes" and "bag" stored, saving "bag" changes nothing, while "Bag"
        // is inserted because the comparison is case-sensitive.
        if (dao != null && !isInSearchHistory(searchWord)) {
            SearchHistoryDo searchHistoryDo = new SearchHistoryDo();
            searchHistoryDo.searchWord = searchWord;
            dao.insertOrUpdate(searchHistoryDo);
        }
    }

    /**
     * 是否已经存在于数据库中
     */
    private boolean isInSearchHistory(String searchWord) {

        if (PatchProxy.isSupport(new Object[]{searchWord}, this, changeQuickRedirect, false, 10370, new Class[]{String.class}, Boolean.TYPE)) {
            return ((boolean) PatchProxy.accessDispatch(new Object[]{searchWord}, this, changeQuickRedirect, false, 10370, new Class[]{String.class}, Boolean.TYPE));
        }

        // This is a linear scan over the full history from querySearchHistory, so its cost grows
        // with the number of stored rows; the first exact String.equals match ends it.
        if (dao != null) {
            List<SearchHistoryDo> searchLiterals = querySearchHistory();
            if (searchLiterals != null && searchLiterals.size() > 0) {
                for (int i = 0; i < searchLiterals.size(); i++) {
                    if (searchLiterals.get(i).searchWord.equals(searchWord)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<SearchHistoryDo> querySearchHistory(){

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10371, new Class[0], List.class)) {
            return (List<SearchHistoryDo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10371, new Class[0], List.class);
        }

        // Returns every SearchHistoryDo row the DAO holds, in whatever order queryAll gives.
        return dao != null ? dao.queryAll(SearchHistoryDo.class) : null;
    }

    /**
     * 清空搜索历史
     */
    public void clearSearchHistory(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10372, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (dao != null) {
            // Removes every SearchHistoryDo row. The view is not told here, so the caller has to
            // refresh what it shows.
            dao.deleteAll(SearchHistoryDo.class);
        }
    }
}
