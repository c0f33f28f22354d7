/*
 * Generic list contract with T as the list data type and K as the header type, plus flash sale
 * item update and add calls.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.model.FlashSaleListDataModel;

import com.oblatia.ecobase.view.marker.ViewMarker;

/**
 * 商品列表基础UI
 */
public interface ItemListView<T, K> extends ViewMarker {
    void updateLoading(boolean hasError, boolean msgError);
    void showData(T t);
    void finishRefresh();
    void showHeader(K k);
    void appendData(T t);

    void setLoadingState(boolean showStatus, boolean failed);

    void clearItems();

    void updateItem(FlashSaleCommonDataModel model);

    /**
     * addItem is overloaded for FlashSaleCommonDataModel and FlashSaleListDataModel; the overload
     * is chosen by the argument's static type.
     */
    void addItem(FlashSaleCommonDataModel model);

    void addItem(FlashSaleListDataModel model);
}
