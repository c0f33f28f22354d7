/*
 * Display contract for a favorites detail list: SecondClassifyModle data with an append flag, tips
 * and errors.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.SecondClassifyModle;

/**
 * 收藏详情基础UI
 */
public interface SecondClassifyView extends ViewMarker {
    void showData(SecondClassifyModle data, boolean append);
    void loadFail(int code, String msg);
    void showTaeTips(TaeTipsModel data);

    /**
     * showClassify, showError and showTips repeat the parameter types of showData, loadFail and
     * showTaeTips.
     */
    void showClassify(SecondClassifyModle model, boolean forceLoad);

    void showError(int code, String msg);

    void showTips(TaeTipsModel tips);
}
