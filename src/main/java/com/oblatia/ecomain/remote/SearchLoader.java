/*
 * Runs the two search requests as queued tasks and reports to a SearchResultCallback.
 * loadSearchResult calls SearchApi.searchResults and reports onSearchSuccess together with the
 * params it was given. loadSearchResultTb calls SearchApi.searchTaoBaoResultsByParams and reports
 * onTbSearchSuccess. Both send a null result to the shared onSearchError. Each method and callback
 * step first lets a hot patch handle it through PatchProxy.
 */
package com.oblatia.ecomain.remote;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.callback.SearchResultCallback;
import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;
import com.oblatia.ecomain.contract.SearchResultLoader;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

public class SearchLoader implements SearchResultLoader {
    /**
     * Patch hook for the two outer methods; each anonymous callback declares its own.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void loadSearchResult(Context context, SearchResultParams params,
                                 SearchResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, params, callback}, this, patchRedirect, false, 10142, new Class[]{Context.class, SearchResultParams.class, SearchResultCallback.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                // The callback's own patch hook, separate from SearchLoader.patchRedirect.
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    // The empty argument and Class arrays match onExcute's no-argument signature.
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10144, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        // params is the caller's object, read when onExcute runs rather than
                        // copied when the task is queued.
                        return SearchApi.searchResults(context, params);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10145, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        if (obj != null) {
                            BaseModel<SearchResultModel> detailModel = (BaseModel<SearchResultModel>) obj;
                            // The params passed in are handed back with the result.
                            callback.onSearchSuccess(detailModel, params);
                        } else {
                            // Null covers every failure path of searchResults, so the callback
                            // gets no detail about the cause.
                            callback.onSearchError();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void loadSearchResultTb(Context context, SearchResultParams params,
                                   SearchResultCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, params, callback}, this, patchRedirect, false, 10143, new Class[]{Context.class, SearchResultParams.class, SearchResultCallback.class}, Void.TYPE).isSupported) {
            TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Object onExcute() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10146, new Class[0], Object.class);
                    if (proxyResult.isSupported) {
                        return proxyResult.result;
                    } else {
                        // This search uses taoBaoPage and may use originKeyword in place of
                        // keyword, as chosen inside searchTaoBaoResultsByParams.
                        return SearchApi.searchTaoBaoResultsByParams(context, params);
                    }
                }

                @Override
                public void onFinish(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 10147, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        if (obj != null) {
                            BaseModel<SearchResultTBModel> detailModel = (BaseModel<SearchResultTBModel>) obj;
                            // TB results have their own success method, but the error path is
                            // shared with the keyword search, so onSearchError alone does not say
                            // which search failed.
                            callback.onTbSearchSuccess(detailModel, params);
                        } else {
                            callback.onSearchError();
                        }
                    }
                }
            });
        }
    }
}
