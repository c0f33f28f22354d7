/*
 * Presenter for a collection screen that sends three kinds of requests to ChannelRepository and
 * maps each outcome onto CollectionView calls. Each callback reads getView() again when it runs
 * and does nothing if it is null, so a result that arrives after the view is gone is dropped.
 * loadCollection uses hasItems and isEmptyCollection to choose among a filled list, an
 * empty-collection state and the state also used for failures.
 */
package com.oblatia.ecomain.sale;

import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.contract.CollectionView;
import com.oblatia.ecomain.datasource.ChannelRepository;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.model.CollectionItemModel;
import com.oblatia.sdk.core.Logger;

import java.io.Serializable;
import java.util.List;

public class CollectionPresenter extends BasePresenter<CollectionView> {
    private static final String TAG = CollectionPresenter.class.getSimpleName();
    /**
     * Built in the constructor from the presenter's context; every load method goes through this
     * one instance.
     */
    private ChannelRepository repository;

    public CollectionPresenter(CollectionView presenterView) {
        super(presenterView);
        repository = new ChannelRepository(getContext());
    }

    public void loadItem(long id) {
        // The returned model is not inspected: success sets the empty view visible and failure
        // hides it.
        repository.loadItemCollection(id, new LoadCallBack() {

            @Override
            public void loadSyccess(Serializable serializable) {
                // The raw LoadCallBack delivers a Serializable, which is cast here; a payload of
                // any other type would throw ClassCastException.
                handleSuccess((BaseModel) serializable);
            }

            public void handleSuccess(BaseModel baseModel) {
                CollectionView view = getView();
                if (view != null) {
                    view.setEmptyVisible(true);
                }
            }

            @Override
            public void loadFail(int status, String msg) {
                CollectionView view = getView();
                if (view != null) {
                    view.setEmptyVisible(false);
                }
            }

        });
    }

    public void loadChannelItems(final List<ChannelViewItemModel> items) {
        // The items are shown in both outcomes. The second argument of showItems only records
        // whether reportViewedItems succeeded.
        repository.reportViewedItems(items,new LoadCallBack() {

            @Override
            public void loadSyccess(Serializable serializable) {
                handleSuccess((BaseModel) serializable);
            }

            public void handleSuccess(BaseModel baseModel) {
                CollectionView view = getView();
                if (view != null) {
                    view.showItems(items, true);
                }
            }

            @Override
            public void loadFail(int status, String msg) {
                CollectionView view = getView();
                if (view != null) {
                    view.showItems(items, false);
                }
            }
        });
    }

    /**
     * With no view, nothing happens, not even the request. With isNeedRefresh false, only the
     * loading state is set (unless isHideLoading is true) and no request is made.
     */
    public void loadCollection(boolean isHideLoading, String collection_id, boolean isNeedRefresh) {
        CollectionView view = getView();
        if (view != null) {
            if (!isHideLoading) {
                view.setLoadingState(true, false);
            }
            if (isNeedRefresh) {
                repository.loadCollectionItem(collection_id, new LoadCallBack() {

                    @Override
                    public void loadSyccess(Serializable serializable) {
                        handleSuccess((CollectionItemModel) serializable);
                    }

                    public void handleSuccess(CollectionItemModel collectionItemModel) {
                        CollectionView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            // For a non-null model exactly one of hasItems and isEmptyCollection
                            // is true, so the last branch runs only when the model is null. That
                            // case gets the same (true, true) state as a failed load.
                            if (hasItems(collectionItemModel)) {
                                view.setLoadingState(false, false);
                                view.showCollection(collectionItemModel);
                                // Whether more can be loaded comes from default_has_more alone,
                                // even when only the rec or tbk lists hold items.
                                view.setLoadMoreEnabled(collectionItemModel.default_has_more);// 默认走这个字段
                            } else if (isEmptyCollection(collectionItemModel)) {
                                view.setLoadingState(false, false);
                                view.showEmptyCollection(true);
                            } else {
                                view.setLoadingState(true, true);
                            }
                            Logger.log(TAG, " requestData success");
                        }
                    }

                    @Override
                    public void loadFail(int status, String msg) {
                        CollectionView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            // The failure path sets the same (true, true) loading state as a null
                            // model on success.
                            view.setLoadingState(true, true);
                            Logger.log(TAG, " requestData failed");
                        }
                    }
                });
            }
        }
    }

    /**
     * 是否存在商品
     */
    private boolean hasItems(CollectionItemModel collection) {
        // True when any of the three lists has an entry. For example, an empty default list with
        // three rec items gives true.
        boolean result = false;
        if (collection != null && ((collection.default_item_list != null && collection.default_item_list.size() > 0) ||
                (collection.rec_item_list != null && collection.rec_item_list.size() > 0)
                || (collection.tbk_item_list != null && collection.tbk_item_list.size() > 0))) {
            result = true;
        }
        return result;
    }

    private boolean isEmptyCollection(CollectionItemModel collection) {
        // True only for a non-null model whose three lists are all null or empty; a null model
        // gives false.
        boolean result = false;
        if (collection != null && (collection.default_item_list == null || collection.default_item_list.size() == 0)
                && (collection.rec_item_list == null || collection.rec_item_list.size() == 0)
                && (collection.tbk_item_list == null || collection.tbk_item_list.size() == 0)) {
            result = true;
        }
        return result;
    }
}
