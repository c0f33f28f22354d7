/*
 * Display contract for a special-event goods list: showing and appending SpecialGoodsModel data,
 * plus tips and load errors.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.SpecialGoodsModel;

/**
 * 玩美专场商品列表Fragment UI
 */
public interface SpecialGoodsView extends ViewMarker {
    void showTaeTips(TaeTipsModel data);
    void loadFail(int code, String msg);
    void showGoods(SpecialGoodsModel data);
    void appendGoods(SpecialGoodsModel data);

    void showTips(TaeTipsModel tips);

    void showError(int code, String msg);
}
