/*
 * Receives a loaded BaseModel of SpecialGoodsModel, a separately delivered TaeTipsModel, or an
 * error call without arguments.
 */
package com.oblatia.ecomain.callback;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;

/**
 * 商品列表回调
 */

public interface SpecialGoodsCallback {
    void onGoodsLoaded(BaseModel<SpecialGoodsModel> data);

    void onTipsLoaded( TaeTipsModel tipsModel);

    void onGoodsError();
}
