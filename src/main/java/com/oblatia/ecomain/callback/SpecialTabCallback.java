/*
 * Receives either a loaded BaseModel of SpecialTabModel or an argument-free error.
 */
package com.oblatia.ecomain.callback;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SpecialTabModel;

/**
 * 分类导航回调
 */

public interface SpecialTabCallback {
    void onTabLoaded(  BaseModel<SpecialTabModel> data);

    void onTabError();
}
