/*
 * Display contract for the special-event list page: tabs, head picture rows, goods, loading and
 * refresh state.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.HeadPicModel;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;

import java.util.List;

/**
 * 玩美专场列表UI
 */
public interface SpecialPageView<T> extends ViewMarker {
    void finishRefresh();
    void updateLoading(boolean hasError, boolean msgError);
    void showTabs(SpecialTabModel data);
    /**
     * Takes a list of lists, each inner list holding one group of HeadPicModel.
     */
    void showHeadPics(List<List<HeadPicModel>> data);

    void showGoods(SpecialGoodsModel data);

    void setLoadingState(boolean showStatus, boolean failed);

    void clearAll();
}
