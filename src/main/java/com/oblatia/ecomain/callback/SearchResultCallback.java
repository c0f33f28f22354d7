/*
 * Receives search outcomes: a BaseModel of SearchResultModel or of SearchResultTBModel, each
 * paired with its SearchResultParams, or an error call that carries no arguments.
 */
package com.oblatia.ecomain.callback;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;

/**
 * 搜索结果回调
 */

public interface SearchResultCallback {
    void onSearchSuccess(BaseModel<SearchResultModel> response,
                         SearchResultParams params);

    void onTbSearchSuccess(BaseModel<SearchResultTBModel> response, SearchResultParams params);

    void onSearchError();
}
