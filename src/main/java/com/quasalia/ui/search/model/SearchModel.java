/*
 * Declares the three asynchronous search loads: result pages, a banner, and labels keyed by
 * request id and category.
 */
package com.quasalia.ui.search.model;

import com.loopj.android.http.RequestParams;

public interface SearchModel {
    void loadSearchResults(RequestParams requestParams, int requestId, String category, boolean isNativeSearch);

    void loadSearchBanner();

    void loadLabels(String key, int requestId, String category);
}
