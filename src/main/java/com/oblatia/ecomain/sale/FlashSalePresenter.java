/*
 * Loads two parts of a flash-sale list, a header block and a page of items, and updates an
 * ItemListView only after every load requested by the latest refresh has answered. refresh resets
 * the shared counters loadedCount and loadTarget, adds one to the target for each part it starts,
 * and then starts those loads. Each success or failure callback adds one to loadedCount. The
 * callback that brings the count up to the target clears the items and shows only its own result,
 * or an error state. The piping flag decides whether loading and error states are shown at all.
 */
package com.oblatia.ecomain.sale;

import android.content.Context;

import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.contract.ItemListView;
import com.oblatia.ecomain.datasource.FlashSaleDataManager;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.model.FlashSaleListDataModel;

import java.io.Serializable;

public class FlashSalePresenter extends BasePresenter {

    public FlashSalePresenter(ViewMarker view) {
        super(view);
    }

    public FlashSalePresenter(Context context, ViewMarker view) {
        super(context, view);
    }

    /**
     * Per instance, so each presenter compares against the value set by its own latest refresh.
     * Before any refresh, two callbacks are expected.
     */
    private int loadTarget = 2;
    /**
     * Field initializers run after the super constructor, so getContext() here already returns
     * whatever the chosen constructor passed up.
     */
    private FlashSaleDataManager loader = new FlashSaleDataManager(getContext());

    public FlashSaleDataManager getLoader() {
        return loader;
    }

    /**
     * index and total are passed straight to the list load. When piping is true, a list view is
     * first put into the loading state (true, false).
     */
    public void refresh(boolean piping, int index, int total, boolean loadCommon, boolean loadList) {
        loadedCount = 0;
        // The target is rebuilt below, so it only counts loads started by this call. If the view
        // is null, or both flags are false, nothing loads and the target stays 0.
        loadTarget = 0;

        ViewMarker view = getView();
        if (view != null) {
            if (view instanceof ItemListView && piping) {
                ((ItemListView) view).setLoadingState(true, false);
            }

            if (loadCommon) {//需要加载顶部
                loadTarget++;
                loadCommonData(piping);
            }

            if (loadList) {
                loadTarget++;
                loadListData(piping, index, total);
            }
        }
    }

    /**
     * Both load callbacks share this counter, so it must start at 0 before a batch; refresh resets
     * it.
     */
    private int loadedCount;

    public void loadCommonData(final boolean piping) {
        loader.loadFlashSale(new LoadCallBack() {
            @Override
            public void loadSyccess(Serializable model) {
                onCommonDataLoaded((FlashSaleCommonDataModel) model);
            }

            @Override
            public void loadFail(int errorCode, String message) {
                loadedCount++;

                // The callbacks cast the view to ItemListView without checking, so they need a
                // view of that type.
                ItemListView listView = (ItemListView) getView();
                if (listView != null) {
                    //清除所有item
                    if (loadedCount >= loadTarget) {
                        listView.clearItems();
                        if (piping) {
                            listView.setLoadingState(true, true);
                        }
                    }
                }
            }

            @SuppressWarnings("unchecked")
            public void onCommonDataLoaded(FlashSaleCommonDataModel model) {
                loadedCount++;
                //设置顶部闪购信息
                ItemListView listView = (ItemListView) getView();
                if (listView != null) {
                    //清除所有item
                    if (loadedCount >= loadTarget) {
                        listView.clearItems();
                        // Worked through: a model with an empty date_list still gets updateItem,
                        // but has is false. So no item is added, and with piping the view gets
                        // setLoadingState(true, true).
                        boolean has = hasCommonData(model);
                        if (model != null) {
                            listView.updateItem(model);
                        }
                        if (has) {
                            listView.addItem(model);
                            listView.setLoadingState(false, false);
                        } else if (piping) {
                            listView.setLoadingState(true, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * A null model, a null list and an empty list all count as no header data.
     */
    private boolean hasCommonData(FlashSaleCommonDataModel model) {
        return model != null && model.date_list != null && model.date_list.size() > 0;
    }

    private boolean hasListData(FlashSaleListDataModel model) {
        return model != null && model.item_list != null && model.item_list.size() > 0;
    }

    public void loadListData(final boolean piping, int index, int total) {
        this.loader.loadFlashSaleList(index, total, new LoadCallBack() {
            @Override
            public void loadSyccess(Serializable model) {
                onListDataLoaded((FlashSaleListDataModel) model);
            }

            @Override
            public void loadFail(int errorCode, String message) {
                loadedCount++;

                ItemListView listView = (ItemListView) getView();
                if (listView != null) {
                    //清除所有item
                    if (loadedCount >= loadTarget) {
                        listView.clearItems();
                        if (piping) {
                            listView.setLoadingState(true, true);
                        }
                    }
                }
            }

            @SuppressWarnings("unchecked")
            public void onListDataLoaded(FlashSaleListDataModel model) {
                loadedCount++;

                ItemListView listView = (ItemListView) getView();
                if (listView != null) {
                    if (loadedCount >= loadTarget) {
                        listView.clearItems();
                        if (hasListData(model)) {
                            listView.addItem(model);
                            listView.setLoadingState(false, false);
                        } else if (piping) {
                            listView.setLoadingState(true, true);
                        }
                    }
                }
            }
        });

    }
}
