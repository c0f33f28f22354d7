/*
 * Receives a loaded BaseModel of SecondClassifyModle with a refresh flag, a separately delivered
 * TaeTipsModel, or an argument-free error.
 */
package com.oblatia.ecomain.callback;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.model.SecondClassifyModle;

/**
 * 二级分类回调
 */

public interface SecondClassifyCallback {
    void onClassifyLoaded( BaseModel<SecondClassifyModle> data, boolean refreshClassify);

    void onTipsLoaded( TaeTipsModel tipsModel);

    void onLoadError();
}
