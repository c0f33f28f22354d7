/*
 * Loads search results for a SearchResultParams and reports through SearchResultCallback;
 * loadSearchResultTb is a second variant with identical arguments.
 */
package com.oblatia.ecomain.contract;

import android.content.Context;

import com.oblatia.ecomain.callback.SearchResultCallback;
import com.oblatia.ecomain.model.SearchResultParams;

public interface SearchResultLoader {
    void loadSearchResult(Context mContext, SearchResultParams params, SearchResultCallback searchResultCallback);
    void loadSearchResultTb(Context mContext, SearchResultParams params, SearchResultCallback searchResultCallback);
}
